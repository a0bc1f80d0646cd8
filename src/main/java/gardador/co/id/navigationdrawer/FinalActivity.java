/*
 * Builds message() from device_is_safe and the date_time value in the private Date_time
 * preferences; the date is empty when no scan has stored one.
 */
package gardador.co.id.navigationdrawer;

/**
 * Says that the device is safe, with the date of the last scan.
 */
public class FinalActivity extends Safe_Activity {

    @Override
    protected String message() {
        String date = getSharedPreferences("Date_time", MODE_PRIVATE).getString("date_time", "");
        return getString(R.string.device_is_safe) + "\nLast Scan :" + date;
    }
}
