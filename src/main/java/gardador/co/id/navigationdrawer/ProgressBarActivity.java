/*
 * Runs a timed device-scan screen that chains background scan services, checks each launcher app's
 * package against a local malware table, and then opens a result screen. The memory scan result
 * triggers the storage scan. The storage result then starts a short progress timer, which ends by
 * sending both results as a sticky broadcast. Alongside this, one AsyncTask lists launcher apps,
 * and its completion starts a second task that looks up each package, while three timed passes
 * cycle package names and labels through two text views. A one-minute countdown and the lookup
 * task each set a flag when done, and whichever finishes second opens ResultActivity or
 * Safe_Activity and closes this screen; leaving the screen through onPause also ends it.
 */
package gardador.co.id.navigationdrawer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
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

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import gardador.co.id.navigationdrawer.Junk.PackageCache;
import gardador.co.id.navigationdrawer.Junk.PackageInfo;
import gardador.co.id.navigationdrawer.Junk.SCIntent;
import gardador.co.id.navigationdrawer.Junk.clean.receiver.CleanReceiver;
import gardador.co.id.navigationdrawer.Junk.fragment.ScanFragment;
import gardador.co.id.navigationdrawer.Junk.scan.StorageScanResult;
import gardador.co.id.navigationdrawer.Junk.scan.cache.receiver.CacheScanReceiver;
import gardador.co.id.navigationdrawer.Junk.scan.cache.service.CacheScanService;
import gardador.co.id.navigationdrawer.Junk.scan.junk.JunkFile;
import gardador.co.id.navigationdrawer.Junk.scan.junk.receiver.JunkScanReceiver;
import gardador.co.id.navigationdrawer.Junk.scan.junk.service.JunkScanService;
import gardador.co.id.navigationdrawer.Junk.scan.memory.MemoryScanResult;
import gardador.co.id.navigationdrawer.Junk.scan.memory.MemoryScanService;
import gardador.co.id.navigationdrawer.Junk.scan.memory.receiver.MemoryScanReceiver;
import gardador.co.id.navigationdrawer.Junk.scan.packages.receiver.StorageScanReceiver;
import gardador.co.id.navigationdrawer.Junk.scan.receiver.ScanReceiver;
import gardador.co.id.navigationdrawer.Junk.scan.storage.service.StorageScanService;
import gardador.co.id.navigationdrawer.Junk.scan.utils.ScanUtils;
import gardador.co.id.navigationdrawer.Junk.utils.MathUtils;

/**
 * Acts as the listener for both ScanReceiver and CleanReceiver; both are attached in onResume and
 * detached in onPause, so their callbacks arrive only while the screen is in front.
 */
