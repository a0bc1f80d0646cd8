/*
 * Each start command runs scan() on AsyncTask's thread pool, so several scans can run at once. The
 * returned intent is broadcast on the main thread, and the service then stops for that startId.
 * Subclasses also call broadcast from scan() to send progress.
 */
package gardador.co.id.navigationdrawer.Junk.scan;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

/**
 * A started service that scans off the main thread, broadcasts the result within the app and
 * stops.
 */
public abstract class ScanService extends Service {

    /**
     * Runs on a worker thread and gives the broadcast that carries the result.
     */
    protected abstract Intent scan();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new AsyncTask<Void, Void, Intent>() {
            @Override
            protected Intent doInBackground(Void... params) {
                return scan();
            }

            @Override
            protected void onPostExecute(Intent result) {
                broadcast(result);
                // The service stops only if no newer start command is pending, so an overlapping
                // scan still finishes.
                stopSelf(startId);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return START_NOT_STICKY;
    }

    protected void broadcast(Intent intent) {
        sendBroadcast(intent.setPackage(getPackageName()));
    }
}
