/*
 * Clears cached data and reports the cache size saved in "MyPref". onCreate sets up the toolbar,
 * looks up two hidden PackageManager methods by reflection and shows the stored size in megabytes.
 * It then asks the system to free internal storage through freeStorageAndNotify, and uses the
 * recursive deleteDirectory to remove each app's cache folder under Android/data on external
 * storage. A CountDownLatch joins the two steps: onCreate waits on it until the storage callback
 * fires or the internal step is skipped.
 */
package gardador.co.id.navigationdrawer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

public class Results extends AppCompatActivity {

    private boolean mAlreadyCleaned = false;

    TextView clean_Result;


    /**
     * Set by reflection and stays null if the lookup fails, because NoSuchMethodException is only
     * printed.
     */
    Method mGetPackageSizeInfoMethod = null;
    private Method mFreeStorageAndNotifyMethod;
    private CleanerService mCleanerService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);

//        for the tool bar


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Results.this, NavigationActivity.class));
                finish();
            }
        });


        try {
            // Both are hidden methods, so they are looked up on the runtime class of the
            // PackageManager. If the first lookup throws, the second is never tried and both
            // fields stay null.
            mGetPackageSizeInfoMethod = getPackageManager().getClass().getMethod(
                    "getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            mFreeStorageAndNotifyMethod = getPackageManager().getClass()
                    .getMethod("freeStorageAndNotify", long.class, IPackageDataObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }


        SharedPreferences prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        // Falls back to 0 when no size was saved, which gives "0 MB of Cache Cleared".
        String Text = String.valueOf(prefs.getLong("Cache", 0));

        Log.e("ghtext", Text);

        clean_Result = (TextView) findViewById(R.id.cleanResult);
        clean_Result.setText(Text + " MB of Cache Cleared");
        Log.e("Cache", String.valueOf(clean_Result));

        //removing the cache
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // Statistics of the data partition. The block count times the block size is the request
        // size passed to freeStorageAndNotify; for example, 1,000,000 blocks of 4096 bytes request
        // 4,096,000,000 bytes.
        StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());

        try {
            // Without the freeing method, found by reflection above, nothing can be asked for.
            if (CleanerService.canCleanInternalCache(this) && mFreeStorageAndNotifyMethod != null) {
                mFreeStorageAndNotifyMethod.invoke(getPackageManager(),
                        (long) stat.getBlockCount() * (long) stat.getBlockSize(),
                        new IPackageDataObserver.Stub() {
                            @Override
                            public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
                                // Releases the single count of the latch once the system reports
                                // that removal has finished, which lets the await below return.
                                countDownLatch.countDown();
                            }
                        });
            } else {
                // Releases the latch straight away when internal cache cleaning is not allowed or not
                // available, so the await below does not wait for a callback that never comes.
                countDownLatch.countDown();
            }
            // External cleaning runs only on API 11 or later, and only when external storage is
            // mounted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && isExternalStorageWritable()) {
                //files and folders present at the location
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data");
                Log.e("File1", file + "");

                // A pattern filled with each package folder name, so com.example.app gives
                // .../Android/data/com.example.app/cache.
                final String INTERNAL_EXTERNAL_CACHE_DIR = file.getAbsolutePath() + "/%s/cache";


                file.listFiles();
                Log.e("File_list", file.listFiles() + "");

                if (file.isDirectory()) {
                    Log.e("File2", file.isDirectory() + "");
                    File[] files = file.listFiles();
                    Log.e("File", files + "");
                    // listFiles gives null for a folder that the app may not read.
                    if (files == null) {
                        files = new File[0];
                    }
                    for (File subFile : files) {
                        File cacheFile = new File(String.format(INTERNAL_EXTERNAL_CACHE_DIR, subFile.getName()));
                        // A false result ends onCreate at once and skips the await.
                        // deleteDirectory returns false only when external storage is no longer
                        // mounted.
                        if (!deleteDirectory(cacheFile, true)) {
                            return;
                        }
                    }


                }

            }

            // Blocks the thread that runs onCreate, which is the main thread, until the latch
            // reaches zero.
            countDownLatch.await();


        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {

        }


    }

    //deleting nested folder
    private boolean deleteDirectory(File file, boolean directoryOnly) {
        // Returns false only when external storage is not mounted. Otherwise it returns true, even
        // when the path is missing, when it is not a folder while directoryOnly is set, or when a
        // delete fails, since the result of delete is not checked. Children are removed first,
        // with directoryOnly false so plain files go too, because a folder must be empty before it
        // can be deleted.
        if (isExternalStorageWritable()) {
            Log.e("FileContent", file + "");
            Log.e("FileDirectory", directoryOnly + "");
            if (file == null || !file.exists() || (directoryOnly && !file.isDirectory())) {
                ;
            } else {
                if (file.isDirectory()) {
                    File[] childFile = file.listFiles();
                    if (childFile != null) {
                        for (File f : childFile) {
                            if (!deleteDirectory(f, false)) {
                                return false;
                            }
                        }
                    }
                }
                file.delete();


            }
            return true;
        }
        return false;
    }


    //Checking for the external storage
    private boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // True only for MEDIA_MOUNTED, so a read-only mount gives false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity, and NavigationActivity is then opened in
        // its place.
        super.onBackPressed();
        Intent in = new Intent(Results.this, NavigationActivity.class);
        startActivity(in);
        finish();
    }


}
