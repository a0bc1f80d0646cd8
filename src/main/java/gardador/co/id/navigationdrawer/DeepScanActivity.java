/*
 * Runs a timed deep scan of one package, named by the keyName extra, against a local malware
 * database. onCreate shows the package name and its app label, starts a 20 second countdown and
 * the progress bar, launches a background lookup, and blinks three icons in turn at 0, 5 and 10
 * seconds. The lookup stores the package, its description and a count in fields that both the
 * timer's onFinish and the task's onPostExecute read to choose the next screen. Pausing, stopping
 * or confirming the stop dialog cancels the timer and closes the screen.
 */
package gardador.co.id.navigationdrawer;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltefen.backrun.MalwareDb;
import com.zaltefen.backrun.MpDbHelper;
import com.shinelw.library.ColorArcProgressBar;

public class DeepScanActivity extends AppCompatActivity{
    int k;
    private ColorArcProgressBar bar3;
    private Toolbar toolbar;
    ImageView image,image1,image2;
    TextView t1,t2;
    Animation animation,animation1,animation2;
    /**
     * Number of detections; only one package is looked up per run, so it ends at 0 or 1.
     */
    int malware_deep = 0;
    CountDownTimer countDownTimer;
    /**
     * Countdown length and tick spacing in milliseconds; 20000 over 1000 gives about 20 ticks,
     * though onTick does nothing.
     */
    private final long startTime = 20000;
    private final long interval = 1000;
    MpDbHelper db;
    /**
     * Set by the timer's onFinish; onPostExecute reads it to decide whether it may route.
     */
    boolean count_timer = false;
    /**
     * data comes from the intent, while detected and malware_details come from the background
     * lookup and stay null when nothing is found.
     */
    String data, detected,malware_details;
    PackageManager packageManager;
    boolean long_operation = false;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTranslucent(true);




        setContentView(R.layout.deepscan);

