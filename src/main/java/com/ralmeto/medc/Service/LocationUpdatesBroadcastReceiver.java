/*
 * Handles broadcasts carrying a fused location result and saves the newest location. Only intents
 * whose action is ACTION_PROCESS_UPDATES are processed. LocationResultHelper then writes that
 * location's latitude and longitude as strings to preferences, and the stored pair is read back
 * and logged. LocationUpdatesIntentService does the same work for intents sent to a service.
 */
package com.ralmeto.medc.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.LocationResult;


public class LocationUpdatesBroadcastReceiver extends BroadcastReceiver {
    /**
     * The value is "com.ralmeto.medc.Service.action.PROCESS_UPDATES", identical to
     * LocationUpdatesIntentService.ACTION_PROCESS_UPDATES.
     */
    public static final String ACTION_PROCESS_UPDATES =
            "com.ralmeto.medc.Service.action" + ".PROCESS_UPDATES";
    private static final String TAG = "LUBroadcastReceiver";

    /*Receives incoming intents.
     * @param context  Sender's context.
     * @param intent   Intent describing the event which invoked the broadcast.
    */

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_PROCESS_UPDATES.equals(action)) {

                // extractResult returns null when the intent carries no location result, and such
                // intents are ignored.
                LocationResult result = LocationResult.extractResult(intent);
                if (result != null) {
                    // When a batch holds several fixes, only the most recent one is saved.
                    Location location = result.getLastLocation();

                    LocationResultHelper locationResultHelper = new LocationResultHelper(context, location);
                    // Save the location data to SharedPreferences.
                    locationResultHelper.saveResults();

                    // The logged value is read back from preferences, so it shows exactly what
                    // saveResults stored, for example "12.5 - 77.6".
                    Log.i(TAG, LocationResultHelper.getLocationResult(context));
                }
            }
        }
    }
}
