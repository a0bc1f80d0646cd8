/*
 * Follows junk from scan to cleaning. A full scan, whose started services the harness runs, stores
 * the cache total under TotalJunk. The cleaner screen stores the cache size and the clean time,
 * broadcasts that it finished and opens Results, which deletes the cache folders. A later scan
 * stores "0", and the result screen reports that junk was cleaned recently. Process memory is read
 * through ProcessMemoryShadow.
 */
package gardador.co.id.navigationdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;

import gardador.co.id.navigationdrawer.Junk.clean.receiver.CleanReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessMemoryShadow.class)
public class JunkCleanTest extends AppHarness {

    private String storedJunk() {
        return app.getSharedPreferences("TotalJunk", Context.MODE_PRIVATE).getString("junk", null);
    }

    /**
     * idleFor(10) lets short delayed work posted by the scan run after its services are done.
     */
    private void fullScan() throws Exception {
        start(ProgressBarActivity.class, null);
        runStartedServices();
        idleFor(10);
    }

    @Test
    public void cleanerStoresTheJunkAndResultsClearsTheCaches() throws Exception {
        install("com.example.big", "Big");
        install("com.example.small", "Small");
        // 2097152 plus 524288 bytes is 2.5 MB, stored as "2.50MB".
        File big = writeCache("com.example.big", 2097152);
        File small = writeCache("com.example.small", 524288);
        fullScan();
        assertEquals("2.50MB", storedJunk());

        MainActivity cleaner = start(MainActivity.class, null);
        // The stored Cache value is 2, the whole megabytes of the 2.5 MB total, matching the "2
        // MB" that Results shows.
        assertEquals(2L, app.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getLong("Cache", 0));
        long cleaned = app.getSharedPreferences("TimeClean", Context.MODE_PRIVATE).getLong("CurrentTime", 0);
        // The stored clean time must lie within one minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() - cleaned) < 60000);
        boolean announced = false;
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            announced |= CleanReceiver.ACTION_CLEAN_FINISHED.equals(broadcast.getAction());
        }
        assertTrue(announced);
        assertTrue(cleaner.isFinishing());

        Intent resultsIntent = nextActivity();
        assertOpens(Results.class, resultsIntent);
        // External storage is marked mounted before Results starts, so that it can reach and
        // delete the cache folders.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Results results = start(Results.class, resultsIntent);
        assertEquals("2 MB of Cache Cleared", ((TextView) results.findViewById(R.id.cleanResult)).getText().toString());
        assertFalse(big.getParentFile().exists());
        assertFalse(small.getParentFile().exists());

        // A 1000-byte cache written after the clean makes the next scan store "0", not a size.
        writeCache("com.example.big", 1000);
        fullScan();
        assertEquals("0", storedJunk());
        // The result screen also needs a malware count and a memory percentage stored before it
        // starts.
        app.getSharedPreferences("Mymalware", Context.MODE_PRIVATE).edit().putInt("Malware_count", 1).commit();
        app.getSharedPreferences("MemoryPercent", Context.MODE_PRIVATE).edit().putString("memory", "25.0").commit();
        ResultActivity result = start(ResultActivity.class, null);
        assertEquals("Junk cleaned recently.", ((TextView) result.findViewById(R.id.text6)).getText().toString());
    }
}
