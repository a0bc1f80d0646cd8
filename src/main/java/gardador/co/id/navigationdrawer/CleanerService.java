/*
 * A single static check. checkCallingOrSelfPermission also passes when a process calling in
 * through IPC holds the permission, not only this app.
 */
package gardador.co.id.navigationdrawer;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the app may clear the internal caches of other apps.
 */
public class CleanerService {

    /**
     * True when the app holds android.permission.CLEAR_APP_CACHE.
     */
    static boolean canCleanInternalCache(Context context) {
        return context.checkCallingOrSelfPermission("android.permission.CLEAR_APP_CACHE") == PackageManager.PERMISSION_GRANTED;
    }
}
