/*
 * Home screen for field work orders. It reads stored orders for notice delivery, disconnection,
 * reconnection, inspection and tasks from a local SQLite helper, shows a count for each, and opens
 * a list screen when a tile with orders is tapped. The download menu item fetches every assignment
 * from the server, and getAllDetailResponse then wipes the local tables, rebuilds them and the
 * in-memory lists, refreshes the counts and derives the reason table from the fetched statuses.
 * Location reporting runs alongside: an auto-managed GoogleApiClient sends batched fused-location
 * updates to a broadcast receiver, a sticky service and a sensor service are started, and the
 * current GPS fix is posted with a remark on resume, on stop and when the event bus reports the
 * service running. A drawer offers logout, service requests, a summary, offline uploads and a
 * database backup copied on a background task.
 */
package com.ralmeto.medc;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.ralmeto.medc.Controller.DbHelper;
import com.ralmeto.medc.Interface.iGetAllDetails;
import com.ralmeto.medc.Model.AllDataModel;
import com.ralmeto.medc.Model.All_task;
import com.ralmeto.medc.Model.MainStatusList;
import com.ralmeto.medc.Model.Reasons;
import com.ralmeto.medc.Model.Reject_work_order_detail;
import com.ralmeto.medc.Model.WOStatus;
import com.ralmeto.medc.Model.Work_order_detail;
import com.ralmeto.medc.Service.FetchAllDetails;
import com.ralmeto.medc.Service.GPS_StatusUpload;
import com.ralmeto.medc.Service.LocationUpdatesBroadcastReceiver;
import com.ralmeto.medc.Service.MyVolleySingleton;
import com.ralmeto.medc.Utils.PermissionCheck;
import com.ralmeto.medc.Utils.PreferenceUtils;
import com.ralmeto.medc.locationupdate.commonClass.ConnectionDetector;
import com.ralmeto.medc.locationupdate.commonClass.GpsTracker;
import com.ralmeto.medc.locationupdate.commonClass.SessionManager;
import com.ralmeto.medc.locationupdate.commonClass.StickyService;
import com.ralmeto.medc.locationupdate.events.ServiceRunningEvent;
import com.ralmeto.medc.locationupdate.service.SensorService;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Acts as the click listener for every tile and drawer entry, as the iGetAllDetails callback that
 * receives the download result, and as both GoogleApiClient callbacks; because the client is built
 * with enableAutoManage, its connection follows this activity's lifecycle and onConnected is where
 * location updates begin.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, iGetAllDetails, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    /**
     * One helper serves every local read and write in this class: counts at start-up, the wipe
     * before a download, the inserts after it, the status cursor and the reason rows.
     */
    private DbHelper dbHelper;
    private Context context;
    /**
     * Tappable tiles, all routed to onClick, which uses the view id to decide the category and
     * whether a screen opens.
     */
    private ConstraintLayout tv_disconnection, tv_insception, tv_reconnection, tv_noticedelivery, tv_task, mobile_number_updation,tv_offline_details;
    private NavigationView navigationView;

    /**
     * Count labels that showCount and getOfflineCountDB fill in the form "( n )".
     */
    private TextView tv_notification_count, tv_disconnection_count, tv_ins_count, tv_reconnection_count, txt_task_count,txt_offlinecount_num;
    private String noticeCount = "0";
    private String disConnectionCount = "0";
    private String reconnectionCount = "0";
    private String insceptionCount = "0";
    /**
     * Each category keeps normal and rejected orders in separate lists. onClick and showCount both
     * use the sum of a pair, so a category with 0 normal and 2 rejected orders still opens and
     * shows "( 2 )".
     */
    private ArrayList<Work_order_detail> noticeWorkDetail = new ArrayList<>();
    private ArrayList<Reject_work_order_detail> noticeWorkDetail_reject = new ArrayList<>();
    private ArrayList<Work_order_detail> disWorkDetail = new ArrayList<>();
    private ArrayList<Reject_work_order_detail> disWorkDetail_reject = new ArrayList<>();
    private ArrayList<Work_order_detail> recWorkDetail = new ArrayList<>();
    private ArrayList<Reject_work_order_detail> recWorkDetail_reject = new ArrayList<>();
    private ArrayList<Work_order_detail> insWorkDetail = new ArrayList<>();
    private ArrayList<Reject_work_order_detail> insWorkDetail_reject = new ArrayList<>();
    /**
     * Tasks have a single list, so their tile counts and opens only on this list's size.
     */
    private ArrayList<All_task> allTaskWorkDetail = new ArrayList<>();
    /**
     * Filled from the server's status list during a download and then read by InserReasonTbl,
     * which takes each status's reasons from here and not from the database; it is cleared at the
     * start of each successful download.
     */
    private ArrayList<WOStatus> statusArrayList = new ArrayList<>();
    /**
     * Receives every reason that InserReasonTbl writes. Nothing in this class clears it, so
     * entries from earlier downloads in the same instance stay in it.
     */
    private ArrayList<Reasons> reasonArrayList = new ArrayList<>();
    /**
     * Static, so one dialog reference is shared by every instance. mShowProgressDialog replaces it
     * and dismissProgressDialog closes whichever dialog was shown last.
     */
    public static ProgressDialog mProgressDialog;

    private TextView tv_username;
    /**
     * Requested together near the end of onCreate. INTERNET and ACCESS_NETWORK_STATE are normal
     * permissions granted at install, so only phone state and the two location permissions reach
     * the user as a prompt.
     */
    final String permissions[] = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Request code used both for the combined prompt and for the second fine-location prompt in
     * onCreate.
     */
    int ALL_PERMISSIONS = 101;

    /**
     * Both trackers are rebuilt on every location read: gpsTracker answers canGetLocation and
     * supplies the coordinates, and checknetworkstate only answers the network-state check and
     * shows its settings dialog.
     */
    private GpsTracker gpsTracker;
    private GpsTracker checknetworkstate;
    /**
     * Spinner owned by the backup task. It is separate from mProgressDialog, so a backup and a
     * download do not close each other's dialog.
     */
    private ProgressDialog pDialog;
    /**
     * Stores the latest uploaded latitude and longitude in preferences before each upload.
     */
    SessionManager manager;
    String UserName = "";
    ArrayList<LatLng> points;

    /**
     * Last fix read by a location method; each read overwrites both values, and the initial
     * literals apply only until the first read.
     */
    double source_lat = 34.083656;
    double source_long = 74.797371;
    /**
     * The fix as text with at most five decimals, set by the location readers and passed to
     * UploadLocationDetails.
     */
    String UploadLati = "";
    String UploadLongi = "";
    /**
     * Set by UploadLocationDetails to "addressLine,locality" from reverse geocoding, and left
     * unchanged whenever geocoding fails.
     */
    String Locationdetail = "";
    String SetRemark = "";

    /**
     * Created only so that its class can build the service intent and be used in the
     * running-service check.
     */
    private SensorService mSensorService;
    private Intent mServiceIntent;

    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * The desired interval for location updates. Inexact. Updates may be more or less frequent.
     */
    private static final long UPDATE_INTERVAL = 10000;

    /**
     * The fastest rate for active location updates. Updates will never be more frequent
     * than this value.
     */
    private static final long FASTEST_UPDATE_INTERVAL = UPDATE_INTERVAL / 2;

    private GoogleMap mMap;
    /**
     * Built once by buildGoogleApiClient and auto-managed by this activity; onDestroy reads
     * isConnected on it before removing updates.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Stores parameters for requests to the FusedLocationProviderApi.
     */
    private LocationRequest mLocationRequest;
    /**
     * With a ten-second interval, a thirty-second maximum wait lets the fused provider hold up to
     * three fixes and deliver them to the receiver in one batch.
     */
    private static final long MAX_WAIT_TIME = UPDATE_INTERVAL * 3;

    /**
     * Setup runs in order: views and listeners, the toolbar and drawer toggle, the user name, the
     * location permission check, the auto-managed client, the GPS check, stored counts, the sticky
     * service, the permission prompt, the bus registration that onDestroy undoes, and finally the
     * sensor service start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        manager = new SessionManager(context);
        TextView tv_version = findViewById(R.id.version);
        tv_username = findViewById(R.id.username_j);


        // Drawer entries share the same onClick as the tiles and are told apart by view id.
        LinearLayout logOut = findViewById(R.id.logout);
        LinearLayout serviceReq = findViewById(R.id.service_request);
        LinearLayout technician_summary = findViewById(R.id.technician_summary);
        LinearLayout tv_db_backup = findViewById(R.id.dbbackup);

        technician_summary.setOnClickListener(this);
        serviceReq.setOnClickListener(this);
        logOut.setOnClickListener(this);
        tv_db_backup.setOnClickListener(this);


        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        TextView tv = toolbar.findViewById(R.id.sub_title);
        tv.setText(R.string.app_name);
        // setSupportActionBar has just installed the toolbar, so the bar is present;
        // requireNonNull turns an unexpected absence into an immediate failure rather than a later
        // null dereference.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        // Must exist before getDataDb and getOfflineCountDB run further down.
        dbHelper = new DbHelper(this);

        tv_disconnection = findViewById(R.id.disconnection);
        tv_insception = findViewById(R.id.insception);
        tv_reconnection = findViewById(R.id.reconnection);
        tv_noticedelivery = findViewById(R.id.noticedelivery);
        tv_task = findViewById(R.id.task);
        mobile_number_updation = findViewById(R.id.mobile_number_updation);
        tv_offline_details= findViewById(R.id.offline_details);

        tv_notification_count = findViewById(R.id.txt_not_num);
        tv_disconnection_count = findViewById(R.id.txt_dis_num);
        tv_reconnection_count = findViewById(R.id.txt_rec_num);
        tv_ins_count = findViewById(R.id.txt_ins_num);
        txt_task_count = findViewById(R.id.txt_task_num);
        txt_offlinecount_num=findViewById(R.id.txt_offlinecount_num);

        tv_noticedelivery.setOnClickListener(this);
        tv_insception.setOnClickListener(this);
        tv_disconnection.setOnClickListener(this);
        tv_reconnection.setOnClickListener(this);
        tv_offline_details.setOnClickListener(this);
        tv_task.setOnClickListener(this);
        mobile_number_updation.setOnClickListener(this);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Passing the toolbar lets the toggle draw the drawer icon and open or close the drawer
        // when it is tapped; syncState makes the icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Written at login under PREF_NAME and cleared to an empty string by logout.
        String mUsernmae = PreferenceUtils.getPreferenceStringValue(MainActivity.this, "PREF_NAME");
        // This local shadows the SessionManager field of the same name only inside onCreate.
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(
                    this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        tv_version.setText("Version v" + info.versionName);

        if (!mUsernmae.isEmpty()) {
            // Only the first character is upper-cased and the rest is kept as stored, so "field"
            // becomes "Field".
            UserName = mUsernmae.substring(0, 1).toUpperCase() + mUsernmae.substring(1);
            tv_username.setText(UserName);
        } else
            tv_username.setText("username");

        // Location permission is checked through the shared utility before the client and the
        // trackers try to read a fix.
        PermissionCheck.checkLocationPermission(this);

        buildGoogleApiClient();
        // Used once to see whether GPS or network location is on; when neither is, the tracker's
        // own settings dialog is shown.
        GpsTracker gps = new GpsTracker(this);

        // check if GPS enabled
        if(!gps.canGetLocation()){
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        }


        // Counts come from the local database first, so the tiles show the last download even with
        // no network.
        getDataDb();
        getOfflineCountDB();

        // From API 26 background starts are restricted, so the service is started as a foreground
        // service, which must call startForeground shortly after starting; older versions use a
        // plain start.
        if (Build.VERSION.SDK_INT >= 26) {
            ContextCompat.startForegroundService(this, new Intent(this, StickyService.class));
        } else {
            startService(new Intent(this, StickyService.class));
        }
        // Prompts for phone state and location together. Until fine location is granted,
        // requestLocationUpdates only prints its SecurityException and no updates run.
        ActivityCompat.requestPermissions(this, permissions, ALL_PERMISSIONS);
        // Registers onServiceStart as an Otto subscriber on the shared bus; onDestroy unregisters
        // it, so the subscription lasts as long as this instance.
        MyApplication.getInstance().getBus().register(this);

        mSensorService = new SensorService();
        // Only the class matters here: the intent starts the service by class name, and the object
        // built above is never started itself.
        mServiceIntent = new Intent(this, mSensorService.getClass());

        points = new ArrayList<>();
        LocationManager mService = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = mService.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // UploadGPSLatLong runs whether or not the GPS provider is on; fine location is requested
        // again only when it is on.
        if (enabled) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    ALL_PERMISSIONS);

            UploadGPSLatLong(UserName);
        } else {

            UploadGPSLatLong(UserName);
        }

    }

    /**
     * Reads how many records are stored offline and shows the number as "( n )"; a database error
     * appears as a toast instead of ending the screen.
     */
    private void getOfflineCountDB() {
        try {
            String offlinecount=String.valueOf(dbHelper.getOfflineCount());
            txt_offlinecount_num.setText("( "+offlinecount+" )");
        }catch (SQLException e)
        {
            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * A back press first closes an open drawer; only a press with the drawer shut leaves and
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Category tiles open OptionalActivity with a bundle whose SOURCE string is the same type text
     * stored with those orders, such as "Disconnection". A tile does nothing while its normal plus
     * rejected count is zero.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.noticedelivery:
                if (noticeWorkDetail.size() + noticeWorkDetail_reject.size() != 0) {
                    Intent intent = new Intent(this, OptionalActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putString("SOURCE", "Notice Delivery");
                    intent.putExtra("BUNDLE", bundle);
                    startActivity(intent);
                }
                break;

            case R.id.disconnection:

                if (disWorkDetail.size() + disWorkDetail_reject.size() != 0) {
                    Intent intent = new Intent(this, OptionalActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putString("SOURCE", "Disconnection");
                    intent.putExtra("BUNDLE", bundle);
                    startActivity(intent);

                }
                break;
            case R.id.reconnection:

                if (recWorkDetail.size() + recWorkDetail_reject.size() != 0) {
                    Intent intent = new Intent(this, OptionalActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putString("SOURCE", "Reconnection");
                    intent.putExtra("BUNDLE", bundle);
                    startActivity(intent);
                }
                break;
            case R.id.insception:

                if (insWorkDetail.size() + insWorkDetail_reject.size() != 0) {
                    Intent intent = new Intent(this, OptionalActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putString("SOURCE", "Inspection");
                    intent.putExtra("BUNDLE", bundle);
                    startActivity(intent);

                }
                break;

            case R.id.task:

                // Tasks have no rejected list, so allTaskWorkDetail alone decides whether the
                // screen opens.
                if (allTaskWorkDetail.size() != 0) {
                    Intent intent = new Intent(this, OptionalActivity.class);
                    final Bundle bundle = new Bundle();
                    bundle.putString("SOURCE", "Task");
                    intent.putExtra("BUNDLE", bundle);
                    startActivity(intent);
                }
                break;
            case R.id.mobile_number_updation: {
                // This screen is finished right after the start, so coming back from the phone
                // number screen needs MainActivity to be started again.
                startActivity(new Intent(context, PhoneNumberUpdation.class));
                finish();
                break;
            }
            case R.id.service_request: {
                // Each drawer entry starts its screen and then closes the drawer, so the drawer is
                // shut when the user returns.
                startActivity(new Intent(context, ServiceRequestActivity.class));
                ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                break;
            }
            case R.id.offline_details:
                startActivity(new Intent(context, OfflineUploadActivity.class));
                ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                break;
            case R.id.technician_summary: {
                startActivity(new Intent(context, WorkSummaryActivity.class));
                ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                break;
            }
            case R.id.logout: {
                // Logout clears the access token and user name and deletes the stored work orders.
                // The activity itself stays alive, but when the user comes back onResume finds the
                // empty token and finishes it.
                PreferenceUtils.writePreferenceValue(MainActivity.this, "PREF_ACCESS", "");
                PreferenceUtils.writePreferenceValue(MainActivity.this, "PREF_NAME", "");
                dbHelper.deleteAllWorkDetail();
                tv_username.setText("UserName");
                // LoginActivity is started on top of this screen rather than replacing it.
                Intent i = new Intent(this, LoginActivity.class);
                startActivity(i);

                ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                break;
            }
            case R.id.dbbackup:
                try {
                    // An AsyncTask instance can run only once, so every tap builds a new
                    // BackupData.
                    BackupData dbbackup = new BackupData();
                    dbbackup.execute();
                } catch (Exception e) {
                    Log.v("ERROR", e.toString());
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the menu that holds the download action handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.downloadmenu, menu);
        return true;
    }

    /**
     * Reloads the in-memory lists from the database and redraws the counts. The rejected lists are
     * only cleared here and not refilled, so after a restart each tile counts only its normal
     * orders until the next download fills the rejected lists again.
     */
    private void getDataDb() {
        noticeWorkDetail.clear();
        noticeWorkDetail_reject.clear();
        disWorkDetail.clear();
        disWorkDetail_reject.clear();
        recWorkDetail.clear();
        recWorkDetail_reject.clear();
        insWorkDetail.clear();
        insWorkDetail_reject.clear();
        allTaskWorkDetail.clear();


        // Each query takes the same type text that the download writes with setType, so a change
        // to one string must be made in both places.
        noticeWorkDetail = dbHelper.getWork_order_details("Notice Delivery");
        disWorkDetail = dbHelper.getWork_order_details("Disconnection");
        recWorkDetail = dbHelper.getWork_order_details("Reconnection");
        insWorkDetail = dbHelper.getWork_order_details("Inspection");
        // Tasks come from the separate getWork_order_datails query, which returns All_task
        // entries.
        allTaskWorkDetail = dbHelper.getWork_order_datails("Task");
        Log.v("MAINACTIVITY ", " noticeWorkDetail :" + noticeWorkDetail.size() + " disWorkDetail :" + disWorkDetail.size() + " recWorkDetail :"
                + recWorkDetail.size() + " insWorkDetail :" + insWorkDetail.size());
        showCount();

    }

    /**
     * Each label shows normal plus rejected orders; for example 3 normal and 2 rejected
     * inspections give "( 5 )". Tasks show the size of their single list.
     */
    private void showCount() {
        int ntSize = noticeWorkDetail_reject.size() + noticeWorkDetail.size();
        int insSize = insWorkDetail.size() + insWorkDetail_reject.size();
        int recSize = recWorkDetail.size() + recWorkDetail_reject.size();
        int disSize = disWorkDetail.size() + disWorkDetail_reject.size();
        tv_ins_count.setText("( " + insSize + " )");
        tv_reconnection_count.setText("( " + recSize + " )");
        tv_notification_count.setText("( " + ntSize + " )");
        tv_disconnection_count.setText("( " + disSize + " )");
        txt_task_count.setText("( " + allTaskWorkDetail.size() + " )");
        Log.i("MatError", String.valueOf(allTaskWorkDetail.size()));
    }

    /**
     * The download starts only with a connected network. This activity is passed as the
     * iGetAllDetails callback, and getAllDetailResponse is the one place that closes the
     * non-cancelable progress dialog shown here.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {


        switch (item.getItemId()) {
            case R.id.menu_bookmark:
                if (isNetworkAvailable(this)) {
                    mShowProgressDialog("Please wait");
                    FetchAllDetails getAllDetails = new FetchAllDetails(MainActivity.this);
                    getAllDetails.executeTask(this);
                } else {
                    Toast.makeText(MainActivity.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // true is returned for every item, so none falls through to the default menu handling.
        return true;

    }

    /**
     * Runs on every return to the screen. An empty access token means the user logged out, so the
     * activity finishes; finish does not end this method, and the report with remark Online is
     * still attempted.
     */
    @Override
    protected void onResume() {
        super.onResume();

        String token = PreferenceUtils.getPreferenceStringValue(this, "PREF_ACCESS");
        if (token.isEmpty()) {
            finish();
        }
        GetAllLocOffline("Online");
    }

    /**
     * Reports the current fix with remark Offline whenever the screen leaves the foreground. Any
     * exception from the location or upload path is printed, so stopping the activity does not
     * fail because of it.
     */
    @Override
    protected void onStop() {
        try {
            super.onStop();
            GetAllLocOffline("Offline");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Handles the download result. A null response only closes the dialog, and a code other than
     * 200 shows a retry toast. On 200 every local work order, status, reason and main status is
     * deleted before anything is parsed, so a failure partway leaves the tables with only the rows
     * inserted before it, while the counts and reason table are still rebuilt from whatever was
     * loaded.
     */
    @Override
    public void getAllDetailResponse(Response<AllDataModel> mAllData) {
        dismissProgressDialog();
        if (mAllData != null) {
            if (mAllData.code() == 200) {

                try {
                    // Each order in the response is inserted again below, so deleting first keeps
                    // earlier downloads from adding duplicate rows and doubled counts.
                    dbHelper.deleteAllWorkDetail();
                    dbHelper.CommonDelete("delete from spstatustbl");
                    dbHelper.CommonDelete("delete from spreasontbl");
                    dbHelper.CommonDelete("delete from mainStatusList");
                    // A null body throws here and is caught by the outer catch, which shows the
                    // retry toast.
                    Toast.makeText(MainActivity.this, "" + mAllData.body().getData().getMessage(), Toast.LENGTH_SHORT).show();
                    // These server totals are kept as strings; the tiles are drawn from the sizes
                    // of the lists built below.
                    noticeCount = mAllData.body().getData().getNotice_delivery().getTotal_work_orders();
                    disConnectionCount = mAllData.body().getData().getDisconnection().getTotal_work_orders();
                    reconnectionCount = mAllData.body().getData().getReconnection().getTotal_work_orders();
                    insceptionCount = mAllData.body().getData().getInspection().getTotal_work_orders();
                    // The lists are emptied before the loops add to them, so each holds only this
                    // response's orders.
                    noticeWorkDetail.clear();
                    noticeWorkDetail_reject.clear();
                    disWorkDetail.clear();
                    disWorkDetail_reject.clear();
                    recWorkDetail.clear();
                    recWorkDetail_reject.clear();
                    insWorkDetail.clear();
                    insWorkDetail_reject.clear();
                    statusArrayList.clear();

                    allTaskWorkDetail.clear();


                    // Each order becomes one row in the local table and one list entry. setType
                    // ties it to its tile, setIs_reject_wo marks normal orders "0" and rejected
                    // ones "1", setIstarted(0) marks it not yet started, and setLocal_date is set
                    // to 3 for every downloaded order.
                    int noticeSize = mAllData.body().getData().getNotice_delivery().getWork_order_detail().length;
                    for (int i = 0; i < noticeSize; i++) {
                        Work_order_detail workOrderDetail = new Work_order_detail();

                        workOrderDetail.setAccount_no(mAllData.body().getData().getNotice_delivery().getWork_order_detail()[i].getAccount_no());
                        workOrderDetail.setAddress(mAllData.body().getData().getNotice_delivery().getWork_order_detail()[i].getAddress());
                        workOrderDetail.setArea_code(mAllData.body().getData().getNotice_delivery().getWork_order_detail()[i].getArea_code());
                        workOrderDetail.setAssigned_date(mAllData.body().getData().getNotice_delivery().getWork_order_detail()[i].getAssigned_date());
                        workOrderDetail.setCustomer_mobile_no(mAllData.body().getData().getNotice_delivery().getWork_order_detail()[i].getCustomer_mobile_no());
                        workOrderDetail.setGeo_code(mAllData.body().getData().getNotice_delivery().getWork_order_detail()[i].getGeo_code());
                        workOrderDetail.setCustomer_name(mAllData.body().getData().getNotice_delivery().getWork_order_detail()[i].getCustomer_name());
                        workOrderDetail.setJob_no(mAllData.body().getData().getNotice_delivery().getWork_order_detail()[i].getJob_no());
                        workOrderDetail.setJob_type(mAllData.body().getData().getNotice_delivery().getWork_order_detail()[i].getJob_type());
                        workOrderDetail.setLattitude(mAllData.body().getData().getNotice_delivery().getWork_order_detail()[i].getLattitude());
                        workOrderDetail.setLongitude(mAllData.body().getData().getNotice_delivery().getWork_order_detail()[i].getLongitude());
                        workOrderDetail.setBarcode_no(mAllData.body().getData().getNotice_delivery().getWork_order_detail()[i].getBarcode_no());
                        workOrderDetail.setMeter_no(mAllData.body().getData().getNotice_delivery().getWork_order_detail()[i].getMeter_no());
                        workOrderDetail.setType("Notice Delivery");
                        workOrderDetail.setLocal_date(3);
                        workOrderDetail.setSla_date_time(mAllData.body().getData().getNotice_delivery().getWork_order_detail()[i].getSla_date_time());
                        workOrderDetail.setIstarted(0);
                        workOrderDetail.setAmount(mAllData.body().getData().getNotice_delivery().getWork_order_detail()[i].getAmount());
                        workOrderDetail.setIs_reject_wo("0");
                        workOrderDetail.setIs_all_task_wo("0");
                        dbHelper.insertAddress(workOrderDetail);
                        noticeWorkDetail.add(workOrderDetail);
                    }

                    // Rejected orders use their own model and insert method. The try around each
                    // item means a failing item is only logged and skipped while the rest of the
                    // list is still stored.
                    int noticeRejectSize = mAllData.body().getData().getNotice_delivery().getReject_work_order_detail().length;
                    for (int i = 0; i < noticeRejectSize; i++) {
                        try {


                            Reject_work_order_detail workOrderDetail = new Reject_work_order_detail();
                            workOrderDetail.setAccount_no(mAllData.body().getData().getNotice_delivery().getReject_work_order_detail()[i].getAccount_no());
                            workOrderDetail.setAddress(mAllData.body().getData().getNotice_delivery().getReject_work_order_detail()[i].getAddress());
                            workOrderDetail.setArea_code(mAllData.body().getData().getNotice_delivery().getReject_work_order_detail()[i].getArea_code());
                            workOrderDetail.setAssigned_date(mAllData.body().getData().getNotice_delivery().getReject_work_order_detail()[i].getAssigned_date());
                            workOrderDetail.setCustomer_mobile_no(mAllData.body().getData().getNotice_delivery().getReject_work_order_detail()[i].getCustomer_mobile_no());
                            workOrderDetail.setGeo_code(mAllData.body().getData().getNotice_delivery().getReject_work_order_detail()[i].getGeo_code());
                            workOrderDetail.setCustomer_name(mAllData.body().getData().getNotice_delivery().getReject_work_order_detail()[i].getCustomer_name());
                            workOrderDetail.setJob_no(mAllData.body().getData().getNotice_delivery().getReject_work_order_detail()[i].getJob_no());
                            workOrderDetail.setJob_type(mAllData.body().getData().getNotice_delivery().getReject_work_order_detail()[i].getJob_type());
                            workOrderDetail.setLattitude(mAllData.body().getData().getNotice_delivery().getReject_work_order_detail()[i].getLattitude());
                            workOrderDetail.setLongitude(mAllData.body().getData().getNotice_delivery().getReject_work_order_detail()[i].getLongitude());
                            workOrderDetail.setBarcode_no(mAllData.body().getData().getNotice_delivery().getReject_work_order_detail()[i].getBarcode_no());
                            workOrderDetail.setMeter_no(mAllData.body().getData().getNotice_delivery().getReject_work_order_detail()[i].getMeter_no());
                            workOrderDetail.setType("Notice Delivery");
                            workOrderDetail.setLocal_date(3);
                            workOrderDetail.setSla_date_time(mAllData.body().getData().getNotice_delivery().getReject_work_order_detail()[i].getSla_date_time());
                            workOrderDetail.setIstarted(0);
                            workOrderDetail.setAmount(mAllData.body().getData().getNotice_delivery().getReject_work_order_detail()[i].getAmount());
                            workOrderDetail.setIs_reject_wo("1");
                            workOrderDetail.setIs_all_task_wo("0");
                            dbHelper.insertAddress_Reject(workOrderDetail);
                            noticeWorkDetail_reject.add(workOrderDetail);
                        } catch (Exception ex) {
                            Log.i("Error", ex.toString());
                        }

                    }
                    // Disconnection uses the same mapping with type "Disconnection". Here an
                    // exception in any item ends the whole download in the outer catch, and later
                    // categories are not loaded.
                    int disSize = mAllData.body().getData().getDisconnection().getWork_order_detail().length;
                    for (int i = 0; i < disSize; i++) {
                        Work_order_detail workOrderDetail = new Work_order_detail();
                        workOrderDetail.setAccount_no(mAllData.body().getData().getDisconnection().getWork_order_detail()[i].getAccount_no());
                        workOrderDetail.setAddress(mAllData.body().getData().getDisconnection().getWork_order_detail()[i].getAddress());
                        workOrderDetail.setArea_code(mAllData.body().getData().getDisconnection().getWork_order_detail()[i].getArea_code());
                        workOrderDetail.setAssigned_date(mAllData.body().getData().getDisconnection().getWork_order_detail()[i].getAssigned_date());
                        workOrderDetail.setCustomer_mobile_no(mAllData.body().getData().getDisconnection().getWork_order_detail()[i].getCustomer_mobile_no());
                        workOrderDetail.setGeo_code(mAllData.body().getData().getDisconnection().getWork_order_detail()[i].getGeo_code());
                        workOrderDetail.setCustomer_name(mAllData.body().getData().getDisconnection().getWork_order_detail()[i].getCustomer_name());
                        workOrderDetail.setJob_no(mAllData.body().getData().getDisconnection().getWork_order_detail()[i].getJob_no());
                        workOrderDetail.setJob_type(mAllData.body().getData().getDisconnection().getWork_order_detail()[i].getJob_type());
                        workOrderDetail.setLattitude(mAllData.body().getData().getDisconnection().getWork_order_detail()[i].getLattitude());
                        workOrderDetail.setLongitude(mAllData.body().getData().getDisconnection().getWork_order_detail()[i].getLongitude());
                        workOrderDetail.setBarcode_no(mAllData.body().getData().getDisconnection().getWork_order_detail()[i].getBarcode_no());
                        workOrderDetail.setMeter_no(mAllData.body().getData().getDisconnection().getWork_order_detail()[i].getMeter_no());
                        workOrderDetail.setType("Disconnection");
                        workOrderDetail.setLocal_date(3);
                        workOrderDetail.setSla_date_time(mAllData.body().getData().getDisconnection().getWork_order_detail()[i].getSla_date_time());
                        workOrderDetail.setIstarted(0);
                        workOrderDetail.setAmount(mAllData.body().getData().getDisconnection().getWork_order_detail()[i].getAmount());
                        workOrderDetail.setIs_reject_wo("0");
                        workOrderDetail.setIs_all_task_wo("0");
                        dbHelper.insertAddress(workOrderDetail);
                        disWorkDetail.add(workOrderDetail);
                    }

                    // No per-item try here either, so one failing rejected disconnection stops
                    // every later category.
                    int disRejectSize = mAllData.body().getData().getDisconnection().getReject_work_order_detail().length;
                    for (int i = 0; i < disRejectSize; i++) {

                        Reject_work_order_detail workOrderDetail = new Reject_work_order_detail();
                        workOrderDetail.setAccount_no(mAllData.body().getData().getDisconnection().getReject_work_order_detail()[i].getAccount_no());
                        workOrderDetail.setAddress(mAllData.body().getData().getDisconnection().getReject_work_order_detail()[i].getAddress());
                        workOrderDetail.setArea_code(mAllData.body().getData().getDisconnection().getReject_work_order_detail()[i].getArea_code());
                        workOrderDetail.setAssigned_date(mAllData.body().getData().getDisconnection().getReject_work_order_detail()[i].getAssigned_date());
                        workOrderDetail.setCustomer_mobile_no(mAllData.body().getData().getDisconnection().getReject_work_order_detail()[i].getCustomer_mobile_no());
                        workOrderDetail.setGeo_code(mAllData.body().getData().getDisconnection().getReject_work_order_detail()[i].getGeo_code());
                        workOrderDetail.setCustomer_name(mAllData.body().getData().getDisconnection().getReject_work_order_detail()[i].getCustomer_name());
                        workOrderDetail.setJob_no(mAllData.body().getData().getDisconnection().getReject_work_order_detail()[i].getJob_no());
                        workOrderDetail.setJob_type(mAllData.body().getData().getDisconnection().getReject_work_order_detail()[i].getJob_type());
                        workOrderDetail.setLattitude(mAllData.body().getData().getDisconnection().getReject_work_order_detail()[i].getLattitude());
                        workOrderDetail.setLongitude(mAllData.body().getData().getDisconnection().getReject_work_order_detail()[i].getLongitude());
                        workOrderDetail.setBarcode_no(mAllData.body().getData().getDisconnection().getReject_work_order_detail()[i].getBarcode_no());
                        workOrderDetail.setMeter_no(mAllData.body().getData().getDisconnection().getReject_work_order_detail()[i].getMeter_no());
                        workOrderDetail.setType("Disconnection");
                        workOrderDetail.setLocal_date(3);
                        workOrderDetail.setSla_date_time(mAllData.body().getData().getDisconnection().getReject_work_order_detail()[i].getSla_date_time());
                        workOrderDetail.setIstarted(0);
                        workOrderDetail.setAmount(mAllData.body().getData().getDisconnection().getReject_work_order_detail()[i].getAmount());
                        workOrderDetail.setIs_reject_wo("1");
                        workOrderDetail.setIs_all_task_wo("0");
                        dbHelper.insertAddress_Reject(workOrderDetail);
                        disWorkDetail_reject.add(workOrderDetail);
                    }

                    // Reconnection sets the same fields in a different order; the stored row is
                    // built from the same values as in the other categories.
                    int reconnectionSize = mAllData.body().getData().getReconnection().getWork_order_detail().length;
                    for (int i = 0; i < reconnectionSize; i++) {
                        Work_order_detail workOrderDetail = new Work_order_detail();
                        workOrderDetail.setJob_no(mAllData.body().getData().getReconnection().getWork_order_detail()[i].getJob_no());
                        workOrderDetail.setBarcode_no(mAllData.body().getData().getReconnection().getWork_order_detail()[i].getBarcode_no());
                        workOrderDetail.setJob_type(mAllData.body().getData().getReconnection().getWork_order_detail()[i].getJob_type());
                        workOrderDetail.setAssigned_date(mAllData.body().getData().getReconnection().getWork_order_detail()[i].getAssigned_date());
                        workOrderDetail.setCustomer_name(mAllData.body().getData().getReconnection().getWork_order_detail()[i].getCustomer_name());
                        workOrderDetail.setCustomer_mobile_no(mAllData.body().getData().getReconnection().getWork_order_detail()[i].getCustomer_mobile_no());
                        workOrderDetail.setAddress(mAllData.body().getData().getReconnection().getWork_order_detail()[i].getAddress());
                        workOrderDetail.setArea_code(mAllData.body().getData().getReconnection().getWork_order_detail()[i].getArea_code());
                        workOrderDetail.setLattitude(mAllData.body().getData().getReconnection().getWork_order_detail()[i].getLattitude());
                        workOrderDetail.setLongitude(mAllData.body().getData().getReconnection().getWork_order_detail()[i].getLongitude());
                        workOrderDetail.setMeter_no(mAllData.body().getData().getReconnection().getWork_order_detail()[i].getMeter_no());
                        workOrderDetail.setGeo_code(mAllData.body().getData().getReconnection().getWork_order_detail()[i].getGeo_code());
                        workOrderDetail.setSla_date_time(mAllData.body().getData().getReconnection().getWork_order_detail()[i].getSla_date_time());
                        workOrderDetail.setAccount_no(mAllData.body().getData().getReconnection().getWork_order_detail()[i].getAccount_no());
                        workOrderDetail.setAmount(mAllData.body().getData().getReconnection().getWork_order_detail()[i].getAmount());
                        workOrderDetail.setType("Reconnection");
                        workOrderDetail.setLocal_date(3);
                        workOrderDetail.setIstarted(0);
                        workOrderDetail.setIs_reject_wo("0");
                        workOrderDetail.setIs_all_task_wo("0");
                        dbHelper.insertAddress(workOrderDetail);
                        recWorkDetail.add(workOrderDetail);
                    }


                    Log.i("okresult", "0");
                    // Like the notice loop, this rejected reconnection loop catches per item, so
                    // one bad entry is skipped and the others are kept.
                    int reconnectionRejectSize = mAllData.body().getData().getReconnection().getReject_work_order_detail().length;
                    Log.v("okresult", String.valueOf(reconnectionRejectSize));
                    for (int i = 0; i < reconnectionRejectSize; i++) {
                        try {
                            Reject_work_order_detail workOrderDetail = new Reject_work_order_detail();
                            workOrderDetail.setJob_no(mAllData.body().getData().getReconnection().getReject_work_order_detail()[i].getJob_no());
                            workOrderDetail.setBarcode_no(mAllData.body().getData().getReconnection().getReject_work_order_detail()[i].getBarcode_no());
                            workOrderDetail.setJob_type(mAllData.body().getData().getReconnection().getReject_work_order_detail()[i].getJob_type());
                            workOrderDetail.setAssigned_date(mAllData.body().getData().getReconnection().getReject_work_order_detail()[i].getAssigned_date());
                            workOrderDetail.setCustomer_name(mAllData.body().getData().getReconnection().getReject_work_order_detail()[i].getCustomer_name());
                            workOrderDetail.setCustomer_mobile_no(mAllData.body().getData().getReconnection().getReject_work_order_detail()[i].getCustomer_mobile_no());
                            workOrderDetail.setAddress(mAllData.body().getData().getReconnection().getReject_work_order_detail()[i].getAddress());
                            workOrderDetail.setArea_code(mAllData.body().getData().getReconnection().getReject_work_order_detail()[i].getArea_code());
                            workOrderDetail.setLattitude(mAllData.body().getData().getReconnection().getReject_work_order_detail()[i].getLattitude());
                            workOrderDetail.setLongitude(mAllData.body().getData().getReconnection().getReject_work_order_detail()[i].getLongitude());

                            workOrderDetail.setMeter_no(mAllData.body().getData().getReconnection().getReject_work_order_detail()[i].getMeter_no());
                            workOrderDetail.setGeo_code(mAllData.body().getData().getReconnection().getReject_work_order_detail()[i].getGeo_code());
                            workOrderDetail.setSla_date_time(mAllData.body().getData().getReconnection().getReject_work_order_detail()[i].getSla_date_time());
                            workOrderDetail.setAccount_no(mAllData.body().getData().getReconnection().getReject_work_order_detail()[i].getAccount_no());
                            workOrderDetail.setAmount(mAllData.body().getData().getReconnection().getReject_work_order_detail()[i].getAmount());
                            workOrderDetail.setType("Reconnection");
                            workOrderDetail.setLocal_date(3);
                            workOrderDetail.setIstarted(0);
                            workOrderDetail.setIs_reject_wo("1");
                            workOrderDetail.setIs_all_task_wo("0");
                            dbHelper.insertAddress_Reject(workOrderDetail);
                            recWorkDetail_reject.add(workOrderDetail);
                        } catch (Exception ex) {
                            Log.i("Error_Reject_rec", ex.toString());
                        }
                    }

                    //Inspection
                    int inspectionSize = mAllData.body().getData().getInspection().getWork_order_detail().length;
                    // Inspection maps the same fields with type "Inspection", without a per-item
                    // catch.
                    for (int i = 0; i < inspectionSize; i++) {
                        Work_order_detail workOrderDetail = new Work_order_detail();
                        workOrderDetail.setAccount_no(mAllData.body().getData().getInspection().getWork_order_detail()[i].getAccount_no());
                        workOrderDetail.setAddress(mAllData.body().getData().getInspection().getWork_order_detail()[i].getAddress());
                        workOrderDetail.setArea_code(mAllData.body().getData().getInspection().getWork_order_detail()[i].getArea_code());
                        workOrderDetail.setAssigned_date(mAllData.body().getData().getInspection().getWork_order_detail()[i].getAssigned_date());
                        workOrderDetail.setCustomer_mobile_no(mAllData.body().getData().getInspection().getWork_order_detail()[i].getCustomer_mobile_no());
                        workOrderDetail.setGeo_code(mAllData.body().getData().getInspection().getWork_order_detail()[i].getGeo_code());
                        workOrderDetail.setCustomer_name(mAllData.body().getData().getInspection().getWork_order_detail()[i].getCustomer_name());
                        workOrderDetail.setJob_no(mAllData.body().getData().getInspection().getWork_order_detail()[i].getJob_no());
                        workOrderDetail.setJob_type(mAllData.body().getData().getInspection().getWork_order_detail()[i].getJob_type());
                        workOrderDetail.setLattitude(mAllData.body().getData().getInspection().getWork_order_detail()[i].getLattitude());
                        workOrderDetail.setLongitude(mAllData.body().getData().getInspection().getWork_order_detail()[i].getLongitude());
                        workOrderDetail.setBarcode_no(mAllData.body().getData().getInspection().getWork_order_detail()[i].getBarcode_no());
                        workOrderDetail.setMeter_no(mAllData.body().getData().getInspection().getWork_order_detail()[i].getMeter_no());
                        workOrderDetail.setType("Inspection");
                        workOrderDetail.setLocal_date(3);
                        workOrderDetail.setSla_date_time(mAllData.body().getData().getInspection().getWork_order_detail()[i].getSla_date_time());
                        workOrderDetail.setIstarted(0);
                        workOrderDetail.setAmount(mAllData.body().getData().getInspection().getWork_order_detail()[i].getAmount());
                        workOrderDetail.setIs_reject_wo("0");
                        workOrderDetail.setIs_all_task_wo("0");
                        dbHelper.insertAddress(workOrderDetail);
                        insWorkDetail.add(workOrderDetail);
                    }

                    // Rejected inspections follow the same pattern, marked "1" and stored with
                    // insertAddress_Reject.
                    int inspectionRejSize = mAllData.body().getData().getInspection().getReject_work_order_detail().length;
                    for (int i = 0; i < inspectionRejSize; i++) {
                        Reject_work_order_detail workOrderDetail = new Reject_work_order_detail();
                        workOrderDetail.setAccount_no(mAllData.body().getData().getInspection().getReject_work_order_detail()[i].getAccount_no());
                        workOrderDetail.setAddress(mAllData.body().getData().getInspection().getReject_work_order_detail()[i].getAddress());
                        workOrderDetail.setArea_code(mAllData.body().getData().getInspection().getReject_work_order_detail()[i].getArea_code());
                        workOrderDetail.setAssigned_date(mAllData.body().getData().getInspection().getReject_work_order_detail()[i].getAssigned_date());
                        workOrderDetail.setCustomer_mobile_no(mAllData.body().getData().getInspection().getReject_work_order_detail()[i].getCustomer_mobile_no());
                        workOrderDetail.setGeo_code(mAllData.body().getData().getInspection().getReject_work_order_detail()[i].getGeo_code());
                        workOrderDetail.setCustomer_name(mAllData.body().getData().getInspection().getReject_work_order_detail()[i].getCustomer_name());
                        workOrderDetail.setJob_no(mAllData.body().getData().getInspection().getReject_work_order_detail()[i].getJob_no());
                        workOrderDetail.setJob_type(mAllData.body().getData().getInspection().getReject_work_order_detail()[i].getJob_type());
                        workOrderDetail.setLattitude(mAllData.body().getData().getInspection().getReject_work_order_detail()[i].getLattitude());
                        workOrderDetail.setLongitude(mAllData.body().getData().getInspection().getReject_work_order_detail()[i].getLongitude());
                        workOrderDetail.setBarcode_no(mAllData.body().getData().getInspection().getReject_work_order_detail()[i].getBarcode_no());
                        workOrderDetail.setMeter_no(mAllData.body().getData().getInspection().getReject_work_order_detail()[i].getMeter_no());
                        workOrderDetail.setType("Inspection");
                        workOrderDetail.setLocal_date(3);
                        workOrderDetail.setSla_date_time(mAllData.body().getData().getInspection().getReject_work_order_detail()[i].getSla_date_time());
                        workOrderDetail.setIstarted(0);
                        workOrderDetail.setAmount(mAllData.body().getData().getInspection().getReject_work_order_detail()[i].getAmount());
                        workOrderDetail.setIs_reject_wo("1");
                        workOrderDetail.setIs_all_task_wo("0");
                        dbHelper.insertAddress_Reject(workOrderDetail);
                        insWorkDetail_reject.add(workOrderDetail);
                    }


                    //Status List

                    int statussize = mAllData.body().getData().getWorkOrderStatusList().length;

                    // Each status is written to the status table and also kept with its reasons in
                    // statusArrayList, because InserReasonTbl reads the reasons from that list and
                    // not from the database.
                    for (int i = 0; i < statussize; i++) {
                        WOStatus wostatus = new WOStatus();
                        //status list in db
                        String id = mAllData.body().getData().getWorkOrderStatusList()[i].getStatus_id();
                        String sname = mAllData.body().getData().getWorkOrderStatusList()[i].getStatus_name();
                        String wo_id = mAllData.body().getData().getWorkOrderStatusList()[i].getWork_order_type_id();
                        String wotype = mAllData.body().getData().getWorkOrderStatusList()[i].getWork_order_type();
                        /** Adding to database*/
                        dbHelper.insertspstatustbl(id, sname, wo_id, wotype);
                        wostatus.setStatus_id(mAllData.body().getData().getWorkOrderStatusList()[i].getStatus_id());
                        wostatus.setStatus_name(mAllData.body().getData().getWorkOrderStatusList()[i].getStatus_name());
                        wostatus.setWork_order_type_id(mAllData.body().getData().getWorkOrderStatusList()[i].getWork_order_type_id());
                        wostatus.setWork_order_type(mAllData.body().getData().getWorkOrderStatusList()[i].getWork_order_type());
                        wostatus.setReasons(mAllData.body().getData().getWorkOrderStatusList()[i].getReasons());
                        statusArrayList.add(wostatus);
                    }

                    // Tasks keep the server's is_all_task_wo flag instead of the fixed "0" used
                    // for category orders, and is_reject_wo is always "0" for them.
                    int ttaskSize = mAllData.body().getData().getTotal_task().length;
                    for (int i = 0; i < ttaskSize; i++) {
                        All_task allTask = new All_task();
                        allTask.setAccount_no(mAllData.body().getData().getTotal_task()[i].getAccount_no());
                        allTask.setAddress(mAllData.body().getData().getTotal_task()[i].getAddress());
                        allTask.setArea_code(mAllData.body().getData().getTotal_task()[i].getArea_code());
                        allTask.setAssigned_date(mAllData.body().getData().getTotal_task()[i].getAssigned_date());
                        allTask.setCustomer_mobile_no(mAllData.body().getData().getTotal_task()[i].getCustomer_mobile_no());
                        allTask.setGeo_code(mAllData.body().getData().getTotal_task()[i].getGeo_code());
                        allTask.setCustomer_name(mAllData.body().getData().getTotal_task()[i].getCustomer_name());
                        allTask.setJob_no(mAllData.body().getData().getTotal_task()[i].getJob_no());
                        allTask.setJob_type(mAllData.body().getData().getTotal_task()[i].getJob_type());
                        allTask.setLattitude(mAllData.body().getData().getTotal_task()[i].getLattitude());
                        allTask.setLongitude(mAllData.body().getData().getTotal_task()[i].getLongitude());
                        allTask.setBarcode_no(mAllData.body().getData().getTotal_task()[i].getBarcode_no());
                        allTask.setMeter_no(mAllData.body().getData().getTotal_task()[i].getMeter_no());
                        allTask.setType("Task");
                        allTask.setLocal_date(3);
                        allTask.setSla_date_time(mAllData.body().getData().getTotal_task()[i].getSla_date_time());
                        allTask.setIstarted(0);
                        allTask.setAmount(mAllData.body().getData().getTotal_task()[i].getAmount());
                        allTask.setIs_reject_wo("0");
                        allTask.setIs_all_task_wo(mAllData.body().getData().getTotal_task()[i].getIs_all_task_wo());
                        Log.i("MatError",mAllData.body().getData().getTotal_task()[i].getIs_all_task_wo());
                        dbHelper.insertAddress_AllTask(allTask);
                        allTaskWorkDetail.add(allTask);
                    }

                    // Main statuses are written only to the database; no list in this class keeps
                    // them.
                    int mainstatussize = mAllData.body().getData().getMainStatusList().length;
                    Log.i("MatError",String.valueOf(allTaskWorkDetail.size()));

                    for (int i = 0; i < mainstatussize; i++) {
                        MainStatusList mainStatuslist = new MainStatusList();

                        mainStatuslist.setId(mAllData.body().getData().getMainStatusList()[i].getId());
                        mainStatuslist.setMain_request_code(mAllData.body().getData().getMainStatusList()[i].getMain_request_code());
                        mainStatuslist.setMain_request_type(mAllData.body().getData().getMainStatusList()[i].getMain_request_type());

                        dbHelper.insertmainstatus_list(mainStatuslist);
                    }
                }catch (Exception ex)
                {
                    // Any exception ends the parsing here. Rows already inserted stay in the
                    // tables and the lists keep what was added before the failure.
                    Log.v("Error_Checking",ex.toString());
                    Toast.makeText(MainActivity.this, "Please try after some times", Toast.LENGTH_SHORT).show();
                }

                // Runs after both a full load and a caught failure, so the tiles always match the
                // lists as they now stand.
                showCount();
                // Has to come after the status loop because it reads statusArrayList.
                InserReasonTbl();


            } else {
                Toast.makeText(MainActivity.this, "Please try after some times", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds the reason table. For each row returned by select_workordertype, every entry in
     * statusArrayList with the same status name adds all its reasons, each written with that
     * status name and also added to reasonArrayList. For example, a stored status that matches one
     * entry with two reasons yields two reason rows; a status with no match adds nothing, and a
     * name that appears twice in the cursor writes its reasons twice.
     */
    private void InserReasonTbl() {

        try {
            ArrayList<String> reasonList = new ArrayList<>();
            Cursor cr = dbHelper.select_workordertype();
            // moveToFirst is false for an empty cursor, so no reasons are written when no statuses
            // were stored.
            if (cr.moveToFirst()) {
                do {
                    String sname = cr.getString(cr.getColumnIndex("status_name"));
                    for (int i = 0; i < statusArrayList.size(); i++) {
                        // Statuses are matched by name with equals, so the comparison is
                        // case-sensitive and a status name that differs only in case gets no
                        // reasons.
                        if (sname.equals(statusArrayList.get(i).getStatus_name())) {

                            int reasonsize = statusArrayList.get(i).getReasons().length;
                            for (int j = 0; j < reasonsize; j++) {
                                reasonList.add(statusArrayList.get(i).getReasons()[j].getReason_name());
                                Reasons reason = new Reasons();
                                reason.setReason_id(statusArrayList.get(i).getReasons()[j].getReason_id());
                                reason.setReason_name(statusArrayList.get(i).getReasons()[j].getReason_name());
                                reasonArrayList.add(reason);
                                //reason list in db

                                String rid = statusArrayList.get(i).getReasons()[j].getReason_id();
                                String rname = statusArrayList.get(i).getReasons()[j].getReason_name();

                                /**
                                 *
                                 * Adding to database
                                 * */
                                dbHelper.insertspreasontbl(rid, rname, sname);

                            }

                        }
                    }

                } while (cr.moveToNext());
            }
            cr.close();

        } catch (SQLException e) {
            // Only SQLException is caught here; other exceptions leave the method.
            Toast.makeText(context, " Error Message : " + e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Used before a download. It returns true only for a network that is already connected, unlike
     * CheckInternet, which also accepts one that is still connecting.
     */
    protected boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Replaces the shared dialog with a new non-cancelable one; the user cannot close it, and it
     * stays until dismissProgressDialog runs.
     */
    public void mShowProgressDialog(String mProgressMsgStr) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(mProgressMsgStr);
        mProgressDialog.show();
    }

    /**
     * Returns at once when no dialog has been shown yet.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog == null) return;
        mProgressDialog.dismiss();
    }

    /**
     * Copies the app database file to app-specific external storage off the main thread, showing a
     * spinner before the copy and a result toast after it.
     */
    private class BackupData extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the main thread, so the spinner is up before the copy begins.
            showDlg(" please wait");
            super.onPreExecute();
        }

        /**
         * Runs on a worker thread; the string it returns is handed to onPostExecute on the main
         * thread.
         */
        @Override
        protected String doInBackground(String... params) {

            return doDBBackup();

        }

        /**
         * Copies the database in 1 KB chunks; read returns -1 at end of file, which ends the loop.
         * The fixed file name means each backup overwrites the previous copy. Any exception
         * returns "Error", which onPostExecute turns into the failure toast.
         */
        private String doDBBackup() {
            try {
                // getDatabasePath resolves the MedcDb file inside this app's own database
                // directory.
                String currentDBPath = getDatabasePath("MedcDb").getPath();
                FileInputStream fis = null;
                FileOutputStream fos = null;

                    fis = new FileInputStream(new File(currentDBPath));
                    // getExternalFilesDir(null) is app-specific storage that needs no storage
                    // permission; java.io.File collapses the doubled slash when it builds the
                    // path.
                    String backupdbPath = getExternalFilesDir(null) + "/MEDC//BACKUP/";
                    File backupdbDir = new File(backupdbPath);
                    // mkdirs creates BACKUP together with any missing parent directory.
                    if (!backupdbDir.exists()) {
                        backupdbDir.mkdirs();
                    }
                    String backupDBPath = "/MedcDb";
                    File newdb = new File(backupdbDir, backupDBPath);

                    fos = new FileOutputStream(newdb);
                    byte[] buffer = new byte[1024];
                    int nread = 0;

                    while ((nread = fis.read(buffer)) > 0) {
                        fos.write(buffer, 0, nread);
                    }
                    // Flushing before close makes sure the last buffered chunk reaches the file.
                    fos.flush();
                    fos.close();
                    fis.close();

            } catch (Exception ex) {
                Log.v("Error", ex.toString());
                return "Error";
            }
            return "ok";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog();
            Toast.makeText(getApplicationContext(), result.equals("ok") ? "The backup has been completed successfully" : "The backup could not be completed", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Asks for high-accuracy fixes about every ten seconds, never more often than every five
     * seconds, delivered in batches at most thirty seconds apart.
     */
    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();

        // Sets the desired interval for active location updates. This interval is
        // inexact. You may not receive updates at all if no location sources are available, or
        // you may receive them slower than requested. You may also receive updates faster than
        // requested if other applications are requesting location at a faster interval.
        mLocationRequest.setInterval(UPDATE_INTERVAL);

        // Sets the fastest rate for active location updates. This interval is exact, and your
        // application will never receive updates faster than this value.
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL);

        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Sets the maximum time when batched location updates are delivered. Updates may be
        // delivered sooner than this interval.
        mLocationRequest.setMaxWaitTime(MAX_WAIT_TIME);
    }

    /**
     * Builds a GoogleApiClient. Uses {@code #addApi} to request the
     * LocationServices API.
     */
    private void buildGoogleApiClient() {

        // An existing client is kept, since Play services allows only one auto-managed client per
        // activity for the default id.
        if (mGoogleApiClient != null) {
            return;
        }
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .enableAutoManage(this, this)
                .addApi(LocationServices.API)
                .build();
        // The request must exist before onConnected passes it to requestLocationUpdates.
        createLocationRequest();

    }

    /**
     * Called once the auto-managed client connects. Updates are requested here because the fused
     * API works only with a connected client.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.v(TAG, "GoogleApiClient connected");

        requestLocationUpdates();


    }

    /**
     * Updates reach a broadcast receiver through this PendingIntent, so they keep arriving while
     * the activity is not in front. Request code 0 and FLAG_UPDATE_CURRENT return the same
     * PendingIntent on each call, which lets removeLocationUpdates match the registration made by
     * requestLocationUpdates.
     */
    private PendingIntent getPendingIntent() {
        Intent intent = new Intent(this, LocationUpdatesBroadcastReceiver.class);
        intent.setAction(LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES);
        // Android 12 and later refuse one that states no mutability; the location client fills it in.
        return PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0));
    }

    /**
     * Only logged; GoogleApiClient tries to restore a suspended connection by itself.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        Log.w(TAG, "Connection suspended: Error code: " + cause);


    }

    /**
     * With enableAutoManage, Play services handles unresolved failures itself, including showing
     * its error dialog; this callback only logs the message.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.w(TAG, "Exception while connecting to Google Play services: " + connectionResult.getErrorMessage());
    }

    /**
     * Unregisters from the bus to match onCreate, and removes location updates only while the
     * client is still connected, because the fused API needs a connected client.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().getBus().unregister(this);
        if (mGoogleApiClient.isConnected())
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, getPendingIntent());
        Log.i("MAINACT",  "onDestroy!");
        Log.i("Response", "Calling offline");
    }

    /**
     * Requests start of location updates.
     */
    public void requestLocationUpdates() {
        // Registers the PendingIntent with the fused provider using mLocationRequest. Without
        // location permission the call throws SecurityException, which is only printed and leaves
        // no updates running.
        try {
            Log.v(TAG, "Starting location updates");
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient, mLocationRequest, getPendingIntent());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests removal of location updates.
     */
    public void removeLocationUpdates() {
        // Needs a connected client and the same PendingIntent used for the request, which
        // getPendingIntent returns again.
        Log.v(TAG, "Removing location updates");
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, getPendingIntent());
    }


    private void doDBBackup() {
        try {
            String currentDBPath = "/data/data/com.ralmeto.edc/databases/MedcDb";
            FileInputStream fis = null;

            fis = new FileInputStream(new File(currentDBPath));
            String backupdbPath = getExternalFilesDir(null) + "/MEDC//BACKUP/";
            File backupdbDir = new File(backupdbPath);
            if (!backupdbDir.exists()) {
                backupdbDir.mkdirs();
            }
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy");
            String formattedDate1 = df.format(c);
            String backupDBPath = backupdbDir + "/" + formattedDate1 + "MedcDb";

            OutputStream output = new FileOutputStream(backupDBPath);
            byte[] buffer = new byte[1024];
            int size;

            //copy the file content in bytes.
            while ((size = fis.read(buffer)) > 0) {
                output.write(buffer, 0, size);
            }

            //Close the stream...
            output.flush();
            output.close();
            fis.close();


        } catch (Exception ex) {
            Log.v("Error", ex.toString());
        }
    }

    /**
     * Closes the backup spinner only if one exists and is still showing.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    /**
     * Creates a new non-cancelable spinner on each call and keeps it in pDialog, so dismissDialog
     * closes the latest one.
     */
    private void showDlg(String mesg) {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(mesg);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    /**
     * Otto subscriber called when a ServiceRunningEvent is posted on the bus. Events with a null
     * or empty time are ignored. With internet and the GPS provider on, the current fix is
     * reported through GetAllLoc; with GPS off the user gets a toast asking to enable it; with no
     * internet nothing happens.
     */
    @Subscribe
    public void onServiceStart(final ServiceRunningEvent event) {
        if (event == null || event.getTime() == null || event.getTime().isEmpty()) {
            return;
        }
        Log.i("Running", "Service Start");

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        // Internet is checked first; the GPS provider is only queried when a connection is
        // present.
        ConnectionDetector cd = new ConnectionDetector(context);
        if (cd.isConnectingToInternet()) {
            LocationManager mService = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // GPS Enabled
            boolean enabled = mService.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!enabled) {
                Log.i("Running", "No-Gps");
                Toast.makeText(context, "Please enable GPS location...", Toast.LENGTH_SHORT).show();
            } else {
                Log.i("Running", "Running-Gps");
                GetAllLoc(formattedDate);
            }
        }
    }

    private void buildAlertMessageNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    public void ShowAlertINTERNET() {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("Settings");

        alert.setMessage("Check Internet connection and turn on?");
        alert.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                context.startActivity(intent);
            }
        });

        alert.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        dialog.cancel();

                    }
                });
        alert.show();
    }

    /**
     * Scans the running services for one whose class name matches. Since API 26 getRunningServices
     * returns only the caller's own services, which still covers a service of this app.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(
                Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
                Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", true + "");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", false + "");
        Log.i("Response", "Calling offline service");
        return false;
    }

    /**
     * Reads the current fix and uploads it with remark Online. The network-state check comes
     * first, then location availability; each failing check shows that tracker's settings dialog
     * instead of uploading.
     */
    private void GetAllLoc(String dateandTime) {
        gpsTracker = new GpsTracker(this);
        checknetworkstate = new GpsTracker(this);
        if (checknetworkstate.canGetNetworkState()) {

            if (gpsTracker.canGetLocation()) {

                double current_lat = gpsTracker.getLatitude();
                double current_log = gpsTracker.getLongitude();
                if (String.valueOf(current_lat) != null && String.valueOf(current_log) != null) {
                    source_lat = current_lat;
                    source_long = current_log;
                    // CEILING rounds toward positive infinity at the fifth decimal: 34.0836561
                    // becomes "34.08366" and -74.7973711 becomes "-74.79737". Trailing zeros are
                    // dropped, so 34.08 stays "34.08", and the digits use the default locale's
                    // symbols.
                    DecimalFormat decimalFormat = new DecimalFormat("#.#####");
                    decimalFormat.setRoundingMode(RoundingMode.CEILING);
                    decimalFormat.format(source_lat);
                    UploadLati = decimalFormat.format(source_lat);
                    DecimalFormat decimalFormat1 = new DecimalFormat("#.#####");
                    decimalFormat1.setRoundingMode(RoundingMode.CEILING);
                    decimalFormat1.format(source_long);
                    UploadLongi = decimalFormat1.format(source_long);

                    Log.i("UploadGps", "Uploading-Gps");


                    // Uploading also needs a connected or connecting network; otherwise a toast
                    // says the location was not shared.
                    boolean isNetworkPresent = CheckInternet();
                    if (isNetworkPresent) {
                        if (!UploadLati.isEmpty() && !UploadLongi.isEmpty()) {
                            Log.i("UploadGps_1", "Uploading-Gps");
                            // The formatted values are written to preferences before the upload,
                            // so they are kept even when the request fails.
                            manager.setPreferences(context, "latitude", String.valueOf(UploadLati));
                            manager.setPreferences(context, "longitude", String.valueOf(UploadLongi));
                            UploadLocationDetails(UploadLati, UploadLongi, "Online");
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet to share location access", Toast.LENGTH_LONG).show();

                    }
                }
            } else {
                // GPS or network location is off, so the tracker's settings prompt is shown and
                // nothing is uploaded.
                gpsTracker.showSettingsAlert();
            }

        } else {
            checknetworkstate.showSettingsAlertNetwork();
        }
    }

    /**
     * Same path as GetAllLoc, but the caller picks the remark: onResume passes "Online" and onStop
     * passes "Offline".
     */
    private void GetAllLocOffline(String remarks) {
        gpsTracker = new GpsTracker(this);
        checknetworkstate = new GpsTracker(this);
        if (checknetworkstate.canGetNetworkState()) {

            if (gpsTracker.canGetLocation()) {

                double current_lat = gpsTracker.getLatitude();
                double current_log = gpsTracker.getLongitude();
                if (String.valueOf(current_lat) != null && String.valueOf(current_log) != null) {
                    source_lat = current_lat;
                    source_long = current_log;
                    DecimalFormat decimalFormat = new DecimalFormat("#.#####");
                    decimalFormat.setRoundingMode(RoundingMode.CEILING);
                    decimalFormat.format(source_lat);
                    UploadLati = decimalFormat.format(source_lat);
                    DecimalFormat decimalFormat1 = new DecimalFormat("#.#####");
                    decimalFormat1.setRoundingMode(RoundingMode.CEILING);
                    decimalFormat1.format(source_long);
                    UploadLongi = decimalFormat1.format(source_long);

                    Log.i("UploadGps", "Uploading-Gps");


                    boolean isNetworkPresent = CheckInternet();
                    if (isNetworkPresent) {
                        if (!UploadLati.isEmpty() && !UploadLongi.isEmpty()) {
                            manager.setPreferences(context, "latitude", String.valueOf(UploadLati));
                            manager.setPreferences(context, "longitude", String.valueOf(UploadLongi));
                            UploadLocationDetails(UploadLati, UploadLongi, remarks);
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet to share location access", Toast.LENGTH_LONG).show();

                    }
                }
            } else {
                gpsTracker.showSettingsAlert();
            }

        } else {
            checknetworkstate.showSettingsAlertNetwork();
        }
    }

    /**
     * Starts the sensor service if it is not already running.
     */
    private void UploadGPSLatLong(String FmUserName_1) {
        CheckChildPath(FmUserName_1);
    }

    private void CheckChildPath(final String FmUserName_1) {
            // The running check keeps a second start request from being sent while the service is
            // already up.
            if (!isMyServiceRunning(mSensorService.getClass())) {
                startService(mServiceIntent);
            }
        }

    private void GetAllLocNew() {
        gpsTracker = new GpsTracker(this);
        checknetworkstate = new GpsTracker(this);
        if (checknetworkstate.canGetNetworkState()) {

            if (gpsTracker.canGetLocation()) {

                double current_lat = gpsTracker.getLatitude();
                double current_log = gpsTracker.getLongitude();
                if (String.valueOf(current_lat) != null && String.valueOf(current_log) != null) {
                    source_lat = current_lat;
                    source_long = current_log;
                    DecimalFormat decimalFormat = new DecimalFormat("#.#####");
                    decimalFormat.setRoundingMode(RoundingMode.CEILING);
                    decimalFormat.format(source_lat);
                    UploadLati = decimalFormat.format(source_lat);
                    DecimalFormat decimalFormat1 = new DecimalFormat("#.#####");
                    decimalFormat1.setRoundingMode(RoundingMode.CEILING);
                    decimalFormat1.format(source_long);
                    UploadLongi = decimalFormat1.format(source_long);

                    Log.i("Running", "Uploading-Gps");


                    boolean isNetworkPresent = CheckInternet();
                    if (isNetworkPresent) {
                        if (!UploadLati.isEmpty() && !UploadLongi.isEmpty()) {
                            manager.setPreferences(context, "latitude", String.valueOf(UploadLati));
                            manager.setPreferences(context, "longitude", String.valueOf(UploadLongi));
                            UploadLocationDetails(UploadLati, UploadLongi, "Logout");
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "No Internet to share location access", Toast.LENGTH_LONG).show();

                    }
                }
            } else {
                gpsTracker.showSettingsAlert();
            }

        } else {
            checknetworkstate.showSettingsAlertNetwork();
        }

    }
    /**
     * Null-checks the connectivity service and counts a network that is still connecting as
     * present.
     */
    public boolean CheckInternet() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = null;
        if (cm != null) {
            activeNetwork = cm.getActiveNetworkInfo();
        }
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
    /**
     * Builds and sends one location record. It first reverse-geocodes a new tracker reading into
     * Locationdetail, then builds a JSON object with the access token, local timestamp, the given
     * latitude and longitude strings and the remark, logs it without the token, and hands the
     * object's string to GPS_StatusUpload. Every exception is swallowed, so callers get no sign of
     * failure.
     */
    private void UploadLocationDetails(String Uplat, String Uplogi, String sReamrk) {
        try {
            try {

                GpsTracker tracker = new GpsTracker(context);
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                // Only one result is requested. An empty list makes get(0) throw
                // IndexOutOfBoundsException and a geocoder failure throws IOException; both are
                // printed and leave Locationdetail as it was.
                List<Address> addresses = geocoder.getFromLocation(tracker.getLatitude(), tracker.getLongitude(), 1);
                String address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getLocality();
                String state = addresses.get(0).getAdminArea();
                String country = addresses.get(0).getCountryName();
                String postalCode = addresses.get(0).getPostalCode();
                String knownName = addresses.get(0).getFeatureName(); // Only if available else return NULL
                // Only the first address line and the locality are kept, joined by a comma; a
                // missing locality makes the text end in "null".
                String outputAddressNew = address + "," + city;
                Locationdetail = outputAddressNew;
            } catch (IOException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }


            JSONObject jsonObj = new JSONObject();
            JSONArray jsonarr = new JSONArray();
            JSONObject jsonobject =new JSONObject();
            Calendar c = Calendar.getInstance();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formattedDate = df.format(c.getTime());

            // Stays empty unless the phone-state read below succeeds.
            String device_id="";
            try {
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                String versionRelease = Build.VERSION.RELEASE;
                String each = manufacturer + "--" + model + "--" + versionRelease + "--" + Build.VERSION_CODES.class.getFields()[Build.VERSION.SDK_INT].getName();

                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    // The device id is only logged: without the permission the location is still sent.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        // On recent Android versions getDeviceId throws SecurityException for
                        // ordinary apps even when the permission is granted; the empty catch then
                        // leaves device_id empty.
                        device_id=telephonyManager.getDeviceId();
                    }
                }

            }
            catch (SecurityException e)
            {

            }

            // Keys are sent exactly as spelled here, including "Longtitude", so the receiving
            // service must use the same names.
            jsonobject.put("user_token",PreferenceUtils.getPreferenceStringValue(getApplicationContext(), "PREF_ACCESS"));
            jsonobject.put("LogDate", formattedDate);
            jsonobject.put("Latitude", Uplat);
            jsonobject.put("Longtitude", Uplogi);
            jsonobject.put("Remarks", sReamrk);
            Log.i("DeviceID",device_id);
            jsonarr.put(jsonobject);
            // The access token is left out of the logged copy
            JSONObject loggedObject = new JSONObject(jsonobject.toString());
            loggedObject.remove("user_token");
            Log.i("JSON_loaction", new JSONArray().put(loggedObject).toString());
            Log.i("JSON_loaction", loggedObject.toString());

            jsonObj = new JSONObject();
            GPS_StatusUpload syncData = new GPS_StatusUpload(this);
            // The full object, token included, is sent as its JSON string with this activity as
            // the context.
            syncData.executeTask(jsonobject.toString(), this);
        } catch (Exception ex) {
        }
    }
    private JSONObject mappedtag_details() {
        JSONObject jsonobj = new JSONObject();
        String user_id = PreferenceUtils.getPreferenceStringValue(getApplicationContext(), "PREF_ACCESS");
        Calendar c = Calendar.getInstance();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c.getTime());
        try {
            jsonobj.put("user_token", user_id);
            jsonobj.put("LogDate", formattedDate);
            jsonobj.put("Latitude", source_lat);
            jsonobj.put("Longtitude", source_long);
            jsonobj.put("Remarks", SetRemark);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonobj;
    }

    private void UploadComplaintDetails(final String url, final String jsonBody_1) {
        final StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                displayMsg(error.getMessage());

            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                String requestBody = jsonBody_1;
                byte[] body = null;
                try {
                    body = (requestBody == null) ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                }
                return body;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }


        };

        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(request);


    }

    private float givePercentage(int value, int max) {
        return (value * 100f) / max;
    }

    private void displayMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
}
