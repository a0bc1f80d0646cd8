/*
 * Robolectric tests for WipeActivity's SD card switch and its enable button. The button stores the
 * enabled flag at once and asks for device admin rights for the app's DeviceAdmin component. A
 * canceled request clears the flag again. With the admin active, the button simply toggles the
 * flag, and a fresh screen reflects the stored state in its label.
 */
package com.telvelio.antitheft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.TextView;

import com.telvelio.antitheft.DeviceAdmin;
import com.telvelio.antitheft.adapter.Sharedpreference;
import com.telvelio.secureind.R;

import gardador.co.id.navigationdrawer.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WipeActivityTest extends AppHarness {

    @Test
    public void sdCardToggleStoresItsState() {
        WipeActivity screen = start(WipeActivity.class, null);
        // Each tap flips the stored SD card flag: true after one tap, false after two.
        screen.findViewById(R.id.lock).performClick();
        assertTrue(new Sharedpreference().getSharedpreferenceBoolean(WipeActivity.PREFERENCES_WIPE_SDCARD_PREF, app));
        screen.findViewById(R.id.lock).performClick();
        assertFalse(new Sharedpreference().getSharedpreferenceBoolean(WipeActivity.PREFERENCES_WIPE_SDCARD_PREF, app));
    }

    @Test
    public void oneTapEnablesAskingForTheDeviceAdminAndOneTapDisables() {
        WipeActivity screen = start(WipeActivity.class, null);
        screen.findViewById(R.id.enable_button).performClick();
        // The flag is already true before the admin request returns.
        assertTrue(enabled());
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.intent.getAction());
        // The request must name the app's DeviceAdmin component as the admin being added.
        assertEquals(new ComponentName(app, DeviceAdmin.class), request.intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));

        // A canceled admin request turns the flag back off and restores the turn_on label.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertFalse(enabled());
        assertEquals(app.getString(R.string.turn_on), enableText(screen));

        // Marks DeviceAdmin as active in the shadow DevicePolicyManager before the next tap.
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(new ComponentName(app, DeviceAdmin.class));
        screen.findViewById(R.id.enable_button).performClick();
        assertTrue(enabled());
        // A new screen reads the stored flag while being created and shows turn_off. One tap then
        // clears the flag and resets the label.
        screen = start(WipeActivity.class, null);
        assertEquals(app.getString(R.string.turn_off), enableText(screen));
        screen.findViewById(R.id.enable_button).performClick();
        assertFalse(enabled());
        assertEquals(app.getString(R.string.turn_on), enableText(screen));
    }

    /**
     * Reads the stored wipe flag, which is false when nothing has been saved.
     */
    private boolean enabled() {
        return new Sharedpreference().getSharedpreferenceBoolean(WipeActivity.PREFERENCES_WIPE_ENABLED, app);
    }

    private static String enableText(WipeActivity screen) {
        return ((TextView) screen.findViewById(R.id.enable_text)).getText().toString();
    }
}
