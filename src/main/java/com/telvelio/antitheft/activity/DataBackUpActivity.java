/*
 * Shows the data backup settings screen and keeps its switches in step with stored preferences.
 * onCreate reads the call-log flag, the SMS-log flag, the feature-on flag and the activation SMS
 * text through the Sharedpreference helper. It sets the two toggles and the enable button to
 * match, then wires listeners that write each change straight back. The enable button flips the
 * alarmselected field, which is true while backup is off; turning it on with neither a Google nor
 * a Dropbox account recorded also opens a dialog that launches one of the two account activities.
 * The three info icons open the same info dialog layout filled with different text, and both back
 * paths restart MainActivity with animationenable set to false and close this screen.
 */
package com.telvelio.antitheft.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvelio.antitheft.BackupDropboxAccountsActivity;
import com.telvelio.antitheft.BackupGoogleAccountsActivity;
import com.telvelio.antitheft.adapter.Sharedpreference;
import com.telvelio.secureind.R;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.zcw.togglebutton.ToggleButton;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * Holds the views and state of one screen instance, all set up in onCreate; the key constants name
 * the preference entries this screen reads and writes.
 */
public class DataBackUpActivity extends AppCompatActivity {

    /**
     * Stores whether data backup is on, which is the opposite of the alarmselected field below.
     */
    public static final String PREFERENCES_DATA_ENABLED = "data_toggle";
    public static final String PREFERENCES_DATA_ACTIVATION_SMS = "data_activation_sms";
    public static final String PREFERENCES_BACKUP_CALL_LOGS = "data_backup_call_logs";
    public static final String PREFERENCES_BACKUP_SMS_LOGS = "data_backup_sms_logs";
    public static final String EXTRAS_ENDLESS_MODE = "EXTRAS_ENDLESS_MODE";
    boolean on = false;
    LinearLayout alarmenable;
    TextView enable_text;
    Context mContext;
    /**
     * Inverse of the stored enabled flag: true means the feature is off and the next tap on the
     * enable button turns it on. It is assigned in onCreate before any listener can read it.
     */
    Boolean alarmselected;
    DiscreteSeekBar duration_seekbar;
    TextView durationtext,datasms;
    /**
     * Activation SMS text, read once in onCreate; the summary line and the first info dialog both
     * embed it, so a change made elsewhere shows only after this screen is created again.
     */
    String datasms_s;
    ImageView image,info,info2,info3;
    ToggleButton call,sms;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_anti_backup);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(DataBackUpActivity.this, MainActivity.class);
                i.putExtra("animationenable", false);
                startActivity(i);
                finish();
            }
        });

        // Must be set before the preference reads below, which pass it as the context; the
        // anonymous listeners also use it for preferences, dialogs and intents.
        mContext = this;
        image = (ImageView)findViewById(R.id.alarm);
        info = (ImageView)findViewById(me.philio.pinentry.R.id.info);
        info2= (ImageView)findViewById(R.id.info2);
        info3= (ImageView)findViewById(R.id.info3);
        alarmenable = (LinearLayout)findViewById(R.id.enable_button);
        enable_text = (TextView)findViewById(R.id.enable_text);
        datasms = (TextView)findViewById(R.id.datasms);
        final AppBarLayout appbarlayout = (AppBarLayout) findViewById(R.id.app_bar);
        call = (ToggleButton)findViewById(R.id.call);
        sms = (ToggleButton)findViewById(R.id.sms);
        Sharedpreference sp = new Sharedpreference();
        Boolean callselected = sp.getSharedpreferenceBoolean(PREFERENCES_BACKUP_CALL_LOGS,mContext);
        Boolean smsselected = sp.getSharedpreferenceBoolean(PREFERENCES_BACKUP_SMS_LOGS,mContext);
        // alarmselected is true while the feature is off, so the next tap enables it.
        alarmselected = !sp.getSharedpreferenceBoolean(PREFERENCES_DATA_ENABLED,mContext);
        datasms_s = sp.getSharedpreferenceString(PREFERENCES_DATA_ACTIVATION_SMS,mContext);

        // Fades the header image as the app bar collapses: alpha is 0.7 minus the collapsed
        // fraction. With a 300 px scroll range and an offset of -150, the fraction is 0.5 and
        // alpha becomes 0.2; fully expanded it stays at 0.7, and past 70% collapsed the result
        // drops below zero.
        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float percentage = (float)Math.abs(verticalOffset)  / appBarLayout.getTotalScrollRange();
                System.out.println("percentage"+percentage);
                percentage = 0.7f - percentage;
                image.setAlpha(percentage);
            }
        });




        // The stored state is applied before the listener is attached further down, so restoring
        // it cannot trigger a write back to preferences.
        if(callselected){
            call.setToggleOn(true);
        }
        else{
            call.setToggleOff();
        }

        datasms.setText(getResources().getString(R.string.data_recovery_main_summary) + " " + datasms_s + " ");
        // Each change is stored at once by constructing a Sharedpreference with key, value and
        // context; the created object itself is discarded.
        call.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if(on){
                    new Sharedpreference(PREFERENCES_BACKUP_CALL_LOGS,true, mContext);
                }
                else{
                    new Sharedpreference(PREFERENCES_BACKUP_CALL_LOGS,false, mContext);
                }
            }
        });

        // Same pattern as the call-log toggle: restore first, attach the listener after.
        if(smsselected){
            sms.setToggleOn(true);
        }
        else{
            sms.setToggleOff();
        }
        // Writes the SMS-log flag on every change, the same way as the call-log toggle.
        sms.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if(on){
                    new Sharedpreference(PREFERENCES_BACKUP_SMS_LOGS,true, mContext);
                }
                else{
                    new Sharedpreference(PREFERENCES_BACKUP_SMS_LOGS,false, mContext);
                }
            }
        });
        // The button looks off when the feature is off or no Google or Dropbox account is chosen.
        if(alarmselected || (!isGoogleAuthed() && !isDropboxAuthed())){
            enable_text.setText(getResources().getString(R.string.turn_on));
            alarmenable.setAlpha(0.5f);
        }


        else{
            enable_text.setText(getResources().getString(R.string.turn_off));
            alarmenable.setAlpha(1);
        }

        // A two-state switch driven by alarmselected, not by re-reading the preference. Each
        // branch updates text, alpha, the field and the stored flag together. If the screen opened
        // with the flag on but no account recorded, the button reads turn-on while alarmselected
        // is false, so the first tap takes the turn-off branch.
        alarmenable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (alarmselected)
                {

                    // No backup account yet: offer Google Drive or Dropbox
                    if(!isGoogleAuthed() && !(isDropboxAuthed())){
                        // This dialog cannot be dismissed by touching outside it. The ok,
                        // googledrive and dropbox views are looked up only after setCustomView,
                        // because they live in that custom layout. Each account option starts its
                        // activity and then cancels the dialog.
                        final NiftyDialogBuilder dialog1 = NiftyDialogBuilder.getInstance(mContext);
                        Effectstype effect = Effectstype.SlideBottom;
                        dialog1.isCancelableOnTouchOutside(false)
                                .withTitle(null)
                                .withMessage(null)
                                .withEffect(effect)
                                .setCustomView(R.layout.ant_databackupdialog, mContext)
                                .show();

                        TextView dialogButton = (TextView) dialog1.findViewById(R.id.ok);
                        LinearLayout googledrive = (LinearLayout) dialog1.findViewById(R.id.googledrive);
                        LinearLayout dropbox = (LinearLayout) dialog1.findViewById(R.id.dropbox);

                        googledrive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent firstIntent = new Intent(mContext, BackupGoogleAccountsActivity.class);
                                startActivity(firstIntent);
                                dialog1.cancel();
                            }
                        });

                        dropbox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent firstIntent = new Intent(mContext, BackupDropboxAccountsActivity.class);
                                startActivity(firstIntent);
                                dialog1.cancel();
                            }
                        });

                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog1.cancel();
                            }
                        });

                        dialog1.show();
                    }
                            // These lines sit after the account check, not inside it. So the
                            // feature is stored as on and the button shows turn-off whether or not
                            // the dialog just opened, since showing a dialog does not wait for the
                            // user's choice.
                            alarmselected = false;
                            enable_text.setText(getResources().getString(R.string.turn_off));
                            alarmenable.setAlpha(1);
                            new Sharedpreference(PREFERENCES_DATA_ENABLED,true, mContext);


                } else {
                    // Turning off needs no account check; the button is dimmed back to 0.5 and the
                    // stored flag is cleared.
                    enable_text.setText(getResources().getString(R.string.turn_on));
                    alarmenable.setAlpha(0.5f);
                    alarmselected = true;
                    new Sharedpreference(PREFERENCES_DATA_ENABLED,false, mContext);
                }
            }
        });

        // This dialog can be dismissed by touching outside, unlike the account dialog. The title
        // and heading get the same string, and the description wraps datasms_s between two summary
        // strings, as the screen's summary line does.
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onClick(View view) {

                final NiftyDialogBuilder dialog1 = NiftyDialogBuilder.getInstance(mContext);
                Effectstype effect = Effectstype.SlideBottom;
                dialog1.isCancelableOnTouchOutside(true)
                        .withTitle(null)
                        .withMessage(null)
                        .withEffect(effect)
                        .setCustomView(R.layout.ant_infodialog, mContext)
                        .show();
                TextView dialogButton = (TextView) dialog1.findViewById(R.id.ok);
                TextView title = (TextView)dialog1.findViewById(me.philio.pinentry.R.id.title);
                TextView heading = (TextView)dialog1.findViewById(R.id.heading);
                TextView desc = (TextView)dialog1.findViewById(R.id.description);
                ImageView icon = (ImageView)dialog1.findViewById(R.id.icondialog);
                // ContextCompat, as Context.getDrawable(int) exists only from API 21. @TargetApi
                // only tells lint that this method targets that level.
                icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ant_backupiconsmall));
                title.setText(getResources().getString(R.string.preferences_data_activation_sms_title));
                desc.setText(getResources().getString(R.string.preferences_data_activation_sms_summary1)+" "+datasms_s+" "+getResources().getString(R.string.preferences_data_activation_sms_summary2));
                heading.setText(getResources().getString(R.string.preferences_data_activation_sms_title));

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.cancel();
                    }
                });
                dialog1.show();

            }
        });
        // Same info dialog layout and icon as the first info icon, filled with the call-log backup
        // title and summary.
        info2.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onClick(View view) {

                final NiftyDialogBuilder dialog2 = NiftyDialogBuilder.getInstance(mContext);
                Effectstype effect = Effectstype.SlideBottom;
                dialog2.isCancelableOnTouchOutside(true)
                        .withTitle(null)
                        .withMessage(null)
                        .withEffect(effect)
                        .setCustomView(R.layout.ant_infodialog, mContext)
                        .show();
                TextView dialogButton = (TextView) dialog2.findViewById(R.id.ok);
                TextView title = (TextView)dialog2.findViewById(me.philio.pinentry.R.id.title);
                TextView heading = (TextView)dialog2.findViewById(R.id.heading);
                TextView desc = (TextView)dialog2.findViewById(R.id.description);
                ImageView icon = (ImageView)dialog2.findViewById(R.id.icondialog);
                icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ant_backupiconsmall));

                title.setText(getResources().getString(R.string.preferences_data_backup_call_logs_title));
                desc.setText(getResources().getString(R.string.preferences_data_backup_call_logs_summary));
                heading.setText(getResources().getString(R.string.preferences_data_backup_call_logs_title));

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.cancel();
                    }
                });
                dialog2.show();

            }
        });

        // Same info dialog again, filled with the SMS-log backup title and summary.
        info3.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void onClick(View view) {

                final NiftyDialogBuilder dialog3 = NiftyDialogBuilder.getInstance(mContext);
                Effectstype effect = Effectstype.SlideBottom;
                dialog3.isCancelableOnTouchOutside(true)
                        .withTitle(null)
                        .withMessage(null)
                        .withEffect(effect)
                        .setCustomView(R.layout.ant_infodialog, mContext)
                        .show();
                TextView dialogButton = (TextView) dialog3.findViewById(R.id.ok);
                TextView title = (TextView)dialog3.findViewById(me.philio.pinentry.R.id.title);
                TextView heading = (TextView)dialog3.findViewById(R.id.heading);
                TextView desc = (TextView)dialog3.findViewById(R.id.description);
                ImageView icon = (ImageView)dialog3.findViewById(R.id.icondialog);
                icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ant_backupiconsmall));
                title.setText(getResources().getString(R.string.preferences_data_backup_sms_logs_title));
                desc.setText(getResources().getString(R.string.preferences_data_backup_sms_logs_summary));
                heading.setText(getResources().getString(R.string.preferences_data_backup_sms_logs_title));

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog3.cancel();
                    }
                });
                dialog3.show();

            }
        });

    }
    /**
     * Returning false leaves every menu item to default handling; the toolbar's up arrow is served
     * by the navigation listener set in onCreate instead.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }
    /**
     * Replaces the default back behaviour with the same path as the toolbar arrow: start
     * MainActivity with animationenable false, then finish this activity so it is removed rather
     * than left under the new one.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("animationenable", false);
        startActivity(i);
        finish();
    }

    /**
     * Reads google_account_chosen from the app's default SharedPreferences, not through the
     * Sharedpreference helper. When the key was never written, the bool resource
     * config_default_google_backup_enabled decides. It is checked again on each tap, so an account
     * chosen in the launched activity counts on the next tap.
     */
    protected boolean isGoogleAuthed() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        final boolean enabled = mSharedPreferences.getBoolean("google_account_chosen",getResources().getBoolean(R.bool.config_default_google_backup_enabled));
        return enabled;
    }
    /**
     * Same lookup as isGoogleAuthed for dropbox_account_chosen, falling back to
     * config_default_dropbox_backup_enabled when the key is absent.
     */
    protected boolean isDropboxAuthed() {
        SharedPreferences mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        final boolean enabled = mSharedPreferences.getBoolean("dropbox_account_chosen",
                getResources().getBoolean(R.bool.config_default_dropbox_backup_enabled));
        return enabled;
    }
}
