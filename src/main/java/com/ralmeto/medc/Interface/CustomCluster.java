/*
 * Contract for a map item exposing getWoNo, a LatLng position, a title and a snippet.
 */
package com.ralmeto.medc.Interface;

import com.google.android.gms.maps.model.LatLng;

public interface CustomCluster {
    String getWoNo();
    LatLng getPosition();
    String getTitle();
    String getSnippet();
}
