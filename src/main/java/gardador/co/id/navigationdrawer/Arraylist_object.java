/*
 * Holds a permission name in mText1 and its description in mText2, both fixed at construction and
 * read back by the two getters.
 */
package gardador.co.id.navigationdrawer;

/**
 * A dangerous permission and the line that tells the user what it allows.
 */
public class Arraylist_object {
    private final String mText1;
    private final String mText2;

    public Arraylist_object(String permission, String description) {
        mText1 = permission;
        mText2 = description;
    }

    public String getmText1() {
        return mText1;
    }

    public String getmText2() {
        return mText2;
    }
}
