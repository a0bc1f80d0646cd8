/*
 * Listens for one action only, so onReceive skips the action check and reads both results under
 * the keys that ProgressBarActivity defines. The memory result arrives as a Parcelable and the
 * storage result as a Serializable, matching how MemoryScanResult and StorageScanResult are
 * declared.
 */
package gardador.co.id.navigationdrawer.Junk.clean.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import gardador.co.id.navigationdrawer.Junk.scan.ScanResultReceiver;
import gardador.co.id.navigationdrawer.Junk.scan.StorageScanResult;
import gardador.co.id.navigationdrawer.Junk.scan.memory.MemoryScanResult;
import gardador.co.id.navigationdrawer.ProgressBarActivity;

/**
 * Hears the junk cleaner's clean-finished broadcast, which carries the scan results it cleaned.
 */
public class CleanReceiver extends ScanResultReceiver<CleanReceiver.CleanListener> {
    public static final String ACTION_CLEAN_FINISHED = "cleaner.clean.finished";

    public interface CleanListener {
        void onCleanFinished(MemoryScanResult memoryScanResult, StorageScanResult storageScanResult);
    }

    @Override
    protected IntentFilter filter() {
        return new IntentFilter(ACTION_CLEAN_FINISHED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, the broadcast is dropped, so a result that arrives before
        // registerListener is lost. A missing extra reaches the listener as null.
        if (listener != null) {
            listener.onCleanFinished((MemoryScanResult) intent.getParcelableExtra(ProgressBarActivity.KEY_MEMORY_SCAN_RESULT),
                    (StorageScanResult) intent.getSerializableExtra(ProgressBarActivity.KEY_STORAGE_SCAN_RESULT));
        }
    }
}
