/*
 * Keeps the size given at construction and returns it from getSize, overriding StorageItem's
 * method.
 */
package gardador.co.id.navigationdrawer.Junk;

/**
 * The cache that the storage scan found for one package: its size in bytes.
 */
public class PackageInfo extends StorageItem {
    private final long size;

    public PackageInfo(long size) {
        this.size = size;
    }

    @Override
    public long getSize() {
        return size;
    }
}
