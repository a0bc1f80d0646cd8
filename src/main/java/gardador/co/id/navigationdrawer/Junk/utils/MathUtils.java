/*
 * Converts a byte count to binary megabytes by dividing by 1,048,576 in floating point.
 */
package gardador.co.id.navigationdrawer.Junk.utils;

public class MathUtils {

    /**
     * 1,572,864 bytes give 1.5.
     */
    public static double convertBytesToMB(long bytes) {
        return bytes / (1024.0 * 1024.0);
    }
}
