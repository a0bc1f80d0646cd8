package com.zaltefen.backrun;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import gardador.co.id.navigationdrawer.AlarmReceiver;

/**
 * Listens for screen on and off from a receiver registered at run time, because those broadcasts
 * are delivered only to receivers registered in code.
 */
public class MPScreenOnOffService extends Service {
    Boolean IS_RUNNING = false;
    BroadcastReceiver mReceiver = null;
    private PendingIntent pendingIntent;

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        this.mReceiver = new MPScreenOnOffReceiver();
        registerReceiver(this.mReceiver, filter);
        this.IS_RUNNING = true;
        Log.e("AESERVICEBR", "STARTED");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        Log.i("ScreenOnOff", "Service  distroy");
        // Only the receiver created in onCreate is unregistered; the null check covers a destroy
        // that comes before onCreate has set it.
        if (this.mReceiver != null) {
            unregisterReceiver(this.mReceiver);
        }
    }

    private void ensureServiceStaysRunning() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final Intent restartIntent = new Intent(this, MPScreenOnOffService.class);
            restartIntent.putExtra("ALARM_RESTART_SERVICE_DIEDBR", true);
            final AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Re-arms the restart alarm every two minutes
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    PendingIntent pintent = PendingIntent.getService(MPScreenOnOffService.this.getApplicationContext(), 0, restartIntent, 0);
                    // ELAPSED_REALTIME does not wake the device. The alarm is set
                    // 1,200,000 ms (20 min) ahead, but the handler replaces it every 120,000 ms (2
                    // min), so it fires only after the handler has stopped for 20 minutes.
                    alarmMgr.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1200000, pintent);
                    sendEmptyMessageDelayed(0, 120000L);
                }
            }.sendEmptyMessageDelayed(0, 0L);
        }
    }

    @Override
    @SuppressLint({"NewApi"})
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean screenOff;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        try {
            boolean screenCheck = intent.getBooleanExtra("screen_state", false);
        } catch (Exception e) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // screenOff is the inverse of isInteractive, so the block below runs only while the
            // device is interactive.
            screenOff = !powerManager.isInteractive();
        } else {
            screenOff = !powerManager.isScreenOn();
        }
        if (!screenOff) {
            Intent myIntent = new Intent(this, MainService.class);
            this.pendingIntent = PendingIntent.getService(this, 0, myIntent, 0);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Intent intent2 = new Intent(this, AlarmReceiver.class);
            // Wakes the device, starting now and repeating every 20,000 ms (20 s). Request
            // code 0 and the same intent give the same PendingIntent, so a later call replaces
            // this alarm instead of adding one.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 20000L, this.pendingIntent);
        }
        if (intent != null && intent.getBooleanExtra("ALARM_RESTART_SERVICE_DIEDBR", false) && this.IS_RUNNING) {
            ensureServiceStaysRunning();
            // START_STICKY makes the system recreate the service after killing it; both paths
            // return it.
            return START_STICKY;
        }
        return START_STICKY;
    }
}
