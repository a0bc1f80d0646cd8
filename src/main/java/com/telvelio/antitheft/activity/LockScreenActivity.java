/*
 * Reads pinset once in onCreate to choose both the title and what a complete entry does, then
 * watches the PinEntryView. Nothing happens until PIN_LENGTH characters are in. Both writes go
 * through Sharedpreference into the default preferences. A successful entry always ends this
 * screen in favour of MainActivity.
 */
package com.telvelio.antitheft.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;
import android.widget.Toast;

import com.telvelio.antitheft.adapter.Sharedpreference;
import com.telvelio.secureind.R;

import me.philio.pinentry.PinEntryView;

/**
 * PIN entry. With "pinset" true, the PIN stored under "pin" opens the anti-theft MainActivity and
 * a wrong one is refused and cleared. With no PIN yet, the PIN entered is stored, "pinset" becomes
 * true and MainActivity opens.
 */
public class LockScreenActivity extends AppCompatActivity {
    /**
     * afterTextChanged waits for this many characters before it compares or stores anything.
     */
    private static final int PIN_LENGTH = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ant_lockscreen);
        final Context context = this;
        final Sharedpreference sp = new Sharedpreference();
        final boolean pinSet = sp.getSharedpreferenceBoolean("pinset", context);
        ((TextView) findViewById(R.id.lock_title)).setText(pinSet ? R.string.enter_pin : R.string.set_pin);

        final PinEntryView pinEntry = (PinEntryView) findViewById(R.id.pin_entry);
        pinEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher fires on every keystroke. With PIN_LENGTH 4, typing 1, 2 and 3
                // returns here, and the fourth digit runs the check. An entry emptied by clearText
                // is also shorter than PIN_LENGTH, so it returns here too.
                if (s.length() < PIN_LENGTH) {
                    return;
                }
                String pin = s.toString();
                if (!pinSet) {
                    // pin is stored before pinset, so a true pinset always has a PIN stored beside
                    // it.
                    new Sharedpreference("pin", pin, context);
                    new Sharedpreference("pinset", true, context);
                    openAntitheft();
                } else if (pin.equals(sp.getSharedpreferenceString("pin", context))) {
                    openAntitheft();
                } else {
                    Toast.makeText(context, R.string.wrong_pin, Toast.LENGTH_SHORT).show();
                    // Emptying the entry lets the user start again. pinSet stays true, so the next
                    // four characters are compared again. Example: with 1234 stored, typing 1235
                    // shows wrong_pin and clears the entry.
                    pinEntry.clearText();
                }
            }
        });
    }

    /**
     * Finishing after starting MainActivity keeps the lock screen off the back stack, so pressing
     * back from MainActivity does not return here.
     */
    private void openAntitheft() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
