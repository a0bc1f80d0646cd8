/*
 * Built field by field through Builder and sent as a Serializable extra. Fields the builder never
 * sets keep 0 or null. The getters derive a percentage and the junk totals from those fields on
 * each call.
 */
package gardador.co.id.navigationdrawer.Junk.scan;

import java.io.Serializable;
import java.util.List;

import gardador.co.id.navigationdrawer.Junk.PackageInfo;
import gardador.co.id.navigationdrawer.Junk.utils.MathUtils;

/**
 * What the storage scan found: each package's cache, the app's own internal cache and the data
 * partition's free and total bytes.
 */
public class StorageScanResult implements Serializable {
    private List<PackageInfo> junkPackagesInfo;
    private long availableStorage;
    private long totalStorage;
    private long totalInternalCacheSize;

    public List<PackageInfo> getJunkPackagesInfo() {
        return junkPackagesInfo;
    }

    public long getTotalInternalCacheSize() {
        return totalInternalCacheSize;
    }

    /**
     * From 0 to 100.
     */
    public float getAvailableStoragePercentage() {
        // Uses float division: 8,000,000,000 bytes available of 32,000,000,000 total gives 25.0. A
        // total of 0 gives NaN or Infinity instead of throwing.
        return availableStorage * 100f / totalStorage;
    }

    /**
     * Bytes: the sum of the packages' caches.
     */
    public long calculateTotalJunk() {
        // junkPackagesInfo must be set, and totalInternalCacheSize is not added. Example: caches
        // of 1,500 and 2,500 bytes give 4,000.
        long total = 0;
        for (PackageInfo info : junkPackagesInfo) {
            total += info.getSize();
        }
        return total;
    }

    public double calculateTotalJunkMB() {
        return MathUtils.convertBytesToMB(calculateTotalJunk());
    }

    public static class Builder {
        /**
         * build returns this same instance every time, so setting a field after build changes
         * results already handed out.
         */
        private final StorageScanResult result = new StorageScanResult();

        public Builder junkPackagesInfo(List<PackageInfo> junkPackagesInfo) {
            result.junkPackagesInfo = junkPackagesInfo;
            return this;
        }

        public Builder availableStorage(long availableStorage) {
            result.availableStorage = availableStorage;
            return this;
        }

        public Builder totalStorage(long totalStorage) {
            result.totalStorage = totalStorage;
            return this;
        }

        public Builder totalInternalCacheSize(long totalInternalCacheSize) {
            result.totalInternalCacheSize = totalInternalCacheSize;
            return this;
        }

        public StorageScanResult build() {
            return result;
        }
    }
}
