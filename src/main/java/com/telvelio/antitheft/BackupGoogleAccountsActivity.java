/*
 * Reads the accounts of type com.google from AccountManager and copies their names into an array
 * for the list. A tap stores the name at that position and closes the screen. The list shows the
 * no_accounts view when the device has no such account.
 */
package com.telvelio.antitheft;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.telvelio.secureind.R;

/**
 * Lists the device's Google accounts. The one chosen is stored for the data backup and
 * "google_account_chosen" becomes true.
 */
public class BackupGoogleAccountsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ant_google_accounts);
        // The array is final so the click listener can index it with the tapped position, and
        // names[i] always matches accounts[i].
        final Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        String[] names = new String[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            names[i] = accounts[i].name;
        }
        ListView list = (ListView) findViewById(R.id.accounts);
        list.setEmptyView(findViewById(R.id.no_accounts));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PreferenceManager.getDefaultSharedPreferences(BackupGoogleAccountsActivity.this).edit()
                        .putString("google_account", accounts[position].name)
                        .putBoolean("google_account_chosen", true)
                        .commit();
                // The screen closes only after the choice is committed, so backing out stores
                // nothing and leaves google_account_chosen as it was.
                finish();
            }
        });
    }
}
