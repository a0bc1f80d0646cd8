/*
 * Subclasses supply the IntentFilter and read intents in onReceive. This class tracks whether the
 * receiver is registered, so register and unregister can each be called repeatedly. The listener
 * is separate from registration: clearing it leaves the receiver registered, and subclasses then
 * drop whatever arrives.
 */
package gardador.co.id.navigationdrawer.Junk.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * Hears one scan's broadcasts while registered and hands them to its listener. Registering twice
 * registers once.
 */
public abstract class ScanResultReceiver<L> extends BroadcastReceiver {
    protected L listener;
    private boolean registered;

    protected abstract IntentFilter filter();

    public void register(Context context) {
        if (!registered) {
            context.registerReceiver(this, filter());
            registered = true;
        }
    }

    /**
     * Sets the listener before registering, so the first broadcast delivered already finds it.
     */
    public void register(Context context, L listener) {
        registerListener(listener);
        register(context);
    }

    public void unregister(Context context) {
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
    }

    public void registerListener(L listener) {
        this.listener = listener;
    }

    public void unregisterListener() {
        listener = null;
    }
}
