/*
 * Drives ProgressBarActivity, the scan screen, under Robolectric on a device set up with two
 * installed packages, fixed cache sizes, a fixed system memory reading and ProcessMemoryShadow's
 * per-process heap. The tests check what the scan writes to shared preferences (memory percent,
 * junk size, scan date, threat count and lists), which screen it opens when its timer runs out,
 * and that leaving by Up or Back asks first and leaves no task on the main looper. Time moves only
 * through the AppHarness idle and settle helpers, so where each assertion sits among those calls
 * decides what the activity has done by then.
 */
package gardador.co.id.navigationdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessMemoryShadow.class)
public class ProgressBarActivityTest extends AppHarness {

    @Before
    public void deviceWithCachesAndMemory() throws Exception {
        install("com.example.bad", styled("Bad"));
        install("com.example.cached", "Cached");
        // The two caches are 1048576 and 524288 bytes, 1.5 MiB together, which is the 1.50MB the
        // full scan stores as junk.
        writeCache("com.example.bad", 1048576);
        writeCache("com.example.cached", 524288);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // These figures give the 25.0 that the full scan stores: availMem as a percent of totalMem
        // is 1000 / 4000 = 25.
        memory.totalMem = 4000;
        memory.availMem = 1000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
    }

    private String stored(String file, String key) {
        return app.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void fullScanStoresTheMeasuredFiguresAndOpensTheResultWithTheThreat() throws Exception {
        // Marks com.example.bad as a threat with this description; its package name, the
        // description and a count of 1 are what the scan later stores and passes on.
        record("com.example.bad", "true", "Steals contacts");
        ProgressBarActivity scan = start(ProgressBarActivity.class, null);
        runStartedServices();
        // A short idle is enough for the memory and junk figures, long before the scan's timer
        // runs out.
        idleFor(10);
        assertEquals("25.0", stored("MemoryPercent", "memory"));
        assertEquals("1.50MB", stored("TotalJunk", "junk"));
        settle();
        assertTrue(((TextView) scan.findViewById(R.id.scanning_text)).getText().length() > 0);

        // A minute of looper time lets the scan finish; only after it are the date, the threat
        // count and lists, and the next activity written.
        idleFor(60000);
        SharedPreferences date = app.getSharedPreferences("Date_time", Context.MODE_PRIVATE);
        assertTrue(date.getBoolean("Bo_true", false));
        // The date is an ordinal day, a month word, a four-digit year and a 12-hour time with AM
        // or PM.
        assertTrue(date.getString("date_time", "").matches("\\d+(st|nd|rd|th) \\w+ \\d{4} \\d+:\\d\\d [AP]M"));
        assertEquals(1, app.getSharedPreferences("Mymalware", Context.MODE_PRIVATE).getInt("Malware_count", 0));
        SharedPrefForArrayList lists = new SharedPrefForArrayList(app);
        assertEquals(Arrays.asList("com.example.bad"), lists.getListString("New_pack_name"));
        assertEquals(Arrays.asList("Steals contacts"), lists.getListString("arraylistmalware"));
        Intent result = nextActivity();
        assertOpens(ResultActivity.class, result);
        assertEquals(1, result.getIntExtra("count", 0));
    }

    @Test
    public void junkCleanedWithinTwoHoursIsStoredAsZero() throws Exception {
        // A cleaning time one hour back, 3600000 ms, falls inside the two-hour window, so the scan
        // stores "0" in place of a size.
        app.getSharedPreferences("TimeClean", Context.MODE_PRIVATE).edit()
                .putLong("CurrentTime", System.currentTimeMillis() - 3600000L).commit();
        start(ProgressBarActivity.class, null);
        runStartedServices();
        assertEquals("0", stored("TotalJunk", "junk"));
    }

    @Test
    public void noThreatOpensTheCleanResultOrTheSafeScreenWhenTheCheckEndsLate() throws Exception {
        // Settling before the minute runs out lets the check finish in time, so the clean
        // ResultActivity opens.
        start(ProgressBarActivity.class, null);
        settle();
        idleFor(60000);
        assertOpens(ResultActivity.class, nextActivity());

        // Here the minute passes first and nothing opens yet; once the pending work settles,
        // Safe_Activity opens in place of the result.
        start(ProgressBarActivity.class, null);
        idleFor(60000);
        assertEquals(null, nextActivity());
        settle();
        assertOpens(Safe_Activity.class, nextActivity());
    }

    @Test
    public void upAndBackAskBeforeStoppingAndStoppingLeavesNothingRunning() {
        // The controller is kept so the activity can be paused, stopped and destroyed at the end
        // of the test.
        ActivityController<ProgressBarActivity> controller = Robolectric.buildActivity(ProgressBarActivity.class).setup();
        ProgressBarActivity scan = controller.get();
        scan.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Stop Scanning ?", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // The negative button keeps the scan going: the dialog closes and the activity does not
        // finish.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertFalse(scan.isFinishing());

        pressUp(scan);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button stops the scan, opens NavigationActivity and finishes the scan
        // screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertOpens(NavigationActivity.class, nextActivity());
        assertTrue(scan.isFinishing());
        controller.pause().stop().destroy();
        idleFor(1000);
        // getNextScheduledTaskTime gives Duration.ZERO when nothing is scheduled, so this proves
        // that destroying the screen left no scan timer or delayed task on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
