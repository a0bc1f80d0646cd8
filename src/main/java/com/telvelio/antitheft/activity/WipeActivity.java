/*
 * Lets the user switch the remote wipe feature on or off and choose whether the SD card is wiped
 * too, keeping both choices in shared preferences. onCreate reads the stored flags, sets the
 * toggle and button to match, and wires the click handlers. Turning the feature on while this
 * app's DeviceAdmin is inactive opens the system admin prompt through addAdmin, and
 * onActivityResult undoes the enable when that prompt comes back cancelled. The activation text
 * read in onCreate appears in the summary line and in the first info dialog. Toolbar navigation
 * and Back both return to MainActivity with animation turned off.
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

public class WipeActivity extends AppCompatActivity {
    public static final String PREFERENCES_WIPE_SDCARD_PREF = "wipe_sdcard";
    public static final String PREFERENCES_WIPE_ENABLED = "wipe_toggle";
    public static final String PREFERENCES_WIPE_ACTIVATION_SMS = "wipe_activation_sms";
    public static final String EXTRAS_ENDLESS_MODE = "EXTRAS_ENDLESS_MODE";
    Context mContext;
    ImageView image, info, info2, info3;
    DiscreteSeekBar duration_seekbar;
    TextView durationtext, enable_text, wipesms;
    LinearLayout enable;
    boolean on = false;
    /**
     * Boxed flag, set in onCreate before any listener can read it; only the enable click and a
     * cancelled admin prompt flip it afterwards.
     */
    Boolean selected;
    ToggleButton wipesdcard;
    /**
     * Activation text read once in onCreate and not re-read, so a change made elsewhere shows only
     * after this activity is created again.
     */
    String wipesms_s;
    private DevicePolicyManager devicePolicyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_anti_wipe);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MainActivity with animationenable set to false and finishes this activity,
                // so going up does not leave this screen on the back stack.
                Intent i = new Intent(WipeActivity.this, MainActivity.class);
                i.putExtra("animationenable", false);
                startActivity(i);
                finish();
            }
        });

        mContext = this;
        image = (ImageView) findViewById(R.id.alarm);
        info = (ImageView) findViewById(R.id.info);
        info2 = (ImageView) findViewById(R.id.info2);
        enable = (LinearLayout) findViewById(R.id.enable_button);
        enable_text = (TextView) findViewById(R.id.enable_text);
        wipesms = (TextView) findViewById(R.id.wipesms);

        final AppBarLayout appbarlayout = (AppBarLayout) findViewById(R.id.app_bar);

        wipesdcard = (ToggleButton) findViewById(R.id.lock);

        final Sharedpreference sp = new Sharedpreference();

        devicePolicyManager = (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);

        // Both stored flags are read before any view state is set, so the toggle and the enable
        // row start out matching what was saved.
        Boolean wipesdcardselected = sp.getSharedpreferenceBoolean(PREFERENCES_WIPE_SDCARD_PREF, mContext);
        // selected is true while the feature is off, so the next click enables it.
        selected = !sp.getSharedpreferenceBoolean(PREFERENCES_WIPE_ENABLED, mContext);

        wipesms_s = sp.getSharedpreferenceString(PREFERENCES_WIPE_ACTIVATION_SMS, mContext);
        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction of the app bar scrolled away, e.g. an offset of -150 with a scroll
                // range of 300 gives 0.5 and an image alpha of 0.70 - 0.5 = 0.20; when the bar is
                // fully expanded the alpha is 0.70.
                float percentage = ((float) Math.abs(verticalOffset)) / appBarLayout.getTotalScrollRange();
                System.out.println("percentage" + percentage);
                image.setAlpha(.70f - percentage);
            }
        });

        // The toggle is set from the stored SD card choice before its change listener is attached
        // below, so no listener is in place yet to react to this initial state.
        if (wipesdcardselected)
            wipesdcard.setToggleOn(true);
        else {
            wipesdcard.setToggleOff();

        }


        // Summary line: the localized prefix followed by the stored activation text, with a space
        // on each side of that text.
        wipesms.setText(getResources().getString(R.string.wipe_activation_main_summary) + " " + wipesms_s + " ");
        wipesdcard.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Each toggle change is passed at once to a Sharedpreference constructor under the
                // SD card key, the same key read at startup; there is no separate save step.
                if (on)
                    new Sharedpreference(PREFERENCES_WIPE_SDCARD_PREF, true, mContext);
                else
                    new Sharedpreference(PREFERENCES_WIPE_SDCARD_PREF, false, mContext);
            }
        });


        // getActiveAdmins may return null when no admin is active; in that case this whole block
        // is skipped and the enable row keeps the text and alpha from the layout.
        if (devicePolicyManager != null && devicePolicyManager.getActiveAdmins() != null) {
            if (devicePolicyManager.isAdminActive(new ComponentName(this, DeviceAdmin.class))) {
                // Shown as on only when the admin is active and the stored flag is set; if the
                // admin is inactive the row shows off even when the stored flag is still true.
                if (!selected) {
                    enable_text.setText(getResources().getString(R.string.turn_off));
                    enable.setAlpha(1.0f);
                } else {
                    enable_text.setText(getResources().getString(R.string.turn_on));
                    enable.setAlpha(0.5f);
                }
            } else {
                enable_text.setText(getResources().getString(R.string.turn_on));
                enable.setAlpha(0.5f);

            }
        }

        enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // selected true means the feature is currently off, so this branch turns it on.
                if (selected) {
                    // Admin rights are requested only when missing. The row and the stored flag
                    // switch to on at once, before the user answers the prompt, and
                    // onActivityResult reverts them if the prompt is cancelled.
                    if (!devicePolicyManager.isAdminActive(new ComponentName(mContext, DeviceAdmin.class)))
                        addAdmin();
                    enable_text.setText(getResources().getString(R.string.turn_off));
                    enable.setAlpha(1.0f);
                    selected = false;
                    new Sharedpreference(PREFERENCES_WIPE_ENABLED, true, mContext);
                } else {
                    enable_text.setText(getResources().getString(R.string.turn_on));
                    enable.setAlpha(0.5f);
                    selected = true;
                    new Sharedpreference(PREFERENCES_WIPE_ENABLED, false, mContext);
                }
            }
        });

        info.setOnClickListener(new View.OnClickListener() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {


                // Flip-animated dialog built from the ant_infodialog layout; its views are looked
                // up only after setCustomView has placed that layout in the dialog.
                final NiftyDialogBuilder dialog1 = NiftyDialogBuilder.getInstance(mContext);
                Effectstype effect = Effectstype.Fliph;


                dialog1.isCancelableOnTouchOutside(true).withTitle(null).withMessage(null).withEffect(effect).setCustomView(R.layout.ant_infodialog, mContext).show();

                TextView dialogButton = (TextView) dialog1.findViewById(R.id.ok);
                final TextView title = (TextView) dialog1.findViewById(R.id.title);
                final TextView heading = (TextView) dialog1.findViewById(R.id.heading);
                final TextView desc = (TextView) dialog1.findViewById(R.id.description);
                final ImageView icon = (ImageView) dialog1.findViewById(R.id.icondialog);


                icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ant_wipe));
                title.setText(getResources().getString(R.string.preferences_wipe_activation_sms_title));
                // Description is the first summary string, the activation text, then the second
                // summary string, joined with spaces.
                desc.setText(getResources().getString(R.string.preferences_wipe_activation_sms_summary1) + " " + wipesms_s + " " + getResources().getString(R.string.preferences_wipe_activation_sms_summary2));
                heading.setText(getResources().getString(R.string.preferences_wipe_activation_sms_title));

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.cancel();
                    }
                });
                dialog1.show();
            }
        });

        // Same dialog as the first info icon but describing the SD card option; its text holds no
        // stored value.
        info2.setOnClickListener(new View.OnClickListener() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {


                final NiftyDialogBuilder dialog2 = NiftyDialogBuilder.getInstance(mContext);
                Effectstype effect = Effectstype.Fliph;
                dialog2.isCancelableOnTouchOutside(true).withTitle(null).withMessage(null).withEffect(effect).setCustomView(R.layout.ant_infodialog, mContext).show();

                TextView dialogButton = (TextView) dialog2.findViewById(R.id.ok);
                final TextView title = (TextView) dialog2.findViewById(R.id.title);
                final TextView heading = (TextView) dialog2.findViewById(R.id.heading);
                final TextView desc = (TextView) dialog2.findViewById(R.id.description);
                final ImageView icon = (ImageView) dialog2.findViewById(R.id.icondialog);


                icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ant_wipe));
                title.setText(getResources().getString(R.string.preferences_wipe_sdcard_title));
                desc.setText(getResources().getString(R.string.preferences_wipe_sdcard_summary));


                heading.setText(getResources().getString(R.string.preferences_wipe_sdcard_title));

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.cancel();
                    }
                });
                dialog2.show();


            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Returns false for every item, so no menu item is consumed here; up navigation is handled
        // by the toolbar listener instead.
        return false;
    }

    @Override
    public void onBackPressed() {
        {
            // Same route as the toolbar navigation, so Back also lands on MainActivity without
            // animation.
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("animationenable", false);
            startActivity(i);
            finish();


        }
    }

    /**
     * Opens the system prompt to activate this app's DeviceAdmin component. The explanation is the
     * localized reason plus a fixed English suffix, and the result returns to onActivityResult
     * with request code 2.
     */
    private void addAdmin() {
        // Launch the activity to have the user enable our admin.
        Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
        ComponentName deviceAdminComponentName = new ComponentName(this, DeviceAdmin.class);

        intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                deviceAdminComponentName);
        intent.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                getResources().getString(R.string.device_admin_reason) + " of the app to function.");
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Writes through the default SharedPreferences directly rather than through the
        // Sharedpreference helper.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Branches on the result code only, so a cancelled result for any request resets the row
        // to off, saves the feature as disabled and shows the reason as a toast. Every other
        // result goes to the superclass.
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                enable_text.setText(getResources().getString(R.string.turn_on));
                enable.setAlpha(0.5f);
                selected = true;
                editor.putBoolean(PREFERENCES_WIPE_ENABLED, false);
                // commit writes the flag synchronously before the toast is shown.
                editor.commit();
                Toast.makeText(this, R.string.device_admin_reason, Toast.LENGTH_LONG).show();
                break;


            default:
                super.onActivityResult(reqCode, resultCode, data);
                break;
        }
    }
}
