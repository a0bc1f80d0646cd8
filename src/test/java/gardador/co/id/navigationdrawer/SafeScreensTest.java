/*
 * Opens the three safe screens, Safe_Activity, Deep_SafeActivity and FinalActivity, and checks the
 * message each puts in safe_text and that leaving by Up or Back returns to NavigationActivity.
 */
package gardador.co.id.navigationdrawer;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SafeScreensTest extends AppHarness {

    private static String message(Safe_Activity screen) {
        return ((TextView) screen.findViewById(R.id.safe_text)).getText().toString();
    }

    @Test
    public void safeScreenSaysNoThreatAndLeadsHome() {
        Safe_Activity safe = start(Safe_Activity.class, null);
        assertEquals(app.getString(R.string.no_threat_found), message(safe));
        pressUp(safe);
        assertOpens(NavigationActivity.class, nextActivity());
        safe.onBackPressed();
        assertOpens(NavigationActivity.class, nextActivity());
    }

    @Test
    public void deepSafeScreenSaysTheAppIsSafe() {
        // Deep_SafeActivity uses the same safe_text view but shows the app_is_safe string.
        Deep_SafeActivity safe = start(Deep_SafeActivity.class, null);
        assertEquals(app.getString(R.string.app_is_safe), message(safe));
        pressUp(safe);
        assertOpens(NavigationActivity.class, nextActivity());
    }

    @Test
    public void finalScreenSaysTheDeviceIsSafeWithTheLastScan() {
        // FinalActivity adds the stored date_time after a newline and "Last Scan :", with no space
        // after the colon.
        app.getSharedPreferences("Date_time", Context.MODE_PRIVATE).edit().putString("date_time", "3rd Mar 2026 1:05 PM").commit();
        FinalActivity safe = start(FinalActivity.class, null);
        assertEquals(app.getString(R.string.device_is_safe) + "\nLast Scan :3rd Mar 2026 1:05 PM", message(safe));
        safe.onBackPressed();
        assertOpens(NavigationActivity.class, nextActivity());
    }
}
