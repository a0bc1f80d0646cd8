/*
 * Android settings screen for the anti-theft alarm. onCreate reads four stored values through
 * Sharedpreference: duration, vibrate, enabled flag and activation SMS. It shows them in the
 * layout and wires listeners that write each change straight back through a Sharedpreference
 * constructor call. The seek bar's numeric transformer doubles as the save hook for the duration,
 * and the enable row flips a field that mirrors the stored flag. Both the toolbar arrow and the
 * back key start MainActivity with "animationenable" false and then finish this activity.
 */
package com.telvelio.antitheft.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvelio.antitheft.adapter.Sharedpreference;
import com.telvelio.secureind.R;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.zcw.togglebutton.ToggleButton;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class AlarmActivity extends AppCompatActivity {


    /**
     * Preference keys that onCreate reads and that the listeners below write back under the same
     * names.
     */
    public static final String PREFERENCES_ALARM_DURATION = "alarm_duration";
    public static final String PREFERENCES_ALARM_VIBRATE = "alarm_vibrate";
    public static final String PREFERENCES_ALARM_ACTIVATION_SMS = "alarm_activation_sms";
    public static final String PREFERENCES_ALARM_ENABLED = "alarm_toggle";
    public static final String EXTRAS_ENDLESS_MODE = "EXTRAS_ENDLESS_MODE";

    boolean on = false;
    ToggleButton vibrate;
    Context mContext;
    ImageView info,info2,info3;
    /**
     * Mirrors the stored enabled flag so the click handler can flip it without rereading
     * preferences; the == true checks unbox it, so it has to hold a non-null value.
     */
    Boolean alarmselected;
    /**
     * Stored activation SMS text, used in the summary line and again in the first info dialog.
     */
    String alarmsms_s;
    TextView durationtext,enable_text;
    DiscreteSeekBar duration_seekbar;
    TextView alarmsms;
    ImageView image;
    LinearLayout alarmenable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_anti_alarm);
        final Toolbar toolbar2 = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Up navigation does the same as onBackPressed, so both exits reach MainActivity the same
        // way with the animation flag off.
        toolbar2.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(AlarmActivity.this,MainActivity.class);
                in.putExtra("animationenable",false);
                startActivity(in);
                finish();

            }
        });

        image=(ImageView)findViewById(R.id.cool);
        // Assigned before the preference reads and listeners below, since every Sharedpreference
        // call and every dialog takes this context.
        mContext=this;
        info= (ImageView) findViewById(me.philio.pinentry.R.id.info);
        info2= (ImageView) findViewById(R.id.info2);
        info3= (ImageView) findViewById(R.id.info3);

        durationtext= (TextView) findViewById(R.id.durationtext);


        alarmenable= (LinearLayout) findViewById(R.id.enable_button);
        enable_text= (TextView) findViewById(R.id.enable_text);

        AppBarLayout appbarlayout= (AppBarLayout) findViewById(R.id.app_bar);

        alarmsms= (TextView) findViewById(R.id.alarmsms);
        duration_seekbar= (DiscreteSeekBar) findViewById(R.id.duration);

        // Loads the saved settings once per creation; later changes go to storage and to the
        // fields, not back through these locals.
        Sharedpreference sp=new Sharedpreference();
        int durationselected=sp.getSharedpreferenceInt(PREFERENCES_ALARM_DURATION,mContext);
        Boolean vibrateselected=sp.getSharedpreferenceBoolean(PREFERENCES_ALARM_VIBRATE,mContext);
        alarmselected=sp.getSharedpreferenceBoolean(PREFERENCES_ALARM_ENABLED,mContext);
        alarmsms_s=sp.getSharedpreferenceString(PREFERENCES_ALARM_ACTIVATION_SMS,mContext);



        // Fade the header image as the app bar collapses
        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The fraction of the collapse runs from 0 when the bar is fully expanded to 1
                // when it is fully collapsed.
                float percentage = (float)Math.abs(verticalOffset)/appBarLayout.getTotalScrollRange();
                System.out.println("percentage"+percentage);
                // Maps the fraction to alpha as 0.5 minus the fraction. For example, an offset of
                // -100 against a range of 200 gives 0.5, so alpha is 0.0. The image therefore
                // starts half transparent and is invisible by the half-collapsed point.
                percentage=0.5f-percentage;
                image.setAlpha(percentage);
            }
        });

        // The summary shows the configured activation SMS text between spaces after the fixed
        // label.
        alarmsms.setText(getResources().getString(R.string.alarm_main_summary)+" "+alarmsms_s+" ");

        // Places the thumb at the stored duration before the transformer below is attached.
        duration_seekbar.setProgress(durationselected);

        // Saves the chosen duration and updates the label on every change
        duration_seekbar.setNumericTransformer(new DiscreteSeekBar.NumericTransformer() {

            // The seek bar calls this to get the number it displays, and the code uses the call as
            // a change hook. Each value is written to preferences and shown in the label, e.g. 30
            // gives the duration label, "30", a space and the seconds word. Returning the value
            // unchanged keeps the shown number equal to the progress.
            public int transform(int value) {

                // The constructor stores the value under the key.
                new Sharedpreference(PREFERENCES_ALARM_DURATION,value,mContext);
                durationtext.setText(getResources().getString(R.string.alarm_duration)+value+" "+getResources().getString(R.string.secs));
                return value;
            }
        });

        System.out.println("ant_alarm on"+alarmselected);
        // The label names the action a click will take. An enabled alarm shows turn_off at full
        // opacity, a disabled one shows turn_on at half opacity.
        if(alarmselected==true)
        {
            enable_text.setText(getResources().getString(R.string.turn_off));
            alarmenable.setAlpha(1.0f);
        }
        else
        {
            enable_text.setText(getResources().getString(R.string.turn_on));
            alarmenable.setAlpha(0.5f);
        }

        alarmenable.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each branch updates the label, opacity, field and stored flag together, so the
                // screen, alarmselected and preferences stay in step after every click.
                if(alarmselected==true)
                {

                    enable_text.setText(getResources().getString(R.string.turn_on));
                    alarmenable.setAlpha(0.5f);
                    alarmselected=false;
                    new Sharedpreference(PREFERENCES_ALARM_ENABLED,false,mContext);







                }
                else
                {


                    enable_text.setText(getResources().getString(R.string.turn_off));
                    alarmenable.setAlpha(1.0f);
                    alarmselected=true;
                    new Sharedpreference(PREFERENCES_ALARM_ENABLED,true,mContext);
                }

            }

        });

        info.setOnClickListener(new View.OnClickListener() {

            // The icon comes through ContextCompat, as Context.getDrawable(int) needs API 21. The
            // annotation only marks the method as targeting that level.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                // Builds a slide-in dialog from the ant_infodialog layout, then looks up that
                // layout's views through the dialog to fill in icon, titles and text.
                final NiftyDialogBuilder dialog1= NiftyDialogBuilder.getInstance(mContext);
                Effectstype effectIn = Effectstype.SlideBottom;

                dialog1
                        .isCancelableOnTouchOutside(true)
                        .withTitle(null)
                        .withMessage(null)
                        .withEffect(effectIn)
                        .setCustomView(R.layout.ant_infodialog, mContext)
                        .show();

                TextView dialogButton= (TextView) dialog1.findViewById(R.id.ok);
                TextView title=(TextView) dialog1.findViewById(me.philio.pinentry.R.id.title);
                TextView heading=(TextView) dialog1.findViewById(R.id.heading);
                TextView desc=(TextView) dialog1.findViewById(R.id.description);
                ImageView icon=(ImageView) dialog1.findViewById(R.id.icondialog);
                icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ant_ic_alarm_white_24dp));
                title.setText(getResources().getString(R.string.preferences_alarm_activation_sms_title));
                // The description wraps the stored activation SMS text between two summary
                // strings, so the dialog shows the same value as the summary line.
                desc.setText(getResources().getString(R.string.preferences_alarm_activation_sms_summary1)+" "+alarmsms_s+" "
                        +getResources().getString(R.string.preferences_alarm_activation_sms_summary2));
                heading.setText(getResources().getString(R.string.preferences_alarm_activation_sms_title));
                // The OK text view only cancels the dialog; tapping outside also closes it, as set
                // by isCancelableOnTouchOutside(true).
                dialogButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog1.cancel();
                    }
                });

                dialog1.show();
            }
        });

        info3.setOnClickListener(new View.OnClickListener() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                // Same dialog pattern as the first info icon, filled with the duration title and
                // summary instead of the SMS text.
                final NiftyDialogBuilder dialog3= NiftyDialogBuilder.getInstance(mContext);
                Effectstype effectIn = Effectstype.SlideBottom;

                dialog3
                        .isCancelableOnTouchOutside(true)
                        .withTitle(null)
                        .withMessage(null)
                        .withEffect(effectIn)
                        .setCustomView(R.layout.ant_infodialog, mContext)
                        .show();

                TextView dialogButton= (TextView) dialog3.findViewById(R.id.ok);
                TextView title=(TextView) dialog3.findViewById(me.philio.pinentry.R.id.title);
                TextView heading=(TextView) dialog3.findViewById(R.id.heading);
                TextView desc=(TextView) dialog3.findViewById(R.id.description);
                ImageView icon=(ImageView) dialog3.findViewById(R.id.icondialog);
                icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ant_ic_alarm_white_24dp));
                title.setText(getResources().getString(R.string.preferences_alarm_duration_title));
                desc.setText(getResources().getString(R.string.preferences_alarm_duration_summary));
                heading.setText(getResources().getString(R.string.preferences_alarm_duration_title));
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
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Defers to the superclass but always returns false, so every menu item is reported as
        // unhandled; up navigation is covered by the toolbar listener.
        super.onOptionsItemSelected(menuItem);



        return false;
    }
    @Override
    public void onBackPressed()
    {
        // Replaces the default back behaviour: it opens MainActivity with "animationenable" false,
        // then finishes this screen so it is not left on the back stack.
        Intent in=new Intent(AlarmActivity.this,MainActivity.class);
        in.putExtra("animationenable",false);
        startActivity(in);
        finish();

    }
}