public class ProgressBarActivity extends AppCompatActivity implements ScanReceiver.ScanListener,
        CleanReceiver.CleanListener {
    /**
     * Action of the sticky broadcast sent by announceScanFinished, which carries both results
     * under the two KEY_ extras below.
     */
    public static final String ACTION_SCAN_FINISHED = "cleaner.scan.finished";
    /**
     * Intent action that makes initIntent take the scan results from the launching intent.
     */
    public static final String ACTION_BACKGROUND_SCAN = "cleaner.action.backgroundScan";
    public static final String KEY_MEMORY_SCAN_RESULT = "memoryScanResult";
    public static final String KEY_STORAGE_SCAN_RESULT = "storageScanResult";
    public static final String TAG = ScanFragment.class.getName();
    private static final String KEY_SHOW_ARTIFICIAL_PROGRESS = "showArtificialProgress";
    /**
     * Timer lengths in milliseconds for startArtificialScanProgress: 1 ms when the artificial ramp
     * is off, 3000 ms when it is on; every ramp formula in ArtificialScanProgressTimer divides by
     * DEFAULT_SCAN_LENGTH whichever length the timer got.
     */
    private static final long MIN_SCAN_LENGTH = 1;
    private static final long DEFAULT_SCAN_LENGTH = 3000;
    Context context;
    PackageManager packageManager;
    ImageView image, image1, image2;
    Animation animation, animation1, animation2;
    /**
     * Helper for the local malware table; LongOperation1 reads one row per collected package
     * through it.
     */
    MpDbHelper db;
    /**
     * Time = 1 Minute
     */
    private final long startTime = 60000;
    /**
     * Tick interval of the one-minute countdown; its onTick does nothing, so only the end of the
     * minute matters.
     */
    private final long interval = 1000;
    /**
     * Timer of the current artificial ramp, or null when none runs.
     */
    private ArtificialScanProgressTimer artificialProgressTimer;
    /**
     * Guards startScan so that a second call while a scan runs launches nothing; onScanFinished
     * clears it.
     */
    private boolean isScanInProgress;
    /**
     * Latest results, set by the listeners, by onScanFinished or from the launching intent, and
     * read by the view updates, the artificial timer and the sticky broadcast.
     */
    private MemoryScanResult memoryScanResult;
    private StorageScanResult storageScanResult;
    private Toolbar toolbar;
    CountDownTimer countDownTimer;
    /**
     * LongOperation1 fills detected and malware_details in step, so index i of each refers to the
     * same flagged package; malware counts the same hits.
     */
    ArrayList<String> detected = new ArrayList<>();
    ArrayList<String> malware_details = new ArrayList<>();
    Integer malware = 0;
    /**
     * LongOperation appends list (package names) and appname (labels) together, one pair per
     * launcher activity, so a package with two launcher activities appears twice.
     */
    ArrayList<String> list = new ArrayList<String>();
    ArrayList<String> appname = new ArrayList<String>();
    /**
     * Completion flags for the race between the one-minute countdown (count_timer) and the malware
     * lookup (long_operation); both are set and read on the main thread, and whichever side sets
     * its flag second moves on to the next screen.
     */
    boolean count_timer = false;
    boolean long_operation = false;
    /**
     * Index shared by all three display passes; each pass sets it back to 0 when it starts.
     */
    int currentIndex;
    ArrayList<String> app_nam = new ArrayList<>();
    ArrayList<String> pack_nam = new ArrayList<>();
    /**
     * Scanning Text View
     */
    TextView t1, t2;
    /**
     * Readable scan time built in onCreate from day with ordinal suffix, month, year and 12-hour
     * time, saved when the countdown ends.
     */
    String date_time;
    /**
     * Handler and runnable pairs for the first, second and third display passes; m_handler also
     * holds the delayed starts of the later passes.
     */
    Handler m_handler;
    Runnable m_handlerTask;
    Handler m_handler1;
    Runnable m_handlerTask1;
    Handler m_handler2;
    Runnable m_handlerTask2;
    Handler m_handler6;
    Runnable m_handlerTask6;
    private ScanReceiver scanReceiver = new ScanReceiver();
    private CleanReceiver cleanReceiver = new CleanReceiver();
    /**
     * Chooses the artificial timer length; nothing in this class sets it to anything but false.
     */
    private boolean showArtificialProgress = false;
    private CacheScanReceiver cacheScanReceiver = new CacheScanReceiver();
    /**
     * When the cache scan reports completion, the junk scan service is started next; progress
     * callbacks are ignored.
     */
    private CacheScanReceiver.CacheScanListener cacheScanListener = new CacheScanReceiver.CacheScanListener() {
        @Override
        public void onCacheScanInProgress(String srcDir, int cacheSize, int appsCount) {
        }

        @Override
        public void onCacheScanFinished(List<PackageCache> packagesCache, long totalCacheSize) {
            launchJunkScan();
        }
    };
    private JunkScanReceiver junkScanReceiver = new JunkScanReceiver();
    /**
     * Junk scan callbacks are received but take no action here.
     */
    private JunkScanReceiver.JunkScanListener junkScanListener = new JunkScanReceiver.JunkScanListener() {
        @Override
        public void onJunkScanInProgress(File junkFile) {
        }

        @Override
        public void onJunkScanFinished(List<JunkFile> junkFiles, int accumulatedJunkSize) {
        }
    };
    private StorageScanReceiver storageScanReceiver = new StorageScanReceiver();
    /**
     * Last link of the service chain: builds the storage result from the scanned packages and the
     * current storage figures, shows it, and starts the artificial timer whose end announces both
     * results.
     */
    private StorageScanReceiver.StorageScanListener storageScanListener = new StorageScanReceiver.StorageScanListener() {
        @Override
        public void onPackagesScanFinished(List<PackageInfo> packagesInfo, long totalInternalCacheSize) {
            storageScanResult = new StorageScanResult.Builder().junkPackagesInfo(packagesInfo)
                    .availableStorage(ScanUtils.getAvailableStorage())
                    .totalStorage(ScanUtils.getTotalStorageSize())
                    .totalInternalCacheSize(totalInternalCacheSize)
                    .build();
            updateStorageScanResultView();
            startArtificialScanProgress();
        }
    };
    private MemoryScanReceiver memoryScanReceiver = new MemoryScanReceiver();
    /**
     * First link of the chain: keeps the memory result, which the artificial timer later reads,
     * then starts the storage scan.
     */
    private MemoryScanReceiver.MemoryScanListener memoryScanListener = new MemoryScanReceiver.MemoryScanListener() {
        @Override
        public void onMemoryScanFinished(MemoryScanResult memoryScanResult) {
            ProgressBarActivity.this.memoryScanResult = memoryScanResult;
            launchStorageScan();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before setContentView so that the layout is drawn under a translucent status
        // bar.
        setStatusBarTranslucent(true);
        setContentView(R.layout.scanning_activity);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Receivers are registered before startScan launches the first service, so the finish
        // broadcasts have a receiver waiting.
        registerScanReceivers();
        startScan();


        // Runs after startScan, so for a background-scan intent the passed results replace the
        // fields while the fresh scan is already under way.
        initIntent();
        // The toolbar's up arrow asks for confirmation; STOP returns to NavigationActivity and
        // finishes, and onPause then cancels the countdown.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProgressBarActivity.this);
                alertDialog.setTitle("Stop Scanning ?");
                alertDialog.setMessage("If you stop scanning, the infected files won't be detetcted .");
                alertDialog.setPositiveButton("STOP", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent in = new Intent(ProgressBarActivity.this, NavigationActivity.class);
                        startActivity(in);
                        finish();
                    }
                });
                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertDialog.show();

            }
        });

        /**
         * Text Use TO make the scanning of packages
         */
        t1 = (TextView) findViewById(R.id.scanning_text);
        t2 = (TextView) findViewById(R.id.risk_count);
        // Starts the one-minute countdown whose onFinish decides, together with the lookup task,
        // which result screen to open.
        countDownTimer = new MyCountDownTimer(startTime, interval);
        countDownTimer.start();

        //Animated ProgressBar


        final ColorArcProgressBar bar3 = (ColorArcProgressBar) findViewById(R.id.bar3);
        // LongOperation collects launcher apps off the main thread; its completion starts the
        // malware lookup and the display passes.
        LongOperation async = new LongOperation();
        // On Honeycomb and later, executeOnExecutor with the thread pool lets this task run beside
        // other AsyncTasks rather than queue behind them on the serial default executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else {

            async.execute("");
        }
        // db is assigned after the task starts but before it is used: LongOperation1, which reads
        // it, is only created in LongOperation.onPostExecute, which runs on the main thread after
        // onCreate has returned.
        db = new MpDbHelper(getApplicationContext());
        bar3.speedLt(65000);
        Date date = new Date();
        SimpleDateFormat format1 = new SimpleDateFormat("d-MMM");
        // The "d-MMM" pattern splits into the day number without a leading zero and the short
        // month name.
        String[] date_time1 = format1.format(date).split("-");
        String day = date_time1[0];
        String month = date_time1[1];
        // Days 11 to 13 take "th" whatever their last digit; otherwise the last digit picks the
        // suffix, so 1 gives "1st ", 22 gives "22nd ", 13 gives "13th " and 23 gives "23rd ".
        if (date.getDate() > 10 && date.getDate() < 14) {
            day = day + "th ";
        } else {
            if (day.endsWith("1")) {
                day = day + "st ";
            } else if (day.endsWith("2")) {
                day = day + "nd ";
            } else if (day.endsWith("3")) {
                day = day + "rd ";
            } else {
                day = day + "th ";
            }
        }
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy h:mm a");
        String time = format2.format(date);
        // Joins day with suffix, month, a space, then the year and time, such as "4:05 PM", from
        // the second pattern.
        date_time = day + month + " " + time;
        Log.e("date", date_time);

         /*FadeInAnimation
        * =======
        */
        image = (ImageView) findViewById(R.id.iv_virus_scan);
        image1 = (ImageView) findViewById(R.id.iv_privacy_scan);
        image2 = (ImageView) findViewById(R.id.iv_junk_scan);
        // Only the virus icon starts blinking here; animation1 and animation2 are started by the
        // second and third display passes.
        animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
        animation.setDuration(600);
        animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate
        animation.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
        animation.setRepeatMode(0);
        image.startAnimation(animation);

        /**
         * Privacy
         * ============
         * */
        animation1 = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
        animation1.setDuration(600);
        animation1.setInterpolator(new LinearInterpolator()); // do not alter animation rate
        animation1.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
        animation1.setRepeatMode(0);
        /**
         * ==========
         * Junk
         * ==============*/
        animation2 = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
        animation2.setDuration(600);
        animation2.setInterpolator(new LinearInterpolator()); // do not alter animation rate
        animation2.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
        animation2.setRepeatMode(0);
    }

    /**
     * Adds or clears the translucent status bar window flag; onCreate only calls it with true.
     */
    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onPause() {
        memoryScanReceiver.unregisterListener();
        scanReceiver.unregister(this);
        cleanReceiver.unregister(this);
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

    @Override
    public void onBackPressed() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Stop Scanning ?");
        alertDialog.setMessage("If you stop scanning, the infected files won't be detetcted .");
        alertDialog.setPositiveButton("STOP", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                countDownTimer.cancel();
                Intent in = new Intent(ProgressBarActivity.this, NavigationActivity.class);
                startActivity(in);
                finish();
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onCleanFinished(MemoryScanResult memoryScanResult, StorageScanResult storageScanResult) {
        Log.e("CleanerActivity3", "onCleanFinished==" + memoryScanResult + "==" + storageScanResult);
    }

    public void onCleanDevice() {
        Log.e("CleanerActivity4", "onCleanDevice");
    }

    @Override
    public void onScanFinished(MemoryScanResult memoryScanResult, StorageScanResult storageScanResult) {
        if (memoryScanResult != null) {
            memoryScanResult.getAvailableRAM();
            float memoryPercent = memoryScanResult.getAvailableRAMPercentage();
            memoryScanResult.getTotalRAM();
            memoryScanResult.getRunningProcesses();
            memoryScanResult.calculateMemoryUsage();
            storageScanResult.calculateTotalJunk();
            storageScanResult.calculateTotalJunkMB();
            storageScanResult.getTotalInternalCacheSize();
            storageScanResult.getJunkPackagesInfo();
            SharedPreferences p = getSharedPreferences("MemoryPercent", MODE_PRIVATE);
            SharedPreferences.Editor editor = p.edit();
            editor.putString("memory", String.valueOf(memoryPercent));
            // commit writes synchronously, so the getString right after it sees the new value.
            editor.commit();
            String storedMemory = p.getString("memory", null);
            Log.e("RamMemory", storedMemory);
            this.memoryScanResult = memoryScanResult;
            this.storageScanResult = storageScanResult;


        }

    }

    /**
     * Takes both results from the launching intent only for the background-scan action; the memory
     * result is read as a Parcelable and the storage result as a Serializable.
     */
    private void initIntent() {
        if (hasBackgroundScanIntent()) {
            memoryScanResult = getIntent().getParcelableExtra("cleaner.scan.memory.result");
            storageScanResult = (StorageScanResult) getIntent().getSerializableExtra(SCIntent.KEY_STORAGE_SCAN_RESULT);
        }
    }


    private boolean hasBackgroundScanIntent() {
        // The null checks on the intent and its action come first, so a launch without an action
        // returns false instead of throwing.
        return getIntent() != null && getIntent().getAction() != null && getIntent().getAction().equals(ACTION_BACKGROUND_SCAN);
    }


    @Override
    public void onDestroy() {
        // Removes all scan receivers and their listeners before the handlers are cleared.
        unregisterScanReceivers();
        // The display passes, and those still waiting to start, end with the screen.
        for (Handler handler : new Handler[]{m_handler, m_handler1, m_handler2}) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // These registrations pair with the unregister calls in onPause; the memory listener is
        // attached here rather than in registerScanReceivers.
        scanReceiver.register(this, this);
        cleanReceiver.register(this, this);
        memoryScanReceiver.registerListener(memoryScanListener);
    }

    /**
     * Starts the chain with the memory service and refreshes the views; results come back through
     * the listeners above.
     */
    private void startScan() {
        if (!isScanInProgress) {
            isScanInProgress = true;
            registerScanReceivers();
            launchMemoryScan();
            updateView();
        }
    }

    private void startArtificialScanProgress() {
        // With showArtificialProgress false, the timer lasts MIN_SCAN_LENGTH, 1 ms, so
        // onScanFinished follows almost at once; with true it runs 3000 ms with one-second ticks.
        long scanLength = showArtificialProgress ? DEFAULT_SCAN_LENGTH : MIN_SCAN_LENGTH;
        artificialProgressTimer = new ArtificialScanProgressTimer(scanLength, 1000);
        artificialProgressTimer.start();
    }

    /**
     * End of the artificial timer: clears the in-progress guard, refreshes the views and
     * broadcasts both results.
     */
    private void onScanFinished() {
        isScanInProgress = false;
        updateView();
        bounceAppsToCleanView();
        announceScanFinished();
    }

    /**
     * Each receiver is registered with the context before its listener is attached; the memory
     * receiver's listener is attached in onResume.
     */
    private void registerScanReceivers() {
        junkScanReceiver.register(this);
        cacheScanReceiver.register(this);
        storageScanReceiver.register(this);
        memoryScanReceiver.register(this);
        junkScanReceiver.registerListener(junkScanListener);
        cacheScanReceiver.registerListener(cacheScanListener);
        storageScanReceiver.registerListener(storageScanListener);
    }

    /**
     * Unregisters every receiver, then drops the cache, junk and storage listeners; the memory
     * listener is dropped in onPause.
     */
    private void unregisterScanReceivers() {
        cacheScanReceiver.unregister(this);
        junkScanReceiver.unregister(this);
        storageScanReceiver.unregister(this);
        memoryScanReceiver.unregister(this);
        unregisterScanListeners();
    }

    private void unregisterScanListeners() {
        cacheScanReceiver.unregisterListener();
        junkScanReceiver.unregisterListener();
        storageScanReceiver.unregisterListener();
    }

    /**
     * The system keeps a sticky intent after delivery, so a receiver registered after this call
     * still gets both results.
     */
    private void announceScanFinished() {
        Intent intent = new Intent(ACTION_SCAN_FINISHED);
        intent.putExtra(KEY_MEMORY_SCAN_RESULT, memoryScanResult);
        intent.putExtra(KEY_STORAGE_SCAN_RESULT, storageScanResult);
        sendStickyBroadcast(intent);
    }

    private void bounceAppsToCleanView() {
        updateMemoryScanResultView();
    }

    private void updateView() {
        updateActionsView();
        updateTitleView();
        updateMemoryScanResultView();
        updateStorageScanResultView();
    }

    private void updateActionsView() {

    }

    private void updateTitleView() {

    }

    /**
     * Does nothing until the storage listener has built a result.
     */
    protected void updateStorageScanResultView() {
        if (storageScanResult != null) {
            updateAvailableStorageView(storageScanResult.getAvailableStoragePercentage());
            updateTotalStorageJunkView(storageScanResult.calculateTotalJunk());
        }
    }

    /**
     * Does nothing until a memory result exists; the count is the number of running processes and
     * the usage comes from calculateMemoryUsage.
     */
    protected void updateMemoryScanResultView() {
        if (memoryScanResult != null) {
            int backgroundAppsSize = memoryScanResult.getRunningProcesses().size();
            Long memoryUsage = memoryScanResult.calculateMemoryUsage();
            updateBackgroundAppsToCleanView(backgroundAppsSize, memoryUsage);
            updateAvailableMemoryView(memoryScanResult.getAvailableRAMPercentage());
        }
    }

    /**
     * Writes the "junk" entry of the "TotalJunk" preferences based on the time stored under
     * "CurrentTime" in "TimeClean"; it is called from updateStorageScanResultView and on every
     * artificial tick, so the last call wins.
     */
    protected void updateTotalStorageJunkView(long totalJunk) {
        SharedPreferences cleanPrefs = getSharedPreferences("TimeClean", MODE_PRIVATE);
        Long oldTime = cleanPrefs.getLong("CurrentTime", 0);
        Log.e("Cuttenttimestampo", String.valueOf(System.currentTimeMillis()));
        Log.e("ProgressBarSavedTime", String.valueOf(oldTime));
        // abs keeps the gap positive even when the stored time lies in the future.
        Long timeDiff = Math.abs(oldTime - System.currentTimeMillis());
        // The limit is 2 hours, 7,200,000 ms. A missing time reads as 0, so the gap is the whole
        // current epoch time and the size is saved; a time stored 30 minutes ago gives 1,800,000
        // ms, and the entry becomes "0".
        if (timeDiff > 2 * 1000 * 60 * 60) {
            Log.e("ProgressBarInIf", "Success");
            if (!String.format("%.2fMB", MathUtils.convertBytesToMB(totalJunk)).equals("")) {
                SharedPreferences junkPrefs = getSharedPreferences("TotalJunk", MODE_PRIVATE);
                SharedPreferences.Editor editor = junkPrefs.edit();
                // The size is stored as text with two decimals and an MB suffix, such as
                // "12.34MB", after MathUtils.convertBytesToMB.
                editor.putString("junk", String.format("%.2fMB", MathUtils.convertBytesToMB(totalJunk)));
                editor.commit();
                String storedJunk = junkPrefs.getString("junk", null);
                Log.e("JunkProgressBar", storedJunk);
            }


        } else {
            Log.e("ProgressBarInIelse", "Success");
            SharedPreferences junkPrefs = getSharedPreferences("TotalJunk", MODE_PRIVATE);
            SharedPreferences.Editor editor = junkPrefs.edit();
            // Within two hours of the stored time, the total is reset to the text "0".
            editor.putString("junk", "0");
            editor.commit();

        }

    }

    protected void updateAvailableStorageView(float availableStoragePercentage) {
    }

    protected void updateAvailableMemoryView(float availableMemoryPercentage) {

    }

    /**
     * Builds the count followed, when a usage is given, by the size in MB, for example "5" then "
     * (12.00MB)"; with a null usage only the count remains.
     */
    protected void updateBackgroundAppsToCleanView(int backgroundAppsSize, Long memoryUsage) {
        String textToDisplay = backgroundAppsSize + "";
        StringBuilder builder = new StringBuilder();
        builder.append(textToDisplay);
        if (memoryUsage != null) {
            builder.append(String.format(" (%.2fMB)", MathUtils.convertBytesToMB(memoryUsage)));
        }

        Spannable spannable = new SpannableString(builder);
        // The span starts where the count text ends and scales the rest to 0.8 of normal size, so
        // with no usage it covers an empty range.
        spannable.setSpan(new RelativeSizeSpan(0.8f), textToDisplay.length(), builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Cancels and drops the artificial timer if one exists; a null field makes this a no-op.
     */
    private void stopArtificialProgress() {
        if (artificialProgressTimer != null) {
            artificialProgressTimer.cancel();
            artificialProgressTimer = null;
        }
    }

    /**
     * Each launch method starts its service by class; completion is reported back through the
     * matching receiver and listener.
     */
    private void launchCacheScan() {
        Intent intent = new Intent(this, CacheScanService.class);
        startService(intent);
    }

    private void launchJunkScan() {
        Intent intent = new Intent(this, JunkScanService.class);
        startService(intent);
    }

    private void launchStorageScan() {
        Intent intent = new Intent(this, StorageScanService.class);
        startService(intent);
    }

    private void launchMemoryScan() {
        Intent intent = new Intent(this, MemoryScanService.class);
        startService(intent);
    }

    /**
     * Counts down the artificial scan; each tick scales the real results by the elapsed fraction
     * of DEFAULT_SCAN_LENGTH. It reads memoryScanResult and storageScanResult, so it must start
     * only after both are set, as the storage listener ensures.
     */
    private class ArtificialScanProgressTimer extends CountDownTimer {
        public ArtificialScanProgressTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            updateAvailableMemory(millisUntilFinished);
            updateBackgroundAppsToClean(millisUntilFinished);
            updateAvailableStorage(millisUntilFinished);
            updateTotalStorageJunk(millisUntilFinished);
        }

        private void updateAvailableMemory(long millisUntilFinished) {
            // Moves from 100 toward the real free percentage: with 40% free and 1500 ms left, (100
            // - 40) / 3000 * 1500 = 30, so the view gets 70; with 0 ms left it gets 40.
            float percentage = (100 - memoryScanResult.getAvailableRAMPercentage()) / DEFAULT_SCAN_LENGTH * (DEFAULT_SCAN_LENGTH - millisUntilFinished);
            updateAvailableMemoryView(100 - percentage);
        }

        private void updateBackgroundAppsToClean(long millisUntilFinished) {
            // Grows from 0 toward the real count: with 10 running processes and 1500 ms left, 10 /
            // 3000 * 1500 = 5; the int cast truncates, so 2.9 shows as 2.
            int backgroundAppsSize = (int) ((memoryScanResult.getRunningProcesses().size()) / (float) DEFAULT_SCAN_LENGTH * (DEFAULT_SCAN_LENGTH - millisUntilFinished));
            updateBackgroundAppsToCleanView(backgroundAppsSize, null);
        }

        private void updateAvailableStorage(long millisUntilFinished) {
            // Same ramp as for memory, from 100 down to the real free storage percentage.
            float percentage = (100 - storageScanResult.getAvailableStoragePercentage()) / DEFAULT_SCAN_LENGTH * (DEFAULT_SCAN_LENGTH - millisUntilFinished);
            updateAvailableStorageView(100 - percentage);
        }

        private void updateTotalStorageJunk(long millisUntilFinished) {
            // Scales the total junk by the elapsed fraction; the float cast keeps the division
            // from truncating to zero, and the product is then cut back to whole bytes.
            long totalJunk = (long) (storageScanResult.calculateTotalJunk() / (float) DEFAULT_SCAN_LENGTH * (DEFAULT_SCAN_LENGTH - millisUntilFinished));
            updateTotalStorageJunkView(totalJunk);
        }

        @Override
        public void onFinish() {
            // Runs the outer no-argument onScanFinished, which ends the scan and sends the
            // broadcast.
            ProgressBarActivity.this.onScanFinished();
        }
    }

    /**
     * One-minute countdown started in onCreate; only onFinish acts.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onFinish() {
            // Stops the junk icon blinking that the third pass started.
            animation2.cancel();
            Log.e("timer", "working");
            count_timer = true;

            // Saves the scan time, a done flag and the number of flagged packages in "Date_time"
            // even if the lookup has not ended yet, in which case the count covers only the hits
            // found so far.
            SharedPreferences prefs_d = getSharedPreferences("Date_time", MODE_PRIVATE);
            SharedPreferences.Editor edit_d = prefs_d.edit();
            edit_d.putString("date_time", date_time);
            edit_d.putBoolean("Bo_true", true);
            edit_d.putInt("mal_count", malware_details.size());
            edit_d.commit();
            // Moves on only if the lookup has already ended; otherwise count_timer tells
            // LongOperation1.onPostExecute to move on instead.
            if (long_operation) {
                // With hits, the count, package list and details go both to preferences and to
                // ResultActivity extras; with none, only the zero count is stored and
                // ResultActivity still opens.
                if (malware > 0) {
                    Intent i = new Intent(ProgressBarActivity.this, ResultActivity.class);
                    SharedPreferences prefs_m = getSharedPreferences("Mymalware", MODE_PRIVATE);
                    SharedPreferences.Editor editor3 = prefs_m.edit();
                    editor3.putInt("Malware_count", malware);
                    editor3.commit();

                    SharedPrefForArrayList sp = new SharedPrefForArrayList(ProgressBarActivity.this);
                    sp.putListString("arraylistpack", detected);
                    sp.putListString("arraylistmalware", malware_details);
                    i.putStringArrayListExtra("array", detected);
                    i.putExtra("count", malware);
                    i.putStringArrayListExtra("malware", malware_details);
                    startActivity(i);
                    finish();
                } else {
                    SharedPreferences prefs_m = getSharedPreferences("Mymalware", MODE_PRIVATE);
                    SharedPreferences.Editor editor11 = prefs_m.edit();
                    editor11.putInt("Malware_count", malware);
                    editor11.commit();

                    Intent i = new Intent(ProgressBarActivity.this, ResultActivity.class);
                    i.putExtra("count", malware);
                    startActivity(i);
                    finish();
                }
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Second background task: looks up each collected package in the local table, records the
     * hits, then either waits for the countdown or opens the result screen.
     */
    private class LongOperation1 extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            // j is the last index, so an empty list skips the loop and stores empty results.
            int j = list.size() - 1;
            for (int i = 0; i <= j; i++) {
                String packageName = list.get(i);
                Log.e("formalware", "" + packageName);
                MalwareDb mdb = db.readPackage(packageName);

                Log.e("malware", "" + mdb);

                if (mdb != null) {
                    // A package counts as flagged only when a row exists and its detected field
                    // contains the text "true"; a missing row counts as clean.
                    if (mdb.getMalwareDetected().contains("true")) {
                        detected.add(packageName);
                        malware_details.add(mdb.getMalwareDesc());
                        malware++;
                        Log.e("malware_count", "" + malware);
                        Log.e("packagename_detected", "" + detected);
                        Log.e("detected_threat", "Detected" + "\n Malware Details:" + mdb.getMalwareDesc() + "\n Package name" + packageName);
                    } else {
                        Log.e("detected", "Not Detected");
                        Log.e("detected_count", "" + malware);
                    }
                } else {
                    Log.e("detected", "Not Detected");
                }

            }
            // Saves the hit lists and count under the New_ keys, which differ from the
            // arraylistpack and arraylistmalware keys written when the countdown opens
            // ResultActivity.
            SharedPrefForArrayList sp = new SharedPrefForArrayList(ProgressBarActivity.this);
            sp.putListString("New_pack_name", detected);
            sp.putListString("New_mal_detail", malware_details);
            sp.putInt("New_update_count", malware);
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("onsecondasync", "working");
            long_operation = true;
            // If the minute has already run out, this side opens the next screen: ResultActivity
            // with hits, Safe_Activity without, passing no extras.
            if (count_timer) {
                if (malware > 0) {
                    Intent in = new Intent(ProgressBarActivity.this, ResultActivity.class);
                    startActivity(in);
                    finish();
                } else {
                    Intent in = new Intent(ProgressBarActivity.this, Safe_Activity.class);
                    startActivity(in);
                    finish();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }

    /**
     * First background task: builds the parallel lists of launcher package names and labels.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            Log.e("pre", "execute");
        }

        @Override
        protected String doInBackground(String... params) {

            Log.e("backgnd", "working");
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Resolves every activity with the MAIN action and LAUNCHER category, one ResolveInfo
            // per activity.
            List<ResolveInfo> pkgAppsList = getPackageManager().queryIntentActivities(mainIntent, 0);
            Log.e("pkgApplist", "" + pkgAppsList);
            for (ResolveInfo info : pkgAppsList) {
                String strPackageName = info.activityInfo.applicationInfo.packageName;
                PackageManager packageManager = getApplicationContext().getPackageManager();
                String appName = null;
                // A package whose info cannot be found by name is still added, with a null label,
                // so both lists keep the same length.
                try {
                    appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(strPackageName, PackageManager.GET_META_DATA)).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                list.add(strPackageName);
                appname.add(appName);

                Log.e("pn", "" + strPackageName);
                Log.e("app", "" + appName);
            }
            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            Log.e("pt", "" + list.size());
            Log.e("pta", "" + appname.size());
            LongOperation1 async1 = new LongOperation1();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                async1.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            } else {

                async1.execute("");
            }
            currentIndex = 0;
            // j comes from the label count; both lists have the same length, so it indexes either
            // one.
            final int j = appname.size() - 1;
            Log.e("k_value", "" + currentIndex);
            Log.e("j_value", "" + j);
            /**
             * Scanning First Time
             */
            m_handler = new Handler();
            // Shows one package and label every 400 ms and stops after the last entry. For
            // example, 30 apps take 12 s per pass at this speed.
            m_handlerTask = new Runnable() {
                @Override
                public void run() {

                    // An empty list gives j = -1, so the pass stops on its first step.
                    if (currentIndex <= j) {
                        t1.setText(list.get(currentIndex));
                        t2.setText(appname.get(currentIndex));
                        currentIndex++;
                        Log.e("int", "" + currentIndex);

                    } else {
                        m_handler.removeCallbacks(m_handlerTask);
                        return;
                    }
                    m_handler.postDelayed(m_handlerTask, 400);
                }
            };
            // Runs the first step at once on the main thread instead of waiting 400 ms.
            m_handlerTask.run();
            /**
             * Scanning Second Time
             */
            // The later passes wait on m_handler too, so that onDestroy drops them with it.
            // The second pass starts 12 s in, resetting the shared index and swapping the blinking
            // icon from virus to privacy.
            m_handler.postDelayed(new Runnable() {
                public void run() {

                    animation.cancel();
                    currentIndex = 0;
                    // With more than 30 entries, the first pass is still running when this starts,
                    // and both runnables then advance the same currentIndex.
                    m_handler1 = new Handler();
                    m_handlerTask1 = new Runnable() {
                        @Override
                        public void run() {

                            if (currentIndex <= j) {
                                t1.setText(list.get(currentIndex));
                                t2.setText(appname.get(currentIndex));
                                currentIndex++;
                                Log.e("int", "" + currentIndex);

                            } else {
                                m_handler1.removeCallbacks(m_handlerTask1);
                                return;
                            }
                            m_handler1.postDelayed(m_handlerTask1, 400);
                        }
                    };
                    m_handlerTask1.run();
                    // The privacy icon starts blinking once its pass has shown the first entry.
                    image1.startAnimation(animation1);
                }
            }, 12000);
            /**
             * Scanning Third Time
             */
            // The third pass starts 27 s in, steps every 600 ms instead of 400 ms, and swaps the
            // blinking icon from privacy to junk.
            m_handler.postDelayed(new Runnable() {
                public void run() {

                    animation1.cancel();
                    currentIndex = 0;
                    m_handler2 = new Handler();
                    m_handlerTask2 = new Runnable() {
                        @Override
                        public void run() {

                            if (currentIndex <= j) {
                                t1.setText(list.get(currentIndex));
                                t2.setText(appname.get(currentIndex));
                                currentIndex++;
                                Log.e("int", "" + currentIndex);

                            } else {
                                m_handler2.removeCallbacks(m_handlerTask2);
                                return;
                            }
                            // At 600 ms per step, 30 entries take 18 s and end 45 s in, inside the
                            // one-minute countdown.
                            m_handler2.postDelayed(m_handlerTask2, 600);
                        }
                    };
                    m_handlerTask2.run();
                    // The junk icon blinks until the countdown's onFinish cancels animation2.
                    image2.startAnimation(animation2);

                }
            }, 27000);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }
}
