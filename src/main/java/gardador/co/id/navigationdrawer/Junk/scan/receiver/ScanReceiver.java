/*
 * Turns ProgressBarActivity's scan-finished broadcast into one onScanFinished call that carries
 * both results, read under ProgressBarActivity's keys. The memory result arrives parcelled and the
 * storage result serialized. MainActivity implements ScanListener and registers through this
 * receiver.
 */
package gardador.co.id.navigationdrawer.Junk.scan.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import gardador.co.id.navigationdrawer.Junk.scan.ScanResultReceiver;
import gardador.co.id.navigationdrawer.Junk.scan.StorageScanResult;
import gardador.co.id.navigationdrawer.Junk.scan.memory.MemoryScanResult;
import gardador.co.id.navigationdrawer.ProgressBarActivity;

/**
 * Hears ProgressBarActivity's sticky scan-finished broadcast, so a listener that registers later
 * still gets the last full scan.
 */
public class ScanReceiver extends ScanResultReceiver<ScanReceiver.ScanListener> {

    public interface ScanListener {
        void onScanFinished(MemoryScanResult memoryScanResult, StorageScanResult storageScanResult);
    }

    @Override
    protected IntentFilter filter() {
        return new IntentFilter(ProgressBarActivity.ACTION_SCAN_FINISHED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Either argument is null when its extra is missing from the broadcast, so a listener has
        // to accept null for each.
        if (listener != null) {
            listener.onScanFinished((MemoryScanResult) intent.getParcelableExtra(ProgressBarActivity.KEY_MEMORY_SCAN_RESULT),
                    (StorageScanResult) intent.getSerializableExtra(ProgressBarActivity.KEY_STORAGE_SCAN_RESULT));
        }
    }
}
