/*
 * onStartCommand queues one AsyncTask. Its worker asks PackageManager for every activity in the
 * launcher category and writes the missing packages through MpDbHelper. onPostExecute then stops
 * the service for that startId. START_NOT_STICKY means the service is not restarted if the process
 * dies mid-run.
 */
package com.zaltefen.backrun;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.IBinder;

/**
 * Started by MPScreenOnOffService's alarm. Adds each launchable installed app that the malware
 * table does not hold yet, as not detected with no description, then stops. The work runs on
 * AsyncTask's serial executor, so two runs never add the same app twice.
 */
public class MainService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                MpDbHelper db = new MpDbHelper(getApplicationContext());
                PackageManager packageManager = getPackageManager();
                Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                // The query returns one ResolveInfo per launcher activity, so a package with
                // several launcher activities can come up more than once. The table is asked
                // before every insert.
                for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
                    String packageName = info.activityInfo.packageName;
                    if (!db.checkPackage(packageName)) {
                        MalwareDb app = new MalwareDb();
                        app.setPackageName(packageName);
                        app.setAppName(info.loadLabel(packageManager).toString());
                        app.setMalwareDetected("false");
                        app.setMalwareDesc("");
                        db.createApp(app);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // stopSelf(startId) stops the service only if no later start has arrived, so a run
                // queued behind this one is not cut off.
                stopSelf(startId);
            }
        }.execute();
        return START_NOT_STICKY;
    }
}
