package com.ralmeto.medc.locationupdate.commonClass;

import android.content.Context;

import com.ralmeto.medc.Utils.PreferenceUtils;

/**
 * Stores session values such as the last uploaded latitude and longitude.
 */
public class SessionManager {

    public SessionManager(Context context) {
    }

    public void setPreferences(Context context, String key, String value) {
        PreferenceUtils.writePreferenceValue(context, key, value);
    }
}
