/*
 * Base class for clean jobs. A subclass receives its items when it is built and implements run.
 * While it runs, it can report each item it handles to an optional progress listener, which is set
 * beforehand.
 */
package gardador.co.id.navigationdrawer.Junk.clean.task;

import java.util.List;

import gardador.co.id.navigationdrawer.Junk.StorageItem;

public abstract class StorageCleanTask {
    protected final List<? extends StorageItem> items;

    protected StorageCleanTask(List<? extends StorageItem> a_items) {
        this.items = a_items;
    }

    /**
     * Stays null until setProgressListener is called, so run must handle the case where no
     * listener is present.
     */
    protected OnProgressListener progressListener;

    public void setProgressListener(OnProgressListener a_progressListener) {
        this.progressListener = a_progressListener;
    }

    public abstract void run();


    /**
     * This nested type is not the package-level OnProgressListener; the field, setter and getter
     * here all use this one.
     */
    public interface OnProgressListener {
        public void onProgress(StorageItem a_cleaningItem, int a_currentIndex, int a_totalNumber);
    }


    public OnProgressListener getProgressListener() {
        return progressListener;
    }
}
