/*
 * Binds each view id in ENTRIES to the activity class at the same index in TARGETS, so the two
 * arrays must stay the same length and in step. A tap starts the target and finishes this screen.
 * When animating, each entry gets the translate animation with its start delayed according to its
 * index.
 */
package com.telvelio.antitheft.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telvelio.secureind.R;

/**
 * The anti-theft home: one entry for each settings screen and one that sets the PIN. The entries
 * slide in one after another unless the "animationenable" extra is false, which the settings
 * screens pass when they return here.
 */
public class MainActivity extends AppCompatActivity {
    private static final int[] ENTRIES = {R.id.entry_antitheft, R.id.entry_alarm, R.id.entry_wipe,
            R.id.entry_locate, R.id.entry_backup, R.id.entry_pin};
    private static final Class<?>[] TARGETS = {AntitheftActivity.class, AlarmActivity.class, WipeActivity.class,
            LocateActivity.class, DataBackUpActivity.class, LockScreenActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ant_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        // Defaults to true when the extra is missing, as on the first launch.
        boolean animate = getIntent().getBooleanExtra("animationenable", true);
        for (int i = 0; i < ENTRIES.length; i++) {
            final Class<?> target = TARGETS[i];
            View entry = findViewById(ENTRIES[i]);
            entry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each screen comes back here through a new MainActivity.
                    startActivity(new Intent(MainActivity.this, target));
                    finish();
                }
            });
            if (animate) {
                // Each entry needs its own Animation because the start offset belongs to the
                // Animation object. One shared instance would give every entry the last offset
                // set.
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.translate);
                // The entries start 100 ms apart: entry 0 starts at once, and entry 5 (entry_pin)
                // starts after 500 ms.
                animation.setStartOffset(i * 100L);
                entry.startAnimation(animation);
            }
        }
    }
}
