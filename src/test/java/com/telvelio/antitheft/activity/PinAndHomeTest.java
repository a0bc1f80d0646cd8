/*
 * Robolectric tests for the PIN lock screen and the MainActivity home grid. The first PIN entered
 * is stored along with a "pinset" flag. After that, only the matching PIN opens MainActivity. Home
 * entries open the five settings screens, and both Up and Back from those screens return home with
 * the "animationenable" extra set to false. That extra suppresses the entry animation, which
 * otherwise runs when MainActivity is created.
 */
package com.telvelio.antitheft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.telvelio.antitheft.adapter.Sharedpreference;
import com.telvelio.secureind.R;

import gardador.co.id.navigationdrawer.AppHarness;

import me.philio.pinentry.PinEntryView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PinAndHomeTest extends AppHarness {

    /**
     * Parallel arrays: the entry at each index must open the screen class at that same index.
     */
    private static final int[] ENTRIES = {R.id.entry_antitheft, R.id.entry_alarm, R.id.entry_wipe, R.id.entry_locate, R.id.entry_backup};
    private static final Class<?>[] SCREENS = {AntitheftActivity.class, AlarmActivity.class, WipeActivity.class,
            LocateActivity.class, DataBackUpActivity.class};

    /**
     * Setting the whole PIN at once is enough for the lock screen to act on it, as the asserts
     * after each call show.
     */
    private static void enter(LockScreenActivity lock, String pin) {
        ((PinEntryView) lock.findViewById(R.id.pin_entry)).setText(pin);
    }

    @Test
    public void firstPinIsStoredThenOnlyTheRightOneOpensTheAntitheftHome() {
        MainActivity home = start(MainActivity.class, null);
        home.findViewById(R.id.entry_pin).performClick();
        Intent setPin = nextActivity();
        assertOpens(LockScreenActivity.class, setPin);
        LockScreenActivity lock = start(LockScreenActivity.class, setPin);
        // With no PIN stored yet, the entry is saved as the PIN, "pinset" becomes true and
        // MainActivity opens.
        enter(lock, "1234");
        Sharedpreference sp = new Sharedpreference();
        assertTrue(sp.getSharedpreferenceBoolean("pinset", app));
        assertEquals("1234", sp.getSharedpreferenceString("pin", app));
        assertOpens(MainActivity.class, nextActivity());

        // Started with no intent, the lock screen now checks the entry against the stored "1234".
        lock = start(LockScreenActivity.class, null);
        // A wrong PIN shows wrong_pin, clears the field and starts nothing, so nextActivity yields
        // null.
        enter(lock, "9999");
        assertEquals(app.getString(R.string.wrong_pin), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((PinEntryView) lock.findViewById(R.id.pin_entry)).getText().toString());
        assertNull(nextActivity());
        enter(lock, "1234");
        assertOpens(MainActivity.class, nextActivity());
        // The correct PIN opens home and finishes the lock screen.
        assertTrue(lock.isFinishing());
    }

    @Test
    public void entriesAnimateInUnlessComingBack() {
        // Built with create() only. Without the extra, the entry already carries an animation
        // after creation.
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).create().get();
        assertNotNull(fresh.findViewById(R.id.entry_alarm).getAnimation());
        // Passing "animationenable" as false must leave the entries without an animation.
        Intent comingBack = new Intent(app, MainActivity.class).putExtra("animationenable", false);
        MainActivity back = Robolectric.buildActivity(MainActivity.class, comingBack).create().get();
        assertNull(back.findViewById(R.id.entry_alarm).getAnimation());
    }

    @Test
    public void entriesOpenTheSettingsScreensWhichReturnByUpAndBack() {
        for (int i = 0; i < ENTRIES.length; i++) {
            start(MainActivity.class, null).findViewById(ENTRIES[i]).performClick();
            Intent open = nextActivity();
            assertOpens(SCREENS[i], open);
            // SCREENS holds Class<?>, so the cast is needed to pass each class to start.
            @SuppressWarnings("unchecked")
            Activity screen = start((Class<Activity>) SCREENS[i], open);
            pressUp(screen);
            Intent up = nextActivity();
            assertOpens(MainActivity.class, up);
            // The default passed to getBooleanExtra is true, so an intent missing the extra fails
            // this check, just as a true value would.
            assertFalse(up.getBooleanExtra("animationenable", true));
            screen.onBackPressed();
            Intent back = nextActivity();
            assertOpens(MainActivity.class, back);
            assertFalse(back.getBooleanExtra("animationenable", true));
        }
    }
}
