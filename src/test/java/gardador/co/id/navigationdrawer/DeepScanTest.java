/*
 * Drives the single-app scan. Scanning an app that has a detected row hands off to the deep result
 * screen and saves the finding in default preferences, while a clean app goes to the safe screen.
 * Leaving mid-scan asks first. The result screen leads to a list from which the found app can be
 * uninstalled. Setup installs a bold Spy app and a plain Notes app and records only Spy as
 * detected.
 */
package gardador.co.id.navigationdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeepScanTest extends AppHarness {

    @Before
    public void installApps() {
        install("com.example.spy", styled("Spy"));
        install("com.example.notes", "Notes");
        record("com.example.spy", "true", "Steals your contacts");
    }

    private DeepScanActivity deepScan(String packageName) {
        // The package to scan travels in the keyName extra.
        return start(DeepScanActivity.class, new Intent(app, DeepScanActivity.class).putExtra("keyName", packageName));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detectedAppLeadsToTheDeepResultAndIsStored() {
        DeepScanActivity scan = deepScan("com.example.spy");
        // While it scans, the screen shows the package name and, in risk_count, the app's label.
        assertEquals("com.example.spy", text(scan, R.id.scanning_text));
        assertEquals("Spy", text(scan, R.id.risk_count));
        // settle runs the queued scan work, then 20000 ms of main-looper time lets the screen's
        // delayed hand-off to the next activity fire.
        settle();
        idleFor(20000);
        Intent result = nextActivity();
        assertOpens(DeepResultActivity.class, result);
        assertEquals("com.example.spy", result.getStringExtra("Deep_detected"));
        assertEquals("Steals your contacts", result.getStringExtra("Deep_malware"));
        // One finding gives a count of 1. The same three values must also be stored under the
        // Deep_s keys in default preferences.
        assertEquals(1, result.getIntExtra("Deep_count", 0));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("com.example.spy", prefs.getString("Deep_spack", null));
        assertEquals("Steals your contacts", prefs.getString("Deep_sdetails", null));
        assertEquals(1, prefs.getInt("Deep_scount", 0));
    }

    @Test
    public void appWithNoFindingIsSafe() {
        deepScan("com.example.notes");
        settle();
        idleFor(20000);
        assertOpens(Deep_SafeActivity.class, nextActivity());
    }

    @Test
    public void upAndBackAskBeforeStopping() {
        DeepScanActivity scan = deepScan("com.example.notes");
        // Back raises a confirmation dialog. The negative button keeps the scan running, and the
        // scan must not be finishing afterwards.
        scan.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(scan.isFinishing());
        pressUp(scan);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title is found through the appcompat alertTitle id because the dialog is the support
        // AlertDialog. Confirming stop then returns to NavigationActivity.
        assertEquals("Stop Scanning ?", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertOpens(NavigationActivity.class, nextActivity());
    }

    @Test
    public void deepResultLeadsToTheListOfTheFoundApp() {
        // Both the preferences and the extras are filled, as a finished scan leaves them, before
        // the result screen starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("Deep_spack", "com.example.spy").putString("Deep_sdetails", "Steals your contacts").putInt("Deep_scount", 1).commit();
        DeepResultActivity result = start(DeepResultActivity.class, new Intent(app, DeepResultActivity.class)
                .putExtra("Deep_detected", "com.example.spy").putExtra("Deep_malware", "Steals your contacts").putExtra("Deep_count", 1));
        assertEquals("1", text(result, R.id.malware_text2));
        // The repair group and textView2 both open the deep list. Only the second intent's extras
        // are checked: one-element lists of packages and descriptions.
        result.findViewById(R.id.btn_repair_group).performClick();
        assertOpens(MalwareListDeepScan.class, nextActivity());
        result.findViewById(R.id.textView2).performClick();
        Intent list = nextActivity();
        assertOpens(MalwareListDeepScan.class, list);
        assertEquals(Arrays.asList("com.example.spy"), list.getStringArrayListExtra("array"));
        assertEquals(Arrays.asList("Steals your contacts"), list.getStringArrayListExtra("malware"));
    }

    @Test
    public void deepListShowsTheAppAndDropsItOnceUninstalled() {
        // A junk figure of "0" is stored, and the list screen is started with no intent, so it
        // works only from what is stored.
        app.getSharedPreferences("TotalJunk", 0).edit().putString("junk", "0").commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("Deep_spack", "com.example.spy").putString("Deep_sdetails", "Steals your contacts").commit();
        MalwareListDeepScan list = start(MalwareListDeepScan.class, null);
        ListView rows = (ListView) list.findViewById(R.id.listView2);
        // The first row is built directly through the adapter to read its label and description.
        android.view.View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Spy", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("Steals your contacts", ((TextView) row.findViewById(R.id.title1)).getText().toString());

        // title2 starts an uninstall for a result. The package is removed before that result
        // arrives, so the screen finds it gone, empties its list and clears Deep_spack.
        row.findViewById(R.id.title2).performClick();
        ShadowActivity.IntentForResult uninstall = shadowOf(list).getNextStartedActivityForResult();
        shadowOf(app.getPackageManager()).removePackage("com.example.spy");
        shadowOf(list).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        assertEquals(0, rows.getAdapter().getCount());
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("Deep_spack", null));

        // Up finishes the list and opens NavigationActivity.
        pressUp(list);
        assertOpens(NavigationActivity.class, nextActivity());
        assertTrue(list.isFinishing());
    }
}
