/*
 * Robolectric tests for LocateActivity's settings. These cover two switches, two seek bars whose
 * values are stored and echoed in labels, an enable button that needs device admin rights, and six
 * info icons that each open a dialog. Values are read back through one Sharedpreference instance,
 * using the activity's key constants.
 */
package com.telvelio.antitheft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.telvelio.antitheft.adapter.Sharedpreference;
import com.telvelio.secureind.R;

import gardador.co.id.navigationdrawer.AppHarness;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LocateActivityTest extends AppHarness {

    /**
     * Used only for reads. Its no-argument constructor stores nothing.
     */
    private final Sharedpreference sp = new Sharedpreference();

    private static String text(LocateActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Sends one DPAD_RIGHT key-down to the given bar and returns its progress afterwards, so
     * callers compare against the real value and not a guessed step.
     */
    private static int move(LocateActivity screen, int bar) {
        DiscreteSeekBar seekBar = (DiscreteSeekBar) screen.findViewById(bar);
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        return seekBar.getProgress();
    }

    @Test
    public void togglesAndBarsStoreTheirValues() {
        LocateActivity screen = start(LocateActivity.class, null);
        // One tap each on lock and geocode must store true for both keys.
        screen.findViewById(R.id.lock).performClick();
        screen.findViewById(R.id.geocode).performClick();
        assertTrue(sp.getSharedpreferenceBoolean(LocateActivity.PREFERENCES_LOCATE_LOCK_PREF, app));
        assertTrue(sp.getSharedpreferenceBoolean(LocateActivity.PREFERENCES_LOCATE_GEOCODE_PREF, app));

        int minutes = move(screen, R.id.duration);
        assertEquals(minutes, sp.getSharedpreferenceInt(LocateActivity.PREFERENCES_LOCATE_UPDATE_DURATION, app));
        // The labels append the number and a unit to a resource prefix, for example prefix + "3
        // mins" and prefix + "3 meters".
        assertEquals(app.getString(R.string.location_update_interval_summary_main_summary) + minutes + " mins", text(screen, R.id.durationtext));
        int meters = move(screen, R.id.distance);
        assertEquals(meters, sp.getSharedpreferenceInt(LocateActivity.PREFERENCES_LOCATE_MINIMUM_DISTANCE, app));
        assertEquals(app.getString(R.string.location_minimum_distance_summary_main_summary) + meters + " meters", text(screen, R.id.distancetext));
    }

    @Test
    public void enablingAsksForTheDeviceAdminAndACancelTurnsItOff() {
        LocateActivity screen = start(LocateActivity.class, null);
        screen.findViewById(R.id.enable_button).performClick();
        // Enabling from the off state starts a device admin request for a result, not a plain
        // activity.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        // A canceled result must store false and bring the label back to turn_on.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(sp.getSharedpreferenceBoolean(LocateActivity.PREFERENCES_LOCATE_ENABLED, app));
        assertEquals(app.getString(R.string.turn_on), text(screen, R.id.enable_text));

        // Storing true before start makes the new screen begin enabled. A single tap then must
        // store false.
        new Sharedpreference(LocateActivity.PREFERENCES_LOCATE_ENABLED, true, app);
        start(LocateActivity.class, null).findViewById(R.id.enable_button).performClick();
        assertFalse(sp.getSharedpreferenceBoolean(LocateActivity.PREFERENCES_LOCATE_ENABLED, app));
    }

    @Test
    public void sixInfoIconsExplainTheirSettings() {
        LocateActivity screen = start(LocateActivity.class, null);
        // The two arrays run in parallel: the icon at each index must open a dialog whose heading
        // is the title at that same index.
        int[] icons = {R.id.info, R.id.info2, R.id.info3, R.id.info4, R.id.info5, R.id.info6};
        int[] titles = {R.string.preferences_locate_activation_sms_title, R.string.preferences_locate_stop_sms_title,
                R.string.preferences_locate_lock_pref_title, R.string.preferences_locate_geocode_pref_title,
                R.string.preferences_locate_update_duration_title, R.string.preferences_locate_minimum_distance_title};
        for (int i = 0; i < icons.length; i++) {
            screen.findViewById(icons[i]).performClick();
            assertEquals(app.getString(titles[i]),
                    ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.heading)).getText().toString());
        }
    }
}
