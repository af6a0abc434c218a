/*
 * Keeps string and int values in a single private SharedPreferences file named "ZcBox". The file
 * is opened from the app object on first use and cached in a static field.
 */
package com.gh.zcbox.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.gh.zcbox.ZcBox;

public class SPUtils {

    private static SharedPreferences preferences;

    private static SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = ZcBox.Companion.getApp().getSharedPreferences("ZcBox", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static void saveString(String key, String str) {
        // apply() returns before the value is written to disk, so saves don't block the caller.
        getPreferences().edit().putString(key, str).apply();
    }

    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static String getStringOrDefault(String key, String defaultStr) {
        return getPreferences().getString(key, defaultStr);
    }

    public static void saveInt(String key, int i) {
        getPreferences().edit().putInt(key, i).apply();
    }

    /**
     * A missing key reads as 0, the same as a stored 0. getString likewise gives "" for a missing
     * key.
     */
    public static int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }
}