        toolbar = (Toolbar)findViewById(R.id.toolbar);

        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Shows the same stop dialog as onBackPressed, but STOP here does not cancel the timer
        // itself; leaving the screen calls onPause, which cancels it and finishes.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(DeepScanActivity.this);
                alertDialog.setTitle("Stop Scanning ?");
                alertDialog.setMessage("If you stop scanning, the infected files won't be detetcted .");
                alertDialog.setPositiveButton("STOP", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent in = new Intent(DeepScanActivity.this, NavigationActivity.class);
                        startActivity(in);
                        finish();
                    }
                });

                alertDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialog.show();
            }
        });

        t1 = (TextView) findViewById(R.id.scanning_text);
        t2 = (TextView) findViewById(R.id.risk_count);

        bar3 = (ColorArcProgressBar) findViewById(R.id.bar3);
        // Given the same 20000 value that the countdown uses as startTime.
        bar3.speedLt(20000);

        db = new MpDbHelper(getApplicationContext());
        packageManager = getPackageManager();

        // Package to scan; getString falls back to defaultKey when the key is missing from the
        // extras.
        data = getIntent().getExtras().getString("keyName",
                "defaultKey");
        String appName = null;

        // If the package is not installed, the exception is printed and appName stays null for the
        // label below.
        try {
            appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(data, PackageManager.GET_META_DATA)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The timer starts before the lookup task, so the 20 second deadline counts from here
        // however long the lookup takes.
        countDownTimer = new MyCountDownTimer(startTime, interval);
        countDownTimer.start();
        t1.setText(data);
        t2.setText(appName);



        image = (ImageView) findViewById(R.id.iv_virus_scan);
        image1 = (ImageView) findViewById(R.id.iv_privacy_scan);
        image2 = (ImageView) findViewById(R.id.iv_junk_scan);
        LongOperation1 async = new LongOperation1();

        // From Honeycomb on, the task goes to the thread pool so it runs in parallel with other
        // AsyncTasks; older versions use plain execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        else
            async.execute("");
        animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
        animation.setDuration(600);
        animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(0);
        image.startAnimation(animation);

        animation1 = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
        animation1.setDuration(600);
        animation1.setInterpolator(new LinearInterpolator()); // do not alter animation rate
        animation1.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
        animation1.setRepeatMode(0);

        animation2 = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
        animation2.setDuration(600);
        animation2.setInterpolator(new LinearInterpolator()); // do not alter animation rate
        animation2.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
        animation2.setRepeatMode(0);

        // At 5 s the first icon stops blinking and the second starts; at 10 s the second hands
        // over to the third, which blinks until onFinish cancels it at 20 s.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                animation.cancel();
                image1.startAnimation(animation1);

            }
        }, 5000);

        Handler handler1 = new Handler();
        handler1.postDelayed(new Runnable() {
            public void run() {
                animation1.cancel();
                image2.startAnimation(animation2);
            }
        }, 10000);

    }

    /**
     * Back press asks before stopping; STOP cancels the countdown first, so onFinish cannot route
     * to a result screen after the user has left.
     */
    public void onBackPressed() {
        final android.support.v7.app.AlertDialog.Builder alertDialog = new android.support.v7.app.AlertDialog.Builder(this);
        alertDialog.setTitle("Stop Scanning ?");
        alertDialog.setMessage("If you stop scanning, the infected files won't be detetcted .");
        alertDialog.setPositiveButton("STOP", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                countDownTimer.cancel();
                Intent in = new Intent(DeepScanActivity.this, NavigationActivity.class);
                startActivity(in);
                finish();
            }
        });

        alertDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();

    }


    /**
     * Adds or clears the translucent status flag; onCreate passes true.
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }



    /**
     * Looks up data in the malware database on a worker thread and records a hit in the activity's
     * fields.
     */
    private class LongOperation1 extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {

            MalwareDb mdb = db.readPackage(data); // can read null here
            Log.e("malware", "" + mdb);
            if (mdb != null) {
                // The match is by substring, so any detection string containing true counts; a
                // null record, or one without it, leaves the count at 0.
                if (mdb.getMalwareDetected().contains("true")) {

                     detected = data;
                     malware_details = mdb.getMalwareDesc();
                    // A hit stores the package and description before incrementing, so a count of
                    // 1 always comes with both set.
                    malware_deep++;
                    Log.e("malware_count", "" + malware_deep);
                    Log.e("packagename_detected",""+detected);
                    Log.e("detected_threat", "Detected\n Malware Details:" + mdb.getMalwareDesc() + "\n Package name" + data);


                } else {
                    Log.e("detected", "Not Detected");
                    Log.e("detected_count", ""+malware_deep);

                }
            } else {
                Log.e("detected", "Not Detected");
            }

            return "Executed";
        }

        @Override
        protected void onPostExecute(String s) {
            // Navigation happens here only if the 20 s timer has already set count_timer and
            // has not already opened a screen and finished this one. Otherwise onFinish does the
            // routing.
            long_operation = true;
            Log.e("malware_post", "" + malware_deep);
            if(count_timer == true && !isFinishing()) {
                if (malware_deep > 0) {
                    // This branch targets ResultActivity and Safe_Activity, not the
                    // DeepResultActivity and Deep_SafeActivity used by onFinish, and it saves
                    // nothing to preferences.
                    Intent in = new Intent(DeepScanActivity.this, ResultActivity.class);
                    in.putExtra("Deep_detected", detected);
                    in.putExtra("Deep_malware", malware_details);
                    in.putExtra("Deep_count", malware_deep);
                    startActivity(in);
                    finish();
                } else {
                    Intent in = new Intent(DeepScanActivity.this, Safe_Activity.class);
                    startActivity(in);
                    finish();
                }

            }

        }


        @Override
        protected void onPreExecute() {
        }

    }

    /**
     * Leaving the foreground cancels the countdown and finishes the activity, so a scan cannot
     * resume when the user returns; onStop repeats both calls.
     */
    @Override
    protected void onPause() {
        countDownTimer.cancel();
        finish();
        super.onPause();
    }

    @Override
    protected void onStop() {
        countDownTimer.cancel();
        finish();
        super.onStop();
    }


    /**
     * Drives the scan deadline; only onFinish does any work.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);

        }

        @Override
        public void onFinish() {
            animation2.cancel();
            // Setting count_timer before routing lets a later onPostExecute see that the timer has
            // fired, and once finish() has run, its isFinishing check stops a second route.
            count_timer = true;

            // Example: with a hit, malware_deep is 1, so the package, description and count go
            // into the default preferences and as extras to DeepResultActivity; with 0,
            // Deep_SafeActivity opens with no extras.
            if(malware_deep > 0) {
                SharedPreferences prefs_d = PreferenceManager.getDefaultSharedPreferences(DeepScanActivity.this);
                SharedPreferences.Editor edit_d = prefs_d.edit();
                edit_d.putString("Deep_spack",detected);
                edit_d.putString("Deep_sdetails",malware_details);
                edit_d.putInt("Deep_scount",malware_deep);
                // commit writes synchronously, so the three values are stored before the next
                // activity starts.
                edit_d.commit();
                Intent i = new Intent(DeepScanActivity.this,DeepResultActivity.class);
                i.putExtra("Deep_detected",detected);
                i.putExtra("Deep_malware",malware_details);
                i.putExtra("Deep_count",malware_deep);
                startActivity(i);
                finish();
            }
            else{
                Intent in = new Intent(DeepScanActivity.this, Deep_SafeActivity.class);
                startActivity(in);
                finish();
            }


        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }
            }
