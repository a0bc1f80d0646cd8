/*
 * Shows the outcome of a scan and picks one of two layouts from the malware count saved in the
 * "Mymalware" preferences. Before any layout is set, onCreate loads the stored results: new-threat
 * lists and counts through SharedPrefForArrayList, the junk text, the memory percentage and the
 * junk cleaner's return value. When malware is found, the danger layout shows junk, memory and the
 * new threat count, and leads to MalwareListActivity, FixAllActivity or MainActivity. Otherwise
 * the plain result layout leads only to MainActivity. Both paths end by writing the malware count,
 * size and send flag to two preference files.
 */
package gardador.co.id.navigationdrawer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shinelw.library.ColorArcProgressBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ResultActivity extends AppCompatActivity {

    TextView t1;
    TextView t2;
    TextView t3;
    private Toolbar toolbar;
    ArrayList<String> appname = new ArrayList();
    /**
     * Apps that have a launch intent, replaced by LongOperation1 in the background with the result
     * of checkForLaunchIntent.
     */
    private List<ApplicationInfo> applist = null;
    CardView c1;
    TextView clean;
    Context context;
    String deleted;
    private ColorArcProgressBar bar3;
    ImageView image, img;
    RelativeLayout r1;
    ListView l2;
    LinearLayout linear;
    TestAdapter adapter_test;
    String memory;
    private PackageManager packageManager = null;

    String junk, return_value;
    TextView show_text;
    TextView malware_text;
    Handler m_handler;
    Runnable m_handlerTask;

    /**
     * count arrives as an intent extra and is passed on to the next screen, and mal_value decides
     * the layout. size is read from "Count_Value" only in the malware branch. junknew starts at 0
     * and nothing in this class changes it.
     */
    int size, k, count = 0, mal_value, junknew;

    /**
     * Package names and malware details of the detected threats, loaded in the malware branch and
     * handed to the next screen both as intent extras and as stored string sets.
     */
    ArrayList<String> list = new ArrayList<String>();
    ArrayList<String> list1 = new ArrayList<String>();

    boolean send_value, b;
    //Newly fount Threat
    ArrayList<String> new_list_pack = new ArrayList<String>();
    /**
     * The newly found threat lists and their counts, read in onCreate. new_mal_count is the number
     * shown in malware_text.
     */
    ArrayList<String> new_list_details = new ArrayList<String>();
    int new_pack_count, new_mal_count;
boolean new_bolean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent(true);

        // Loads the newly found threats; only new_mal_count is shown later, and the rest of these
        // values are only logged.
        SharedPrefForArrayList sp1 = new SharedPrefForArrayList(this);
        new_list_pack = sp1.getListString("New_pack_name");
        new_list_details = sp1.getListString("New_mal_detail");
        new_mal_count = sp1.getInt("New_update_count");
        Log.e("New_pack", "" + new_list_pack);
        Log.e("New_details", "" + new_list_details);
        Log.e("New_count", "" + new_mal_count);

        SharedPrefForArrayList sp2 = new SharedPrefForArrayList(this);
       new_pack_count = sp2.getInt("New_pack_size");
        new_bolean = sp2.getBoolean("New_Booean");


        // Stays null when no scan has saved a junk text. Only the exact string "0" is treated as
        // cleaned.
        SharedPreferences prefsj = getSharedPreferences("TotalJunk", Context.MODE_PRIVATE);
        junk = prefsj.getString("junk", null);

        SharedPreferences prefsm = getSharedPreferences("MemoryPercent", MODE_PRIVATE);
        memory = prefsm.getString("memory", null);

        SharedPreferences prefsc = getSharedPreferences("Return_Value", MODE_PRIVATE); // getting the return value of junk cleaner
        // Read only for the log line below.
        return_value = prefsc.getString("junk_cleaned", null);
        Log.e("r_v", return_value + "");

        SharedPreferences prefs_malware = getSharedPreferences("Mymalware", MODE_PRIVATE);
        // The same count is read twice: once as text for the log and once as an int that chooses
        // the layout.
        String mal_Text = String.valueOf(prefs_malware.getInt("Malware_count", 0));
        mal_value = prefs_malware.getInt("Malware_count", 0);
        Intent i = getIntent();
        // Defaults to 0 when the launching intent has no "count" extra.
        count = i.getIntExtra("count", 0);


        Log.e("mal_count", mal_value + "");
        CardView view = (CardView) findViewById(R.id.card_view);


        Log.e("ccc", count + "");


        //if malaware size greater then 0 then will inflate new layout.
        Log.e("shared", "" + mal_Text);
        // Any stored count above zero, such as 1, selects the danger layout. A count of 0, or no
        // stored value, selects the plain result layout.
        if (mal_value > 0) {
            setContentView(R.layout.main_danger_scan);


            img = (ImageView) findViewById(R.id.btn_repair_iv7);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
            t1 = (TextView) findViewById(R.id.text6);
            t2 = (TextView) findViewById(R.id.textView4);
            t3 = (TextView) findViewById(R.id.text5);
            c1 = (CardView) findViewById(R.id.card_view8);
            toolbar.setTitleTextColor(Color.WHITE);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            // The up arrow opens NavigationActivity and finishes this screen, so it does not stay
            // on the back stack.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ResultActivity.this, NavigationActivity.class));
                    finish();
                }
            });


            SharedPreferences prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
            // The junk cleaner stores "Cache" as a long and the list adapters' uninstall as an int.
            String Text = String.valueOf(prefs.getAll().get("Cache"));
            String number = String.valueOf(prefs.getInt("Number", 0));

            // size and send_value are read only in this branch. In the other branch they keep 0
            // and false when they are saved at the end of onCreate.
            SharedPreferences prefs1 = getSharedPreferences("Count_Value", MODE_PRIVATE);
            deleted = String.valueOf(prefs1.getInt("send_deleted", 0));
            send_value = prefs1.getBoolean("send_boolean", false);
            size = prefs1.getInt("Size", 0);

            linear = (LinearLayout) findViewById(R.id.btn_repair_group);
            clean = (TextView) findViewById(R.id.textView3);
            show_text = (TextView) findViewById(R.id.textView2);
            SharedPrefForArrayList sp = new SharedPrefForArrayList(this);
            list = sp.getListString("arraylistpack");
            list1 = sp.getListString("arraylistmalware");


            // A stored junk value of exactly "0" means the junk was cleaned recently. The clean
            // button, t3 and the memory line are hidden, and the icon is swapped. No stored value
            // yet counts as junk still to clean.
            if (("0".equals(junk))) {
                t1.setText("Junk cleaned recently.");
                clean.setVisibility(View.GONE);
                t3.setVisibility(View.GONE);
                t1.setTextColor(Color.BLACK);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 15, 10, 10);
                t1.setLayoutParams(layoutParams);
                t2.setVisibility(View.GONE);
                img.setImageResource(R.drawable.recentlycleared);
            } else {
                c1.setVisibility(View.VISIBLE);
                t1.setText(junk);
                clean.setVisibility(View.VISIBLE);
                t3.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.dustbin_blue);
            }
            Log.e("delected_result", size + "");
            Log.e("boolesn_result", send_value + "");

            Log.e("malware_list", Text);
            // Without a stored memory value, t2 keeps the text from the layout. The value is
            // formatted with the default locale, so "73.456" becomes "73.46", or "73,46" where a
            // comma is the decimal mark.
            if (memory != null) {
                String memory2 = String.format("%.2f", Double.parseDouble(memory));
                t2.setText("Memory usage is over " + memory2 + "%");
            }
            Log.e("jj", junk + "");
            Log.e("mm", memory + "");

            malware_text = (TextView) findViewById(R.id.malware_text2);
            // Shows the count of newly found threats from SharedPrefForArrayList, not mal_value.
            malware_text.setText(String.valueOf(new_mal_count));

            // Before leaving, both lists are saved as string sets, so the stored copy drops
            // duplicates and order: a list [a, b, a] is stored as {a, b}. The intent extras still
            // carry the full ordered lists.
            show_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences prefs = getSharedPreferences("Result", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    Set<String> set = new HashSet<String>();
                    set.addAll(list);
                    edit.putStringSet("packname", set);
                    edit.commit();

                    SharedPreferences prefs_mal = getSharedPreferences("Result_mal", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit_mal = prefs_mal.edit();
                    Set<String> set1 = new HashSet<String>();
                    set1.addAll(list1);
                    edit_mal.putStringSet("malwarelist", set1);
                    edit_mal.commit();

                    Log.e("inside_show", count + "");
                    Intent in = new Intent(ResultActivity.this, MalwareListActivity.class);
                    in.putStringArrayListExtra("array", list);
                    in.putExtra("count", count);
                    in.putExtra("home", "navigate");
                    in.putStringArrayListExtra("malware", list1);

                    startActivity(in);
                    finish();
                }
            });
            // Hides the button, then hands over to MainActivity for cleaning and closes this
            // screen.
            clean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clean.setVisibility(View.GONE);
                    Intent in = new Intent(ResultActivity.this, MainActivity.class);
                    startActivity(in);
                    finish();
                }
            });

            // Does the same saving as show_text, but opens FixAllActivity instead.
            linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences prefs = getSharedPreferences("Result", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    Set<String> set = new HashSet<String>();
                    set.addAll(list);
                    edit.putStringSet("packname", set);
                    edit.commit();

                    SharedPreferences prefs_mal = getSharedPreferences("Result_mal", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit_mal = prefs_mal.edit();
                    Set<String> set1 = new HashSet<String>();
                    set1.addAll(list1);
                    edit_mal.putStringSet("malwarelist", set1);
                    edit_mal.commit();

                    Log.e("inside_show", count + "");
                    Intent in = new Intent(ResultActivity.this, FixAllActivity.class);
                    in.putStringArrayListExtra("array", list);
                    in.putExtra("count", count);
                    in.putExtra("home", "navigate");
                    in.putStringArrayListExtra("malware", list1);

                    startActivity(in);
                    finish();

                }
            });

        }//If condition end
        else    // if no malaware found will inflate layout for no mala ware
        {
            setContentView(R.layout.main_scan_result);
            // count is reset to 0 here; in this branch it is only logged afterward.
            count = 0;

            img = (ImageView) findViewById(R.id.btn_repair_iv7);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
            t1 = (TextView) findViewById(R.id.text6);
            t2 = (TextView) findViewById(R.id.textView4);
            toolbar.setTitleTextColor(Color.WHITE);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ResultActivity.this, NavigationActivity.class));
                    finish();

                }
            });


            // Reads the same junk key that was already loaded at the start of onCreate.
            SharedPreferences prefss = getSharedPreferences("TotalJunk", Context.MODE_PRIVATE);
            junk = prefss.getString("junk", null);

            linear = (LinearLayout) findViewById(R.id.btn_repair_group);
            clean = (TextView) findViewById(R.id.textView3);
            t3 = (TextView) findViewById(R.id.text5);

            // Uses the same locale-dependent formatting as the malware branch. t2 is hidden below
            // when junk is "0", so the memory line shows only when junk remains.
            if (memory != null) {
                String memory2 = String.format("%.2f", Double.parseDouble(memory));

                t2.setText("Memory usage is over " + memory2 + "%");
            }
            if (("0".equals(junk))) {
                t1.setText("Junk cleaned recently.");
                clean.setVisibility(View.GONE);
                t3.setVisibility(View.GONE);
                t1.setTextColor(Color.BLACK);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(10, 15, 10, 10);
                t1.setLayoutParams(layoutParams);
                t2.setVisibility(View.GONE);
                img.setImageResource(R.drawable.recentlycleared);

            } else {

                t1.setText(junk);
                clean.setVisibility(View.VISIBLE);
                t3.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.dustbin_blue);
            }

            // Because junknew stays 0 in this class, the first branch runs and hides the button
            // before MainActivity opens.
            clean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (junknew == 0) {
                        clean.setVisibility(View.GONE);

                    } else {
                        clean.setVisibility(View.VISIBLE);


                    }
                    Intent in = new Intent(ResultActivity.this, MainActivity.class);
                    startActivity(in);
                    finish();
                }
            });

            // In this layout the repair group also opens MainActivity, since there is nothing to
            // fix besides junk.
            linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent in = new Intent(ResultActivity.this, MainActivity.class);
                    startActivity(in);
                    finish();

                }
            });
        }

        Log.e("value", count + "");

        // Runs in both branches and copies the malware count from "Mymalware" into "For_Value".
        SharedPreferences prefs_fv = getSharedPreferences("For_Value", MODE_PRIVATE);
        SharedPreferences.Editor editor_fv = prefs_fv.edit();
        editor_fv.putInt("Size_for", mal_value);
        editor_fv.commit();

        SharedPreferences prefs_mc = getSharedPreferences("Main_Count", MODE_PRIVATE);
        SharedPreferences.Editor editor_mc = prefs_mc.edit();
        // Holds the "Count_Value" size and flag in the malware branch, and 0 and false otherwise.
        editor_mc.putInt("main_value", size);
        editor_mc.putBoolean("main_bolean", send_value);
        editor_mc.commit();


    }

    protected void setStatusBarTranslucent(boolean on) {
        if (on)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * Builds a new list with only the apps that the package manager can launch. If one package
     * throws an exception, the exception is printed, that app is left out, and the loop goes on.
     * An empty input gives an empty list.
     */
    private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list) {
        ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo info : list) {
            try {
                if (null != packageManager.getLaunchIntentForPackage(info.packageName)) {
                    applist.add(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return applist;
    }

    /**
     * Background task that replaces applist with the launchable installed apps. Its result string
     * "Executed" is not used by onPostExecute.
     */
    private class LongOperation1 extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... arg0) {


            applist = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager
                    .GET_META_DATA));

            return "Executed";

        }

        @Override
        protected void onPostExecute(String result) {
        }

    }//Async Task class Ends here

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity, and NavigationActivity is then opened in
        // its place.
        super.onBackPressed();
        Intent in = new Intent(ResultActivity.this, NavigationActivity.class);
        startActivity(in);
        finish();
    }
}
