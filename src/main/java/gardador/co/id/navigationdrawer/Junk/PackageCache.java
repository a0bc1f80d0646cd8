package gardador.co.id.navigationdrawer.Junk;

/**
 * The cache that the cache scan found for one package: its name and size in bytes.
 */
public class PackageCache extends PackageInfo {

    public PackageCache(String packageName, long size) {
        super(packageName, size);
    }
}
