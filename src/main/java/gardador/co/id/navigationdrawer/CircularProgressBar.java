/*
 * Activity that shows the circular_progress_bar layout as its content view and adds no further
 * behavior of its own.
 */
package gardador.co.id.navigationdrawer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

public class CircularProgressBar extends AppCompatActivity{

    ProgressBar mprogressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circular_progress_bar);
    }
}
