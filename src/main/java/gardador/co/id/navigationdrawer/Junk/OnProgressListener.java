/*
 * Two callbacks that report when a clean starts and when it finishes.
 */
package gardador.co.id.navigationdrawer.Junk;

public interface OnProgressListener {
    void onCleanStarted();
    void onCleanFinished();
}
