/*
 * Shows a settings screen where three backup phone numbers are viewed and edited, each stored
 * under its own preference key. onCreate reads the three numbers through Sharedpreference and
 * shows each one in its summary line. It then wires the click listeners: each card opens an edit
 * dialog that checks the typed text against phonepattern before storing it and updating the
 * matching field and summary, and each info icon opens a read-only dialog. The three
 * backupphonenumber fields are the state shared by loading, dialog pre-fill and saving. The
 * toolbar's navigation button and the back key both open MainActivity with animationenable set to
 * false and finish this screen.
 */
package com.telvelio.antitheft.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvelio.antitheft.adapter.Sharedpreference;
import com.telvelio.secureind.R;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.zcw.togglebutton.ToggleButton;

import java.util.regex.Pattern;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

/**
 * All behaviour is set up in onCreate; the only later state changes happen in the dialog button
 * listeners it installs, which replace a backup number field and its summary text.
 */
public class AntitheftActivity extends AppCompatActivity {
    ToggleButton vibrate;

    DiscreteSeekBar duration_seekbar;
    TextView summary1,summary2,summary3;
    String backupphonenumber,backupphonenumber2,backupphonenumber3;
TextView durationtext;
    boolean on=false;
    ImageView info,info2,info3;
    LinearLayout alarmenable;
    /**
     * Keys 1, 2 and 3 pair with summary1..3, cardview..cardview3 and
     * backupphonenumber..backupphonenumber3. Keep these pairs aligned when adding or reordering
     * entries.
     */
    public static final String PREFERENCES_BACKUP_PHONE_NUMBER = "advanced_backup_phone_number";
    public static final String PREFERENCES_BACKUP_PHONE_NUMBER2 = "advanced_backup_phone_number2";
    public static final String PREFERENCES_BACKUP_PHONE_NUMBER3 = "advanced_backup_phone_number3";
    public static final String EXTRAS_ENDLESS_MODE = "EXTRAS_ENDLESS_MODE";
    TextView enable_text;
    CardView cardview,cardview2,cardview3;
    /**
     * Holds this activity; it is used as the Context for preference reads and writes, dialogs and
     * toasts, so it must be assigned before any of those run.
     */
    Context mContext;
    Boolean alarmselected;
    /**
     * Accepts an optional "+91" with an optional hyphen or whitespace after it, an optional
     * leading 0, an optional "91", then a digit 7, 8 or 9 followed by nine more digits. For
     * example "9876543210" and "+91 9876543210" match, while "5876543210" fails on the first
     * digit.
     */
    String phonepattern="^(\\+91[\\-\\s]?)?[0]?(91)?[789]\\d{9}$";
ImageView image;
    /**
     * Order matters here: views are looked up first, then mContext is set, then the stored numbers
     * are read, and only after that are the listeners attached that read and write those fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_anti_antitheft);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
      // Leaves the screen the same way onBackPressed does: it starts MainActivity with
      // animationenable false and then calls finish(), so this activity is removed rather than
      // kept underneath.
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              Intent intent=new Intent(AntitheftActivity.this,MainActivity.class);
              intent.putExtra("animationenable",false);
              startActivity(intent);
              finish();
          }
      });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        image= (ImageView) findViewById(R.id.alarm);
        // Assigned before the Sharedpreference reads below, which receive mContext as their
        // Context argument.
        mContext=this;
        info=(ImageView)findViewById(R.id.info);
        info2=(ImageView)findViewById(R.id.info2);
        info3=(ImageView)findViewById(R.id.info3) ;
        summary1=(TextView)findViewById(R.id.summary1);
        summary2=(TextView)findViewById(R.id.summary2);
        summary3=(TextView)findViewById(R.id.summary3);
        enable_text=(TextView)findViewById(R.id.enable_text);
        AppBarLayout appbarlayout = (AppBarLayout) findViewById(R.id.app_bar);

        cardview=(CardView)findViewById(R.id.card_view);
        cardview2=(CardView)findViewById(R.id.card_view2);
        cardview3=(CardView)findViewById(R.id.card_view3);
        // A single instance serves the three reads; saving later goes through the three-argument
        // constructor instead.
        Sharedpreference sp=new Sharedpreference();
       backupphonenumber= sp.getSharedpreferenceStringphonenumber(PREFERENCES_BACKUP_PHONE_NUMBER,mContext);
        backupphonenumber2= sp.getSharedpreferenceStringphonenumber(PREFERENCES_BACKUP_PHONE_NUMBER2,mContext);
        backupphonenumber3= sp.getSharedpreferenceStringphonenumber(PREFERENCES_BACKUP_PHONE_NUMBER3,mContext);
// Each summary is the shared summary string, a space, and the stored number. The dialog listeners
// rebuild the same text after a save, so both places must keep this format.
summary1.setText(getResources().getString(R.string.backup_phone_number_main_summary)+" "+backupphonenumber);
        summary2.setText(getResources().getString(R.string.backup_phone_number_main_summary)+" "+backupphonenumber2);
        summary3.setText(getResources().getString(R.string.backup_phone_number_main_summary)+" "+backupphonenumber3);

        appbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // The ratio runs from 0 when the bar is fully expanded to 1 when it is fully
                // collapsed. For example, an offset of -150 with a total scroll range of 300 gives
                // 0.5, so the alpha below becomes 0.7 - 0.5 = 0.2.
                float percentage = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                System.out.println("percentage"+percentage);
                // fade the header image as the app bar collapses
                float alpha=0.7F-percentage;
                image.setAlpha(alpha);
            }
        });
        // Opens the editor for the first backup number. The second and third cards repeat this
        // flow with their own key, field and summary, so a change to one should be made to all
        // three.
        cardview.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                // The custom view is set before show(), and only after that are its ok button and
                // number field looked up through the dialog, so the lookups find the
                // ant_editdialog children.
                final NiftyDialogBuilder dialogcard1 = NiftyDialogBuilder.getInstance(mContext);
                Effectstype effect=Effectstype.SlideBottom;
                // Touching outside the dialog does not close it. Closing happens through cancel()
                // once a valid number has been saved.
                dialogcard1
                        .isCancelableOnTouchOutside(false)
                        .withTitle(null)
                        .withMessage(null)
                        .withEffect(effect)
                        .setCustomView(R.layout.ant_editdialog,mContext)
                        .show();

                final TextView dialogButton=(TextView) dialogcard1.findViewById(R.id.ok);
                final EditText title=(EditText) dialogcard1.findViewById(R.id.number);
                // The field is pre-filled with the number read in onCreate or saved since.
                title.setText(backupphonenumber);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any string the pattern accepts already has at least ten characters, so
                        // shorter input is rejected by the length test before the regex runs.
                        // Pattern.matches compiles phonepattern on every call and requires the
                        // whole text to match.
                        if((title.getText().toString().length()>=10)&&((Pattern.matches(phonepattern,title.getText().toString())))) {
                            // The new instance is not kept. Constructing it with the key, the
                            // typed text and the Context is how the number is written under
                            // PREFERENCES_BACKUP_PHONE_NUMBER.
                            new Sharedpreference(PREFERENCES_BACKUP_PHONE_NUMBER,title.getText().toString(),mContext);
                            // The field and the summary are updated only after the write, so what
                            // the screen shows matches what was just stored.
                            backupphonenumber=title.getText().toString();
                           summary1.setText(getResources().getString(R.string.backup_phone_number_main_summary)+" "+title.getText().toString());
                            System.out.println("inside click submit");
                            dialogcard1.cancel();
                        }
                        else{
                            // On invalid input the dialog stays open and the typed text is kept,
                            // so the user can correct it. Nothing is stored and the field is left
                            // unchanged.
                            Toast.makeText(mContext,"Please Enter valid Phone Number", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

                // show() was already called in the builder chain above; this second call comes
                // after the button listener has been attached.
                dialogcard1.show();
            }
        });
        // Same flow as the first card, using PREFERENCES_BACKUP_PHONE_NUMBER2, backupphonenumber2
        // and summary2.
        cardview2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final NiftyDialogBuilder dialogcard2 = NiftyDialogBuilder.getInstance(mContext);
                Effectstype effect=Effectstype.SlideBottom;
                dialogcard2
                        .isCancelableOnTouchOutside(false)
                        .withTitle(null)
                        .withMessage(null)
                        .withEffect(effect)
                        .setCustomView(R.layout.ant_editdialog,mContext)
                        .show();

                final TextView dialogButton=(TextView) dialogcard2.findViewById(R.id.ok);
                final EditText title=(EditText) dialogcard2.findViewById(R.id.number);
                title.setText(backupphonenumber2);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the same length and pattern rules as the first card, so all three
                        // numbers are held to one format.
                        if((title.getText().toString().length()>=10)&&((Pattern.matches(phonepattern,title.getText().toString())))) {
                        new Sharedpreference(PREFERENCES_BACKUP_PHONE_NUMBER2,title.getText().toString(),mContext);
                        backupphonenumber2=title.getText().toString();
                        summary2.setText(getResources().getString(R.string.backup_phone_number_main_summary)+" "+title.getText().toString());
                        dialogcard2.cancel();
                    }
                else {
                    Toast.makeText(mContext,"Please Enter valid Phone Number", Toast.LENGTH_SHORT).show();
                }
                    }
                });

                dialogcard2.show();

            }
        });
        // Same flow as the first card, using PREFERENCES_BACKUP_PHONE_NUMBER3, backupphonenumber3
        // and summary3.
        cardview3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final NiftyDialogBuilder dialogcard3 = NiftyDialogBuilder.getInstance(mContext);
                Effectstype effect=Effectstype.SlideBottom;
                dialogcard3
                        .isCancelableOnTouchOutside(false)
                        .withTitle(null)
                        .withMessage(null)
                        .withEffect(effect)
                        .setCustomView(R.layout.ant_editdialog,mContext)
                        .show();

                final TextView dialogButton=(TextView) dialogcard3.findViewById(R.id.ok);
                final EditText title=(EditText) dialogcard3.findViewById(R.id.number);
                title.setText(backupphonenumber3);
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A valid entry writes key 3, updates the field and summary, and then
                        // closes the dialog. An invalid entry only shows the toast.
                        if((title.getText().toString().length()>=10)&&((Pattern.matches(phonepattern,title.getText().toString())))) {
                        new Sharedpreference(PREFERENCES_BACKUP_PHONE_NUMBER3,title.getText().toString(),mContext);
                        backupphonenumber3=title.getText().toString();
                        summary3.setText(getResources().getString(R.string.backup_phone_number_main_summary)+" "+title.getText().toString());
                        dialogcard3.cancel();
                        }
                        else {
                            Toast.makeText(mContext,"Please Enter valid Phone Number", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                dialogcard3.show();
            }
        });
        // Opens a read-only help dialog. info2 and info3 open the same layout with the same icon,
        // title, heading and description, so all three icons show identical text.
        info.setOnClickListener(new View.OnClickListener() {
            // The icon below comes through ContextCompat: Context.getDrawable(int) exists from API
            // 21, and this annotation adds no runtime version check.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                final NiftyDialogBuilder dialog1 = NiftyDialogBuilder.getInstance(mContext);
                Effectstype effect=Effectstype.SlideBottom;
                // Unlike the edit dialogs, a tap outside closes this one, since it holds nothing
                // to save.
                dialog1
                        .isCancelableOnTouchOutside(true)
                        .withTitle(null)
                        .withMessage(null)
                        .withEffect(effect)
                        .setCustomView(R.layout.ant_infodialog,mContext)
                        .show();

                final TextView dialogButton=(TextView) dialog1.findViewById(R.id.ok);
                final TextView title=(TextView) dialog1.findViewById(R.id.title);
                final TextView heading=(TextView)dialog1.findViewById(R.id.heading);
                final TextView desc=(TextView)dialog1.findViewById(R.id.description);
                ImageView icon=(ImageView) dialog1.findViewById(R.id.icondialog);

                // Sets the dialog icon.
                icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ant_antitheftblacksmall));
                title.setText(getResources().getString(R.string.preferences_advanced_backup_phone_number_title));
                desc.setText(getResources().getString(R.string.preferences_advanced_backup_phone_number_summary));
                // The heading and the title are both set from the same title string.
                heading.setText(getResources().getString(R.string.preferences_advanced_backup_phone_number_title));
                // The ok button only closes the dialog; nothing is stored.
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.cancel();
                    }
                });

                dialog1.show();
            }
        });

        // Same content and behaviour as the first info dialog.
        info2.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                final NiftyDialogBuilder dialog2 = NiftyDialogBuilder.getInstance(mContext);
                Effectstype effect=Effectstype.SlideBottom;
                dialog2
                        .isCancelableOnTouchOutside(true)
                        .withTitle(null)
                        .withMessage(null)
                        .withEffect(effect)
                        .setCustomView(R.layout.ant_infodialog,mContext)
                        .show();
                final TextView dialogButton=(TextView) dialog2.findViewById(R.id.ok);
                final TextView title=(TextView) dialog2.findViewById(R.id.title);
                final TextView heading=(TextView)dialog2.findViewById(R.id.heading);
                final TextView desc=(TextView)dialog2.findViewById(R.id.description);
                ImageView icon=(ImageView) dialog2.findViewById(R.id.icondialog);

                icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ant_antitheftblacksmall));
                title.setText(getResources().getString(R.string.preferences_advanced_backup_phone_number_title));
                desc.setText(getResources().getString(R.string.preferences_advanced_backup_phone_number_summary));
                heading.setText(getResources().getString(R.string.preferences_advanced_backup_phone_number_title));
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.cancel();
                    }
                });

                dialog2.show();

            }


        });
            // Same content and behaviour as the first info dialog.
            info3.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void onClick(View view) {
                    final NiftyDialogBuilder dialog3 = NiftyDialogBuilder.getInstance(mContext);
                    Effectstype effect=Effectstype.SlideBottom;
                    dialog3
                            .isCancelableOnTouchOutside(true)
                            .withTitle(null)
                            .withMessage(null)
                            .withEffect(effect)
                            .setCustomView(R.layout.ant_infodialog,mContext)
                            .show();

                    final TextView dialogButton=(TextView) dialog3.findViewById(R.id.ok);
                    final TextView title=(TextView) dialog3.findViewById(R.id.title);
                    final TextView heading=(TextView)dialog3.findViewById(R.id.heading);
                    final TextView desc=(TextView)dialog3.findViewById(R.id.description);
                    ImageView icon=(ImageView) dialog3.findViewById(R.id.icondialog);

                    icon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ant_antitheftblacksmall));
                    title.setText(getResources().getString(R.string.preferences_advanced_backup_phone_number_title));
                    desc.setText(getResources().getString(R.string.preferences_advanced_backup_phone_number_summary));
                    heading.setText(getResources().getString(R.string.preferences_advanced_backup_phone_number_title));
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
     * Returns false for every item, so no menu selection is consumed here. Leaving the screen is
     * handled by the toolbar's navigation listener and by onBackPressed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }


    /**
     * super.onBackPressed() is not called. Instead the back key always starts MainActivity with
     * animationenable false and then finishes this activity.
     */
    @Override
    public void onBackPressed() {


        Intent intent=new Intent(AntitheftActivity.this,MainActivity.class);
        intent.putExtra("animationenable",false);
        this.startActivity(intent);
        // Finishing after starting MainActivity keeps this screen from remaining in the back stack
        // below it.
        finish();
}
    }
