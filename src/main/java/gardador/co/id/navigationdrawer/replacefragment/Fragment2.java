package gardador.co.id.navigationdrawer.replacefragment;

import android.app.Fragment;

/**
 * Created by NavigationActivity for its frameLayout; nothing shows it yet.
 */
public class Fragment2 extends Fragment {
}
