package gardador.co.id.navigationdrawer.Junk.fragment;

/**
 * ProgressBarActivity takes this class's name for its log tag.
 */
public class ScanFragment {
}
