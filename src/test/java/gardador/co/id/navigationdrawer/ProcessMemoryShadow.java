/*
 * Replaces ActivityManager.getProcessMemoryInfo under Robolectric so that each requested pid gets
 * its own Debug.MemoryInfo, in the same order as the pids, with only dalvikPss set.
 */
package gardador.co.id.navigationdrawer;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Robolectric has no per-process memory figures: here every process uses 1 MB of Dalvik heap.
 */
@Implements(ActivityManager.class)
public class ProcessMemoryShadow extends ShadowActivityManager {

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            // dalvikPss counts kilobytes, so 1024 is the 1 MB of the class comment; the other
            // fields keep the int default of zero.
            infos[i].dalvikPss = 1024;
        }
        return infos;
    }
}
