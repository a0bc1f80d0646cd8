/*
 * Reads the length once at construction, so getSize keeps that value even if the file later
 * changes. A missing file gives 0.
 */
package gardador.co.id.navigationdrawer.Junk.scan.junk;

import java.io.File;

import gardador.co.id.navigationdrawer.Junk.StorageItem;

/**
 * A file that the junk scan found, with its size in bytes.
 */
public class JunkFile extends StorageItem {
    private final long size;

    public JunkFile(File file) {
        size = file.length();
    }

    @Override
    protected long getSize() {
        return size;
    }
}
