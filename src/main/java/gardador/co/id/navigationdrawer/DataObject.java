/*
 * An immutable row value: the constructor stores its four arguments in order, and getmText1
 * through getmText4 return the first through fourth argument unchanged.
 */
package gardador.co.id.navigationdrawer;

import android.graphics.drawable.Drawable;

/**
 * One row of the fix-all list: package name, app name, threat details and icon, in that order.
 */
public class DataObject {
    private final String mText1;
    private final String mText2;
    private final String mText3;
    /**
     * Holds the icon Drawable passed as the fourth argument.
     */
    private final Drawable mText4;

    public DataObject(String packageName, String appName, String details, Drawable icon) {
        mText1 = packageName;
        mText2 = appName;
        mText3 = details;
        mText4 = icon;
    }

    public String getmText1() {
        return mText1;
    }

    public String getmText2() {
        return mText2;
    }

    public String getmText3() {
        return mText3;
    }

    public Drawable getmText4() {
        return mText4;
    }
}
