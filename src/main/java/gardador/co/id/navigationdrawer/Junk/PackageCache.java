/*
 * Adds no state or behaviour; the size goes straight to PackageInfo.
 */
package gardador.co.id.navigationdrawer.Junk;

/**
 * The cache that the cache scan found for one package: its size in bytes.
 */
public class PackageCache extends PackageInfo {

    public PackageCache(long size) {
        super(size);
    }
}
