/*
 * Wraps the default SharedPreferences with typed get and put calls. Each put commits at once, so
 * the value is on disk when the call returns. Lists go through org.json, so a list written with
 * putListString is read back element by element with getListString.
 */
package gardador.co.id.navigationdrawer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Stores string lists, in order and with repeats, and plain ints and booleans in the default
 * SharedPreferences. A list is kept as one JSON array string.
 */
public class SharedPrefForArrayList {
    private final SharedPreferences preferences;

    public SharedPrefForArrayList(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void putListString(String key, ArrayList<String> list) {
        // Each write replaces the whole list stored under the key.
        preferences.edit().putString(key, new JSONArray(list).toString()).commit();
    }

    /**
     * Never null: a key that was never stored gives an empty list.
     */
    public ArrayList<String> getListString(String key) {
        ArrayList<String> list = new ArrayList<>();
        try {
            // A stored string that is not valid JSON is logged and gives an empty list.
            JSONArray array = new JSONArray(preferences.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public int getInt(String key) {
        // A missing key reads as 0 here and as false in getBoolean, so a stored 0 or false cannot
        // be told apart from no value.
        return preferences.getInt(key, 0);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
