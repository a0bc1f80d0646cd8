/*
 * Static helpers for the storage scan. They give partition totals from StatFs on the data
 * directory, a map from installed package name to its readable cache folders, and a recursive byte
 * count over a file tree. StorageScanService uses getCacheFolders and sizeOf together, summing
 * sizeOf over each package's folders.
 */
package gardador.co.id.navigationdrawer.Junk.scan.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScanUtils {

    /**
     * Free bytes of the data partition.
     */
    public static long getAvailableStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Both factors are widened to long before multiplying, so the product cannot overflow int.
        // For example, 1,000,000 blocks of 4,096 bytes give 4,096,000,000, which is above the int
        // maximum.
        return (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
    }

    /**
     * All bytes of the data partition.
     */
    public static long getTotalStorageSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return (long) stat.getBlockCount() * (long) stat.getBlockSize();
    }

    /**
     * The cache folders that the app can read, by installed package: Android/data/PACKAGE/cache
     * on external storage and, for this app, its own internal cache. Packages with none are left
     * out.
     */
    public static Map<String, List<File>> getCacheFolders(Context context) {
        // LinkedHashMap keeps the packages in the order that PackageManager returns them.
        Map<String, List<File>> folders = new LinkedHashMap<>();
        File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            List<File> caches = new ArrayList<>();
            File external = new File(new File(data, info.packageName), "cache");
            if (external.isDirectory()) {
                caches.add(external);
            }
            // Only this app's internal cache is added; no other package gets an internal folder
            // here.
            if (info.packageName.equals(context.getPackageName())) {
                caches.add(context.getCacheDir());
            }
            if (!caches.isEmpty()) {
                folders.put(info.packageName, caches);
            }
        }
        return folders;
    }

    /**
     * Bytes of a file, or of every file under a folder.
     */
    public static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles returns null for a plain file and also for a folder it cannot read; such a
        // folder counts as its own length, not its contents.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            // The recursion adds every file in nested folders, and an empty folder adds 0.
            size += sizeOf(child);
        }
        return size;
    }
}
