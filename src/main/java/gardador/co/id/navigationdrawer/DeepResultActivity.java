/*
 * Shows the outcome of a deep scan and passes the detected app on to the list screen. onCreate
 * reads counters from two preference files and reads the detected package, its malware description
 * and the count from the launching intent. It puts the package and description into two
 * one-element lists, then builds the toolbar and the count label. Either of two click targets
 * saves both lists as string sets in their own preference files and opens MalwareListDeepScan,
 * while the toolbar back arrow returns to NavigationActivity. The inner AsyncTask and
 * checkForLaunchIntent form a separate path that fills applist with launchable apps from
 * packageManager.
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

public class DeepResultActivity extends AppCompatActivity {
    /**
     * Detected package, its malware description and the detected count, all copied from the
     * launching intent in onCreate.
     */
    String detected_pack, detected_malwrare;
    int detected_count;
    LinearLayout linear;
    private Toolbar toolbar;
    /**
     * Launchable apps collected by LongOperation1; it stays null until that task's background step
     * assigns it.
     */
    private List<ApplicationInfo> applist = null;
    ArrayList<String> appname = new ArrayList<>();
    private PackageManager packageManager = null;
    TestAdapter adapter_test;
    ListView l2;
    ImageView image;
    RelativeLayout r1;
    TextView t1, show_text, malware_text;
    private ColorArcProgressBar bar3;
    String deleted;
    int k,size, count,mal_value;
    Handler m_handler;
    Runnable m_handlerTask;
    boolean send_value;
    /**
     * Parallel lists: index 0 of list is the detected package and index 0 of list1 is its malware
     * description, and the two are always sent and saved together.
     */
    ArrayList<String> list = new ArrayList<>();
    ArrayList<String> list1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent(true);

        // Counters from the Deep_Count_Value file; each falls back to 0 or false when its key has
        // never been written.
        SharedPreferences prefs1 = getSharedPreferences("Deep_Count_Value", Context.MODE_PRIVATE);
        deleted = String.valueOf(prefs1.getInt("send_deleted", 0));
        send_value = prefs1.getBoolean("send_boolean", false);
        size = prefs1.getInt("Size", 0);
        SharedPreferences prefs_malware = getSharedPreferences("Deep_Scan", Context.MODE_PRIVATE);
        // Malware_count is read twice, once as text and once as an int, and both reads default to
        // 0.
        String malware_deep = String.valueOf(prefs_malware.getInt("Malware_count", 0));
        mal_value = prefs_malware.getInt("Malware_count", 0);
        Intent i = getIntent();
        // Missing extras give 0 for the count and null for the two strings.
        detected_count = i.getIntExtra("Deep_count", 0);
        detected_pack = i.getStringExtra("Deep_detected");
        detected_malwrare = i.getStringExtra("Deep_malware");
        // The one app that the deep scan found, for the list screen.
        list.add(detected_pack);
        // When Deep_malware is absent this adds null, so list1 still holds one entry matching the
        // one in list.
        list1.add(detected_malwrare);
        Log.e("deep_c", "" + detected_count);
        Log.e("deep_p", "" + detected_pack);
        Log.e("deep_m", "" + detected_malwrare);
        // The count extra is separate from Deep_count; the text click forwards it unchanged to
        // MalwareListDeepScan.
        count = i.getIntExtra("count", 0);
        CardView cv = (CardView) findViewById(R.id.card_view);
        Log.e("ccc", "" + count);
        setContentView(R.layout.deep_dnager__main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        toolbar.setTitleTextColor(Color.WHITE);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The back arrow leaves for NavigationActivity and finishes, so this screen does not stay
        // on the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ida = new Intent(DeepResultActivity.this, NavigationActivity.class);
                startActivity(ida);
                finish();
            }
        });

        linear = (LinearLayout) findViewById(R.id.btn_repair_group);
        show_text = (TextView) findViewById(R.id.textView2);
        malware_text = (TextView) findViewById(R.id.malware_text2);
        malware_text.setText(String.valueOf(count));
        // Only this second setText is visible, so the label ends up showing Deep_count rather than
        // the count extra.
        malware_text.setText(String.valueOf(detected_count));

        show_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the package list as a string set under packname; turning it into a
                // HashSet drops order and duplicates, which changes nothing for a single element,
                // and commit writes synchronously before the next screen starts.
                SharedPreferences prefs = getSharedPreferences(
                        "Deep_Result", MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                Set<String> set = new HashSet<String>();
                set.addAll(list);
                edit.putStringSet("packname", set);
                edit.commit();
                // The descriptions go to a separate file under malwarelist; because sets are
                // unordered, the link between package and description rests on each list holding
                // one entry.
                SharedPreferences prefs_mal = getSharedPreferences(
                        "Deep_Result_mal", MODE_PRIVATE);
                SharedPreferences.Editor edit_mal = prefs_mal.edit();
                Set<String> set_mal = new HashSet<String>();
                set_mal.addAll(list1);
                edit_mal.putStringSet("malwarelist", set_mal);
                edit_mal.commit();
                // Unlike the repair group click, this intent also carries both lists and the count
                // as extras.
                Intent in = new Intent(DeepResultActivity.this, MalwareListDeepScan.class);
                in.putStringArrayListExtra("array", list);
                in.putExtra("count", count);
                in.putStringArrayListExtra("malware", list1);
                startActivity(in);
                finish();
            }
        });
        // Saves the same two sets as the text click but starts MalwareListDeepScan with no extras,
        // so the saved preferences are the only copy of the lists passed on.
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences prefs = getSharedPreferences(
                        "Deep_Result", MODE_PRIVATE);
                SharedPreferences.Editor edit = prefs.edit();
                Set<String> set = new HashSet<String>();
                set.addAll(list);
                edit.putStringSet("packname", set);
                edit.commit();
                SharedPreferences prefs_mal = getSharedPreferences(
                        "Deep_Result_mal", MODE_PRIVATE);
                SharedPreferences.Editor edit_mal = prefs_mal.edit();
                Set<String> set_mal = new HashSet<String>();
                set_mal.addAll(list1);
                edit_mal.putStringSet("malwarelist", set_mal);
                edit_mal.commit();
                startActivity(new Intent(DeepResultActivity.this, MalwareListDeepScan.class));
                finish();
            }
        });

        Log.e("value", "" + count);
        }



    /**
     * Adds the translucent status flag when true and clears it when false; onCreate passes true.
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Queries installed apps with metadata off the main thread, filters them to launchable ones
     * and stores the result in applist; it returns a fixed string, and its pre and post hooks do
     * nothing.
     */
    private class LongOperation1 extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            applist = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));

            return "Executed";
        }


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String s) {
        }
    }

    // Keeps only the applications that have a launcher entry
    private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list) {
        ArrayList<ApplicationInfo> applist1 = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo info : list) {
            try {
                // getLaunchIntentForPackage gives null for packages without a launcher activity,
                // so three installed apps of which two have one yield a list of two.
                if (null != packageManager.getLaunchIntentForPackage(info.packageName)) {
                    applist1.add(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return applist1;
    }


}
