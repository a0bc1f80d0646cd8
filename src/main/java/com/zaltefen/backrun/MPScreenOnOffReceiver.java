/*
 * Maps the broadcast's action to a flag: only ACTION_SCREEN_OFF gives true, while screen-on and
 * any other action give false. Every broadcast delivers a fresh start command to the service.
 */
package com.zaltefen.backrun;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by MPScreenOnOffService for screen on and off. Starts that service again with
 * "screen_state" true when the screen went off.
 */
public class MPScreenOnOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean screenOff = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
        Intent service = new Intent(context, MPScreenOnOffService.class);
        service.putExtra("screen_state", screenOff);
        context.startService(service);
    }
}
