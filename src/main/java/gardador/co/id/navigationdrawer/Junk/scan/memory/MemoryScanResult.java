/*
 * Carried between components as a Parcelable. writeToParcel writes totalRAM, availableRAM, the
 * process list and the per-process bytes, and the private constructor reads them back in that
 * order, so the two must change together. processMemory[i] belongs to runningProcesses[i].
 */
package gardador.co.id.navigationdrawer.Junk.scan.memory;

import android.app.ActivityManager;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What the memory scan found: total and available RAM, the running processes and the bytes each
 * of them uses, in the same order.
 */
public class MemoryScanResult implements Parcelable {
    private final long totalRAM;
    private final long availableRAM;
    private final List<ActivityManager.RunningAppProcessInfo> runningProcesses;
    private final long[] processMemory;

    public MemoryScanResult(long totalRAM, long availableRAM, List<ActivityManager.RunningAppProcessInfo> runningProcesses, long[] processMemory) {
        this.totalRAM = totalRAM;
        this.availableRAM = availableRAM;
        this.runningProcesses = runningProcesses;
        this.processMemory = processMemory;
    }

    private MemoryScanResult(Parcel in) {
        this(in.readLong(), in.readLong(), in.createTypedArrayList(ActivityManager.RunningAppProcessInfo.CREATOR), in.createLongArray());
    }

    public long getTotalRAM() {
        return totalRAM;
    }

    public long getAvailableRAM() {
        return availableRAM;
    }

    /**
     * From 0 to 100.
     */
    public float getAvailableRAMPercentage() {
        // Uses float division: 1,000,000,000 bytes available of 4,000,000,000 total gives 25.0. A
        // total of 0 gives NaN or Infinity.
        return availableRAM * 100f / totalRAM;
    }

    public List<ActivityManager.RunningAppProcessInfo> getRunningProcesses() {
        return runningProcesses;
    }

    /**
     * Bytes that the running processes use together.
     */
    public Long calculateMemoryUsage() {
        // Sums processMemory alone, so it must not be null. Example: 100, 250 and 650 bytes give
        // 1,000, returned boxed as a Long.
        long total = 0;
        for (long bytes : processMemory) {
            total += bytes;
        }
        return total;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(totalRAM);
        dest.writeLong(availableRAM);
        dest.writeTypedList(runningProcesses);
        dest.writeLongArray(processMemory);
    }

    /**
     * Parcel looks up this static field to rebuild the object; newArray serves typed arrays.
     */
    public static final Creator<MemoryScanResult> CREATOR = new Creator<MemoryScanResult>() {
        @Override
        public MemoryScanResult createFromParcel(Parcel in) {
            return new MemoryScanResult(in);
        }

        @Override
        public MemoryScanResult[] newArray(int size) {
            return new MemoryScanResult[size];
        }
    };
}
