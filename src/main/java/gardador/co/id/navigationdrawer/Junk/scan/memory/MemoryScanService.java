/*
 * Takes one memory snapshot from the system ActivityManager: total memory, available memory and
 * the running app processes. It adds a usage figure for each process from MemoryFreedPredication.
 * scan() packs all of this into a MemoryScanResult and returns it in an Intent whose action and
 * extra key are the ones MemoryScanReceiver reads.
 */
package gardador.co.id.navigationdrawer.Junk.scan.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import gardador.co.id.navigationdrawer.Junk.SCIntent;
import gardador.co.id.navigationdrawer.Junk.scan.ScanService;
import gardador.co.id.navigationdrawer.Junk.scan.memory.receiver.MemoryScanReceiver;

/**
 * Reads ActivityManager's memory figures and running processes, and what each process uses.
 */
public class MemoryScanService extends ScanService {

    @Override
    protected Intent scan() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, and an empty list stands in for it, so the
        // result then holds zero processes and a zero-length usage array instead of failing.
        if (processes == null) {
            processes = new ArrayList<>();
        }
        // Index i of this array belongs to processes.get(i), so the two keep the same length and
        // order.
        long[] processMemory = new long[processes.size()];
        MemoryFreedPredication predication = MemoryFreedPredication.getInstance(this);
        for (int i = 0; i < processMemory.length; i++) {
            processMemory[i] = predication.calculateMemoryUsage(processes.get(i).pid);
        }
        MemoryScanResult result = new MemoryScanResult(memoryInfo.totalMem, memoryInfo.availMem, processes, processMemory);
        return new Intent(MemoryScanReceiver.ACTION_MEMORY_SCAN_FINISHED).putExtra(SCIntent.KEY_MEMORY_SCAN_RESULT, result);
    }
}
