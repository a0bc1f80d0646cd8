/*
 * ScanUtils.getCacheFolders gives a map whose values are lists of folders. Each value becomes one
 * PackageCache holding the summed size of its folders. The finished intent carries that list and
 * the grand total.
 */
package gardador.co.id.navigationdrawer.Junk.scan.cache.service;

import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import gardador.co.id.navigationdrawer.Junk.PackageCache;
import gardador.co.id.navigationdrawer.Junk.scan.ScanService;
import gardador.co.id.navigationdrawer.Junk.scan.cache.receiver.CacheScanReceiver;
import gardador.co.id.navigationdrawer.Junk.scan.utils.ScanUtils;

/**
 * Measures the same cache folders as the storage scan, reporting each folder as it goes.
 */
public class CacheScanService extends ScanService {

    @Override
    protected Intent scan() {
        ArrayList<PackageCache> caches = new ArrayList<>();
        long totalCacheSize = 0;
        for (List<File> folders : ScanUtils.getCacheFolders(this).values()) {
            long size = 0;
            for (File folder : folders) {
                long folderSize = ScanUtils.sizeOf(folder);
                size += folderSize;
                // KEY_APPS_COUNT is the 1-based position of the current group, because caches
                // grows only after all of that group's folders are measured. Example: folders of
                // 3,000 and 2,000 bytes in the first group send two progress broadcasts with count
                // 1, then add PackageCache(5000).
                broadcast(new Intent(CacheScanReceiver.ACTION_CACHE_SCAN_PROGRESS)
                        .putExtra(CacheScanReceiver.KEY_SRC_DIR, folder.getPath())
                        .putExtra(CacheScanReceiver.KEY_CACHE_SIZE, (int) folderSize)
                        .putExtra(CacheScanReceiver.KEY_APPS_COUNT, caches.size() + 1));
            }
            caches.add(new PackageCache(size));
            totalCacheSize += size;
        }
        return new Intent(CacheScanReceiver.ACTION_CACHE_SCAN_FINISHED)
                .putExtra(CacheScanReceiver.KEY_PACKAGES_CACHE, caches)
                .putExtra(CacheScanReceiver.KEY_TOTAL_CACHE_SIZE, totalCacheSize);
    }
}
