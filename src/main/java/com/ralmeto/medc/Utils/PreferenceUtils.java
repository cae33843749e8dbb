package com.ralmeto.medc.Utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * String settings kept in the default shared preferences.
 */
public class PreferenceUtils {

    /**
     * Returns "" when the key was never written.
     */
    public static String getPreferenceStringValue(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void writePreferenceValue(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
