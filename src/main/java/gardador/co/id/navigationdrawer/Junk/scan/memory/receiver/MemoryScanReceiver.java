/*
 * Delivers a finished memory scan to one listener. It matches only the memory-scan-finished action
 * and passes the MemoryScanResult parcelled under SCIntent.KEY_MEMORY_SCAN_RESULT to
 * onMemoryScanFinished.
 */
package gardador.co.id.navigationdrawer.Junk.scan.memory.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import gardador.co.id.navigationdrawer.Junk.SCIntent;
import gardador.co.id.navigationdrawer.Junk.scan.ScanResultReceiver;
import gardador.co.id.navigationdrawer.Junk.scan.memory.MemoryScanResult;

public class MemoryScanReceiver extends ScanResultReceiver<MemoryScanReceiver.MemoryScanListener> {
    public static final String ACTION_MEMORY_SCAN_FINISHED = "cleaner.scan.memory.finished";

    public interface MemoryScanListener {
        void onMemoryScanFinished(MemoryScanResult memoryScanResult);
    }

    @Override
    protected IntentFilter filter() {
        return new IntentFilter(ACTION_MEMORY_SCAN_FINISHED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, the broadcast is dropped. A missing extra reaches the listener as
        // null.
        if (listener != null) {
            listener.onMemoryScanFinished((MemoryScanResult) intent.getParcelableExtra(SCIntent.KEY_MEMORY_SCAN_RESULT));
        }
    }
}
