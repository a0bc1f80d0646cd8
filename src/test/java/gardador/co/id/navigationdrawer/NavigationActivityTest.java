/*
 * Tests the dashboard. Its status texts come from the last scan's stored date and issue count. On
 * resume it checks launchable apps against the malware table in background work that settle runs.
 * On start it schedules a repeating alarm and starts the screen on/off service. Drawer items open
 * an app chooser for a deep scan and SweetAlert dialogs for about, share and rate. Back asks
 * before leaving, and the antitheft tile opens setup until a pin is set, then the lock screen.
 */
package gardador.co.id.navigationdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.telvelio.antitheft.activity.LockScreenActivity;
import com.telvelio.antitheft.adapter.Sharedpreference;
import com.zaltefen.backrun.MPScreenOnOffService;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest extends AppHarness {

    private void recordScan(int issues) {
        // Bo_true marks that a scan was recorded, and date_time is shown after "Last Scan :". The
        // issue count goes in New_update_count.
        app.getSharedPreferences("Date_time", Context.MODE_PRIVATE).edit()
                .putBoolean("Bo_true", true).putString("date_time", "3rd Mar 2026 1:05 PM").commit();
        new SharedPrefForArrayList(app).putInt("New_update_count", issues);
    }

    private static String text(NavigationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void storedIssuesShowAtRiskAndOpenTheMalwareList() {
        recordScan(2);
        NavigationActivity dashboard = start(NavigationActivity.class, null);
        // Any count above zero shows "At Risk", and the bottom button opens the malware list with
        // a home extra. Zero shows "Safe" and opens FinalActivity.
        assertEquals("2 Issue Found", text(dashboard, R.id.iv_main_des1));
        assertEquals("At Risk", text(dashboard, R.id.state_title));
        assertEquals("Last Scan :3rd Mar 2026 1:05 PM", text(dashboard, R.id.iv_main_des2));
        dashboard.findViewById(R.id.bottom_layout_buton).performClick();
        Intent list = nextActivity();
        assertOpens(MalwareListActivity.class, list);
        assertEquals("home", list.getStringExtra("home"));
    }

    @Test
    public void noIssueShowsSafeAndOpensTheSafeScreen() {
        recordScan(0);
        NavigationActivity dashboard = start(NavigationActivity.class, null);
        assertEquals("Safe", text(dashboard, R.id.state_title));
        dashboard.findViewById(R.id.bottom_layout_buton).performClick();
        assertOpens(FinalActivity.class, nextActivity());
    }

    @Test
    public void resumeChecksTheLauncherAppsAgainstTheMalwareTable() {
        install("com.example.bad", styled("Bad"));
        install("com.example.good", "Good");
        record("com.example.bad", "true", "Sends premium SMS");
        record("com.example.good", "false", "");
        recordScan(0);
        NavigationActivity dashboard = start(NavigationActivity.class, null);
        // settle runs the resume-time check. Only the launchable app whose row reads "true" is
        // stored, with its description, and the count and texts follow it: one finding gives "1
        // Issue Found" over the stored 0.
        settle();
        SharedPrefForArrayList sp = new SharedPrefForArrayList(app);
        assertEquals(Arrays.asList("com.example.bad"), sp.getListString("New_pack_name"));
        assertEquals(Arrays.asList("Sends premium SMS"), sp.getListString("New_mal_detail"));
        assertEquals(1, sp.getInt("New_update_count"));
        assertEquals("1 Issue Found", text(dashboard, R.id.iv_main_des1));
        assertEquals("At Risk", text(dashboard, R.id.state_title));
    }

    @Test
    public void aCheckCutShortByLeavingRunsAgainOnReturn() {
        ActivityController<NavigationActivity> dashboard = Robolectric.buildActivity(NavigationActivity.class).setup();
        // The dashboard is paused right after setup, and its queued work is settled while paused.
        // The bad app is added only afterwards, so the stored list can contain it only if resume
        // runs the check again.
        dashboard.pause();
        settle();
        install("com.example.bad", "Bad");
        record("com.example.bad", "true", "Sends premium SMS");
        dashboard.resume();
        settle();
        assertEquals(Arrays.asList("com.example.bad"), new SharedPrefForArrayList(app).getListString("New_pack_name"));
    }

    @Test
    public void startSchedulesTheAlarmAndTheScreenServiceAndTheScanCircleScans() {
        NavigationActivity dashboard = start(NavigationActivity.class, null);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The first scheduled alarm repeats every 300000 ms, which is five minutes, and its
        // pending intent targets AlarmReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        assertEquals(300000L, alarm.interval);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Tapping the scan circle then opens ProgressBarActivity.
        assertOpens(MPScreenOnOffService.class, shadowOf(app).getNextStartedService());
        dashboard.findViewById(R.id.circle_bg).performClick();
        assertOpens(ProgressBarActivity.class, nextActivity());
    }

    @Test
    public void antitheftTileAsksForThePinOnlyOnceOneIsSet() {
        NavigationActivity dashboard = start(NavigationActivity.class, null);
        dashboard.findViewById(R.id.main_antitheft).performClick();
        assertOpens(com.telvelio.antitheft.activity.MainActivity.class, nextActivity());
        // Creating a Sharedpreference with pinset set to true stores the flag the tile checks, so
        // the next tap goes to the lock screen.
        new Sharedpreference("pinset", true, app);
        dashboard.findViewById(R.id.main_antitheft).performClick();
        assertOpens(LockScreenActivity.class, nextActivity());
    }

    private void select(NavigationActivity dashboard, int item) {
        NavigationView drawer = (NavigationView) dashboard.findViewById(R.id.navLayout);
        dashboard.onNavigationItemSelected(drawer.getMenu().findItem(item));
        // 1500 ms of looper time lets the drawer's delayed action run before its dialog is read.
        idleFor(1500);
    }

    private static SweetAlertDialog sweetDialog() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void press(SweetAlertDialog dialog, int button) {
        dialog.findViewById(button).performClick();
        // 1000 ms after each press lets any delayed work from the click run before the test
        // asserts.
        idleFor(1000);
    }

    @Test
    public void deepScanChooserListsTheLaunchableAppsAndScansThePickedOne() {
        install("com.example.game", "Game");
        NavigationActivity dashboard = start(NavigationActivity.class, null);
        settle();
        select(dashboard, R.id.gallery);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter rows = chooser.getListView().getAdapter();
        int game = -1;
        // Rows are built through the adapter and matched by app_name, since other launchable apps
        // may be listed too. The Game row must carry an icon, which install provides.
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, chooser.getListView());
            if ("Game".equals(((TextView) row.findViewById(R.id.app_name)).getText().toString())) {
                game = i;
                assertTrue(((android.widget.ImageView) row.findViewById(R.id.app_icon)).getDrawable() != null);
            }
        }
        // Picking the row starts DeepScanActivity with the chosen package in keyName.
        shadowOf(chooser).clickOnItem(game);
        Intent deepScan = nextActivity();
        assertOpens(DeepScanActivity.class, deepScan);
        assertEquals("com.example.game", deepScan.getStringExtra("keyName"));
    }

    @Test
    public void aboutAndShareShowTheirDialogsAndShareSendsTheText() {
        NavigationActivity dashboard = start(NavigationActivity.class, null);
        select(dashboard, R.id.about);
        assertEquals("About Us", ((TextView) sweetDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        select(dashboard, R.id.share);
        press(sweetDialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        Intent send = nextActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text must contain the app's store id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.telvelio.secureind"));
    }

    @Test
    public void rateOpensTheMarketOrTheWebPageWhenNoMarketIsThere() {
        NavigationActivity dashboard = start(NavigationActivity.class, null);
        select(dashboard, R.id.rate);
        press(sweetDialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        // By default the market URI is opened without checking for a handler.
        assertEquals(Uri.parse("market://details?id=com.telvelio.secureind"), nextActivity().getData());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.telvelio.secureind");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        // With checkActivities on and only the web URL resolvable, the market intent cannot be
        // resolved, so rating opens the web page instead.
        shadowOf(app).checkActivities(true);
        select(dashboard, R.id.rate);
        press(sweetDialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals(web, nextActivity().getData());
    }

    @Test
    public void backAsksBeforeLeaving() {
        NavigationActivity dashboard = start(NavigationActivity.class, null);
        dashboard.onBackPressed();
        // Cancel keeps the dashboard open; confirm finishes it.
        press(sweetDialog(), cn.pedant.SweetAlert.R.id.cancel_button);
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        press(sweetDialog(), cn.pedant.SweetAlert.R.id.confirm_button);
        assertTrue(dashboard.isFinishing());
    }
}
