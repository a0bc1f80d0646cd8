/*
 * Sums the bytes in the cache folders that ScanUtils finds for each package and keeps only
 * packages with a positive total. It returns that list, together with the size of this app's own
 * internal cache, in an Intent keyed for StorageScanReceiver.
 */
package gardador.co.id.navigationdrawer.Junk.scan.storage.service;

import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import gardador.co.id.navigationdrawer.Junk.PackageInfo;
import gardador.co.id.navigationdrawer.Junk.scan.ScanService;
import gardador.co.id.navigationdrawer.Junk.scan.packages.receiver.StorageScanReceiver;
import gardador.co.id.navigationdrawer.Junk.scan.utils.ScanUtils;

/**
 * Measures the cache folders of each installed package that the app can read, and its own
 * internal cache.
 */
public class StorageScanService extends ScanService {

    @Override
    protected Intent scan() {
        ArrayList<PackageInfo> packages = new ArrayList<>();
        for (List<File> folders : ScanUtils.getCacheFolders(this).values()) {
            long size = 0;
            for (File folder : folders) {
                size += ScanUtils.sizeOf(folder);
            }
            // Empty caches are skipped, so a package with 0 bytes never appears in the list. Each
            // PackageInfo is the app's own class and is built from the size alone.
            if (size > 0) {
                packages.add(new PackageInfo(size));
            }
        }
        // This app's internal cache is also counted inside its own package entry above, because
        // getCacheFolders adds getCacheDir for this package.
        return new Intent(StorageScanReceiver.ACTION_STORAGE_SCAN_FINISHED)
                .putExtra(StorageScanReceiver.KEY_PACKAGES_INFO, packages)
                .putExtra(StorageScanReceiver.KEY_TOTAL_INTERNAL_CACHE_SIZE, ScanUtils.sizeOf(getCacheDir()));
    }
}
