package com.ralmeto.medc.Service;

import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;

import com.ralmeto.medc.Utils.PreferenceUtils;

/**
 * Class to process location results.
 */
public class LocationResultHelper {
    public static final String KEY_LAT="lat";
    public static final String KEY_LONG="long";
    private static final String PRIMARY_CHANNEL = "default";
    private Context mContext;
    private Location mLocation;
    private NotificationManager mNotificationManager;

    /**
     * The location must be non-null before saveResults is called.
     */
    LocationResultHelper(Context context, Location location) {
        mContext = context;
        mLocation = location;
    }

    /**
     * Returns the stored latitude and longitude as a human readable string.
     * @param context The {@link Context}.
     */
    public static String getLocationResult(Context context) {
        // Joins the last saved values, for example lat "12.5" and long "77.25" give "12.5 -
        // 77.25".
        return PreferenceUtils.getPreferenceStringValue(context, KEY_LAT)+" - "+
                PreferenceUtils.getPreferenceStringValue(context, KEY_LONG);
    }



    /**
     * Saves the latitude and longitude of the location as strings to the preferences.
     */
    void saveResults() {

        // Coordinates are stored as decimal strings, for example 12.5 becomes "12.5". Readers must
        // parse them back.
        PreferenceUtils.writePreferenceValue(mContext, KEY_LAT, mLocation.getLatitude()+"");
        PreferenceUtils.writePreferenceValue(mContext, KEY_LONG, mLocation.getLongitude()+"");


    }

}
