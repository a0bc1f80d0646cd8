/*
 * Shows the ant_activity_cool layout and nothing else, with no listeners and no state of its own.
 */
package com.telvelio.antitheft.adapter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.telvelio.secureind.R;

public class CoolActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ant_activity_cool);
    }
}
