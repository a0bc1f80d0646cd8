/*
 * A started, unbound service that tracks its own lifetime in isRunning and can check whether the
 * app's own process is in the foreground. onCreate and onDestroy clear the flag, and
 * onStartCommand sets it.
 */
package gardador.co.id.navigationdrawer;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

public class BackgroundService extends Service {

    private Context context;
    private boolean isRunning;

    private Runnable myTask = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        this.context = this;
        this.isRunning = false;

    }

    @Override
    public void onDestroy() {
        this.isRunning = false;
    }

    /**
     * Scans the running processes reported by ActivityManager and returns true only when a process
     * named exactly like this package has foreground importance.
     */
    private boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and that case counts as not in the foreground.
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(!this.isRunning) {
            this.isRunning = true;
        }
        Log.e("OnStart", "Working");
        if(!isAppOnForeground(getBaseContext()));

        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

}
