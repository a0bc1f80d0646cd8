/*
 * Receives a broadcast, logs it at error level under a fixed tag, and starts BackgroundService
 * with an explicit intent built from the given context.
 */
package gardador.co.id.navigationdrawer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("AlaramReceiver","TimeInterval");
        Intent serviceIntent = new Intent(context, BackgroundService.class);
        context.startService(serviceIntent);
    }
}
