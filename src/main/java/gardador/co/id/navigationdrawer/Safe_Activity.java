/*
 * Shows one message on a toolbar screen. The toolbar's navigation icon and the Back key both go
 * through goHome, which opens NavigationActivity and finishes this screen. A subclass can change
 * the text by overriding message.
 */
package gardador.co.id.navigationdrawer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

/**
 * Says that the scan found no threat. Up and Back return to NavigationActivity.
 */
public class Safe_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safe_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null here, because the toolbar was set as the action bar on
        // the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
        ((TextView) findViewById(R.id.safe_text)).setText(message());
    }

    /**
     * Called once from onCreate, and its result is the only text the screen shows.
     */
    protected String message() {
        return getString(R.string.no_threat_found);
    }

    @Override
    public void onBackPressed() {
        goHome();
    }

    private void goHome() {
        startActivity(new Intent(this, NavigationActivity.class));
        // finish keeps this screen off the back stack, so Back from NavigationActivity does not
        // return to it.
        finish();
    }
}
