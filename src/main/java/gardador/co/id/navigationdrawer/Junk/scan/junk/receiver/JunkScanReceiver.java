/*
 * Turns the junk scan's broadcasts into JunkScanListener calls: one progress call per junk file
 * with its File, then a finished call with every JunkFile and the summed size. The KEY_ names
 * match what JunkScanService puts in, and listener calls happen only while a listener is set.
 */
package gardador.co.id.navigationdrawer.Junk.scan.junk.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.File;
import java.util.List;

import gardador.co.id.navigationdrawer.Junk.scan.ScanResultReceiver;
import gardador.co.id.navigationdrawer.Junk.scan.junk.JunkFile;

public class JunkScanReceiver extends ScanResultReceiver<JunkScanReceiver.JunkScanListener> {
    public static final String ACTION_JUNK_SCAN_PROGRESS = "cleaner.scan.junk.progress";
    public static final String ACTION_JUNK_SCAN_FINISHED = "cleaner.scan.junk.finished";
    public static final String KEY_JUNK_FILE = "junkFile";
    public static final String KEY_JUNK_FILES = "junkFiles";
    public static final String KEY_ACCUMULATED_JUNK_SIZE = "accumulatedJunkSize";

    public interface JunkScanListener {
        void onJunkScanInProgress(File junkFile);

        void onJunkScanFinished(List<JunkFile> junkFiles, int accumulatedJunkSize);
    }

    @Override
    protected IntentFilter filter() {
        IntentFilter filter = new IntentFilter(ACTION_JUNK_SCAN_PROGRESS);
        filter.addAction(ACTION_JUNK_SCAN_FINISHED);
        return filter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        // Anything other than the progress action counts as finished; the filter lets only the two
        // actions through.
        if (ACTION_JUNK_SCAN_PROGRESS.equals(intent.getAction())) {
            listener.onJunkScanInProgress((File) intent.getSerializableExtra(KEY_JUNK_FILE));
        } else {
            // Unchecked cast of the ArrayList that JunkScanService sends; a missing size reads as
            // 0.
            listener.onJunkScanFinished((List<JunkFile>) intent.getSerializableExtra(KEY_JUNK_FILES),
                    intent.getIntExtra(KEY_ACCUMULATED_JUNK_SIZE, 0));
        }
    }
}
