/*
 * Builds the settings screen for the locate feature. On creation it reads the saved update
 * interval, minimum distance, lock and geocode flags, enabled flag and the two SMS strings through
 * Sharedpreference and shows them. It then attaches listeners that pass each change back under the
 * same key. The enable button starts the device admin request in addAdmin when the feature is
 * switched on and no admin is active, and onActivityResult undoes that switch-on if the admin
 * screen is cancelled. The selected field is the state that onCreate, the enable click and
 * onActivityResult share. Six info icons open one dialog layout with different texts, and both the
 * toolbar arrow and the back key return to MainActivity.
 */
package com.telvelio.antitheft.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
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
import android.widget.Toast;

import com.telvelio.antitheft.DeviceAdmin;
import com.telvelio.antitheft.adapter.Sharedpreference;
import com.telvelio.secureind.R;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.zcw.togglebutton.ToggleButton;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class LocateActivity extends AppCompatActivity {


    ToggleButton lock,geocode;
    Boolean selected;
    TextView locateactsms,locatestopsms;
    boolean on = false;
    Context mContext;
    ImageView image,info,info2,info3,info4,info5,info6;
    LinearLayout alarmenable;
    TextView enable_text,durationtext,distancetext;
    /**
     * The activation and stop SMS strings are read once in onCreate. They are used both in the two
     * summary lines and in the first two info dialogs, so a later change to the saved strings
     * shows only after the activity is created again.
     */
    String locateactsms_s,locatestopsms_s;
    /**
     * Keys under which onCreate reads the screen's settings and under which the seekbar, toggle
     * and enable listeners store changes. Readers elsewhere must use the same strings.
     */
    public static final String PREFERENCES_LOCATE_UPDATE_DURATION = "locate_update_duration";
    public static final String PREFERENCES_LOCATE_MINIMUM_DISTANCE = "locate_minimum_distance";
    public static final String PREFERENCES_LOCATE_LOCK_PREF = "locate_lock_pref";
    public static final String PREFERENCES_LOCATE_GEOCODE_PREF = "locate_geocode_pref";
    public static final String PREFERENCES_LOCATE_ACTIVATION_SMS = "locate_activation_sms";
    public static final String PREFERENCES_LOCATE_STOP_SMS = "locate_stop_sms";
    public static final String EXTRAS_ENDLESS_MODE = "EXTRAS_ENDLESS_MODE";
    /**
     * Read inverted into selected at start, then written true or false by the enable click and
     * written false by onActivityResult on a cancelled admin request.
     */
    public static final String PREFERENCES_LOCATE_ENABLED = "locate_toggle";
    /**
     * Set once in onCreate and used for the admin checks both there and in the enable click.
     */
    private DevicePolicyManager devicePolicyManager;
    DiscreteSeekBar duration_seekbar,distance_seekbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_anti_locate);
        // The toolbar becomes the action bar so the up arrow shows. Its click is handled by the
        // navigation listener below, not by onOptionsItemSelected.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The extra animationenable is set to false for MainActivity, and this activity
                // finishes so it is not kept on the back stack. onBackPressed does the same.
                Intent intent = new Intent(LocateActivity.this,MainActivity.class);
                intent.putExtra("animationenable",false);
                startActivity(intent);
                LocateActivity.this.finish();

            }
        });

        mContext = this;
        image = (ImageView)findViewById(R.id.alarm);
        info = (ImageView)findViewById(R.id.info);
        info2 = (ImageView)findViewById(R.id.info2);
        info3 = (ImageView)findViewById(R.id.info3);
        info4 = (ImageView)findViewById(R.id.info4);
        info5= (ImageView)findViewById(R.id.info5);
        info6 = (ImageView)findViewById(R.id.info6);
        alarmenable = (LinearLayout)findViewById(R.id.enable_button);
        enable_text = (TextView)findViewById(R.id.enable_text);
        durationtext = (TextView)findViewById(R.id.durationtext);
        distancetext = (TextView)findViewById(R.id.distancetext);
        AppBarLayout appbarlayout = (AppBarLayout) findViewById(R.id.app_bar);
        duration_seekbar = (DiscreteSeekBar) findViewById(R.id.duration);
        distance_seekbar = (DiscreteSeekBar) findViewById(R.id.distance);
        lock = (ToggleButton) findViewById(R.id.lock);
        geocode = (ToggleButton) findViewById(R.id.geocode);
        locateactsms = (TextView)findViewById(R.id.locateactsms);
        locatestopsms = (TextView)findViewById(R.id.locatestopsms);
        // A single Sharedpreference instance serves all reads. Writes below each create a new
        // instance with a key, value and context.
        Sharedpreference sp = new Sharedpreference();
        devicePolicyManager = (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
        final int durationselected = sp.getSharedpreferenceInt(PREFERENCES_LOCATE_UPDATE_DURATION,mContext);
        final int distanceselected = sp.getSharedpreferenceInt(PREFERENCES_LOCATE_MINIMUM_DISTANCE,mContext);
        Boolean lockselected = sp.getSharedpreferenceBoolean(PREFERENCES_LOCATE_LOCK_PREF,mContext);
        Boolean geocodeselected = sp.getSharedpreferenceBoolean(PREFERENCES_LOCATE_GEOCODE_PREF,mContext);
        // selected is true while the feature is off, so the next click enables it.
        selected = !sp.getSharedpreferenceBoolean(PREFERENCES_LOCATE_ENABLED,mContext);
        locateactsms_s = sp.getSharedpreferenceString(PREFERENCES_LOCATE_ACTIVATION_SMS,mContext);
        locatestopsms_s = sp.getSharedpreferenceString(PREFERENCES_LOCATE_STOP_SMS,mContext);

        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The collapsed fraction runs from 0 when expanded to 1 when fully collapsed. For
                // example, an offset of -150 with a scroll range of 300 gives 0.5, and the next
                // step turns that into an alpha of 0.2.
                float percentage = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                System.out.println("percentage"+percentage);
                percentage = 0.7f - percentage; //fades the header image from 0.7 as the bar collapses
                image.setAlpha(percentage);
            }
        });

        // getActiveAdmins returns null when no admin is active. In that case this block is skipped
        // and the button keeps the label and alpha from the layout.
        if (devicePolicyManager != null && devicePolicyManager.getActiveAdmins() != null) {
            // The turn-off label at full alpha needs both an active admin and a saved enabled
            // flag. With the admin active but the flag false, selected is true and the button
            // shows turn-on at half alpha.
            if (devicePolicyManager.isAdminActive(new ComponentName(this, DeviceAdmin.class)) && (!selected)) {
                enable_text.setText(getResources().getString(R.string.turn_off));
                alarmenable.setAlpha(1.0f);

            } else {
                enable_text.setText(getResources().getString(R.string.turn_on));
                alarmenable.setAlpha(0.5f);

            }
        }

        // The toggles are set before their listeners are attached below, so restoring the saved
        // state does not write it back.
        if(lockselected){
            lock.setToggleOn(true);
        }
        else{
            lock.setToggleOff();
        }

        if(geocodeselected){
            geocode.setToggleOn(true);
        }
        else{
            geocode.setToggleOff();
        }

        // Each summary line is built as the resource text, a space, the saved SMS string and a
        // trailing space.
        locateactsms.setText(getResources().getString(R.string.locate_activation_main_summary)+" "+locateactsms_s+" ");
        locatestopsms.setText(getResources().getString(R.string.stop_tracking_sms_summary_main_summary)+" "+locatestopsms_s+" ");
        // The saved progress is applied before the transformer is attached, and the transformer is
        // the only code here that stores the value and updates the label.
        duration_seekbar.setProgress(durationselected);
        duration_seekbar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                // The value is stored under the duration key each time the seekbar asks for a
                // transform, so the saved interval tracks what the bar reports. The value comes
                // back unchanged, so the shown number equals the progress. For 10, the label reads
                // the summary text, then 10, a space and the minutes string.
                new Sharedpreference(PREFERENCES_LOCATE_UPDATE_DURATION,value,mContext);
                durationtext.setText(getResources().getString(R.string.location_update_interval_summary_main_summary) + value + " " + getResources().getString(R.string.mins));
                return value;
            }
        });


        distance_seekbar.setProgress(distanceselected);
        distance_seekbar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {
            @Override
            public int transform(int value) {
                // Works the same way as the duration bar, with the distance key and the meter
                // string. For 50, the label ends in 50, a space and the meter text.
                new Sharedpreference(PREFERENCES_LOCATE_MINIMUM_DISTANCE,value,mContext);
                distancetext.setText(getResources().getString(R.string.location_minimum_distance_summary_main_summary) + value + " " + getResources().getString(R.string.meter));
                return value;
            }


        });


        // Stores the new state under the lock key on every change, true when switched on and false
        // when switched off.
        lock.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {

                if (on) {
                    new Sharedpreference(PREFERENCES_LOCATE_LOCK_PREF, true, mContext);

                }
                else{
                    new Sharedpreference(PREFERENCES_LOCATE_LOCK_PREF, false, mContext);
                }
            }
        });

        // Stores the new state under the geocode key on every change, mirroring the lock toggle.
        geocode.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {

                if (on) {
                    new Sharedpreference(PREFERENCES_LOCATE_GEOCODE_PREF, true, mContext);

                }
                else{
                    new Sharedpreference(PREFERENCES_LOCATE_GEOCODE_PREF, false, mContext);
                }
            }
        });


        alarmenable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected being true means the feature is currently off, so this click turns it
                // on.
                if(selected) {
                    // The admin screen is requested only when DeviceAdmin is not already active.
                    // The label, the selected flag and the stored enabled flag change right away
                    // without waiting for the result. onActivityResult reverts them if the request
                    // is cancelled.
                    if (!devicePolicyManager.isAdminActive(new ComponentName(mContext, DeviceAdmin.class))) {
                        addAdmin();
                    }
                    enable_text.setText(getResources().getString(R.string.turn_off));
                    alarmenable.setAlpha(1.0f);
                    selected = false;
                    new Sharedpreference(PREFERENCES_LOCATE_ENABLED, true, mContext);

                }
                else{
                    // Switching off changes only the label, the flag and the stored value. The
                    // device admin activation is left as it is.
                    enable_text.setText(getResources().getString(R.string.turn_on));
                    alarmenable.setAlpha(0.5f);
                    selected = true;
                    new Sharedpreference(PREFERENCES_LOCATE_ENABLED, false, mContext);

                }
            }
        });

        info.setOnClickListener(new View.OnClickListener() {
            // The icon comes through ContextCompat, as Context.getDrawable(int) is an API 21 call
            // and the annotation only marks this listener as targeting that level. The same
            // applies to the other info listeners.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {

                // Each info icon follows the same steps: build the dialog with the shared
                // ant_infodialog layout, look up its views, fill in the icon and texts, wire the
                // OK text to cancel, and show it. Touching outside also dismisses it.
                final NiftyDialogBuilder dialog1 = NiftyDialogBuilder.getInstance(mContext);
                Effectstype effect = Effectstype.SlideBottom;
                dialog1
                        .isCancelableOnTouchOutside(true)
                        .withTitle(null)
                        .withMessage(null)
                        .withEffect(effect)
                        .setCustomView(R.layout.ant_infodialog, mContext)
                        .show();


                // The views are looked up after the chained show() call. The texts are filled in
                // afterwards, and show() is called once more at the end.
                TextView dialogButton = (TextView)dialog1.findViewById(R.id.ok);
                TextView title = (TextView)dialog1.findViewById(R.id.title);
                TextView heading = (TextView)dialog1.findViewById(R.id.heading);
                TextView desc = (TextView)dialog1.findViewById(R.id.description);
                ImageView icon = (ImageView)dialog1.findViewById(R.id.icondialog);
                icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ant_ic_location_on_black_48dp));
                title.setText(getResources().getString(R.string.preferences_locate_activation_sms_title));
                // The description places the saved activation SMS string between two summary
                // parts, joined by single spaces.
                desc.setText(getResources().getString(R.string.preferences_locate_activation_sms_summary1) + " " + locateactsms_s + " " + getResources().getString(R.string.preferences_locate_activation_sms_summary2));
                heading.setText(getResources().getString(R.string.preferences_locate_activation_sms_title));
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // cancel() dismisses the dialog. The OK button in each of the other info
                        // dialogs does the same.
                        dialog1.cancel();
                    }
                });
                dialog1.show();
            }
        });

        info2.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {

                final NiftyDialogBuilder dialog2 = NiftyDialogBuilder.getInstance(mContext);
                Effectstype effect = Effectstype.SlideBottom;
                dialog2
                        .isCancelableOnTouchOutside(true)
                        .withTitle(null)
                        .withMessage(null)
                        .withEffect(effect)
                        .setCustomView(R.layout.ant_infodialog, mContext)
                        .show();


                TextView dialogButton = (TextView)dialog2.findViewById(R.id.ok);
                TextView title = (TextView)dialog2.findViewById(R.id.title);
                TextView heading = (TextView)dialog2.findViewById(R.id.heading);
                TextView desc = (TextView)dialog2.findViewById(R.id.description);
                ImageView icon = (ImageView)dialog2.findViewById(R.id.icondialog);
                icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ant_ic_location_on_black_48dp));
                title.setText(getResources().getString(R.string.preferences_locate_stop_sms_title));
                // Same form as the first dialog, but built around the saved stop SMS string.
                desc.setText(getResources().getString(R.string.preferences_locate_stop_sms_summary1) + " " + locatestopsms_s + " " + getResources().getString(R.string.preferences_locate_stop_sms_summary2));
                heading.setText(getResources().getString(R.string.preferences_locate_stop_sms_title));
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.cancel();
                    }
                });
                dialog2.show();
            }
        });


        info3.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {

                final NiftyDialogBuilder dialog3 = NiftyDialogBuilder.getInstance(mContext);
                Effectstype effect = Effectstype.SlideBottom;
                dialog3
                        .isCancelableOnTouchOutside(true)
                        .withTitle(null)
                        .withMessage(null)
                        .withEffect(effect)
                        .setCustomView(R.layout.ant_infodialog, mContext)
                        .show();


                TextView dialogButton = (TextView)dialog3.findViewById(R.id.ok);
                TextView title = (TextView)dialog3.findViewById(R.id.title);
                TextView heading = (TextView)dialog3.findViewById(R.id.heading);
                TextView desc = (TextView)dialog3.findViewById(R.id.description);
                ImageView icon = (ImageView)dialog3.findViewById(R.id.icondialog);
                icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ant_ic_location_on_black_48dp));
                title.setText(getResources().getString(R.string.preferences_locate_lock_pref_title));
                // The lock, geocode, duration and distance dialogs use fixed resource texts and
                // contain no saved value.
                desc.setText(getResources().getString(R.string.preferences_locate_lock_pref_summary));
                heading.setText(getResources().getString(R.string.preferences_locate_lock_pref_title));
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog3.cancel();
                    }
                });
                dialog3.show();
            }
        });

        info4.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {

                final NiftyDialogBuilder dialog1 = NiftyDialogBuilder.getInstance(mContext);
                Effectstype effect = Effectstype.SlideBottom;
                dialog1
                        .isCancelableOnTouchOutside(true)
                        .withTitle(null)
                        .withMessage(null)
                        .withEffect(effect)
                        .setCustomView(R.layout.ant_infodialog, mContext)
                        .show();


                TextView dialogButton = (TextView)dialog1.findViewById(R.id.ok);
                TextView title = (TextView)dialog1.findViewById(R.id.title);
                TextView heading = (TextView)dialog1.findViewById(R.id.heading);
                TextView desc = (TextView)dialog1.findViewById(R.id.description);
                ImageView icon = (ImageView)dialog1.findViewById(R.id.icondialog);
                icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ant_ic_location_on_black_48dp));
                title.setText(getResources().getString(R.string.preferences_locate_geocode_pref_title));
                // Describes the geocode toggle using the geocode title and summary resources.
                desc.setText(getResources().getString(R.string.preferences_locate_geocode_pref_summary));
                heading.setText(getResources().getString(R.string.preferences_locate_geocode_pref_title));
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.cancel();
                    }
                });
                dialog1.show();
            }
        });


        info5.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {

                final NiftyDialogBuilder dialog2 = NiftyDialogBuilder.getInstance(mContext);
                Effectstype effect = Effectstype.SlideBottom;
                dialog2
                        .isCancelableOnTouchOutside(true)
                        .withTitle(null)
                        .withMessage(null)
                        .withEffect(effect)
                        .setCustomView(R.layout.ant_infodialog, mContext)
                        .show();


                TextView dialogButton = (TextView)dialog2.findViewById(R.id.ok);
                TextView title = (TextView)dialog2.findViewById(R.id.title);
                TextView heading = (TextView)dialog2.findViewById(R.id.heading);
                TextView desc = (TextView)dialog2.findViewById(R.id.description);
                ImageView icon = (ImageView)dialog2.findViewById(R.id.icondialog);
                icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ant_ic_location_on_black_48dp));
                title.setText(getResources().getString(R.string.preferences_locate_update_duration_title));
                // Describes the update interval that the duration seekbar controls.
                desc.setText(getResources().getString(R.string.preferences_locate_update_duration_summary));
                heading.setText(getResources().getString(R.string.preferences_locate_update_duration_title));
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.cancel();
                    }
                });
                dialog2.show();
            }
        });


        info6.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {

                final NiftyDialogBuilder dialog3 = NiftyDialogBuilder.getInstance(mContext);
                Effectstype effect = Effectstype.SlideBottom;
                dialog3
                        .isCancelableOnTouchOutside(true)
                        .withTitle(null)
                        .withMessage(null)
                        .withEffect(effect)
                        .setCustomView(R.layout.ant_infodialog, mContext)
                        .show();


                TextView dialogButton = (TextView)dialog3.findViewById(R.id.ok);
                TextView title = (TextView)dialog3.findViewById(R.id.title);
                TextView heading = (TextView)dialog3.findViewById(R.id.heading);
                TextView desc = (TextView)dialog3.findViewById(R.id.description);
                ImageView icon = (ImageView)dialog3.findViewById(R.id.icondialog);
                icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ant_ic_location_on_black_48dp));
                title.setText(getResources().getString(R.string.preferences_locate_minimum_distance_title));
                // Describes the minimum distance that the distance seekbar controls.
                desc.setText(getResources().getString(R.string.preferences_locate_minimum_distance_summary));
                heading.setText(getResources().getString(R.string.preferences_locate_minimum_distance_title));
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

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false leaves every menu item unhandled here. The up arrow is already served by
        // the toolbar's navigation listener.
        return false;
    }

    @Override
    public void onBackPressed() {

        // Mirrors the toolbar arrow: start MainActivity with animationenable false, then finish
        // this activity.
        Intent intent = new Intent(LocateActivity.this,MainActivity.class);
        intent.putExtra("animationenable",false);
        startActivity(intent);
        LocateActivity.this.finish();
    }

    private void addAdmin() {
        // ACTION_ADD_DEVICE_ADMIN opens the system screen that asks the user to activate the
        // DeviceAdmin component named in the extra.
        final Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        final ComponentName deviceAdmin = new ComponentName(this, DeviceAdmin.class);
        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, deviceAdmin);
        // The explanation shown on that screen is the device_admin_reason resource followed by a
        // fixed English suffix.
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, getResources().getString(R.string.device_admin_reason)+" of the app to function.");
        // Request code 2 is the only request code used for a result in this class, so every result
        // that reaches onActivityResult comes from this request.
        startActivityForResult(intent, 2);
    }
    /**
     * Only RESULT_CANCELED is acted on. It reverts the button's label and look and the enabled
     * flag that the enable click set before the admin screen returned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // This writes to the default SharedPreferences directly instead of going through
        // Sharedpreference.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        final SharedPreferences.Editor editor = prefs.edit();

        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                // The button goes back to the turn-on label at half alpha, and selected becomes
                // true again, so the next click repeats the admin request.
                enable_text.setText(getResources().getString(R.string.turn_on));
                alarmenable.setAlpha(0.5f);
                selected = true;
                editor.putBoolean(PREFERENCES_LOCATE_ENABLED,false);
                // commit() writes synchronously, before the toast explaining why admin rights are
                // needed is shown.
                editor.commit();
                Toast.makeText(this, R.string.device_admin_reason, Toast.LENGTH_LONG).show();
                break;
            default:
                // Any other result code, such as RESULT_OK, goes to the superclass and keeps the
                // switched-on state that the enable click already set.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

}
