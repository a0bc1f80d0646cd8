/*
 * Lazily created single holder of the system ActivityManager. It lists running process IDs, sums
 * one process's PSS memory, and formats a byte count as a text label. The Context passed on the
 * first getInstance call is the one used; later calls ignore theirs. calculateMemoryUsage returns
 * bytes, and formatFileSize takes such a number as a string and scales it to B, KB, MB or GB.
 */
package gardador.co.id.navigationdrawer.Junk.scan.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class MemoryFreedPredication {

	// Activity manager reference
	private ActivityManager activityManager;

	// Singleton instance
	private static MemoryFreedPredication INSTANCE;

	// Singleton getter
	public static MemoryFreedPredication getInstance(Context context) {

		// This check is not synchronized.
		if (INSTANCE == null)
			INSTANCE = new MemoryFreedPredication(context);
		return INSTANCE;
	}

	// Private constructor
	private MemoryFreedPredication(Context context) {

		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);


	}

	private int[] getPids(String packageName) {

		List<ActivityManager.RunningAppProcessInfo> pInfos = activityManager.getRunningAppProcesses();

		// The array is sized for every running process; with a package filter only the first found
		// slots are filled, which is why the return trims it.
		int pids[] = new int[pInfos.size()];
		int found = 0;

		if(TextUtils.isEmpty(packageName))
			for (int i = 0; i < pInfos.size(); i++) {
				pids[i] = pInfos.get(i).pid;
				Log.i(this.getClass().getName(), "process name: " + pInfos.get(i).processName + " PID: " + pInfos.get(i).pid);
			}
		else
			for(int i = 0; i <pInfos.size(); i++) {
				if(pInfos.get(i).processName.equalsIgnoreCase(packageName)) {
					pids[found++] = pInfos.get(i).pid;
				}
				Log.i(this.getClass().getName(), "process name: " + pInfos.get(i).processName + " PID: " + pInfos.get(i).pid);

			}

		// For a package name, only its own processes' PIDs.
		return TextUtils.isEmpty(packageName) ? pids : Arrays.copyOf(pids, found);
	}

	public int calculateMemoryUsage(int pid) {
		Debug.MemoryInfo[] memoryInfo = activityManager.getProcessMemoryInfo(new int[]{pid});
		int totalMemory = 0;
		for (Debug.MemoryInfo info : memoryInfo) {
			totalMemory += info.dalvikPss + info.nativePss + info.otherPss;
		}

		// The PSS figures are in kilobytes, so multiplying by 1024 gives bytes, held in an int.
		return totalMemory * 1024;
	}

	public static String formatFileSize(String pLong) {

		String[] s = { "B", "KB", "MB", "GB" };

		double doubleValue = Double.parseDouble(pLong);

		int idx = 0;
		// Any value under 1024 returns the fixed text "1 KB" instead of a byte count.
		if (doubleValue < 1024)
			return String.format("%s %s", 1, s[1]);
		while ((doubleValue >= 1024) && ((idx + 1) < s.length)) {
			idx++;
			doubleValue = doubleValue / 1024;
		}
		// Rounds to two decimals: 1536 divides once to 1.5, rounds from 150 back to 1.5, and is
		// shown as "1.5 KB".
		doubleValue = Math.round(doubleValue * 100);
		doubleValue = doubleValue / 100;
		return String.format("%s %s", doubleValue, s[idx]);

	}
}
