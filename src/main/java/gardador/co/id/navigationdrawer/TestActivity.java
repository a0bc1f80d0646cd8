/*
 * Shows the test_main screen and, when the repair button group is tapped, starts Safe_Activity;
 * onCreate inflates the layout first and then wires that click handler.
 */
package gardador.co.id.navigationdrawer;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltefen.backrun.MpDbHelper;

import java.util.List;

public class TestActivity extends AppCompatActivity {
    private List<ApplicationInfo> applist=null;
    PackageManager packageManager = null;
    ImageView scan_bg;
    ImageView scan;
    MpDbHelper db;
    Integer cur_num=0;
    Integer packageScannedCount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, since they search this inflated layout;
        // without it they return null and linear.setOnClickListener throws.
        setContentView(R.layout.test_main);
        TextView view=(TextView) findViewById(R.id.textView2);
        TextView view1=(TextView)findViewById(R.id.textView3);


        // The listener sits on the whole LinearLayout, so a tap anywhere in the group starts
        // Safe_Activity.
        LinearLayout linear = (LinearLayout) findViewById(R.id.btn_repair_group);
        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is an explicit intent with no extras, so Safe_Activity receives no data
                // from this screen.
                Intent in=new Intent(TestActivity.this, Safe_Activity.class);
                startActivity(in);
            }
        });

    }
}
