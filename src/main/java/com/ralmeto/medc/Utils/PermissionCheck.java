/*
 * Requests the fine and coarse location permissions together when fine location is not granted.
 * The answer goes to the activity's onRequestPermissionsResult.
 */
package com.ralmeto.medc.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class PermissionCheck {

    /**
     * The caller matches the permission answer by this request code.
     */
    public static final int LOCATION_REQUEST_CODE = 99;

    /**
     * Asks for the location permission when it is not held yet.
     */
    public static void checkLocationPermission(Activity activity) {
        // Only fine location is checked, so a device with just coarse location granted is asked
        // again.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST_CODE);
        }
    }
}
