/*
 * Serializable base type for scanned items, each of which reports its size.
 */
package gardador.co.id.navigationdrawer.Junk;

import java.io.Serializable;

public abstract class StorageItem implements Serializable {
    protected abstract long getSize();
}
