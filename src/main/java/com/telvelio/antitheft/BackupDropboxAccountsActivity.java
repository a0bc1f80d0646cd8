/*
 * A plain stand-in for Dropbox's sign-in, which is not rebuilt here: the user types the account's
 * e-mail, and a non-empty one is stored for the data backup with "dropbox_account_chosen" true.
 */
package com.telvelio.antitheft;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telvelio.secureind.R;

public class BackupDropboxAccountsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ant_dropbox_account);
        final EditText email = (EditText) findViewById(R.id.email);
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are cut first, so an entry of only spaces counts as empty and
                // is refused.
                String account = email.getText().toString().trim();
                if (account.isEmpty()) {
                    Toast.makeText(BackupDropboxAccountsActivity.this, R.string.enter_email, Toast.LENGTH_SHORT).show();
                    return;
                }
                // This writes to the default preferences, the same store that Sharedpreference and
                // the Google account screen use, so these keys share one namespace with theirs.
                // commit completes the write before finish runs.
                PreferenceManager.getDefaultSharedPreferences(BackupDropboxAccountsActivity.this).edit()
                        .putString("dropbox_account", account)
                        .putBoolean("dropbox_account_chosen", true)
                        .commit();
                // The screen closes only after a non-empty account is stored; an empty entry
                // leaves it open.
                finish();
            }
        });
    }
}
