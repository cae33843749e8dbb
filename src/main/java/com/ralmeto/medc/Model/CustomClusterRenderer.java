package com.ralmeto.medc.Model;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

/**
 * Renders StringClusterItem markers for a ClusterManager on a GoogleMap and sets each marker's
 * icon and snippet before it is drawn.
 */
public class CustomClusterRenderer extends DefaultClusterRenderer<StringClusterItem> {
    /**
     * Kept from the constructor so each render can build an IconGenerator.
     */
    private final Context mContext;

    public CustomClusterRenderer(Context mContext, GoogleMap map, ClusterManager<StringClusterItem> clusterManager) {
        super(mContext, map, clusterManager);
        this.mContext = mContext;
    }

    // The item snippet has the form "<icon text>#<marker snippet>".
    @Override
    protected void onBeforeClusterItemRendered(StringClusterItem item, MarkerOptions markerOptions) {
        try {
            // A fresh generator for each item, styled red for the text bubble.
            IconGenerator iconGenerator = new IconGenerator(mContext);
            iconGenerator.setStyle(IconGenerator.STYLE_RED);
            // A null snippet makes a later call here throw, and the catch below only logs it.
            String content = item.snippet;
            Log.i("DATA", content);
            // With no "#" in the snippet, such as "ok", the whole snippet is the marker snippet.
            String[] str = content.split("#");
            // Worked example: "12#Late" gives bubble text "12" and snippet "Late". With "a#b#c",
            // everything after "b" is dropped.
            String textforbox = str[0];
            String snippet = str.length > 1 ? str[1] : content;
            // Both icons are built before the check, so the red bubble is rendered even for an
            // "ok" item that ends up blue.
            BitmapDescriptor icon1 = BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(textforbox));
            BitmapDescriptor icon2= BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE);

            // Only an exact "ok" gets the blue default marker, so "ok#x" or "OK" take the red
            // bubble path.
            if (item.snippet.equals("ok")) {
                markerOptions.icon(icon2)
                        .snippet(item.snippet);
            } else {
                markerOptions.icon(icon1)
                        .snippet(snippet);
            }
        } catch (Exception e) {
            Log.i("ERROR", e.toString());
        }
    }
}
