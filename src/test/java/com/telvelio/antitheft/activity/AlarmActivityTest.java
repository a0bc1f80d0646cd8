/*
 * Robolectric tests that drive AlarmActivity through its views and check both the on-screen text
 * and what lands in the Sharedpreference store. Each test gets a fresh screen from start,
 * inherited from AppHarness together with the app context, and reads values back with
 * Sharedpreference getters under the activity's public key constants. The tests cover the enable
 * toggle, the duration bar and the two info dialogs that quote the stored activation SMS.
 */
package com.telvelio.antitheft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import com.telvelio.antitheft.adapter.Sharedpreference;
import com.telvelio.secureind.R;

import gardador.co.id.navigationdrawer.AppHarness;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlarmActivityTest extends AppHarness {

    /**
     * Reads a TextView's current text as a String, so asserts can compare it with concatenated
     * resource strings.
     */
    private static String text(AlarmActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void enableButtonFlipsAndStoresTheAlarm() {
        AlarmActivity screen = start(AlarmActivity.class, null);
        Sharedpreference sp = new Sharedpreference();
        // The first tap must store true and switch the label to turn_off, and the second tap must
        // reverse both. This proves the button flips the stored value rather than only setting it.
        screen.findViewById(R.id.enable_button).performClick();
        assertTrue(sp.getSharedpreferenceBoolean(AlarmActivity.PREFERENCES_ALARM_ENABLED, app));
        assertEquals(app.getString(R.string.turn_off), text(screen, R.id.enable_text));
        screen.findViewById(R.id.enable_button).performClick();
        assertFalse(sp.getSharedpreferenceBoolean(AlarmActivity.PREFERENCES_ALARM_ENABLED, app));
        assertEquals(app.getString(R.string.turn_on), text(screen, R.id.enable_text));
    }

    @Test
    public void movingTheDurationStoresAndShowsItInSeconds() {
        AlarmActivity screen = start(AlarmActivity.class, null);
        DiscreteSeekBar duration = (DiscreteSeekBar) screen.findViewById(R.id.duration);
        // A DPAD_RIGHT key-down nudges the bar one step. The progress is then read back instead of
        // assumed, so the test does not depend on the bar's step size or range.
        duration.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        int seconds = duration.getProgress();
        // The bar must leave zero, or the stored and shown values could not be told apart from the
        // default.
        assertTrue(seconds > 0);
        assertEquals(seconds, new Sharedpreference().getSharedpreferenceInt(AlarmActivity.PREFERENCES_ALARM_DURATION, app));
        // The label is the resource prefix followed directly by the number and " secs". For
        // example, a progress of 5 gives prefix + "5 secs".
        assertEquals(app.getString(R.string.alarm_duration) + seconds + " secs", text(screen, R.id.durationtext));
    }

    @Test
    public void infoShowsTheStoredActivationSms() {
        // Storing the SMS before start lets the activity pick it up while being created. The
        // expected summary wraps the stored text in single spaces on both sides.
        new Sharedpreference(AlarmActivity.PREFERENCES_ALARM_ACTIVATION_SMS, "RING NOW", app);
        AlarmActivity screen = start(AlarmActivity.class, null);
        assertEquals(app.getString(R.string.alarm_main_summary) + " RING NOW ", text(screen, R.id.alarmsms));
        screen.findViewById(R.id.info).performClick();
        // The info icon opens a dialog, and getLatestDialog hands back the one most recently
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.preferences_alarm_activation_sms_summary1) + " RING NOW "
                + app.getString(R.string.preferences_alarm_activation_sms_summary2),
                ((TextView) dialog.findViewById(R.id.description)).getText().toString());
        // A second icon opens a new dialog that becomes the latest one, so fetching again reads
        // the duration explanation and not the SMS one.
        screen.findViewById(R.id.info3).performClick();
        assertEquals(app.getString(R.string.preferences_alarm_duration_summary),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.description)).getText().toString());
    }
}
