/*
 * Every method goes through preferences(context), so all keys live in the default preferences file
 * that the account screens also use. Writes use commit, which finishes before the constructor
 * returns. Reads give false or 0 for a missing key.
 */
package com.telvelio.antitheft.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The anti-theft settings in the default SharedPreferences. The three-argument constructors store
 * a value; the getters read one.
 */
public class Sharedpreference {

    /**
     * Writes nothing; instances of this form serve as handles for the getters.
     */
    public Sharedpreference() {
    }

    public Sharedpreference(String key, String value, Context context) {
        preferences(context).edit().putString(key, value).commit();
    }

    public Sharedpreference(String key, boolean value, Context context) {
        preferences(context).edit().putBoolean(key, value).commit();
    }

    public Sharedpreference(String key, int value, Context context) {
        preferences(context).edit().putInt(key, value).commit();
    }

    public boolean getSharedpreferenceBoolean(String key, Context context) {
        // A key holding a value of another type makes getBoolean throw ClassCastException, so each
        // key must keep one type.
        return preferences(context).getBoolean(key, false);
    }

    public int getSharedpreferenceInt(String key, Context context) {
        return preferences(context).getInt(key, 0);
    }

    /**
     * "" when nothing is stored.
     */
    public String getSharedpreferenceString(String key, Context context) {
        return preferences(context).getString(key, "");
    }

    /**
     * Uses the same lookup and default as getSharedpreferenceString, so the key alone decides what
     * is read.
     */
    public String getSharedpreferenceStringphonenumber(String key, Context context) {
        return getSharedpreferenceString(key, context);
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
