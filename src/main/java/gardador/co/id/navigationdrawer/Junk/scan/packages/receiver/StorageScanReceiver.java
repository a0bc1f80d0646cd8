/*
 * Delivers a finished storage scan to one listener. It matches the storage-scan-finished action,
 * reads the serialized package list and the internal cache size, and passes both to
 * onPackagesScanFinished. StorageScanService writes its Intent under these same keys.
 */
package gardador.co.id.navigationdrawer.Junk.scan.packages.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;

import gardador.co.id.navigationdrawer.Junk.PackageInfo;
import gardador.co.id.navigationdrawer.Junk.scan.ScanResultReceiver;

public class StorageScanReceiver extends ScanResultReceiver<StorageScanReceiver.StorageScanListener> {
    public static final String ACTION_STORAGE_SCAN_FINISHED = "cleaner.scan.storage.finished";
    public static final String KEY_PACKAGES_INFO = "packagesInfo";
    public static final String KEY_TOTAL_INTERNAL_CACHE_SIZE = "totalInternalCacheSize";

    public interface StorageScanListener {
        void onPackagesScanFinished(List<PackageInfo> packagesInfo, long totalInternalCacheSize);
    }

    @Override
    protected IntentFilter filter() {
        return new IntentFilter(ACTION_STORAGE_SCAN_FINISHED);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            // The list comes back through Java serialization and is cast without a check. If the
            // size extra is absent, the listener gets 0.
            listener.onPackagesScanFinished((List<PackageInfo>) intent.getSerializableExtra(KEY_PACKAGES_INFO),
                    intent.getLongExtra(KEY_TOTAL_INTERNAL_CACHE_SIZE, 0));
        }
    }
}
