/*
 * Robolectric tests for the backup phone number card on AntitheftActivity. Tapping the card opens
 * a dialog with a number field and an OK button. The tests check that an accepted number is
 * stored, shown in the summary and prefilled on the next open, and that refused numbers leave the
 * dialog open, show a toast and store nothing.
 */
package com.telvelio.antitheft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.telvelio.antitheft.adapter.Sharedpreference;
import com.telvelio.secureind.R;

import gardador.co.id.navigationdrawer.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AntitheftActivityTest extends AppHarness {

    /**
     * Taps the card, types into the dialog that just opened and presses OK. It returns that dialog
     * so callers can check whether OK closed it.
     */
    private static Dialog typeNumber(AntitheftActivity screen, String number) {
        screen.findViewById(R.id.card_view2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.number)).setText(number);
        dialog.findViewById(R.id.ok).performClick();
        return dialog;
    }

    /**
     * Static, so it fetches the application from RuntimeEnvironment instead of using the inherited
     * app field.
     */
    private static String stored() {
        return new Sharedpreference().getSharedpreferenceStringphonenumber(AntitheftActivity.PREFERENCES_BACKUP_PHONE_NUMBER2,
                org.robolectric.RuntimeEnvironment.getApplication());
    }

    @Test
    public void validNumberIsStoredAndShown() {
        AntitheftActivity screen = start(AntitheftActivity.class, null);
        Dialog dialog = typeNumber(screen, "+91 9876543210");
        assertEquals("+91 9876543210", stored());
        assertEquals(app.getString(R.string.backup_phone_number_main_summary) + " +91 9876543210",
                ((TextView) screen.findViewById(R.id.summary2)).getText().toString());
        // An accepted number closes the dialog.
        assertFalse(dialog.isShowing());
        // Reopening the card prefills the field with the stored number.
        screen.findViewById(R.id.card_view2).performClick();
        assertEquals("+91 9876543210", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.number)).getText().toString());
    }

    @Test
    public void shortOrNonMobileNumbersAreRefused() {
        AntitheftActivity screen = start(AntitheftActivity.class, null);
        // "12345" is too short. "5876543210" has ten digits but starts with 5 and is refused as
        // well, so length alone does not decide acceptance.
        for (String number : new String[]{"12345", "5876543210"}) {
            Dialog dialog = typeNumber(screen, number);
            assertEquals("Please Enter valid Phone Number", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            // Nothing reaches storage on refusal, and the getter yields "" when no number was ever
            // saved.
            assertEquals("", stored());
        }
    }

    @Test
    public void infoIconShowsWhatTheNumbersAreFor() {
        AntitheftActivity screen = start(AntitheftActivity.class, null);
        screen.findViewById(R.id.info3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.preferences_advanced_backup_phone_number_summary),
                ((TextView) dialog.findViewById(R.id.description)).getText().toString());
    }
}
