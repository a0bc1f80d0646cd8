/*
 * Checks ResultActivity's two layouts, which are chosen by the threat count stored under
 * Mymalware. show() writes the count, a junk string and a memory figure to the same preferences
 * that the scan fills, then starts the screen, so each test sees what a finished scan would leave.
 * The tests then read the texts and click each link to see which activity it opens.
 */
package gardador.co.id.navigationdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest extends AppHarness {

    private ResultActivity show(int malware, String junk) {
        app.getSharedPreferences("Mymalware", Context.MODE_PRIVATE).edit().putInt("Malware_count", malware).commit();
        app.getSharedPreferences("TotalJunk", Context.MODE_PRIVATE).edit().putString("junk", junk).commit();
        app.getSharedPreferences("MemoryPercent", Context.MODE_PRIVATE).edit().putString("memory", "73.456").commit();
        // The same count also goes to New_update_count, so the two stored counts agree in every
        // test.
        new SharedPrefForArrayList(app).putInt("New_update_count", malware);
        return start(ResultActivity.class, null);
    }

    private static String text(ResultActivity result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    @Test
    public void threatsShowTheDangerLayoutWithItsLinks() {
        ResultActivity result = show(2, "1.50MB");
        assertEquals("2", text(result, R.id.malware_text2));
        assertEquals("1.50MB", text(result, R.id.text6));
        // The stored "73.456" appears rounded to two decimals, 73.46.
        assertEquals("Memory usage is over 73.46%", text(result, R.id.textView4));
        result.findViewById(R.id.textView2).performClick();
        Intent list = nextActivity();
        assertOpens(MalwareListActivity.class, list);
        assertEquals("navigate", list.getStringExtra("home"));
        // In the threat layout the repair button leads to FixAllActivity.
        result.findViewById(R.id.btn_repair_group).performClick();
        assertOpens(FixAllActivity.class, nextActivity());
        result.findViewById(R.id.textView3).performClick();
        assertOpens(MainActivity.class, nextActivity());
    }

    @Test
    public void junkCleanedRecentlyHidesTheCleanLink() {
        ResultActivity result = show(1, "0");
        // A junk value of "0", which the scan stores after a recent clean, replaces the size with
        // a sentence and hides the clean link.
        assertEquals("Junk cleaned recently.", text(result, R.id.text6));
        assertEquals(View.GONE, result.findViewById(R.id.textView3).getVisibility());
    }

    @Test
    public void noThreatShowsTheCleanLayoutLeadingToTheJunkCleaner() {
        ResultActivity result = show(0, "1.50MB");
        // The clean layout has no malware_text2, so findViewById gives null.
        assertTrue(result.findViewById(R.id.malware_text2) == null);
        assertEquals("Memory usage is over 73.46%", text(result, R.id.textView4));
        // In the clean layout the repair button leads to the junk cleaner, MainActivity, and not
        // to FixAllActivity.
        result.findViewById(R.id.btn_repair_group).performClick();
        assertOpens(MainActivity.class, nextActivity());
        result.findViewById(R.id.textView3).performClick();
        assertOpens(MainActivity.class, nextActivity());
    }

    @Test
    public void bothLayoutsOpenBeforeAnyJunkOrMemoryFigureIsStored() {
        // No TotalJunk or MemoryPercent is written, so both layouts must open with those
        // preferences missing and still show the clean link.
        new SharedPrefForArrayList(app).putInt("New_update_count", 1);
        for (int malware : new int[]{1, 0}) {
            app.getSharedPreferences("Mymalware", Context.MODE_PRIVATE).edit().putInt("Malware_count", malware).commit();
            ResultActivity result = start(ResultActivity.class, null);
            assertEquals(View.VISIBLE, result.findViewById(R.id.textView3).getVisibility());
        }
    }

    @Test
    public void upAndBackReturnToTheDashboard() {
        // Both the clean layout (0) and the threat layout (1) go back to NavigationActivity, one
        // by Up and one by Back.
        ResultActivity result = show(0, "0");
        pressUp(result);
        assertOpens(NavigationActivity.class, nextActivity());
        result = show(1, "0");
        result.onBackPressed();
        assertOpens(NavigationActivity.class, nextActivity());
    }
}
