/*
 * Shows a list of flagged apps, each with its name, icon and a detail string, built from package
 * and detail lists saved in shared preferences, plus an optional junk row built from the stored
 * junk and memory values. onCreate looks up each stored package and fills four parallel lists
 * aligned by index, then turns them into DataObject rows for a RecyclerView. When a result for
 * request code 1 arrives and the package named in "Value_count" is no longer installed, its
 * entries are removed, updated lists and counts are written to preferences, and the activity
 * restarts itself. Back and up navigation both open ResultActivity and finish this screen.
 */
package gardador.co.id.navigationdrawer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class FixAllActivity extends AppCompatActivity implements TestAdapter.customButtonListener {
    /**
     * Starts at 0 and drops by one for each entry removed in onActivityResult; it is only logged.
     */
    Integer count = 0;
    TextView t1;
    ListView malware_list;
    /**
     * Counts entries removed by this activity instance; the restart at the end of onActivityResult
     * creates a new instance, so this starts again at 0.
     */
    int deleted = 0;
    private List<ApplicationInfo> applist = null;
    TestAdapter adapter_test;
    TestAdapter adapter_test1;
    ArrayList<String> list = new ArrayList<>();
    ArrayList<String> list1 = new ArrayList<>();
    /**
     * app_name, mal_details, pack_name and drawables are parallel lists: index k in each describes
     * the same row, so every add or remove must touch all four or rows will mix fields.
     */
    ArrayList<String> app_name = new ArrayList<>();
    ArrayList<String> mal_details = new ArrayList<>();
    ArrayList<String> pack_name = new ArrayList<>();
    ArrayList<Drawable> drawables = new ArrayList<>();
    ArrayList<String> packname = new ArrayList<>();
    ArrayList<String> malwarename = new ArrayList<>();
    private PackageManager packageManager = null;
    private Toolbar toolbar;
    /**
     * Rows handed to the adapter, always rebuilt from the parallel lists, with the junk row last
     * when present.
     */
    ArrayList results = new ArrayList<DataObject>();
    DataObject obj;
    private RecyclerView mRecyclerView;
    private MyRecyclerViewAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * May be null when nothing was stored under "junk"; the row is then still added, with null as
     * its name.
     */
    String junk;
    String memory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent(true);
        setContentView(R.layout.scrol_listview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up arrow behaves like back: it opens ResultActivity and closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FixAllActivity.this, ResultActivity.class));
                finish();
            }
        });
        SharedPreferences prefsj = getSharedPreferences(
                "TotalJunk", MODE_PRIVATE);
        junk = prefsj.getString("junk", null);
        Log.e("see_junk", junk + "");
        SharedPreferences prefsm = getSharedPreferences(
                "MemoryPercent", MODE_PRIVATE);
        memory = prefsm.getString("memory", null);

        malware_list = (ListView) findViewById(R.id.listView2);
        Intent i = new Intent();

        SharedPreferences prefs_clean = getSharedPreferences(
                "InsideAdapter", MODE_PRIVATE);
        boolean clean_bo = prefs_clean.getBoolean("whn_cleanbo", false);
        Log.e("clean_bo", "" + clean_bo);
        SharedPreferences prefs_adap = getSharedPreferences(
                "Count_Value", MODE_PRIVATE);
        String adap_value = prefs_adap.getString("adapterSize_result", "");
        Log.e("adap_value", adap_value);
        // The rows come from the full scan's ordered lists, whose package and detail entries pair
        // by index. The "Result" sets, stored from the same lists, keep neither order nor repeats.
        ArrayList<String> list_pack = new SharedPrefForArrayList(this).getListString("arraylistpack");
        ArrayList<String> list1_malware = new SharedPrefForArrayList(this).getListString("arraylistmalware");
        Log.e("Sharedarray", list + "");
        Log.e("Sharedmalwarearray", list1 + "");
        list = list_pack;
        list1 = list1_malware;
        // i is a freshly built Intent with no extras, so count always starts at the default 0
        // here.
        count = i.getIntExtra("count", 0);

        String malware_details[] = new String[list.size()];
        String packname[] = new String[list.size()];
        String apname[] = new String[list.size()];
        Drawable appicon[] = new Drawable[list.size()];


        // j is the last index, so an empty stored list skips the loop and leaves no app rows.
        int j = list.size() - 1;
        for (int k = 0; k <= j; k++) {
            String packageName = list.get(k);
            Log.e("package_array", packageName + "");
            String appName = null;
            final PackageManager packageManager = getApplicationContext().getPackageManager();
            // A package that is no longer installed throws NameNotFoundException before anything
            // is added, so it is skipped and the lists stay aligned; e.g. stored A, B, C with B
            // gone give rows for A and C, with C's detail still read from index 2 of list1.
            try {
                final ApplicationInfo ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                appName = packageManager.getApplicationLabel(ai).toString();
                packname[k] = packageName;
                pack_name.add(packageName);
                apname[k] = appName;
                app_name.add(appName);
                Log.e("array_data", appName + "");
                Drawable icon = getPackageManager().getApplicationIcon(packageName);
                Log.e("array_data_dr", icon + "");
                appicon[k] = icon;
                drawables.add(icon);
                String det = list1.get(k);
                malware_details[k] = det;
                mal_details.add(det);
                Log.e("det", det + "");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // One DataObject per surviving package, built by index from the parallel lists.
        for (int l = 0; l < app_name.size(); l++) {
            obj = new DataObject(pack_name.get(l), app_name.get(l), mal_details.get(l), drawables.get(l));
            results.add(obj);
        }
        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // "0" means there is no junk row. Any other value, or none stored yet, adds one extra row
        // at the end, and the adapter is built with true.
        if ("0".equals(junk)) {
            mAdapter = new MyRecyclerViewAdapter(results, false);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            // The junk row is appended to the parallel lists too, so it sits at the last index and
            // survives the rebuild in onActivityResult. With memory "80" its detail reads "Memory
            // usage is over80%", with no space.
            pack_name.add("Junk");
            app_name.add(junk);
            mal_details.add("Memory usage is over" + memory + "%");
            drawables.add(getResources().getDrawable(R.drawable.ic_safe));
            DataObject d = new DataObject(pack_name.get(pack_name.size() - 1), app_name.get(app_name.size() - 1), mal_details.get(mal_details.size() - 1), drawables.get(drawables.size() - 1));
            results.add(d);
            mAdapter = new MyRecyclerViewAdapter(results, true);

            mRecyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * onCreate only calls this with true, adding the translucent status bar window flag.
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; other results go no further than super.
        if (requestCode == 1) {
            SharedPreferences prefs = getSharedPreferences(
                    "Value_count", MODE_PRIVATE);
            // The package name and position come from the "Value_count" preferences, not from
            // data; the position is only logged.
            String requestedPackageName = prefs.getString("DELETE_PACKAGE_NAME", "");
            int item_position = prefs.getInt("DELETE_item_position", 0);
            Log.e("uninstall_package", requestedPackageName + "\n"
                    + "position" + item_position);
            boolean isPresent = isAppPresent(requestedPackageName, this);
            // If the package is still installed, the rows and stored preferences stay untouched.
            if (!isPresent) {
                Log.e("Size_result1", pack_name.size() + "");
                // Matching is by exact package name; each match removes index k from all four
                // lists and decrements count.
                for (int k = 0; k < pack_name.size(); k++) {
                    if (requestedPackageName.contentEquals(pack_name.get(k))) {
                        deleted += 1;
                        count = (count - 1);
                        Log.e("send_count", count + "");
                        Log.e("deleted", deleted + "");
                        Log.e("position_item", k + "");
                        pack_name.remove(k);
                        app_name.remove(k);
                        mal_details.remove(k);
                        drawables.remove(k);
                        Log.e("Size_result2", pack_name.size() + "");
                    }
                }
                // Rebuilding from the lists keeps the junk row, if any, at the end.
                results.clear();
                for (int m = 0; m < app_name.size(); m++) {
                    obj = new DataObject(pack_name.get(m), app_name.get(m), mal_details.get(m), drawables.get(m));
                    results.add(obj);
                }
                SharedPrefForArrayList sp = new SharedPrefForArrayList(this);
                // Stores the remaining entry count minus one; e.g. three app rows plus a junk row
                // give four entries and a stored value of 3. "Size" below uses the same rule.
                sp.putInt("New_update_count", (app_name.size()) - 1);
                sp.putBoolean("New_Booean", true);
                sp.putListString("New_pack_name", pack_name);
                sp.putListString("New_mal_detail", mal_details);

                SharedPreferences.Editor editor = getSharedPreferences(
                        "Count_Value", MODE_PRIVATE).edit();
                editor.putInt("send_deleted", deleted);
                editor.putBoolean("send_boolean", true);
                editor.putInt("Size", (pack_name.size()) - 1);
                // Read after results was rebuilt; onCreate reads this key back, but only to log
                // it.
                editor.putString("adapterSize_result", mAdapter.getItemCount() + "");
                Log.e("Size_result_act", (pack_name.size() - 1) + "");
                editor.commit();
                // Restarting with the same intent reruns onCreate, which rebuilds rows from
                // "arraylistpack" and drops the uninstalled package because its lookup now fails;
                // the "New_" lists written above are not read in this activity.
                final Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        }
    }

    /**
     * Returns true when the package manager resolves the name and false when it throws
     * NameNotFoundException; flags 0 ask for no extra data.
     */
    public static boolean isAppPresent(String pname, Context context) {
        try {
            context.getPackageManager().getApplicationInfo(pname, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onButtonClickListner(int position, String value) {
        Toast.makeText(FixAllActivity.this, "Button click " + value, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this activity; ResultActivity is then started
        // explicitly so back always lands there.
        super.onBackPressed();
        Intent in = new Intent(FixAllActivity.this, ResultActivity.class);
        startActivity(in);
        finish();
    }
}
