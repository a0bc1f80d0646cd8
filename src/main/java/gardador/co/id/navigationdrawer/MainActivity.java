/*
 * Waits on ScanReceiver for a finished scan. On that one callback it writes the results to
 * SharedPreferences, broadcasts them to this app only, and replaces itself with Results. The
 * receiver is registered in onCreate and released in onDestroy, so callbacks arrive only while
 * this screen exists.
 */
package gardador.co.id.navigationdrawer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import gardador.co.id.navigationdrawer.Junk.clean.receiver.CleanReceiver;
import gardador.co.id.navigationdrawer.Junk.scan.StorageScanResult;
import gardador.co.id.navigationdrawer.Junk.scan.memory.MemoryScanResult;
import gardador.co.id.navigationdrawer.Junk.scan.receiver.ScanReceiver;

/**
 * The junk cleaner. It takes the last full scan from ProgressBarActivity's sticky broadcast,
 * stores the junk found (MB, under "MyPref" "Cache") and the time of the clean ("TimeClean"
 * "CurrentTime"), announces the clean and opens Results, which clears the caches.
 */
public class MainActivity extends AppCompatActivity implements ScanReceiver.ScanListener {
    private final ScanReceiver scanReceiver = new ScanReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circular_progress_bar);
        scanReceiver.register(this, this);
    }

    @Override
    public void onScanFinished(MemoryScanResult memoryScanResult, StorageScanResult storageScanResult) {
        // The cast to long drops the fraction, so 12.9 MB is stored as 12.
        getSharedPreferences("MyPref", MODE_PRIVATE).edit()
                .putLong("Cache", (long) storageScanResult.calculateTotalJunkMB()).commit();
        getSharedPreferences("TimeClean", MODE_PRIVATE).edit()
                .putLong("CurrentTime", System.currentTimeMillis()).commit();
        // setPackage limits the broadcast to receivers in this app. The same two results are
        // forwarded under ProgressBarActivity's keys.
        sendBroadcast(new Intent(CleanReceiver.ACTION_CLEAN_FINISHED).setPackage(getPackageName())
                .putExtra(ProgressBarActivity.KEY_MEMORY_SCAN_RESULT, memoryScanResult)
                .putExtra(ProgressBarActivity.KEY_STORAGE_SCAN_RESULT, storageScanResult));
        startActivity(new Intent(this, Results.class));
        // finish takes this screen off the back stack, so Back from Results does not return here.
        finish();
    }

    @Override
    protected void onDestroy() {
        scanReceiver.unregister(this);
        super.onDestroy();
    }
}
