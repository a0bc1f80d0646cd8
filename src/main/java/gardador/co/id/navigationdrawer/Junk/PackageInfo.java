package gardador.co.id.navigationdrawer.Junk;

/**
 * The cache that the storage scan found for one package: its name and size in bytes.
 */
public class PackageInfo extends StorageItem {
    private final String packageName;
    private final long size;

    public PackageInfo(String packageName, long size) {
        this.packageName = packageName;
        this.size = size;
    }

    @Override
    public long getSize() {
        return size;
    }
}
