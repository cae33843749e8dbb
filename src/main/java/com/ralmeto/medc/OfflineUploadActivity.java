/*
 * Lists work orders saved on the device while offline and uploads them to a server one order per
 * request. On start, the stored count is shown and ShowData_List reads the saved rows on a
 * background thread into offline_workorder_details, which SetRecyclerView hands to
 * OfflineWorkAdapter. Tapping the upload icon starts a chain: UploadAll checks the stored count,
 * PrepareData_ForUpload loads rows and their four picture texts into the activity's string fields,
 * UploadDetails turns those fields into JSON, and UploadLocalDetails posts it with Volley. After a
 * success or a network error, the callbacks call UploadAll again; once the count is zero,
 * UploadAll returns to MainActivity. The string fields are shared state: background tasks write
 * them and the Volley callbacks read them, so they describe one order at a time.
 */
package com.ralmeto.medc;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ralmeto.medc.Controller.DbHelper;
import com.ralmeto.medc.Model.Offline_Workorder_detail;
import com.ralmeto.medc.Service.MyVolleySingleton;
import com.ralmeto.medc.Utils.PreferenceUtils;
import com.ralmeto.medc.adapter.OfflineWorkAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineUploadActivity extends AppCompatActivity {

    RecyclerView rc_offline_worklist;
    private Context context;
    private DbHelper dbHelper;
    public OfflineWorkAdapter offlineWorkAdapter;
    ImageView iv_uploadall;
    TextView tv_totcount, tv_totcount_num;
    private ProgressDialog pDialog;
    /**
     * Filled by ShowData_List and GetOfflineRecords and shrunk only by the success handler in
     * UploadLocalDetails; nothing in this class clears it, so every load appends to what is
     * already there.
     */
    ArrayList<Offline_Workorder_detail> offline_workorder_details = new ArrayList<>();
    /**
     * These fields hold the order currently being read or uploaded. Each cursor row overwrites
     * them, and UploadDetails and the Volley callbacks read whatever they hold at the time they
     * run.
     */
    String ASSIGNED_DATE = "", JOB_NO = "", CUSTOMER_NAME = "", CUSTOMER_MOBILE = "", ACCOUNT_NUM = "", ADDRESS = "", GEO_CODE = "",
            SLDATE = "", SOURCE = "", REASON = "", ORDER_STATUS = "", TECHNICIAN_STATUS = "", REMARK = "", UPLOAD_STATUS = "", BARCODE_NO = "",
            METERE_NO = "";
    /**
     * Set only by ShowData_List and PrepareData_ForUpload, and sent as customer_mobile_no_option
     * and user_token by UploadDetails.
     */
    private String CUSTOMER_MOBILE_OPTION = "", USER_TOKEN = "";
    /**
     * Starts at "0" and is overwritten from the is_all_task_wo column; UploadDetails reduces it to
     * "1" or "0" before sending.
     */
    private String IS_ALL_TASK_WO = "0";
    String WO_STATUSID = "", REASONID = "", LATTITUDE = "", LONGITUDE = "", SDATE_TIME = "", EDATE_TIME = "";
    /**
     * Text read from the per-order picture files by ReadToFile_Base64; an empty string means no
     * file was found.
     */
    String ARRIVED_BSIXFOUR = "", ATTEND_BSIXFOUR = "", ADDITIONAL_BSIXFOUR = "", SIGNATURE_BSIXFOUR = "";
    private LinearLayoutManager linearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_upload);
        // context is set before InitUI runs because the toasts in getOfflineCountDB and
        // SetRecyclerView use it.
        context = this;
        dbHelper = new DbHelper(this);
        InitUI();
    }

    private void InitUI() {
        tv_totcount = findViewById(R.id.tv_totcount);
        tv_totcount_num = findViewById(R.id.tv_totcount_num);
        iv_uploadall = findViewById(R.id.iv_uploadall);
        rc_offline_worklist = findViewById(R.id.rc_offline_worklist);

        // SetRecyclerView replaces this layout manager with a new one each time it builds an
        // adapter.
        linearLayoutManager = new LinearLayoutManager(this);
        rc_offline_worklist.setLayoutManager(linearLayoutManager);
        rc_offline_worklist.setHasFixedSize(true);

        iv_uploadall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check guards only the tap; later passes started from the Volley
                // callbacks call UploadAll directly without checking again.
                if (CheckInternet()) {
                    UploadAll();
                } else {
                    Toast.makeText(context, " No Internet Connection.", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The count label is filled on the UI thread right away, while the list is loaded by
        // ShowData_List in the background and shown from its onPostExecute.
        getOfflineCountDB();
        new ShowData_List().execute();
    }

    /**
     * Shows the stored order count in brackets, e.g. a count of 3 gives "( 3 )". Only SQLException
     * is caught, and it is reported in a toast.
     */
    private void getOfflineCountDB() {
        try {
            String offline_count = String.valueOf(dbHelper.getOfflineCount());
            tv_totcount_num.setText("( " + offline_count + " )");
        } catch (SQLException error) {
            Toast.makeText(context, " Error Message : " + error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds list entries the same way ShowData_List does, but on the calling thread and with the
     * four picture texts included. Each row has its own catch, so a failing row is logged and
     * skipped, while a failure from the query itself ends the read. The customer_mobile_no_option,
     * user_token and is_all_task_wo columns are not read here, so these entries leave those values
     * unset.
     */
    private void GetOfflineRecords() {
        try {
            Cursor cursor_offlineWork = dbHelper.getOfflineWorkDetails_For_ShowData();
            if (cursor_offlineWork.moveToFirst()) {
                do {
                    try {
                        ASSIGNED_DATE = Get_Data_Using_Cursor(cursor_offlineWork, "assigned_date");
                        JOB_NO = Get_Data_Using_Cursor(cursor_offlineWork, "job_no");
                        CUSTOMER_NAME = Get_Data_Using_Cursor(cursor_offlineWork, "customer_name");
                        CUSTOMER_MOBILE = Get_Data_Using_Cursor(cursor_offlineWork, "customer_mobile_no");
                        ACCOUNT_NUM = Get_Data_Using_Cursor(cursor_offlineWork, "account_no");
                        ADDRESS = Get_Data_Using_Cursor(cursor_offlineWork, "address");
                        GEO_CODE = Get_Data_Using_Cursor(cursor_offlineWork, "geo_code");
                        SLDATE = Get_Data_Using_Cursor(cursor_offlineWork, "sldate");
                        SOURCE = Get_Data_Using_Cursor(cursor_offlineWork, "source");
                        REASON = Get_Data_Using_Cursor(cursor_offlineWork, "reason");
                        ORDER_STATUS = Get_Data_Using_Cursor(cursor_offlineWork, "order_status");
                        TECHNICIAN_STATUS = Get_Data_Using_Cursor(cursor_offlineWork, "technician_status");
                        REMARK = Get_Data_Using_Cursor(cursor_offlineWork, "remark");
                        UPLOAD_STATUS = Get_Data_Using_Cursor(cursor_offlineWork, "upload_status");
                        BARCODE_NO = Get_Data_Using_Cursor(cursor_offlineWork, "barcodeno");
                        METERE_NO = Get_Data_Using_Cursor(cursor_offlineWork, "metereno");

                        WO_STATUSID = Get_Data_Using_Cursor(cursor_offlineWork, "wo_statusid");
                        REASONID = Get_Data_Using_Cursor(cursor_offlineWork, "reasonid");
                        LATTITUDE = Get_Data_Using_Cursor(cursor_offlineWork, "lattitude");
                        LONGITUDE = Get_Data_Using_Cursor(cursor_offlineWork, "longitude");
                        SDATE_TIME = Get_Data_Using_Cursor(cursor_offlineWork, "start_datetime");
                        EDATE_TIME = Get_Data_Using_Cursor(cursor_offlineWork, "end_datetime");

                        // The picture files are named after the order, so JOB_NO has to be read
                        // from the row before these four calls.
                        ARRIVED_BSIXFOUR = ReadToFile_Base64("ARRIVED", JOB_NO);
                        ATTEND_BSIXFOUR = ReadToFile_Base64("ATTEND", JOB_NO);
                        ADDITIONAL_BSIXFOUR = ReadToFile_Base64("ADDITIONAL", JOB_NO);
                        SIGNATURE_BSIXFOUR = ReadToFile_Base64("SIGNATURE", JOB_NO);

                        Offline_Workorder_detail obj = new Offline_Workorder_detail();
                        obj.setASSIGNED_DATE(ASSIGNED_DATE);
                        obj.setJOB_NO(JOB_NO);
                        obj.setCUSTOMER_NAME(CUSTOMER_NAME);
                        obj.setCUSTOMER_MOBILE(CUSTOMER_MOBILE);
                        obj.setACCOUNT_NUM(ACCOUNT_NUM);
                        obj.setADDRESS(ADDRESS);
                        obj.setGEO_CODE(GEO_CODE);
                        obj.setSLDATE(SLDATE);
                        obj.setSOURCE(SOURCE);
                        obj.setREASON(REASON);
                        obj.setORDER_STATUS(ORDER_STATUS);
                        obj.setTECHNICIAN_STATUS(TECHNICIAN_STATUS);
                        obj.setREMARK(REMARK);
                        obj.setUPLOAD_STATUS(UPLOAD_STATUS);
                        obj.setBARCODE_NO(BARCODE_NO);
                        obj.setMETERE_NO(METERE_NO);
                        obj.setWO_STATUSID(WO_STATUSID);
                        obj.setREASONID(REASONID);
                        obj.setLATTITUDE(LATTITUDE);
                        obj.setLONGITUDE(LONGITUDE);
                        obj.setSDATE_TIME(SDATE_TIME);
                        obj.setEDATE_TIME(EDATE_TIME);

                        obj.setARRIVED_BSIXFOUR(ARRIVED_BSIXFOUR);
                        obj.setATTEND_BSIXFOUR(ATTEND_BSIXFOUR);
                        obj.setADDITIONAL_BSIXFOUR(ADDITIONAL_BSIXFOUR);
                        obj.setSIGNATURE_BSIXFOUR(SIGNATURE_BSIXFOUR);

                        offline_workorder_details.add(obj);

                    } catch (Exception error) {
                        Log.i("Error", error.toString());
                    }
                } while (cursor_offlineWork.moveToNext());
                // SetRecyclerView is reached only when the cursor has at least one row.
                SetRecyclerView();
            }
        } catch (Exception error) {
            Log.i("Error", error.toString());
        }
    }

    /**
     * Builds a new adapter and layout manager over the whole in-memory list on every call, so
     * callers never need notify calls. An empty list only shows a toast and leaves any adapter
     * that was set before in place.
     */
    private void SetRecyclerView() {
        if (offline_workorder_details.size() > 0) {
            offlineWorkAdapter = new OfflineWorkAdapter(context, offline_workorder_details, OfflineUploadActivity.this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            rc_offline_worklist.setLayoutManager(linearLayoutManager);
            rc_offline_worklist.setItemAnimator(new DefaultItemAnimator());
            rc_offline_worklist.setAdapter(offlineWorkAdapter);
        } else {
            Toast.makeText(context, "No records to upload", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Entry point of each upload pass, called from the tap handler and again from both Volley
     * callbacks. A positive count starts PrepareData_ForUpload; a count of zero opens MainActivity
     * and finishes this activity.
     */
    private void UploadAll() {
        try {
            int count_ = dbHelper.getOfflineCount_();
            if (count_ > 0) {
                new PrepareData_ForUpload().execute();
                Log.i("OfflineData_resu", "all");
            } else {
                startActivity(new Intent(OfflineUploadActivity.this, MainActivity.class));
                finish();
                Toast.makeText(context, " No records to upload... ", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            // Exceptions here go only to the error log file; the user sees nothing.
            writeToFile(ex.toString());
        }
    }

    /**
     * Runs on the UI thread from PrepareData_ForUpload.onPostExecute. It reads the shared fields
     * that that task left behind, builds one JSON object from them, and passes the text to
     * UploadLocalDetails.
     */
    private void UploadDetails() {
        try {
            String data = "";
            JSONArray arr = new JSONArray();
            JSONObject jsonObj = new JSONObject();
            // Removes each -, +, ., ^, : and comma but keeps spaces; for example "1-2 3:4.5"
            // becomes "12 345".
            String NEW_SDATE_TIME = SDATE_TIME.replaceAll("[-+.^:,]+", "");
            String NEW_EDATE_TIME = EDATE_TIME.replaceAll("[-+.^:,]+", "") ;
            String jobtype;
            // contains already covers equality: any source containing "NOTICE DELIVERY" is sent as
            // NOTICE_ISSUE, and any other source is sent unchanged.
            if (SOURCE.contains("NOTICE DELIVERY") || SOURCE.equals("NOTICE DELIVERY"))
                jobtype = "NOTICE_ISSUE";
            else
                jobtype = SOURCE;
                    // The loop body runs once, with i = 0, and fills the single jsonObj.
                    for (int i = 0; i < 1; i++) {

                                        jsonObj.put("job_no", JOB_NO);
                                        jsonObj.put("job_type", jobtype);
                                        // parseInt throws on null, empty or non-digit text. The
                                        // catch below then logs and toasts, no request is sent,
                                        // and the upload chain stops.
                                        jsonObj.put("work_order_status", Integer.parseInt(WO_STATUSID));
                                        jsonObj.put("reason", Integer.parseInt(REASONID));
                                        jsonObj.put("technician_status", TECHNICIAN_STATUS);
                                        jsonObj.put("remark", REMARK);
                                        jsonObj.put("barcode_no", BARCODE_NO);
                                        jsonObj.put("lattitude", LATTITUDE);
                                        jsonObj.put("longitude", LONGITUDE);
                                        jsonObj.put("start_date_time", NEW_SDATE_TIME);
                                        jsonObj.put("end_date_time", NEW_EDATE_TIME);
                                        jsonObj.put("customer_mobile_no_option", CUSTOMER_MOBILE_OPTION);
                                        jsonObj.put("customer_mobile_no", CUSTOMER_MOBILE);
                                        jsonObj.put("user_token", USER_TOKEN);
                                        // Any value containing "1" or "2" is sent as "1", e.g. "2"
                                        // or "12"; anything else, e.g. "0", is sent as "0". A null
                                        // value throws and is caught below.
                                        if(IS_ALL_TASK_WO.contains("1") || IS_ALL_TASK_WO.contains("2"))
                                        jsonObj.put("is_all_task_wo", "1");
                                        else
                                        jsonObj.put("is_all_task_wo", "0");

                                        // Field to key mapping: ATTEND goes to attend_picture,
                                        // ARRIVED goes to site_picture, ADDITIONAL goes to
                                        // additional_picture and SIGNATURE goes to signature. Each
                                        // is "" when its file was missing.
                                        jsonObj.put("attend_picture", ATTEND_BSIXFOUR);
                                        jsonObj.put("site_picture", ARRIVED_BSIXFOUR);
                                        jsonObj.put("additional_picture", ADDITIONAL_BSIXFOUR);
                                        jsonObj.put("signature", SIGNATURE_BSIXFOUR);

                        }
            data = jsonObj.toString();
            // The URL is the stored base URL followed by Constants.Status_Upload. The stored
            // access value becomes the Authorization header.
            UploadLocalDetails(PreferenceUtils.getPreferenceStringValue(context, "PREF_BASE_URL") + Constants.Status_Upload,
                    data,
                    PreferenceUtils.getPreferenceStringValue(context, "PREF_ACCESS"));
        } catch (Exception error) {
            // writeToFile replaces the log content, so only this message is kept.
            writeToFile(error.toString());
            Toast.makeText(context, " Error in UploadMappedTagList : " + error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts jsondata as the request body and shows a non-cancelable dialog until one of the two
     * listeners dismisses it. Both listeners use JOB_NO as it stands when the response arrives,
     * which is the order the last PrepareData_ForUpload pass left in the fields.
     */
    private void UploadLocalDetails(String url, final String jsondata, final String accesstoken) {
        showDlg("Uploading Please Wait .. ");
        StringRequest MyStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dismissDialog();
                try {
                    JSONObject jObj = new JSONObject(response);
                    String loginstatus = jObj.getString("connection_status");
                    // Success is decided only by connection_status containing "true", not by the
                    // HTTP status. A body without that key throws JSONException, which ends the
                    // upload chain with a message and the order flagged, as a failed request is.
                    if (loginstatus.contains("true") || loginstatus.equals("true")) {
                        // On success the order is removed everywhere it is kept: both database
                        // rows, its JOBNO_ text file, its four picture files, and the error log.
                        dbHelper.delete_workorder(JOB_NO);
                        dbHelper.delete_localworkorder(JOB_NO);
                        DeleteLocalFile(JOB_NO);
                        DeleteLocalFile_BASE64(JOB_NO);
                        DeleteLogsLocalFile();
                        // The uploaded order leaves the list that SetRecyclerView shows below.
                        for (int i = offline_workorder_details.size() - 1; i >= 0; i--)
                            if (JOB_NO.equals(offline_workorder_details.get(i).getJOB_NO())) offline_workorder_details.remove(i);

                        Toast.makeText(context, " The work order " + JOB_NO + " closed successfully ", Toast.LENGTH_LONG).show();
                        // UploadAll runs before the refresh. It either starts the next preparation
                        // pass or, when no rows remain, opens MainActivity and finishes this
                        // activity.
                        UploadAll();
                        SetRecyclerView();
                        getOfflineCountDB();

                    } else {
                        // On this path nothing is deleted or flagged and UploadAll is not called,
                        // so the chain stops and the order stays stored.
                        Toast.makeText(context, " Error on upload ", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                    writeToFile(ex.toString());
                    displayMsg("The work order " + JOB_NO + " not uploaded .");
                    // Unlike the error listener, this path flags the order but does not call
                    // UploadAll, so no further orders are sent in this pass.
                    dbHelper.Update_ErrorStat(JOB_NO);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dismissDialog();
                displayMsg("The work order " + JOB_NO + " not uploaded .");
                // The order is flagged and the chain goes on. The next pass reads whatever rows
                // DbHelper.getOfflineWorkDetails then returns.
                dbHelper.Update_ErrorStat(JOB_NO);
                UploadAll();
                // The adapter is rebuilt from offline_workorder_details as held in memory; the
                // refused order stays on the device, so it stays listed.
                SetRecyclerView();
                getOfflineCountDB();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The stored access value is sent exactly as stored, with no scheme prefix added
                // here.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Authorization", accesstoken);
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // getBytes uses the platform default charset, which is UTF-8 on Android, matching
                // the charset in getBodyContentType.
                return jsondata == null ? null : jsondata.getBytes();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Passes parsing straight to StringRequest; the body reaches onResponse as a
                // string.
                return super.parseNetworkResponse(response);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(MyStringRequest);
    }

    /**
     * Returns true while a network is connecting as well as when it is connected. A null
     * ConnectivityManager or no active network gives false.
     */
    public boolean CheckInternet() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo;
        if (connManager != null) {
            networkInfo = connManager.getActiveNetworkInfo();
        } else
            networkInfo = null;
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Each call creates a new dialog and replaces pDialog, so dismissDialog closes only the most
     * recent one. The horizontal style with a maximum of 100 matches the percentages from
     * givePercentage.
     */
    private void showDlg(String msg) {
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(msg);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void displayMsg(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The null and isShowing checks let the Volley callbacks call this whether or not a dialog is
     * up.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Deletes MEDC/OFFLINE/JOBNO_<job>.txt on external storage; java.io.File collapses the doubled
     * slash. A missing file is ignored, and the result of delete is not checked.
     */
    private void DeleteLocalFile(String JOB_NO) {
        String file_name = "JOBNO_" + JOB_NO;
        String dir = Environment.getExternalStorageDirectory() + "/MEDC//OFFLINE/";
        File folder = new File(dir);
        File writeFile = new File(dir, file_name + ".txt");
        if (writeFile.exists()) {
            writeFile.delete();
        }
    }

    /**
     * Deletes the one log file that writeToFile writes. It is called after every successful
     * upload, so a log survives only until the next success.
     */
    private void DeleteLogsLocalFile() {
        String dir = Environment.getExternalStorageDirectory() + "/MEDC//LOGS/";
        File folder = new File(dir);
        File writeFile = new File(dir, "ERROR_" + ".txt");
        if (writeFile.exists()) {
            writeFile.delete();
        }
    }

    /**
     * Writes txt_sdcard to MEDC/LOGS/ERROR_.txt and creates the folder first if needed. The stream
     * is opened without append, so each call replaces the earlier content. Any failure is shown as
     * a toast.
     */
    public void writeToFile(String txt_sdcard) {
        try {
            String dir = Environment.getExternalStorageDirectory() + "/MEDC//LOGS/";
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File writeFile = new File(dir, "ERROR_" + ".txt");
            writeFile.createNewFile();

            FileOutputStream fOut = new FileOutputStream(writeFile);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.append(txt_sdcard);

            // Closing the writer first flushes its buffered text into fOut before the stream is
            // closed.
            myOutWriter.close();
            fOut.flush();
            fOut.close();

        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Back opens MainActivity and finishes this activity, rather than returning to whatever screen
     * came before.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Loads the stored rows for display off the UI thread, reports progress in the dialog, and
     * shows the list when done.
     */
    private class ShowData_List extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            showDlg(" please wait");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... prog) {
            // prog[0] is the number of rows done and prog[1] is the total; e.g. 3 of 12 sets the
            // bar to 25.
            pDialog.setProgress((int) (givePercentage(prog[0], prog[1])));
        }

        @Override
        protected String doInBackground(String... params) {
            return doParseJSON_tableInsertion();
        }

        /**
         * Each cursor row fills the shared fields through Get_Data_Using_Cursor and is then copied
         * into a new entry appended to offline_workorder_details. Picture texts are not read here.
         * The try-with-resources closes the cursor. An exception ends the remaining rows but keeps
         * the entries already added, and "ok" is returned either way.
         */
        private String doParseJSON_tableInsertion() {
            try (Cursor cursor_offlineWork = dbHelper.getOfflineWorkDetails_For_ShowData()) {
                // On an empty cursor getCount is 0, so the loop never runs and the result of
                // moveToFirst does not matter.
                cursor_offlineWork.moveToFirst();
                for (int i = 0; i < cursor_offlineWork.getCount(); i++) {

                    ASSIGNED_DATE = Get_Data_Using_Cursor(cursor_offlineWork, "assigned_date");
                    JOB_NO = Get_Data_Using_Cursor(cursor_offlineWork, "job_no");
                    CUSTOMER_NAME = Get_Data_Using_Cursor(cursor_offlineWork, "customer_name");
                    CUSTOMER_MOBILE = Get_Data_Using_Cursor(cursor_offlineWork, "customer_mobile_no");
                    CUSTOMER_MOBILE_OPTION = Get_Data_Using_Cursor(cursor_offlineWork, "customer_mobile_no_option");
                    ACCOUNT_NUM = Get_Data_Using_Cursor(cursor_offlineWork, "account_no");
                    ADDRESS = Get_Data_Using_Cursor(cursor_offlineWork, "address");
                    GEO_CODE = Get_Data_Using_Cursor(cursor_offlineWork, "geo_code");
                    SLDATE = Get_Data_Using_Cursor(cursor_offlineWork, "sldate");
                    SOURCE = Get_Data_Using_Cursor(cursor_offlineWork, "source");
                    REASON = Get_Data_Using_Cursor(cursor_offlineWork, "reason");
                    ORDER_STATUS = Get_Data_Using_Cursor(cursor_offlineWork, "order_status");
                    TECHNICIAN_STATUS = Get_Data_Using_Cursor(cursor_offlineWork, "technician_status");
                    REMARK = Get_Data_Using_Cursor(cursor_offlineWork, "remark");
                    UPLOAD_STATUS = Get_Data_Using_Cursor(cursor_offlineWork, "upload_status");
                    BARCODE_NO = Get_Data_Using_Cursor(cursor_offlineWork, "barcodeno");
                    METERE_NO = Get_Data_Using_Cursor(cursor_offlineWork, "metereno");

                    WO_STATUSID = Get_Data_Using_Cursor(cursor_offlineWork, "wo_statusid");
                    REASONID = Get_Data_Using_Cursor(cursor_offlineWork, "reasonid");
                    LATTITUDE = Get_Data_Using_Cursor(cursor_offlineWork, "lattitude");
                    LONGITUDE = Get_Data_Using_Cursor(cursor_offlineWork, "longitude");
                    SDATE_TIME = Get_Data_Using_Cursor(cursor_offlineWork, "start_datetime");
                    EDATE_TIME = Get_Data_Using_Cursor(cursor_offlineWork, "end_datetime");
                    USER_TOKEN = Get_Data_Using_Cursor(cursor_offlineWork, "user_token");
                    IS_ALL_TASK_WO = Get_Data_Using_Cursor(cursor_offlineWork, "is_all_task_wo");

                    Offline_Workorder_detail obj = new Offline_Workorder_detail();
                    obj.setASSIGNED_DATE(ASSIGNED_DATE);
                    obj.setJOB_NO(JOB_NO);
                    obj.setCUSTOMER_NAME(CUSTOMER_NAME);
                    obj.setCUSTOMER_MOBILE(CUSTOMER_MOBILE);
                    obj.setCUSTOMER_MOBILE_OPTION(CUSTOMER_MOBILE_OPTION);
                    obj.setACCOUNT_NUM(ACCOUNT_NUM);
                    obj.setADDRESS(ADDRESS);
                    obj.setGEO_CODE(GEO_CODE);
                    obj.setSLDATE(SLDATE);
                    obj.setSOURCE(SOURCE);
                    obj.setREASON(REASON);
                    obj.setORDER_STATUS(ORDER_STATUS);
                    obj.setTECHNICIAN_STATUS(TECHNICIAN_STATUS);
                    obj.setREMARK(REMARK);
                    obj.setUPLOAD_STATUS(UPLOAD_STATUS);
                    obj.setBARCODE_NO(BARCODE_NO);
                    obj.setMETERE_NO(METERE_NO);
                    obj.setWO_STATUSID(WO_STATUSID);
                    obj.setREASONID(REASONID);
                    obj.setLATTITUDE(LATTITUDE);
                    obj.setLONGITUDE(LONGITUDE);
                    obj.setSDATE_TIME(SDATE_TIME);
                    obj.setEDATE_TIME(EDATE_TIME);
                    obj.setUSER_TOKEN(USER_TOKEN);
                    obj.setIS_ALL_TASK_WO(IS_ALL_TASK_WO);

                    offline_workorder_details.add(obj);

                    // publishProgress hands (rows done, total) to onProgressUpdate on the UI
                    // thread.
                    publishProgress(i + 1, cursor_offlineWork.getCount());
                    cursor_offlineWork.moveToNext();
                }
            } catch (Exception error) {
                Log.i("Error", error.toString());
            }
            return "ok";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog();
            SetRecyclerView();
        }

    }

    /**
     * Float division turns progress into a percent, e.g. 1 of 4 gives 25.0. Progress is published
     * only inside loops with at least one row, so limit is positive when this is called.
     */
    private float givePercentage(int prog, int limit) {
        return prog * 100.0F / limit;
    }

    /**
     * Reads a column by name. If the lookup or the read throws, the result is "0" instead. A SQL
     * NULL value comes back from getString as null and is returned as is.
     */
    private String Get_Data_Using_Cursor(Cursor cursor, String column_name) {
        String data = null;
        try {
            data = cursor.getString(cursor.getColumnIndex(column_name));
        } catch (Exception e) {
            data = "0";
        }
        return data;
    }

    /**
     * Asks DbHelper for the stored text of one order and returns "" if that call throws; the three
     * methods below follow the same pattern.
     */
    private String Call_ARRIVED_BSIXFOUR(String JOBNO) {
        String BASE64_String = "";
        try {
            BASE64_String = dbHelper.ARRIVED_BSIXFOUR(JOBNO);
        } catch (Exception e) {
        }
        return BASE64_String;
    }

    private String Call_SIGNATURE_BSIXFOUR(String JOBNO) {
        String BASE64_String = "";
        try {
            BASE64_String = dbHelper.SIGNATURE_BSIXFOUR(JOBNO);
        } catch (Exception e) {
        }
        return BASE64_String;
    }

    private String Call_ADDITIONAL_BSIXFOUR(String JOBNO) {
        String BASE64_String = "";
        try {
            BASE64_String = dbHelper.ADDITIONAL_BSIXFOUR(JOBNO);
        } catch (Exception e) {
        }
        return BASE64_String;
    }

    private String Call_ATTEND_BSIXFOUR(String JOBNO) {
        String BASE64_String = "";
        try {
            BASE64_String = dbHelper.ATTEND_BSIXFOUR(JOBNO);
        } catch (Exception e) {
        }
        return BASE64_String;
    }

    /**
     * Loads rows for upload in the background. Each row overwrites the shared fields, so when the
     * loop ends they hold the last row of the cursor, and onPostExecute passes that one order to
     * UploadDetails.
     */
    private class PrepareData_ForUpload extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            showDlg(" Synchronous data for upload");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... prog) {
            pDialog.setProgress((int) (givePercentage(prog[0], prog[1])));
        }

        @Override
        protected String doInBackground(String... params) {
            return doParseJSON_tableInsertion();
        }

        private String doParseJSON_tableInsertion() {
            try (Cursor cursor_offlineWork = dbHelper.getOfflineWorkDetails()) {
                cursor_offlineWork.moveToFirst();
                for (int i = 0; i < cursor_offlineWork.getCount(); i++) {
                    // These reads use getColumnIndex directly, without the "0" fallback that
                    // Get_Data_Using_Cursor gives. A read that throws is caught outside the loop
                    // and ends the pass for the remaining rows.
                    JOB_NO = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("job_no"));
                    ASSIGNED_DATE = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("assigned_date"));
                    CUSTOMER_NAME = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("customer_name"));
                    CUSTOMER_MOBILE = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("customer_mobile_no"));
                    ACCOUNT_NUM = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("account_no"));
                    ADDRESS = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("address"));
                    GEO_CODE = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("geo_code"));
                    SLDATE = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("sldate"));
                    SOURCE = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("source"));
                    REASON = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("reason"));
                    ORDER_STATUS = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("order_status"));
                    TECHNICIAN_STATUS = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("technician_status"));
                    REMARK = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("remark"));
                    UPLOAD_STATUS = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("upload_status"));
                    BARCODE_NO = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("barcodeno"));
                    METERE_NO = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("metereno"));

                    WO_STATUSID = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("wo_statusid"));
                    REASONID = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("reasonid"));
                    LATTITUDE = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("lattitude"));
                    LONGITUDE = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("longitude"));
                    SDATE_TIME = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("start_datetime"));
                    EDATE_TIME = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("end_datetime"));

                    CUSTOMER_MOBILE_OPTION = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("customer_mobile_no_option"));
                    USER_TOKEN = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("user_token"));
                    IS_ALL_TASK_WO = cursor_offlineWork.getString(cursor_offlineWork.getColumnIndex("is_all_task_wo"));

                    // The picture texts are read for every row, but only the last row's texts
                    // remain in the fields.
                    ARRIVED_BSIXFOUR = ReadToFile_Base64("ARRIVED", JOB_NO);
                    ATTEND_BSIXFOUR = ReadToFile_Base64("ATTEND", JOB_NO);
                    ADDITIONAL_BSIXFOUR = ReadToFile_Base64("ADDITIONAL", JOB_NO);
                    SIGNATURE_BSIXFOUR = ReadToFile_Base64("SIGNATURE", JOB_NO);


                    publishProgress(i + 1, cursor_offlineWork.getCount());
                    cursor_offlineWork.moveToNext();
                }
            } catch (Exception error) {
                Log.i("Error", error.toString());
            }
            return "ok";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog();
            // UploadDetails runs even if the loop failed or found no rows; in that case the fields
            // keep the values from earlier reads.
            UploadDetails();
        }
    }

    /**
     * Reads MEDC/OFFLINE/<location_>/<location_>_<JOBNO>.txt; e.g. "ATTEND" with job "J1" reads
     * ATTEND/ATTEND_J1.txt. Lines are joined with no line breaks. A missing file or any read error
     * gives "". Every exception is caught inside, even though the method declares throws
     * Exception.
     */
    private String ReadToFile_Base64(String location_, String JOBNO) throws Exception {
        String response = "";
        try {
            String dir = Environment.getExternalStorageDirectory() + "/MEDC//OFFLINE/" + location_ + "/";
            String file_name = location_ + "_" + JOBNO;
            File readFile = new File(dir, file_name + ".txt");
            if (readFile.exists()) {
                StringBuilder text = new StringBuilder();
                BufferedReader br = new BufferedReader(new FileReader(readFile));
                String line;

                while ((line = br.readLine()) != null) {
                    text.append(line);
                    // response is refreshed after each line, so it always holds all the lines read
                    // so far.
                    response = text.toString();
                }
                br.close();
            } else {
                response = "";
            }
        } catch (Exception e) {
            response = "";
        }
        return response;
    }

    /**
     * Deletes the four picture files of an order. The folders and name prefixes must match those
     * ReadToFile_Base64 reads. An exception skips the remaining deletions and is logged.
     */
    private void DeleteLocalFile_BASE64(String JOB_NO) {
        String dir;
        String file_name;
        try {
            dir = Environment.getExternalStorageDirectory() + "/MEDC//OFFLINE//ADDITIONAL/";
            file_name = "ADDITIONAL_" + JOB_NO + ".txt";
            File file = new File(dir, file_name);
            if (file.exists()) {
                file.delete();
            }

            dir = Environment.getExternalStorageDirectory() + "/MEDC//OFFLINE//ARRIVED/";
            file_name = "ARRIVED_" + JOB_NO + ".txt";
            File file1 = new File(dir, file_name);
            if (file1.exists()) {
                file1.delete();
            }

            dir = Environment.getExternalStorageDirectory() + "/MEDC//OFFLINE//ATTEND/";
            file_name = "ATTEND_" + JOB_NO + ".txt";
            File file2 = new File(dir, file_name);
            if (file2.exists()) {
                file2.delete();
            }

            dir = Environment.getExternalStorageDirectory() + "/MEDC//OFFLINE//SIGNATURE/";
            file_name = "SIGNATURE_" + JOB_NO + ".txt";
            File file3 = new File(dir, file_name);
            if (file3.exists()) {
                file3.delete();
            }
        } catch (Exception e) {
            Log.i("Error", e.toString());
        }

    }

}
