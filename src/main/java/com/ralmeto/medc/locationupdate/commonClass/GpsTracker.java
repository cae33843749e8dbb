/*
 * Reads the device position once, in the constructor, keeping the newest last-known fix from
 * whichever of the GPS and network providers are enabled. It then serves that fix's latitude and
 * longitude, with 0.0 for both when no fix was found. It also reports whether a location provider
 * or a network connection is available, and can show a dialog that opens the matching system
 * settings screen. A later position needs a new instance.
 */
package com.ralmeto.medc.locationupdate.commonClass;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device's last known position, from the enabled location providers.
 */
public class GpsTracker {

    private final Context mContext;
    private final LocationManager locationManager;
    /**
     * Null when no enabled provider had a last-known fix or the permission check threw.
     */
    private Location location;

    public GpsTracker(Context context) {
        mContext = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        location = getLocation();
    }

    @SuppressLint("MissingPermission")
    private Location getLocation() {
        Location best = null;
        try {
            // GPS is checked before network. The strict > keeps the earlier provider on equal
            // times. For example, a GPS fix at time 100 and a network fix at 200 give the network
            // fix.
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.isProviderEnabled(provider)) {
                    Location last = locationManager.getLastKnownLocation(provider);
                    if (last != null && (best == null || last.getTime() > best.getTime())) {
                        best = last;
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return best;
    }

    /**
     * True when the device has a network connection.
     */
    public boolean canGetNetworkState() {
        return new ConnectionDetector(mContext).isConnectingToInternet();
    }

    /**
     * True when GPS or the network location provider is enabled.
     */
    public boolean canGetLocation() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public double getLatitude() {
        // 0.0 stands for no fix here, and getLongitude does the same.
        return location == null ? 0.0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0.0 : location.getLongitude();
    }

    public void showSettingsAlert() {
        showAlert("GPS is not enabled. Do you want to go to the settings menu?", Settings.ACTION_LOCATION_SOURCE_SETTINGS);
    }

    public void showSettingsAlertNetwork() {
        showAlert("Network is not enabled. Do you want to go to the settings menu?", Settings.ACTION_WIRELESS_SETTINGS);
    }

    /**
     * The dialog is built on mContext, so that context must be one that can show a window, such as
     * an Activity. The positive button launches the settings action passed in.
     */
    private void showAlert(String message, final String action) {
        new AlertDialog.Builder(mContext)
                .setTitle("Settings")
                .setMessage(message)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(action));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
