/*
 * Smoke tests for screens with little logic: TestActivity's repair button opens Safe_Activity, and
 * CircularProgressBar and CoolActivity inflate layouts whose first child is a ProgressBar and an
 * ImageView.
 */
package gardador.co.id.navigationdrawer;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telvelio.antitheft.adapter.CoolActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest extends AppHarness {

    @Test
    public void testScreenButtonGroupOpensTheSafeScreen() {
        TestActivity test = start(TestActivity.class, null);
        test.findViewById(R.id.btn_repair_group).performClick();
        assertOpens(Safe_Activity.class, nextActivity());
    }

    private static View layoutOf(android.app.Activity screen) {
        // android.R.id.content holds what setContentView added, so its first child is the root of
        // the activity's own layout.
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void progressAndCoolScreensShowTheirLayouts() {
        View progress = layoutOf(start(CircularProgressBar.class, null));
        assertTrue(((ViewGroup) progress).getChildAt(0) instanceof ProgressBar);
        View cool = layoutOf(start(CoolActivity.class, null));
        assertTrue(((ViewGroup) cool).getChildAt(0) instanceof ImageView);
    }
}
