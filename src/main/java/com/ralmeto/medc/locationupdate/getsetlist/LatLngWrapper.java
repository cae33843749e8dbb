/*
 * Holds a coordinate pair copied out of a Maps LatLng together with three strings, exposed through
 * public fields as well as getters and setters. toLatLng rebuilds a fresh LatLng from whatever the
 * fields hold at call time, so changes made through the setters show up in it.
 */
package com.ralmeto.medc.locationupdate.getsetlist;

import com.google.android.gms.maps.model.LatLng;

public class LatLngWrapper {

    public double latitude;
    public double longitude;
    public String loggername,datetime,imeino;

    /**
     * Reads both coordinates from toWrap immediately, so a null toWrap throws
     * NullPointerException. The string parameters come in a different order from the field
     * declaration.
     */
    public LatLngWrapper(LatLng toWrap,String imeino,String datetime,String loggername) {
        this.latitude = toWrap.latitude;
        this.longitude = toWrap.longitude;
        this.imeino = imeino;
        this.datetime = datetime;
        this.loggername = loggername;
    }

    public String getImeino() {
        return imeino;
    }

    public String getLoggername() {
        return loggername;
    }

    public String getDatetime() {
        return datetime;
    }

    public LatLngWrapper(LatLng toWrap) {
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setImeino(String imeino) {
        this.imeino = imeino;
    }

    public void setLoggername(String loggername) {
        this.loggername = loggername;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Leaves both coordinates at 0.0 and all three strings null until the setters are called.
     */
    public LatLngWrapper() {
    }

    LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }
}
