/*
 * Processes location-update intents on an IntentService worker thread and saves the newest fix.
 * Each intent with action ACTION_PROCESS_UPDATES has its LocationResult extracted. The last
 * location is stored as latitude and longitude strings through LocationResultHelper and then
 * logged. The steps match LocationUpdatesBroadcastReceiver, but they run off the main thread.
 */
package com.ralmeto.medc.Service;

import android.app.IntentService;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.LocationResult;

public class LocationUpdatesIntentService extends IntentService{

    private static final String TAG =
            LocationUpdatesIntentService.class.getSimpleName();

    /**
     * The string is the same as the broadcast receiver's public constant, but this copy is
     * package-private.
     */
    static final String ACTION_PROCESS_UPDATES =
            "com.ralmeto.medc.Service.action" + ".PROCESS_UPDATES";

    /**
     * IntentService delivers intents to onHandleIntent one at a time on this named thread.
     */
    public LocationUpdatesIntentService() {
        // Name the worker thread.
        super(TAG);
    }

    /**
     * Called when a new location update is available.
     *
     * @param  intent  The {@link Intent} containing location updates.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_PROCESS_UPDATES.equals(action)) {
                // A null result means the intent held no location data, and nothing is saved.
                LocationResult result = LocationResult.extractResult(intent);
                if (result != null) {
                    Location location = result.getLastLocation();
                    // The service itself serves as the Context for the preference writes and
                    // reads.
                    LocationResultHelper locationResultHelper = new LocationResultHelper(this, location);
                    // Save the location data to SharedPreferences.
                    locationResultHelper.saveResults();

                    Log.i(TAG, LocationResultHelper.getLocationResult(this));
                }
            }
        }
    }
}
