/*
 * Keeps one boolean flag, stored under KEY_LOCATION_UPDATES_REQUESTED in the default shared
 * preferences, that records whether location updates were requested.
 */
package com.ralmeto.medc.Service;

import android.content.Context;
import android.preference.PreferenceManager;

class LocationRequestHelper {
    static final String KEY_LOCATION_UPDATES_REQUESTED = "location-updates-requested";


    /**
     * apply() writes to disk in the background, but the in-memory value that getRequesting reads
     * changes at once.
     */
    static void setRequesting(Context context, boolean requesting) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(KEY_LOCATION_UPDATES_REQUESTED, requesting)
                .apply();
    }

    /**
     * This returns false when the flag has never been written.
     */
    static boolean getRequesting(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(KEY_LOCATION_UPDATES_REQUESTED, false);
    }
}
