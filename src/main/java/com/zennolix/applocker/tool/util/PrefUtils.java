/*
 * Reads and writes the default shared preferences through the context that LockApplication stores
 * in its onCreate, so none of these methods may run before that. The getters give false, 0 or null
 * for an unset key. The setters use apply, which updates the values in memory at once and writes
 * them to disk in the background. Package names and settings share this one key space.
 */
package com.zennolix.applocker.tool.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zennolix.applocker.tool.LockApplication;

/**
 * The default shared preferences, which the rate dialog shares.
 */
public class PrefUtils {

    private static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(LockApplication.getContext());
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return getPrefs().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key) {
        return getPrefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }
}
