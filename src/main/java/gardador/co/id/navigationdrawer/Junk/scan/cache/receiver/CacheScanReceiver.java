/*
 * Turns the cache scan's progress and finished broadcasts into CacheScanListener calls. There is
 * one progress call per measured folder, then one finished call with the per-group caches and
 * their byte total. The KEY_ constants are the extra names that CacheScanService writes, so both
 * sides must change together.
 */
package gardador.co.id.navigationdrawer.Junk.scan.cache.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;

import gardador.co.id.navigationdrawer.Junk.PackageCache;
import gardador.co.id.navigationdrawer.Junk.scan.ScanResultReceiver;

public class CacheScanReceiver extends ScanResultReceiver<CacheScanReceiver.CacheScanListener> {
    public static final String ACTION_CACHE_SCAN_PROGRESS = "cleaner.scan.cache.progress";
    public static final String ACTION_CACHE_SCAN_FINISHED = "cleaner.scan.cache.finished";
    public static final String KEY_SRC_DIR = "srcDir";
    public static final String KEY_CACHE_SIZE = "cacheSize";
    public static final String KEY_APPS_COUNT = "appsCount";
    public static final String KEY_PACKAGES_CACHE = "packagesCache";
    public static final String KEY_TOTAL_CACHE_SIZE = "totalCacheSize";

    public interface CacheScanListener {
        void onCacheScanInProgress(String srcDir, int cacheSize, int appsCount);

        void onCacheScanFinished(List<PackageCache> packagesCache, long totalCacheSize);
    }

    @Override
    protected IntentFilter filter() {
        IntentFilter filter = new IntentFilter(ACTION_CACHE_SCAN_PROGRESS);
        filter.addAction(ACTION_CACHE_SCAN_FINISHED);
        return filter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        // Any action other than progress is taken as finished; the filter admits only these two
        // actions.
        if (ACTION_CACHE_SCAN_PROGRESS.equals(intent.getAction())) {
            // Missing int extras read as 0, and the folder path is null if absent.
            listener.onCacheScanInProgress(intent.getStringExtra(KEY_SRC_DIR), intent.getIntExtra(KEY_CACHE_SIZE, 0),
                    intent.getIntExtra(KEY_APPS_COUNT, 0));
        } else {
            // Unchecked cast: the extra is the ArrayList of PackageCache that CacheScanService
            // puts in.
            listener.onCacheScanFinished((List<PackageCache>) intent.getSerializableExtra(KEY_PACKAGES_CACHE),
                    intent.getLongExtra(KEY_TOTAL_CACHE_SIZE, 0));
        }
    }
}
