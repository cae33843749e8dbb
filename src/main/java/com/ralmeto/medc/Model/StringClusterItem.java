/*
 * Holds one map item: its work order number, title, snippet and position. ClusterManager reads
 * position, title and snippet through ClusterItem, and getWoNo comes from CustomCluster. None of
 * the fields change after construction.
 */
package com.ralmeto.medc.Model;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;
import com.ralmeto.medc.Interface.CustomCluster;

/**
 * One work order on the map. CustomClusterRenderer reads snippet as
 * "&lt;icon text&gt;#&lt;marker snippet&gt;".
 */
public class StringClusterItem implements ClusterItem, CustomCluster {
    public final String title;
    public final String snippet;
    private final String woNo;
    private final LatLng latLng;

    public StringClusterItem(String woNo, String title, String snippet, LatLng latLng) {
        this.woNo = woNo;
        this.title = title;
        this.snippet = snippet;
        // Nothing is checked here. MapViewActivity builds each LatLng from parsed numbers before
        // creating an item.
        this.latLng = latLng;
    }

    @Override
    public String getWoNo() {
        return woNo;
    }

    @Override
    public LatLng getPosition() {
        return latLng;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSnippet() {
        return snippet;
    }
}
