/*
 * Reads the values TaskActivity passed in its bundle and chooses the matching DbHelper query by
 * local_date and source. Each work order whose coordinates parse becomes a StringClusterItem. The
 * items are handed to a ClusterManager only when the map is ready, and the activity's lifecycle
 * calls are forwarded to the MapView.
 */
package com.ralmeto.medc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterManager;
import com.ralmeto.medc.Controller.DbHelper;
import com.ralmeto.medc.Model.CustomClusterRenderer;
import com.ralmeto.medc.Model.StringClusterItem;
import com.ralmeto.medc.Model.Work_order_detail;

import java.util.ArrayList;

/**
 * The work orders TaskActivity lists for the same choice, as clustered markers on a map.
 */
public class MapViewActivity extends AppCompatActivity implements OnMapReadyCallback {

    private MapView mapView;
    private ClusterManager<StringClusterItem> clusterManager;
    /**
     * Filled in onCreate before getMapAsync, so onMapReady finds it complete.
     */
    final ArrayList<StringClusterItem> clusterItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view);

        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        String source = bundle.getString("PARENT_OPTIONAL_SOURCE");
        String subSource = bundle.getString("OPTIONAL_SOURCE");
        String status = bundle.getString("TASK_WO_STATUS", "");
        int local_date = bundle.getInt("LOCAL_DATE");

        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.sub_title)).setText(source);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The same lists as TaskActivity.getDataToList for these values.
        DbHelper dbHelper = new DbHelper(this);
        ArrayList<Work_order_detail> works;
        // For example, source "Task" with local_date 1 uses
        // getWorkByALLTASK_WITHOUT_REJECT(status, 1). With local_date 3, "Reject Tasks" as the
        // subsource takes precedence over the source.
        if (local_date == 3) {
            if (subSource.equals("Reject Tasks")) {
                works = dbHelper.get_reject_Work_order_details(source, status);
            } else if (source.equals("Task")) {
                works = dbHelper.getWork_order_details_all(source, status);
            } else {
                works = dbHelper.getWork_order_details(source);
            }
        } else if (source.equals("Task")) {
            works = dbHelper.getWorkByALLTASK_WITHOUT_REJECT(status, local_date);
        } else {
            works = dbHelper.getWorkByLastDate(source, local_date);
        }

        for (Work_order_detail work : works) {
            try {
                // Both a null coordinate and text that is not a number throw here, and the catch
                // below skips that work order.
                LatLng position = new LatLng(Double.parseDouble(work.getLattitude()), Double.parseDouble(work.getLongitude()));
                // The job number is both the id and the title. The snippet looks like "123#Name,
                // Street", with the job number before "#".
                clusterItems.add(new StringClusterItem(work.getJob_no(), work.getJob_no(),
                        work.getJob_no() + "#" + work.getCustomer_name() + ", " + work.getAddress(), position));
            } catch (NullPointerException | NumberFormatException e) {
                // A work order without a readable position is left off the map.
            }
        }

        mapView = findViewById(R.id.map_view);
        // MapView must receive onCreate with the saved state before the map is requested.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        clusterManager = new ClusterManager<>(this, googleMap);
        clusterManager.setRenderer(new CustomClusterRenderer(this, googleMap, clusterManager));
        // Idle camera events make the manager recluster after each zoom or pan, and marker taps go
        // to the manager's cluster and item handling.
        googleMap.setOnCameraIdleListener(clusterManager);
        googleMap.setOnMarkerClickListener(clusterManager);
        clusterManager.addItems(clusterItems);
        clusterManager.cluster();
        // Centres on the first item at zoom 12. With no items the map keeps its default camera.
        if (!clusterItems.isEmpty()) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(clusterItems.get(0).getPosition(), 12));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The MapView is paused before, and destroyed before, the activity's own call, and resumed
        // after it.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}
