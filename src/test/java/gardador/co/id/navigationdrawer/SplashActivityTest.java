/*
 * Walks SplashActivity through its start: animations first, then a system request for 23
 * permissions, then the dashboard. animateAndAsk creates the splash step by step so it can check
 * the state before resume, then idles 8.5 s for the request. answer hands back a result as the
 * system's permission screen would, after first granting or denying in Robolectric's package
 * manager so that the activity's own checks agree with that result. The tests cover every
 * permission granted, a denial that may be asked again, and a denial for good.
 */
package gardador.co.id.navigationdrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppHarness {

    /**
     * Set by animateAndAsk and read by answer, so a test must call animateAndAsk before answer.
     */
    private SplashActivity splash;

    /**
     * Starts the splash and gives the permission request that it makes after its animations.
     */
    private Intent animateAndAsk() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        splash = controller.get();
        // Checked after create() alone: the animation is already attached and logo2 is still
        // hidden before the activity is shown.
        assertNotNull(splash.findViewById(R.id.lin_lay).getAnimation());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.logo2).getVisibility());
        controller.start().resume().visible();
        // Right after resume no request has been made; it comes only once the animations' delay
        // has passed.
        assertNull(nextActivity());
        idleFor(8500);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.logo2).getVisibility());
        Intent request = nextActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertEquals(23, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES).length);
        return request;
    }

    /**
     * Answers the system's permission screen: Allow on every permission but the one at denied,
     * whose denial the system may ask about again when askAgain is true.
     */
    private void answer(Intent request, int denied, boolean askAgain) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        for (int i = 0; i < names.length; i++) {
            if (i == denied) {
                results[i] = PackageManager.PERMISSION_DENIED;
                // The rationale flag decides whether the activity treats this denial as one it may
                // ask about again.
                shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(names[i], askAgain);
            } else {
                // Granting in the shadow application makes later permission checks agree with the
                // granted results.
                shadowOf(app).grantPermissions(names[i]);
            }
        }
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    @Test
    public void grantingThePermissionsOpensTheDashboard() {
        // An index of -1 matches no permission, so all of them are granted.
        answer(animateAndAsk(), -1, false);
        // The dashboard opens only after a further 2 s delay, not at once.
        assertNull(nextActivity());
        idleFor(2000);
        Intent next = nextActivity();
        assertOpens(NavigationActivity.class, next);
        assertTrue(splash.isFinishing());

        NavigationActivity dashboard = start(NavigationActivity.class, next);
        assertNotNull(dashboard.findViewById(R.id.toolbar));
        assertNotNull(dashboard.findViewById(R.id.state_title));
        assertNotNull(dashboard.findViewById(R.id.iv_main_des1));

        // A second splash, started with the permissions already granted, opens the dashboard
        // without asking and finishes.
        splash = start(SplashActivity.class, null);
        assertOpens(NavigationActivity.class, nextActivity());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void denyingAnyPermissionThatCanBeAskedAgainWarnsAndAsksAgain() {
        // Index 22 is the last of the 23 permissions and 18 is one in the middle; either denial,
        // when it may be asked again, gives a toast and a new request.
        for (int denied : new int[]{22, 18}) {
            answer(animateAndAsk(), denied, true);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Oops you just denied the permission"));
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextActivity().getAction());
            idleFor(2000);
            // After the new request, waiting 2 s starts nothing more, so the dashboard stays
            // closed.
            assertNull(nextActivity());
        }
    }

    @Test
    public void aPermissionDeniedForGoodDoesNotHoldTheSplash() {
        // A denial for good at index 22 does not stop the start: the dashboard still opens after 2
        // s.
        answer(animateAndAsk(), 22, false);
        idleFor(2000);
        assertOpens(NavigationActivity.class, nextActivity());
    }
}
