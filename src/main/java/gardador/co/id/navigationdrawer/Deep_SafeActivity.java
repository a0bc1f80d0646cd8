/*
 * Overrides only message(), returning the app_is_safe string resource for Safe_Activity to use.
 */
package gardador.co.id.navigationdrawer;

/**
 * Says that the deep scan found no threat in the chosen app.
 */
public class Deep_SafeActivity extends Safe_Activity {

    @Override
    protected String message() {
        return getString(R.string.app_is_safe);
    }
}
