/*
 * Robolectric tests for the background pieces. AlarmReceiver starts the sticky BackgroundService.
 * MPScreenOnOffService registers mReceiver, restarts itself with "screen_state" true when the
 * screen turns off, and schedules a repeating alarm for MainService only while the device is
 * interactive. A start carrying "ALARM_RESTART_SERVICE_DIEDBR" re-arms an alarm that restarts
 * itself. MainService records each installed app once in MpDbHelper, copies malware data recorded
 * beforehand, then stops itself.
 */
package com.zaltefen.backrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import gardador.co.id.navigationdrawer.AlarmReceiver;
import gardador.co.id.navigationdrawer.AppHarness;
import gardador.co.id.navigationdrawer.BackgroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest extends AppHarness {

    @Test
    public void alarmStartsTheStickyBackgroundService() {
        // An empty intent is enough: the receiver needs no extras to start BackgroundService.
        new AlarmReceiver().onReceive(app, new Intent());
        Intent started = shadowOf(app).getNextStartedService();
        assertOpens(BackgroundService.class, started);
        // onStartCommand is called directly on the created service so its return mode can be
        // checked.
        int mode = Robolectric.buildService(BackgroundService.class, started).create().get().onStartCommand(started, 0, 1);
        assertEquals(Service.START_STICKY, mode);
    }

    /**
     * Compares by identity, because the exact receiver instance held in mReceiver is what must be
     * registered.
     */
    private boolean registered(BroadcastReceiver receiver) {
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver == receiver) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void screenOffRestartsTheServiceWhichSchedulesMainServiceOnlyWhileInteractive() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        ServiceController<MPScreenOnOffService> service = Robolectric.buildService(MPScreenOnOffService.class).create();
        // While the device is not interactive, a start schedules no alarm.
        service.startCommand(0, 1);
        assertNull(alarms.peekNextScheduledAlarm());

        // The broadcast reaches the receiver the service registered. After settle(), that receiver
        // has started the service again with "screen_state" set to true.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle();
        Intent restart = shadowOf(app).getNextStartedService();
        assertOpens(MPScreenOnOffService.class, restart);
        assertTrue(restart.getBooleanExtra("screen_state", false));

        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(true);
        // Now interactive, the restart intent must schedule a repeating alarm every 20000 ms whose
        // pending intent targets MainService.
        service.withIntent(restart).startCommand(0, 2);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(20000L, alarm.interval);
        assertOpens(MainService.class, shadowOf(alarm.operation).getSavedIntent());

        // The receiver stays registered while the service lives, and destroy() must unregister it.
        assertTrue(registered(service.get().mReceiver));
        service.destroy();
        assertFalse(registered(service.get().mReceiver));
    }

    @Test
    public void aStartByTheRestartAlarmArmsItAgain() {
        Intent restart = new Intent(app, MPScreenOnOffService.class).putExtra("ALARM_RESTART_SERVICE_DIEDBR", true);
        Robolectric.buildService(MPScreenOnOffService.class, restart).create().startCommand(0, 1);
        settle();
        boolean armed = false;
        // Every scheduled alarm is scanned because other alarms may also be queued. One must
        // target MPScreenOnOffService and carry the restart extra as true.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent saved = shadowOf(alarm.operation).getSavedIntent();
            armed |= saved.getComponent().getClassName().equals(MPScreenOnOffService.class.getName())
                    && saved.getBooleanExtra("ALARM_RESTART_SERVICE_DIEDBR", false);
        }
        assertTrue(armed);
    }

    @Test
    public void mainServiceAddsEachLaunchableAppOnceAndStops() throws Exception {
        install("com.example.game", "Game");
        install("com.example.spy", "Spy");
        // Marks the spy package as malware, with a description, before MainService runs.
        record("com.example.spy", "true", "Steals your contacts");
        ServiceController<MainService> service = Robolectric.buildService(MainService.class).create();
        service.startCommand(0, 1);
        settle();
        // The second start must not add rows again, so the count stays at one per app.
        service.startCommand(0, 2);
        settle();
        MpDbHelper db = new MpDbHelper(app);
        // Three rows: the two installed packages plus the app's own package, as the checkPackage
        // assert confirms.
        assertEquals(3, db.getAllApps().size());
        MalwareDb game = db.readPackage("com.example.game");
        assertEquals("Game", game.getAppName());
        // Flags and descriptions are stored as strings. An app with no recorded malware gets
        // "false" and an empty description.
        assertEquals("false", game.getMalwareDetected());
        assertEquals("", game.getMalwareDesc());
        assertEquals("true", db.readPackage("com.example.spy").getMalwareDetected());
        assertTrue(db.checkPackage(app.getPackageName()));
        // After its work, the service must have stopped itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
