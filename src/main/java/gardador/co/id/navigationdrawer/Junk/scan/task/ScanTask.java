/*
 * Base class for scan jobs. It holds a PackageManager, and its run method returns a list of
 * storage items. Subclasses can fetch the installed applications with their metadata, or only
 * their package names.
 */
package gardador.co.id.navigationdrawer.Junk.scan.task;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import gardador.co.id.navigationdrawer.Junk.StorageItem;

public abstract class ScanTask {
    // Enclose a package manager instance
    protected final PackageManager packageManager;

    // Constructor
    public ScanTask(PackageManager a_packageManager) {
        this.packageManager = a_packageManager;
    }

    // Return the installed application info
    protected List<ApplicationInfo> getInstalledApplications() {
        return packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
    }

    // Return all the packages of the installed applications
    protected List<String> getPackagesOfInstalledApplications() {
        // Builds a new list on each call, in the order the package manager returns the
        // applications.
        List<String> result = new ArrayList<String>();

        for (ApplicationInfo info : getInstalledApplications()) {
            result.add(info.packageName);
        }

        return result;
    }

    public abstract List<? extends StorageItem> run();
}
