/*
 * Robolectric tests for DataBackUpActivity and the two account screens it leads to. The call and
 * SMS toggles are stored through Sharedpreference. Enabling with no account opens a dialog
 * offering Google Drive or Dropbox. Each choice starts its own account activity, which records the
 * choice in the default SharedPreferences under literal keys. Once a choice is recorded, a fresh
 * DataBackUpActivity shows the backup as on, and one tap turns it off.
 */
package com.telvelio.antitheft.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvelio.antitheft.BackupDropboxAccountsActivity;
import com.telvelio.antitheft.BackupGoogleAccountsActivity;
import com.telvelio.antitheft.adapter.Sharedpreference;
import com.telvelio.secureind.R;

import gardador.co.id.navigationdrawer.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DataBackUpActivityTest extends AppHarness {

    /**
     * The account activities save their choice here, so the tests read "google_account_chosen",
     * "google_account" and "dropbox_account_chosen" from these preferences.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private static String enableText(DataBackUpActivity screen) {
        return ((TextView) screen.findViewById(R.id.enable_text)).getText().toString();
    }

    @Test
    public void callAndSmsTogglesStoreTheirState() {
        DataBackUpActivity screen = start(DataBackUpActivity.class, null);
        // One tap on each toggle must store true for both keys, starting from the false default.
        screen.findViewById(R.id.call).performClick();
        screen.findViewById(R.id.sms).performClick();
        assertTrue(new Sharedpreference().getSharedpreferenceBoolean(DataBackUpActivity.PREFERENCES_BACKUP_CALL_LOGS, app));
        assertTrue(new Sharedpreference().getSharedpreferenceBoolean(DataBackUpActivity.PREFERENCES_BACKUP_SMS_LOGS, app));
    }

    @Test
    public void enablingWithNoAccountOffersGoogleDriveWhereAnAccountIsChosen() {
        // Registers a single Google-type account in the shadow AccountManager, so the Google
        // account list has exactly one row, at position 0.
        shadowOf(AccountManager.get(app)).addAccount(new Account("me@gmail.com", "com.google"));
        DataBackUpActivity screen = start(DataBackUpActivity.class, null);
        // With no account chosen yet, the screen starts with the turn_on label.
        assertEquals(app.getString(R.string.turn_on), enableText(screen));
        screen.findViewById(R.id.enable_button).performClick();
        Dialog accounts = ShadowDialog.getLatestDialog();
        accounts.findViewById(R.id.googledrive).performClick();
        // Picking Google Drive dismisses the chooser. The intent it started is then used to build
        // the account screen.
        assertFalse(accounts.isShowing());
        BackupGoogleAccountsActivity google = start(BackupGoogleAccountsActivity.class, nextActivity());
        ListView list = (ListView) google.findViewById(R.id.accounts);
        // Clicking row 0 through performItemClick picks that account. The screen must store the
        // flag and the account name, then finish.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(prefs().getBoolean("google_account_chosen", false));
        assertEquals("me@gmail.com", prefs().getString("google_account", null));
        assertTrue(google.isFinishing());

        // A freshly created screen now shows turn_off, because an account choice is recorded. A
        // tap then stores PREFERENCES_DATA_ENABLED as false.
        screen = start(DataBackUpActivity.class, null);
        assertEquals(app.getString(R.string.turn_off), enableText(screen));
        screen.findViewById(R.id.enable_button).performClick();
        assertFalse(new Sharedpreference().getSharedpreferenceBoolean(DataBackUpActivity.PREFERENCES_DATA_ENABLED, app));
    }

    @Test
    public void dropboxTakesANonEmptyEmail() {
        DataBackUpActivity screen = start(DataBackUpActivity.class, null);
        screen.findViewById(R.id.enable_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dropbox).performClick();
        BackupDropboxAccountsActivity dropbox = start(BackupDropboxAccountsActivity.class, nextActivity());
        // OK with an empty email field must toast enter_email and keep the screen open. After an
        // address is typed, OK records the Dropbox choice and finishes.
        dropbox.findViewById(R.id.ok).performClick();
        assertEquals(app.getString(R.string.enter_email), ShadowToast.getTextOfLatestToast());
        assertFalse(dropbox.isFinishing());
        ((EditText) dropbox.findViewById(R.id.email)).setText("me@example.com");
        dropbox.findViewById(R.id.ok).performClick();
        assertTrue(prefs().getBoolean("dropbox_account_chosen", false));
        assertTrue(dropbox.isFinishing());
    }
}
