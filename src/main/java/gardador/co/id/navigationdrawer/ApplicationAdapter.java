/*
 * Inflates rowLayout only when no recycled row is given, then fills the row from the
 * ApplicationInfo at that position. The PackageManager is taken once from the constructor's
 * context.
 */
package gardador.co.id.navigationdrawer;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the deep-scan chooser: each shows an installed app's icon and label.
 */
public class ApplicationAdapter extends ArrayAdapter<ApplicationInfo> {
    private final int rowLayout;
    private final PackageManager packageManager;

    public ApplicationAdapter(Context context, int rowLayout, List<ApplicationInfo> apps) {
        super(context, rowLayout, apps);
        this.rowLayout = rowLayout;
        packageManager = context.getPackageManager();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row still shows its previous app, so the label and icon below are set on
        // every call, not only after inflating.
        if (row == null) {
            // rowLayout must hold a TextView app_name and an ImageView app_icon, or the casts
            // below fail.
            row = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        }
        ApplicationInfo app = getItem(position);
        ((TextView) row.findViewById(R.id.app_name)).setText(app.loadLabel(packageManager));
        ((ImageView) row.findViewById(R.id.app_icon)).setImageDrawable(app.loadIcon(packageManager));
        return row;
    }
}
