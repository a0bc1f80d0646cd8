/*
 * Tests the fix-all list, which shows each stored threat and then one junk row. Each test stores
 * threats as pairs in the lists the full scan uses and opens the list through the scan result's
 * repair link. It then taps row buttons. Info shows findings drawn from permissions, ignore marks
 * the threat not detected, and uninstall starts a delete intent whose result rewrites the stored
 * lists and restarts the screen. Setup installs Spy with SMS permissions, marks it detected, and
 * stores a junk size and a memory percentage.
 */
package gardador.co.id.navigationdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltefen.backrun.MpDbHelper;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FixAllActivityTest extends AppHarness {

    @Before
    public void oneThreatAndJunk() {
        install("com.example.spy", styled("Spy"), "android.permission.READ_SMS", "android.permission.SEND_SMS");
        record("com.example.spy", "true", "Sends your messages to a remote server");
        app.getSharedPreferences("TotalJunk", Context.MODE_PRIVATE).edit().putString("junk", "1.50MB").commit();
        app.getSharedPreferences("MemoryPercent", Context.MODE_PRIVATE).edit().putString("memory", "42.5").commit();
    }

    /**
     * Stores the threats as the full scan does, package then description, and opens the fix-all
     * list through the scan result's repair link.
     */
    private FixAllActivity fixAll(String... threats) {
        ArrayList<String> packages = new ArrayList<>();
        ArrayList<String> details = new ArrayList<>();
        // threats must hold package and description pairs, so an even number of strings, or
        // threats[i + 1] runs past the end.
        for (int i = 0; i < threats.length; i += 2) {
            packages.add(threats[i]);
            details.add(threats[i + 1]);
        }
        SharedPrefForArrayList sp = new SharedPrefForArrayList(app);
        sp.putListString("arraylistpack", packages);
        sp.putListString("arraylistmalware", details);
        // Malware_count matches the number of pairs, for example 2 for two threats.
        app.getSharedPreferences("Mymalware", Context.MODE_PRIVATE).edit().putInt("Malware_count", packages.size()).commit();
        // The repair click on ResultActivity queues an intent, and FixAllActivity is started from
        // it, so the list gets whatever extras the result screen passes.
        start(ResultActivity.class, null).findViewById(R.id.btn_repair_group).performClick();
        return start(FixAllActivity.class, nextActivity());
    }

    private static View row(FixAllActivity fixAll, int position) {
        RecyclerView rows = (RecyclerView) fixAll.findViewById(R.id.my_recycler_view);
        // Only rows that are laid out have a view holder here; an unbound position would give
        // null.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheThreatsThenTheJunk() {
        FixAllActivity fixAll = fixAll("com.example.spy", "Sends your messages to a remote server");
        View spy = row(fixAll, 0);
        assertEquals("Spy", text(spy, R.id.title));
        // The description is cut short: the 38-character text shows only its first 25 characters.
        assertEquals("Sends your messages to a ", text(spy, R.id.title1));
        View junk = row(fixAll, 1);
        assertEquals("1.50MB", text(junk, R.id.title));
        // The junk row shows the stored size as its title and the memory percent right after
        // "Memory usage is over", with no space between. It shows card_view1 and hides card_view.
        assertEquals("Memory usage is over42.5%", text(junk, R.id.title1));
        assertEquals(View.GONE, junk.findViewById(R.id.card_view).getVisibility());
        assertEquals(View.VISIBLE, junk.findViewById(R.id.card_view1).getVisibility());
    }

    @Test
    public void ignoreOkClearsTheTappedThreatAndInfoListsItsPermissions() {
        install("com.example.tracker", "Tracker", "android.permission.ACCESS_FINE_LOCATION");
        record("com.example.tracker", "true", "Tracks your location");
        FixAllActivity fixAll = fixAll("com.example.spy", "Sends your messages", "com.example.tracker", "Tracks your location");
        String second = text(row(fixAll, 1), R.id.title);
        row(fixAll, 0).findViewById(R.id.info2).performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        // Info on the Spy row lists one dash-led line for each finding tied to its SMS
        // permissions.
        assertEquals("-Accessing to send sms\n-Stealing personal messages.\n",
                text(info.getWindow().getDecorView(), R.id.description1));

        // Ignore and then OK drop the first row, so the tracker row, once second, moves to
        // position 0. settle lets queued work finish before the rows are read again.
        row(fixAll, 0).findViewById(R.id.title3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        settle();
        assertEquals(second, text(row(fixAll, 0), R.id.title));
        row(fixAll, 0).findViewById(R.id.title2).performClick();
        // Uninstall on the new first row targets the tracker's package URI.
        assertEquals(Uri.parse("package:com.example.tracker"),
                shadowOf(fixAll).getNextStartedActivityForResult().intent.getData());
        row(fixAll, 0).findViewById(R.id.title3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // After both ignores, both table rows read "false", only the junk row remains, and Spy is
        // gone from New_pack_name.
        assertEquals("false", new MpDbHelper(app).readPackage("com.example.spy").getMalwareDetected());
        assertEquals("false", new MpDbHelper(app).readPackage("com.example.tracker").getMalwareDetected());
        assertEquals(1, ((RecyclerView) fixAll.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        assertFalse(new SharedPrefForArrayList(app).getListString("New_pack_name").contains("com.example.spy"));
    }

    @Test
    public void appsSharingADescriptionEachShowIt() {
        install("com.example.adware", "Adware");
        // Two threats share one description and each row still shows it. Adware has no row in the
        // malware table, yet it is listed with its label.
        FixAllActivity fixAll = fixAll("com.example.spy", "Shows ads", "com.example.adware", "Shows ads");
        assertEquals("Spy", text(row(fixAll, 0), R.id.title));
        assertEquals("Adware", text(row(fixAll, 1), R.id.title));
        assertEquals("Shows ads", text(row(fixAll, 1), R.id.title1));
    }

    @Test
    public void listOpensBeforeAnyJunkFigureIsStored() {
        // With no junk figure stored, the list still opens and still ends with the junk card.
        app.getSharedPreferences("TotalJunk", Context.MODE_PRIVATE).edit().clear().commit();
        FixAllActivity fixAll = fixAll("com.example.spy", "Sends your messages to a remote server");
        assertEquals("Spy", text(row(fixAll, 0), R.id.title));
        assertEquals(View.VISIBLE, row(fixAll, 1).findViewById(R.id.card_view1).getVisibility());
    }

    @Test
    public void uninstallResultUpdatesTheStoredListsAndRestarts() {
        install("com.example.tracker", "Tracker");
        // com.example.gone is never installed, and row 0 is Spy, so a package that is not
        // installed gets no row.
        FixAllActivity fixAll = fixAll("com.example.gone", "Was removed", "com.example.spy", "Sends your messages",
                "com.example.tracker", "Tracks your location");
        row(fixAll, 0).findViewById(R.id.title2).performClick();
        ShadowActivity.IntentForResult uninstall = shadowOf(fixAll).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, uninstall.intent.getAction());
        assertEquals(Uri.parse("package:com.example.spy"), uninstall.intent.getData());

        // The package is removed before the result comes back, as after a real uninstall. The
        // screen then drops Spy from New_pack_name, keeps the tracker, finishes and starts itself
        // again.
        shadowOf(app.getPackageManager()).removePackage("com.example.spy");
        shadowOf(fixAll).receiveResult(uninstall.intent, Activity.RESULT_OK, null);
        ArrayList<String> left = new SharedPrefForArrayList(app).getListString("New_pack_name");
        assertFalse(left.contains("com.example.spy"));
        assertTrue(left.contains("com.example.tracker"));
        assertTrue(fixAll.isFinishing());
        assertOpens(FixAllActivity.class, nextActivity());
    }
}
