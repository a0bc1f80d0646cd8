/*
 * Runs the home screen of a security app: it shows the last scan result from stored preferences,
 * then rescans installed launcher apps against a local malware database each time the screen
 * resumes. LongOperation gathers launcher package names into list and appname, then starts
 * LongOperation2. LongOperation2 looks each package up, collects hits in detected and
 * malware_details, saves them to preferences and redraws the status views. LongOperation1
 * separately fills applist with launchable apps for the deep-scan picker in the drawer menu. The
 * flag longOperation2Finished keeps a second chain from starting, and onPause cancels a running
 * chain. onCreate also schedules a repeating broadcast alarm and starts a screen on/off service.
 */
package gardador.co.id.navigationdrawer;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaltefen.backrun.MPScreenOnOffService;
import com.zaltefen.backrun.MalwareDb;
import com.zaltefen.backrun.MpDbHelper;
import com.telvelio.antitheft.activity.LockScreenActivity;
import com.telvelio.antitheft.adapter.Sharedpreference;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import gardador.co.id.navigationdrawer.replacefragment.Fragment1;
import gardador.co.id.navigationdrawer.replacefragment.Fragment2;
import gardador.co.id.navigationdrawer.replacefragment.Fragment3;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class NavigationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Read from the "Date_time" preferences ("Bo_true"); when true, the status views are redrawn
     * in onCreate and again after each scan, and when false they keep their layout defaults.
     */
    boolean value;
    /**
     * Opened once in onCreate and then queried from LongOperation2's worker thread, one
     * readPackage call per collected package name.
     */
    MpDbHelper db;
    /**
     * Hit count saved by the previous LongOperation2 run under "New_update_count", so onCreate can
     * show a result before the new scan finishes.
     */
    int update_value;
    String date_Text;
    Context context;
    private Fragment fragment1;
    private Fragment fragment2;
    private Fragment fragment3;
    private Toolbar toolbar;
    private DrawerLayout drawerLayout;
    private PulsatorLayout mPulsator;
    RelativeLayout update;
    ImageView im_safe,im_malware,imageView;
    TextView t_safe,t_status,t_lastscan,t_never;
    private ActionBarDrawerToggle toggle;
    private NavigationView navLayout;
    /**
     * Stays null until LongOperation1 finishes; while it is null, the drawer's app-picker item
     * only closes the drawer.
     */
    private List<ApplicationInfo> applist = null;
    /**
     * Filled in step with appname by LongOperation, so index n in both lists refers to the same
     * launcher entry; onResume clears both before each run.
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * Entries can be null when the label lookup fails, because the null is still added to keep
     * both lists the same length.
     */
    ArrayList<String> appname = new ArrayList<>();
    private PackageManager packageManager = null;
    ApplicationAdapter listadaptor = null;
    /**
     * Parallel to malware_details: index n in both lists is the same flagged package; both are
     * cleared in LongOperation.onPostExecute before LongOperation2 refills them.
     */
    ArrayList<String> detected = new ArrayList<>();
    ArrayList<String> malware_details = new ArrayList<>();
    /**
     * Reset to 0 before each LongOperation2 run and increased once per hit; it is only logged, and
     * the stored count comes from detected.size() instead.
     */
    Integer malware = 0;
    /**
     * Set when the app picker is asked for while applist holds fewer than two entries; it makes
     * LongOperation1 show a progress dialog and then open the picker itself.
     */
    boolean calldeep = false;
    /**
     * Starts true so the first onResume launches the scan chain.
     */
    boolean longOperation2Finished = true;
    /**
     * Both task references are kept so onPause can cancel whichever stage is still running.
     */
    LongOperation async;
    LongOperation2 async1;
    private GoogleApiClient client;
    String string_result;
    int original_value;
    boolean from_result;
    int value_result;
    /**
     * Builds the screen, reads the stored scan results, schedules the alarm, starts LongOperation1
     * to fill applist, shows the stored status, wires the click handlers and starts the screen
     * on/off service. The fresh scan itself is started by onResume, which runs after this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_activity);

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        im_malware=(ImageView) findViewById(R.id.red_backgroud);
        imageView=(ImageView) findViewById(R.id.circle_bg);
        db = new MpDbHelper(getApplicationContext());
        SharedPrefForArrayList sp=new SharedPrefForArrayList(this);
        // This count comes from the last completed LongOperation2 run and is what the status block
        // below shows until the new scan ends.
        update_value =sp.getInt("New_update_count");
        SharedPreferences prefs=getSharedPreferences("Main_Count", MODE_PRIVATE);
        string_result=String.valueOf(prefs.getInt("main_value", 0));
        from_result=prefs.getBoolean("main_bolean", false);
        value_result=prefs.getInt("main_value", 0);
        SharedPreferences prefs_for=getSharedPreferences("For_Value", MODE_PRIVATE);

        original_value=prefs_for.getInt("Size_for", 0);

        context = this;

        // Schedule the repeating alarm only if it is not already set
        Intent alarm = new Intent(context, AlarmReceiver.class);
        // FLAG_NO_CREATE returns null when no matching PendingIntent exists, so a non-null result
        // means the alarm is already registered. The request code 0 and the intent must match the
        // ones on the next lines for this check to find it.
        boolean alarmRunning = (PendingIntent.getBroadcast(context, 0, alarm, PendingIntent.FLAG_NO_CREATE) != null);
        if (!alarmRunning) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarm, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // First fires immediately, then every 300000 ms, which is 5 minutes;
            // ELAPSED_REALTIME_WAKEUP counts from boot and wakes the device to deliver it.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 300000L, pendingIntent);
        }

        drawerLayout=(DrawerLayout)findViewById(R.id.drawerLayout);
        toggle=new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.open,R.string.close);
        drawerLayout.setDrawerListener(toggle);
        // syncState makes the toolbar icon match whether the drawer is open or closed.
        toggle.syncState();

        navLayout=(NavigationView)findViewById(R.id.navLayout);
        navLayout.setNavigationItemSelectedListener(this);


        LinearLayout layout=(LinearLayout)findViewById(R.id.main_wifi_layout);
        update=(RelativeLayout) findViewById(R.id.bottom_layout_buton);
        LinearLayout antitheft = (LinearLayout) findViewById(R.id.main_antitheft);
        im_safe=(ImageView)findViewById(R.id.iv_state);
        t_safe=(TextView)findViewById(R.id.state_title);
        t_status=(TextView)findViewById(R.id.iv_main_des1);
        t_lastscan=(TextView)findViewById(R.id.iv_main_des2);
        t_never=(TextView)findViewById(R.id.iv_main_des3);



        // Must be assigned before LongOperation1 starts, because its doInBackground and
        // checkForLaunchIntent both use this field.
        packageManager = getPackageManager();
        // This local variable shadows the async1 field (a LongOperation2), so onPause never
        // cancels this task.
        LongOperation1 async1=new LongOperation1();
        async1.execute();

        fragment1=new Fragment1();
        fragment2=new Fragment2();
        fragment3=new Fragment3();
        SharedPreferences prefs1=getSharedPreferences("Count_Value", MODE_PRIVATE);
        // Only logged here.
        int size=prefs1.getInt("Size", 0);

        Log.e("size_main", "" + size);
        // The "Date_time" preferences hold the last scan's text, the flag that enables status
        // rendering, and a count that is only logged below.
        SharedPreferences prefs_d = getSharedPreferences("Date_time", MODE_PRIVATE);
        date_Text=prefs_d.getString("date_time", "");
        value=prefs_d.getBoolean("Bo_true", false);
        int mal_value=prefs_d.getInt("mal_count", 0);
        Log.e("Main", "" + mal_value);

        Log.e("m_t", date_Text);
        Log.e("i_t", "" + mal_value);
        Log.e("b_t", "" + value);

        mPulsator=(PulsatorLayout)findViewById(R.id.pulsator);
        mPulsator.start();

        // Same rendering as LongOperation2.onPostExecute, but with the stored count. For example,
        // update_value 3 shows "3 Issue Found" and "At Risk", and the button opens
        // MalwareListActivity; 0 shows "Safe", and the button opens FinalActivity.
        if(value){
            Log.e("scan","can changed");
            t_status.setText(update_value + " Issue Found");
            if(update_value>0){
                im_malware.setBackgroundResource(R.drawable.main_background_shading_risk);
                drawerLayout.setBackgroundColor(Color.parseColor("#ffee5f5d"));
                im_safe.setImageResource(R.drawable.ic_risk);
                mPulsator.setColor(Color.parseColor("#4Dcff6f6"));
                imageView.setImageResource(R.drawable.scan);
                im_safe.setImageResource(R.drawable.ic_risk);
                t_safe.setText("At Risk");
                t_never.setText("");
                update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent in = new Intent(NavigationActivity.this,MalwareListActivity.class);
                        in.putExtra("home","home");
                        // finish() only marks the activity to close after this callback returns,
                        // so the startActivity on the next line still launches the list.
                        finish();
                        startActivity(in);
                    }
                });
            }else{
                t_safe.setText("Safe");
                t_never.setText("");
                update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent in = new Intent(NavigationActivity.this,FinalActivity.class);
                        finish();
                        startActivity(in);
                    }
                });
            }

            // Shown for both branches; date_Text is read only in onCreate, so a scan finishing
            // later does not change it.
            t_lastscan.setText("Last Scan :" + date_Text);
        }
        antitheft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //pin set?  GO Lockscreen: Start Main activity of AntiTheft

                Sharedpreference sp=new Sharedpreference();
                // A saved "pinset" flag sends the user to the lock screen first; without it the
                // anti-theft setup screen opens directly.
                Boolean pinset=sp.getSharedpreferenceBoolean("pinset", NavigationActivity.this);
                if(pinset)
                {
                    Intent in=new Intent(NavigationActivity.this, LockScreenActivity.class);
                    startActivity(in);
                }
                else
                {
                    Intent in=new Intent(NavigationActivity.this,com.telvelio.antitheft.activity.MainActivity.class);
                    startActivity(in);
                }


            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here means that coming back from the scan screen creates a new
                // instance, which reads the updated preferences in onCreate.
                startActivity(new Intent(NavigationActivity.this,ProgressBarActivity.class));
                finish();
            }
        });

        Intent serviceIntent = new Intent(this,MPScreenOnOffService.class);
        startService(serviceIntent);
    }
    /**
     * Returns only the apps whose package has a launch intent, in input order. An empty input
     * gives an empty list, and an app whose lookup throws is logged and left out instead of
     * stopping the loop.
     */
    private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list) {
        ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo info : list) {

            try {

                // getLaunchIntentForPackage returns null for packages with no launchable activity,
                // so background-only packages are dropped here.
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
     * Each item closes the drawer first, then posts its dialog on the main looper after a delay,
     * so the dialog opens once the drawer has started closing. Returning false leaves the tapped
     * item unmarked as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId())

        {
            case R.id.menu_two:
                drawerLayout.closeDrawers();
                break;

            case R.id.gallery:

                drawerLayout.closeDrawers();
                // A null applist means LongOperation1 has not finished, and the tap only closes
                // the drawer.
                if(applist!=null)
                {
                    // With two or more apps the picker opens after 1500 ms. With 0 or 1 entries,
                    // calldeep is set and LongOperation1 reloads the list, then opens the picker
                    // itself from onPostExecute.
                    if((applist.size()>1))
                    {
                        Context context = this;
                        Handler handler1 = new Handler();
                        handler1.postDelayed(new Runnable() {
                            public void run() {

                                Log.e("array_pack", ""+list);
                                Log.e("array_app", ""+appname);
                                View customTitle = getLayoutInflater().inflate(R.layout.dialog, null);
                                TextView title = (TextView) customTitle.findViewById(R.id.title);
                                title.setText("Select App");
                                ContextThemeWrapper themedContext = new ContextThemeWrapper(NavigationActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

                                // The adapter shows applist, so the index passed to onClick below
                                // is an index into applist, not into list or appname.
                                listadaptor = new ApplicationAdapter(NavigationActivity.this, R.layout.snippet_list_row,applist);
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(themedContext)
                                        .setCustomTitle(customTitle)

                                        .setAdapter(listadaptor, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int item) {





                                                // The dialog's item index maps directly to applist,
                                                // whose package name is passed to DeepScanActivity
                                                // under "keyName".
                                                ApplicationInfo app = applist.get(item);


                                                String selectedItem = app.packageName;

                                                Intent intent = new Intent(NavigationActivity.this, DeepScanActivity.class);
                                                intent.putExtra("keyName", selectedItem);
                                                startActivity(intent);

                                            }
                                        });

                                AlertDialog alertDialogObject = dialogBuilder.create();
                                // getListView returns the list only after create(), which is why
                                // the divider is removed between create() and show().
                                final ListView listView = alertDialogObject.getListView();
                                listView.setDivider(null);
                                alertDialogObject.show();
                                Display display = ((WindowManager) getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay();
                                int width = display.getWidth();
                                int height = display.getHeight();

                                Log.v("width", "" + width);
                                // Sizes the dialog to 6/7 of the screen width and 4/5 of the
                                // height using integer math. A 1080x1920 display gives 6480/7 =
                                // 925 and 7680/5 = 1536. It is called after show() so that it
                                // applies to the window that was just shown.
                                alertDialogObject.getWindow().setLayout(6*width/7, 4*height/5);
                            }
                        }, 1500);
                    }else{
                        calldeep=true;
                        LongOperation1 async1=new LongOperation1();
                        async1.execute();
                    }
                }


                break;

            case R.id.about:
                drawerLayout.closeDrawers();

                Handler handler6 = new Handler();
                handler6.postDelayed(new Runnable() {
                    public void run() {
                        new SweetAlertDialog(NavigationActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                                .setTitleText("About Us")
                                .setContentText("SecureIND is an Antivirus app. It has antivirus, antitheft, junk cleaner and many more follow up features.")
                                .setCustomImage(R.drawable.ant_blueinfo)
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }, 800);
                break;
           case R.id.share:
                drawerLayout.closeDrawers();
               // Show Alert With delay
               Handler handler4 = new Handler();
               handler4.postDelayed(new Runnable() {
                   @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                   public void run() {
                       new SweetAlertDialog(NavigationActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                               .setTitleText("SHARE")
                               .setContentText("Designed with Dream - Made in India\nThe More you Share - The More We Grow \nSupport India & Indian Products ")
                               .setCustomImage(R.drawable.sharedialog)
                               .setCancelText("Cancel")
                               .setConfirmText("SHARE")
                               .showCancelButton(true)
                               .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                   @Override
                                   public void onClick(SweetAlertDialog sDialog) {
                                     sDialog.dismiss();
                                   }
                               })
                               .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                   @Override
                                   public void onClick(SweetAlertDialog sDialog) {
                                       sDialog.dismiss();
                                       Intent sendIntent = new Intent();
                                       sendIntent.setAction(Intent.ACTION_SEND);
                                       // A plain-text ACTION_SEND lets any app that accepts
                                       // text/plain take the share message.
                                       sendIntent.putExtra(Intent.EXTRA_TEXT, "SecureIND https://play.google.com/store/apps/details?id=com.telvelio.secureind Best Indian security app with Anti-Theft features. Made in India and Made for India.  I liked it.  Share it to others when you too liked it.");
                                       sendIntent.setType("text/plain");
                                       startActivity(sendIntent);
                                   }
                               })
                              .show();
                   }
               }, 800);
                break;

           case R.id.rate:
                drawerLayout.closeDrawers();
               Handler handler5 = new Handler();
               handler5.postDelayed(new Runnable() {
                   @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                   public void run() {
                       new SweetAlertDialog(NavigationActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                               .setTitleText("Rate US")
                               .setContentText("If you enjoy using this app,would you mind taking a moment to rate it? It won't take more than a minute. Thank you for your support!")
                               .setCustomImage(R.drawable.bluestar1)
                               .setCancelText("Cancel")
                               .setConfirmText("RATE")
                               .showCancelButton(true)
                               .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                   @Override
                                   public void onClick(SweetAlertDialog sDialog) {
                                       sDialog.dismiss();
                                   }
                               })
                               .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                   @Override
                                   public void onClick(SweetAlertDialog sDialog) {
                                       final String appPackageName = "com.telvelio.secureind"; // application packagename
                                       try {
                                           // The market: scheme asks an installed store app to
                                           // open the listing; if no activity handles it, the
                                           // catch retries with the web URL for the same package.
                                           startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                       } catch (ActivityNotFoundException anfe) {
                                           startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                       }

                                       sDialog.dismiss();
                                   }
                               })
                               .show();
                   }
               }, 800);

                break;

        }


        return false;
    }

    /**
     * Swaps the given fragment into frameLayout and closes the drawer. commit() schedules the
     * transaction, so the fragment is attached on a later main-thread pass, not before this method
     * returns.
     */
    public void setFragment(Fragment fr) {
        android.app.FragmentManager fm = getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout, fr);
        fragmentTransaction.commit();

        drawerLayout.closeDrawer(GravityCompat.START);
    }







    public void addFile(Fragment ads) {
    }

    /**
     * Builds an app-indexing VIEW action with COMPLETED status, whose object is a Thing named
     * "Navigation Page" with the URL given below.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Navigation Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * super.onBackPressed() is never called, so Back only shows this dialog; the activity closes
     * only when the user confirms, and cancelling just dismisses the dialog.
     */
    @Override
    public void onBackPressed() {

        Log.e("Back_pressed","running");


        new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText("Are you Sure?")
                .setContentText("You want to exit this application?")
                .setCustomImage(R.drawable.ic_launcher)
                .setCancelText("No,cancel plz!")
                .setConfirmText("Yes,exit now!")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        finish();
                    }
                })
                .show();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This flag gates the whole LongOperation → LongOperation2 chain so resuming never starts
        // a second one. It is set false here and becomes true again in
        // LongOperation2.onPostExecute, or in onCancelled when onPause cut the chain short.
        if (longOperation2Finished) {
            // Cleared before the task starts, so a second onResume while the chain is still
            // running skips this block.
            longOperation2Finished = false;
            // Without clearing, each resume would append another copy of every launcher entry to
            // both lists.
            list.clear();
            appname.clear();
            async = new LongOperation();

            // On API 11 and later, plain execute() runs tasks one after another on a single shared
            // thread; the thread pool lets this scan run alongside LongOperation1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            else
                async.execute("");
        }
    }
    /**
     * First stage of the scan: collects the package name and label of every launcher activity on
     * the worker thread, then starts LongOperation2 from the main thread.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            {

                Log.e("backgnd", "working");
                final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // One ResolveInfo is returned per launcher activity, so a package with two
                // launcher icons is added twice and later checked twice.
                List<ResolveInfo> pkgAppsList = getPackageManager().queryIntentActivities(mainIntent, 0);


                Log.e("pkgApplist", "" + pkgAppsList);

                for (ResolveInfo info : pkgAppsList) {
                    final String strPackageName = info.activityInfo.applicationInfo.packageName;
                    PackageManager packageManager = getApplicationContext().getPackageManager();
                    String appName = null;
                    try {
                        // A NameNotFoundException leaves appName null, but both lists are still
                        // appended below so their indexes stay aligned.
                        appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(strPackageName, PackageManager.GET_META_DATA)).toString();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    list.add(strPackageName);
                    appname.add(appName);
                    Log.e("pn", ""+strPackageName);
                    Log.e("app", ""+appName);
                }

            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("pt", "" + list.size());
            Log.e("pta", "" + appname.size());
            // Results are reset on the main thread before the second stage starts, so each scan
            // begins from empty lists.
            malware = 0;
            detected.clear();
            malware_details.clear();
            async1 = new LongOperation2();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                async1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            else
                async1.execute("");

        }

        @Override
        protected void onPreExecute() {
            Log.e("pre", "execute");
        }

        /**
         * When cancelled, onPostExecute is skipped and LongOperation2 never starts, so only the
         * flag is restored here.
         */
        @Override
        protected void onCancelled() {
            longOperation2Finished = true;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    /**
     * Second stage: checks every collected package against MalwareDb, stores the hits in four
     * preference entries and redraws the status views when it finishes.
     */
    private class LongOperation2 extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            // An empty list gives m = -1, so the loop is skipped and the stored hit count becomes
            // 0.
            int m = list.size() - 1;
            for (int n = 0; n <= m; n++) {
                String p_name = list.get(n);
                Log.e("formalware", "" + p_name);
                //Read from db
                MalwareDb mdb = db.readPackage(p_name);
                Log.e("malware", "" + mdb);
                if (mdb != null) {
                    // contains() flags any stored value that includes the text "true", so this is
                    // a substring check, not an exact match.
                    if (mdb.getMalwareDetected().contains("true")) {
                        detected.add(p_name);
                        malware_details.add(mdb.getMalwareDesc());
                        malware++;
                        Log.e("malware_count", "" + malware);
                        Log.e("packagename_detected", "" + detected);
                        Log.e("detected_threat", "Detected" + "\n" + " Malware Details:" + mdb.getMalwareDesc() + "\n Package name" + p_name);
                    } else {
                        Log.e("detected", "Not Detected");
                        Log.e("detected_count", "" + malware);
                    }
                } else {
                    Log.e("detected", "Not Detected");
                }



            }
            // The ordered, parallel lists and the hit count are saved here; the count equals
            // detected.size(), including repeats, so a flagged package with two launcher icons
            // counts 2.
            SharedPrefForArrayList sp=new SharedPrefForArrayList(NavigationActivity.this);
            sp.putListString("New_pack_name", detected);
            sp.putListString("New_mal_detail", malware_details);
            sp.putInt("New_update_count", detected.size());

            SharedPreferences prefs=getSharedPreferences("Result", MODE_PRIVATE);
            SharedPreferences.Editor edit=prefs.edit();
            // A HashSet drops repeats and order. "packname" can therefore have fewer entries than
            // detected, and two packages with the same description leave one entry in
            // "malwarelist". Entries in the two sets cannot be matched by position.
            Set<String> set=new HashSet<String>();
            set.addAll(detected);
            edit.putStringSet("packname", set);
            // commit() writes to disk synchronously, which runs on the worker thread here.
            edit.commit();

            SharedPreferences prefs_mal=getSharedPreferences("Result_mal", MODE_PRIVATE);
            SharedPreferences.Editor edit_mal=prefs_mal.edit();
            Set<String> set1=new HashSet<String>();
            set1.addAll(malware_details);
            edit_mal.putStringSet("malwarelist", set1);
            edit_mal.commit();


            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("onsecondasync","working");
            // Set before the views are redrawn, so the next onResume can start a new scan.
            longOperation2Finished=true;
            // Same branches as in onCreate, but with this run's detected.size(); the last-scan
            // text still uses the date read in onCreate.
            if(value) {
                Log.e("scan", "can changed");
                t_status.setText(detected.size() + " Issue Found");
                if (detected.size() > 0) {
                    im_malware.setBackgroundResource(R.drawable.main_background_shading_risk);
                    drawerLayout.setBackgroundColor(Color.parseColor("#ffee5f5d"));
                    im_safe.setImageResource(R.drawable.ic_risk);
                    mPulsator.setColor(Color.parseColor("#4Dcff6f6"));
                    imageView.setImageResource(R.drawable.scan);
                    im_safe.setImageResource(R.drawable.ic_risk);
                    t_safe.setText("At Risk");
                    t_never.setText("");
                    update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent in = new Intent(NavigationActivity.this,MalwareListActivity.class);
                            in.putExtra("home","home");
                            finish();
                            startActivity(in);
                        }
                    });
                } else {
                    t_safe.setText("Safe");
                    t_never.setText("");
                    update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(NavigationActivity.this,FinalActivity.class);
                            finish();
                            startActivity(in);
                        }
                    });
                }
                t_lastscan.setText("Last Scan :" + date_Text);
            }
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onCancelled() {
            // A cancelled second stage skips onPostExecute, so this is the only place where the
            // flag is restored for that case.
            longOperation2Finished = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("onpause");
        // cancel(true) interrupts the worker thread, and AsyncTask then calls onCancelled instead
        // of onPostExecute, which lets the next onResume start the chain again.
        if (async != null && async.getStatus() != AsyncTask.Status.FINISHED)
            async.cancel(true);
        // async1 is the LongOperation2 field; LongOperation1 is started through local variables
        // and keeps running after pause.
        if (async1 != null && async1.getStatus() != AsyncTask.Status.FINISHED)
            async1.cancel(true);
    }

    @Override
    protected void onDestroy() {

        // Stops BackgroundService before the superclass teardown; the screen on/off service
        // started in onCreate is not stopped here.
        stopService(new Intent(NavigationActivity.this, BackgroundService.class));
        super.onDestroy();
    }

    /**
     * Fills applist with launchable installed apps on a worker thread. When calldeep is set, it
     * shows a progress dialog before the load and opens the app picker after it.
     */
    private class LongOperation1 extends  AsyncTask<String,String,String>{
        /**
         * Created when the task object is built, so the task must be constructed while the
         * activity context is available.
         */
        private ProgressDialog dialogs = new ProgressDialog(NavigationActivity.this);

        @Override
        protected String doInBackground(String... params) {

            // applist is replaced from the worker thread and read on the main thread by the
            // drawer's picker item.
            applist = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            // On the onCreate run calldeep is false, so only applist changes and nothing is shown.
            if(calldeep){
                if(dialogs.isShowing()){
                    dialogs.dismiss();
                    // calldeep is cleared only when the progress dialog was still showing.
                    calldeep=false;

                }
                final Context context = NavigationActivity.this;

                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    public void run() {

                        Log.e("array_pack", ""+list);
                        Log.e("array_app", ""+appname);
                        View customTitle = getLayoutInflater().inflate(R.layout.dialog, null);
                        TextView title = (TextView) customTitle.findViewById(R.id.title);
                        title.setText("Select App");
                        ContextThemeWrapper themedContext = new ContextThemeWrapper(NavigationActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);

                        listadaptor = new ApplicationAdapter(NavigationActivity.this, R.layout.snippet_list_row,applist);
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(themedContext)
                                .setCustomTitle(customTitle)

                                .setAdapter(listadaptor, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int item) {





                                        // As in the drawer's picker, the item index points into
                                        // applist.
                                        ApplicationInfo app = applist.get(item);


                                        String selectedItem = app.packageName;

                                        Intent intent = new Intent(NavigationActivity.this, DeepScanActivity.class);
                                        intent.putExtra("keyName", selectedItem);
                                        startActivity(intent);

                                    }
                                });

                        AlertDialog alertDialogObject = dialogBuilder.create();
                        final ListView listView = alertDialogObject.getListView();
                        listView.setDivider(null);
                        alertDialogObject.show();
                        Display display = ((WindowManager) getSystemService(context.WINDOW_SERVICE)).getDefaultDisplay();
                        int width = display.getWidth();
                        int height = display.getHeight();

                        Log.v("width", "" + width);
                        alertDialogObject.getWindow().setLayout(6*width/7, 4*height/5);
                    }
                }, 1500);


            }
        }



        @Override
        protected void onPreExecute() {

            // The progress dialog appears only for runs started from the drawer's picker, never
            // for the run started in onCreate.
            if(calldeep){
                dialogs.setMessage("Please wait...");
                dialogs.show();}
        }
    }
}
