/*
 * String keys for the intents that start a storage scan or a memory scan, the extras that carry
 * each scan's result, and the flag that marks a scan as running in the background.
 */
package gardador.co.id.navigationdrawer.Junk;

public class SCIntent {
    public static final String ACTION_START_STORAGE_SCAN = "cleaner.scan.storage.start";
    public static final String KEY_STORAGE_SCAN_RESULT = "cleaner.scan.storage.result";

    public static final String ACTION_START_MEMORY_SCAN = "cleaner.scan.memory.start";
    public static final String KEY_MEMORY_SCAN_RESULT = "cleaner.scan.memory.result";

    public static final String KEY_BACKGROUND_SCAN = "cleaner.scan.isBackgroundScan";
}
