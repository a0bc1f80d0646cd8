/*
 * scan() walks every folder of every group from ScanUtils.getCacheFolders through collect. collect
 * recurses into directories and keeps the files that cacheFileRule accepts. The finished intent
 * carries all JunkFile entries and their byte sum.
 */
package gardador.co.id.navigationdrawer.Junk.scan.junk.service;

import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import gardador.co.id.navigationdrawer.Junk.scan.ScanService;
import gardador.co.id.navigationdrawer.Junk.scan.junk.JunkFile;
import gardador.co.id.navigationdrawer.Junk.scan.junk.receiver.JunkScanReceiver;
import gardador.co.id.navigationdrawer.Junk.scan.junk.rule.JunkFileRule;
import gardador.co.id.navigationdrawer.Junk.scan.utils.ScanUtils;

/**
 * Lists the files in the cache folders that the storage scan measures, through a rule that takes
 * every plain file there as junk, reporting each one as it goes.
 */
public class JunkScanService extends ScanService {
    /**
     * Accepts any regular file; nothing is filtered by name, age or size.
     */
    private final JunkFileRule cacheFileRule = new JunkFileRule() {
        @Override
        public boolean isApplying(File a_targetFile) {
            return a_targetFile.isFile();
        }
    };

    @Override
    protected Intent scan() {
        ArrayList<JunkFile> junkFiles = new ArrayList<>();
        long accumulatedJunkSize = 0;
        for (List<File> folders : ScanUtils.getCacheFolders(this).values()) {
            for (File folder : folders) {
                accumulatedJunkSize += collect(folder, junkFiles);
            }
        }
        return new Intent(JunkScanReceiver.ACTION_JUNK_SCAN_FINISHED)
                .putExtra(JunkScanReceiver.KEY_JUNK_FILES, junkFiles)
                .putExtra(JunkScanReceiver.KEY_ACCUMULATED_JUNK_SIZE, (int) accumulatedJunkSize);
    }

    /**
     * Adds the junk files at or under file and gives their bytes.
     */
    private long collect(File file, List<JunkFile> junkFiles) {
        // listFiles gives null for anything that isn't a readable directory, so null marks a leaf.
        // An empty directory gives an empty array and adds 0.
        File[] children = file.listFiles();
        long size = 0;
        if (children != null) {
            for (File child : children) {
                size += collect(child, junkFiles);
            }
        } else if (cacheFileRule.isApplying(file)) {
            junkFiles.add(new JunkFile(file));
            size = file.length();
            broadcast(new Intent(JunkScanReceiver.ACTION_JUNK_SCAN_PROGRESS).putExtra(JunkScanReceiver.KEY_JUNK_FILE, file));
        }
        return size;
    }
}
