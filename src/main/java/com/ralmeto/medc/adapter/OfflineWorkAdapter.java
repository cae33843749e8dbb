/*
 * Lists offline-saved work orders in a RecyclerView and lets each row be either removed from the
 * device or uploaded to the server. An upload click checks connectivity first. An AsyncTask then
 * builds one JSON object from the row's work order, the job's stored is_all_task_wo value and four
 * base64 text files read from external storage, and Volley posts it through the app's shared
 * request queue. A reply whose connection_status contains "true" triggers the same cleanup as a
 * removal: the job's DbHelper rows, its files and the error log are deleted, MainActivity is
 * started and the hosting activity is finished. The fields event, JobID and pDialog carry state
 * between the click handlers, the task and the network callbacks.
 */
package com.ralmeto.medc.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.ralmeto.medc.Constants;
import com.ralmeto.medc.Controller.DbHelper;
import com.ralmeto.medc.MainActivity;
import com.ralmeto.medc.Model.Offline_Workorder_detail;
import com.ralmeto.medc.OfflineUploadActivity;
import com.ralmeto.medc.R;
import com.ralmeto.medc.Service.MyVolleySingleton;
import com.ralmeto.medc.Utils.PreferenceUtils;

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

public class OfflineWorkAdapter extends RecyclerView.Adapter<OfflineWorkAdapter.MyViewHolder> {

    private Context context;
    /**
     * The work orders shown, one row each. The list is stored by reference, so getItemCount and
     * binding read whatever the caller's list holds at that moment.
     */
    private ArrayList<Offline_Workorder_detail> getAssertMapLists;
    private LayoutInflater inflater;
    AlertDialog.Builder builder;
    ArrayList<Offline_Workorder_detail> checkboxitems = new ArrayList<>();
    /**
     * The hosting screen. It is finished after a removal or a successful upload, once MainActivity
     * has been started to take its place.
     */
    public OfflineUploadActivity Activity;
    /**
     * Holds the job's GET_IS_ALL_TASK_WO result as text; it is read only by the is_all_task_wo
     * test when the payload is built.
     */
    String MappedStatus = "";
    String AssetMappingType = "";
    /**
     * Job number of the most recent removal or upload payload. The Volley callbacks read it when
     * the reply arrives, so it decides which job is deleted or marked with an error.
     */
    String JobID = "";
    /**
     * The one progress dialog the adapter keeps a reference to; showDlg and UploadWorkDetails
     * replace it, and dismissDialog closes only the current one.
     */
    private ProgressDialog pDialog;
    private DbHelper dbHelper;
    /**
     * Reassigned on every bind, and on an upload click set to the clicked row;
     * doParseJSON_tableInsertion reads it from the background thread.
     */
    Offline_Workorder_detail event;

    public OfflineWorkAdapter(Context context, ArrayList<Offline_Workorder_detail>
            mChecklist, OfflineUploadActivity activity) {
        this.context = context;
        this.getAssertMapLists = mChecklist;
        inflater = LayoutInflater.from(context);
        this.Activity = activity;
        this.dbHelper = new DbHelper(context);
    }

    @Override
    public OfflineWorkAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.offline_listview, parent, false);
        OfflineWorkAdapter.MyViewHolder holder = new OfflineWorkAdapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(OfflineWorkAdapter.MyViewHolder holder, int position) {

        event = getAssertMapLists.get(position);
        // the row's own work order, so the buttons act on this row and not on the last bound one
        final Offline_Workorder_detail item = event;

        // Each label is fixed text followed by the getter's value, so a null value shows as "null"
        // after the prefix.
        holder.tv_acct_num.setText("Account No : "+ event.getACCOUNT_NUM());
        holder.tv_jobno.setText("Work order : " + event.getJOB_NO());
        holder.tv_meternum.setText("Meter No : " + event.getMETERE_NO());
        holder.tv_cus_name.setText("Consumer Name : " + event.getCUSTOMER_NAME());
        holder.tv_cus_phone.setText("Mobile No : " + event.getCUSTOMER_MOBILE());
        holder.tv_cus_address.setText("Address : " + event.getADDRESS());
        holder.tv_geocode.setText("Geocode : " + event.getGEO_CODE());
        holder.tv_date.setText("Date : " + event.getASSIGNED_DATE());

        holder.bt_removed.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                try {
                    // A fresh confirmation dialog is built on each tap; only the "yes" path
                    // touches the database and the files.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    builder1.setTitle("Confirmation");
                    builder1.setMessage("Are you sure you want to remove permanently ? ");
                    builder1.setPositiveButton("yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Sets the shared JobID from this row's item before deleting,
                                    // so the deletions and the toast use the removed job.
                                    JobID = item.getJOB_NO();
                                    dbHelper.delete_workorder(JobID);
                                    dbHelper.delete_localworkorder(JobID);

                                    // Removes the JOBNO_ record file, the four picture text files
                                    // and the shared ERROR_ log; each deletion first checks that
                                    // the file exists, so missing files are skipped.
                                    DeleteLocalFile(JobID);
                                    DeleteLocalFile_BASE64(JobID);
                                    DeleteLogsLocalFile();

                                    dialog.cancel();

                                    Toast.makeText(context," The work order " + JobID + " has been removed successfully ",Toast.LENGTH_LONG).show();

                                    // Instead of refreshing the list in place, goes back to
                                    // MainActivity and finishes this screen.
                                    Intent intent = new Intent(context, MainActivity.class);
                                    context.startActivity(intent);
                                    Activity.finish();
                                }
                            });


                    builder1.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });


                    AlertDialog alert11 = builder1.create();
                    alert11.show();

                }catch (Exception e){
                    // Any failure while building or showing the dialog is only logged.
                    Log.i("Error", e.toString());
                }
            }
        });


        holder.bt_upload.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                try {
                        // Points the shared event at this row before the task starts, because the
                        // background step reads event rather than a task parameter.
                        event = item;
                        // With no active network that is connected or connecting, the task never
                        // starts and nothing is changed.
                        boolean internet = CheckInternet();
                        if (internet)
                        {
                            Log.i("OfflineData_resu", "inside");
                                PrepareData_ForUpload mTask = new PrepareData_ForUpload();
                                mTask.execute();

                        } else {
                            Toast.makeText(context, " No Internet Connection.", Toast.LENGTH_LONG).show();
                        }

                } catch (Exception e) {

                    // A failure while starting the task replaces the ERROR_ log's contents and is
                    // also shown in a toast.
                    writeToFileLogs(e.toString());

                    Toast.makeText(context," Error in UploadMappedTagList : "+e.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        });
    }



    /**
     * Posts params with Ion to url, sending access as the Authorization header and params as a
     * body parameter with an empty name, behind a non-cancellable dialog. When the call fails, the
     * dialog is closed and the stack trace printed; a non-null result closes the dialog and is
     * shown in a toast. No database or file changes follow in either case.
     */
    public void UploadWorkDetails(String url, String params, String access) {

        pDialog = new ProgressDialog(context);
        pDialog.setTitle("Uploading details please wait...");
        pDialog.setMessage("Loading...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();

        final JsonObject json = new JsonObject();

        JsonObject userUrl = new JsonObject();
        json.add("user", userUrl);

        Ion.with(context)
                .load(url)
                .setHeader("Authorization",access)
                .setHeader("content-type","application/json")
                .setBodyParameter("",params)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {

                        if (e != null) {

                            pDialog.dismiss();
                            e.printStackTrace();

                        }else if(result !=null){
                            pDialog.dismiss();
                            try {

                                    Toast.makeText(context," OutPutResult : "+result,Toast.LENGTH_SHORT).show();

                            }catch (Exception excep){

                                writeToFileLogs(excep.toString());

                                Toast.makeText(context," Error Message : "+excep.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }


    private void UploadWorkOrder()
    {

    }


    /**
     * Builds the upload payload off the main thread, then on the main thread passes it to
     * UploadLocalDetails. It takes no input parameters and produces either the JSON text or the
     * exact string "Error".
     */
    private class PrepareData_ForUpload extends AsyncTask<String,Integer,String> {

        @Override
        protected void onPreExecute() {

            // A non-cancellable spinner that stays up until onPostExecute dismisses it.
            showDlg(" Synchronous data for upload");
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            return doParseJSON_tableInsertion();
        }


        /**
         * Reads every value from the shared event, so event must be set before execute. Any
         * exception gives a result of "Error" and nothing is sent. Examples are a null start or
         * end time, or a status or reason id that Integer.parseInt rejects.
         */
        private String doParseJSON_tableInsertion(){

            String mOutPut = "";

            try{

                JSONArray jsonArray = new JSONArray();
                JSONObject obj = new JSONObject();

                String StartTime = event.getSDATE_TIME();
                String EndTime = event.getEDATE_TIME();
                // Removes every run of the characters - + . ^ : and comma, so "10:30:15.5" becomes
                // "1030155"; spaces and all other characters stay.
                StartTime = StartTime.replaceAll("[-+.^:,]+","");
                EndTime = EndTime.replaceAll("[-+.^:,]+","");
                // A source containing "NOTICE DELIVERY", such as "NOTICE DELIVERY 2", is sent as
                // job_type NOTICE_ISSUE; any other source is sent unchanged.
                String JOB_TYPE = event.getSOURCE();
                if(JOB_TYPE.contains("NOTICE DELIVERY") || JOB_TYPE.equals("NOTICE DELIVERY")){
                    JOB_TYPE = "NOTICE_ISSUE";
                }

                JobID = event.getJOB_NO();
                // the job's is_all_task_wo, as FormActivity stored it with the offline row
                MappedStatus = String.valueOf(dbHelper.GET_IS_ALL_TASK_WO(JobID));

                // The body runs once and fills the single obj that becomes the payload.
                for(int i = 0; i<1; i++)
                {
                    obj.put("job_no",JobID);
                    obj.put("job_type",JOB_TYPE);
                    // parseInt turns these ids into JSON numbers; a non-numeric or null id throws,
                    // and the catch turns the result into "Error".
                    obj.put("work_order_status", Integer.parseInt(event.getWO_STATUSID()));
                    obj.put("reason", Integer.parseInt(event.getREASONID()));
                    obj.put("technician_status", event.getTECHNICIAN_STATUS());
                    obj.put("remark",event.getREMARK());
                    obj.put("barcode_no",event.getBARCODE_NO());
                    obj.put("lattitude",event.getLATTITUDE());
                    obj.put("longitude",event.getLONGITUDE());
                    obj.put("start_date_time",StartTime);
                    obj.put("end_date_time",EndTime);
                    obj.put("customer_mobile_no_option", event.getCUSTOMER_MOBILE_OPTION());
                    obj.put("customer_mobile_no", event.getCUSTOMER_MOBILE());
                    obj.put("user_token", event.getUSER_TOKEN());

                    // Matches "1" or "2" anywhere in the string, so "12" or "21" also give "1". An
                    // unknown job ("0") or an unset flag ("null") gives "0".
                    if(MappedStatus.contains("1") || MappedStatus.contains("2")){
                        obj.put("is_all_task_wo", "1");
                    }else{
                        obj.put("is_all_task_wo", "0");
                    }

                    // Each picture is the text of its base64 file, read by ReadToFile_Base64; a
                    // missing or unreadable file puts an empty string under the key instead of
                    // failing the payload.
                    obj.put("attend_picture", ReadToFile_Base64("ATTEND",JobID));
                    obj.put("site_picture", ReadToFile_Base64("ARRIVED",JobID));
                    obj.put("additional_picture", ReadToFile_Base64("ADDITIONAL",JobID));
                    obj.put("signature", ReadToFile_Base64("SIGNATURE",JobID));


                }

                mOutPut = obj.toString();

                Log.i("OfflineData_resu", mOutPut);

            }catch (Exception e){

                Log.i("Error", e.toString());
                mOutPut = "Error";
            }


            return  mOutPut;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Closes the preparation spinner before UploadLocalDetails opens its own.
            dismissDialog();

            // Failure is the exact "Error" that the catch above returns; a field value such as a
            // remark that holds the word does not count.
            if(!s.equals("Error")){

                Log.i("RESULT", s);


                // The endpoint is the saved base URL followed by Constants.Status_Upload, and the
                // saved access value becomes the Authorization header.
                final String BASE_URL = PreferenceUtils.getPreferenceStringValue(context, "PREF_BASE_URL");
                String url = BASE_URL+ Constants.Status_Upload;
                String access = PreferenceUtils.getPreferenceStringValue(context,"PREF_ACCESS");

                Log.i("OfflineData_resu", s);
                Log.i("OfflineData_resu", url);

                UploadLocalDetails(url,s,access);

            }else{

               displayMsg("Json preparation error.");
            }
        }
    }



    /**
     * Posts the prepared JSON as the raw request body and acts on the reply. A connection_status
     * containing "true" removes the job locally and returns to MainActivity; any other status
     * writes the whole reply to the error log. A reply that is not JSON or lacks
     * connection_status, and any network error, show a toast and call DbHelper.Update_ErrorStat
     * for JobID, keeping the job's rows and files.
     */
    private void UploadLocalDetails(final String URL, final String params, final String access)
    {

        showDlg("Uploading Please Wait .. ");

        StringRequest strReq = new StringRequest(Request.Method.POST,URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response)
            {
                dismissDialog();

                try{
                    JSONObject jsonObject = new JSONObject(response);

                    // getString throws JSONException when the key is missing, which sends the
                    // reply to the Update_ErrorStat branch below.
                    String Status = jsonObject.getString("connection_status");

                    // Any status text that contains "true" counts as success.
                    if(Status.contains("true") ||  Status.equals("true")){

                        // The same cleanup as the removal dialog, keyed by the JobID that
                        // doParseJSON_tableInsertion set.
                        dbHelper.delete_workorder(JobID);
                        dbHelper.delete_localworkorder(JobID);

                        DeleteLocalFile(JobID);
                        DeleteLogsLocalFile();
                        DeleteLocalFile_BASE64(JobID);

                        Intent intent = new Intent(context, MainActivity.class);
                        context.startActivity(intent);
                        Activity.finish();

                        Toast.makeText(context," The work order has been closed successfully ",Toast.LENGTH_LONG).show();

                    }else{

                        // The reply replaces the ERROR_ log's contents, and the work order stays
                        // stored so it can be sent again later.
                        writeToFileLogs(response);

                        Toast.makeText(context," Error on upload ",Toast.LENGTH_LONG).show();
                    }

                }catch (JSONException ex){

                    ex.printStackTrace();

                    writeToFileLogs(ex.toString());
                    displayMsg("The work order "+JobID+" not uploaded .");
                    dbHelper.Update_ErrorStat(JobID);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                dismissDialog();
                Log.i("OfflineData_resu", error.toString());
                displayMsg("The work order "+JobID+" not uploaded .");
                dbHelper.Update_ErrorStat(JobID);

            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Authorization",access);
                return headers;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // Overriding getBody sends the JSON text as the whole body, bypassing Volley's
                // form-encoded getParams.
                return params == null ? null : params.getBytes();
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response)
            {
                return super.parseNetworkResponse(response);
            }

            @Override
            public String getBodyContentType()
            {
                // Declares the body as JSON, matching the text that getBody returns.
                return "application/json; charset=utf-8";
            }

        };
        // Volley queues the request on the app-wide singleton queue and by default delivers both
        // callbacks on the main thread.
        MyVolleySingleton.getMyVolleySingletonInstance(context).addRequestQueue(strReq);

    }



    /**
     * Returns true only when an active network exists and is connected or connecting. A missing
     * ConnectivityManager or no active network gives false, and the server's reachability is not
     * tested.
     */
    public boolean CheckInternet()
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager != null ? manager.getActiveNetworkInfo() : null;

        if (networkInfo != null && networkInfo.isConnectedOrConnecting())
            return true;
        else
            return false;
    }

    /**
     * Each call replaces the pDialog reference, so a later dismissDialog affects only this newest
     * dialog.
     */
    private void showDlg(String msg)
    {
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(msg);
        pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pDialog.setMax(100);
        pDialog.show();
    }

    private void displayMsg(String mMsg)
    {
        Toast.makeText(context, mMsg, Toast.LENGTH_LONG).show();
    }

    /**
     * Does nothing when no dialog has been created or the current one is already hidden.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public int getItemCount() {
        return getAssertMapLists.size();
    }


    /**
     * Caches the row's views once per holder; bt_removed is an ImageView used as the remove
     * button.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView tv_jobno,tv_meternum,tv_cus_name,tv_date,tv_geocode,tv_cus_address,tv_cus_phone,tv_acct_num;
        public Button bt_upload;
        public ImageView bt_removed;
        public RelativeLayout rl_asset_tagdisplay;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_acct_num = itemView.findViewById(R.id.tv_acct_num);
            tv_jobno = itemView.findViewById(R.id.tv_jobno);
            tv_meternum = itemView.findViewById(R.id.tv_meternum);
            tv_cus_name = itemView.findViewById(R.id.tv_cus_name);
            tv_cus_phone = itemView.findViewById(R.id.tv_cus_phone);
            tv_cus_address = itemView.findViewById(R.id.tv_cus_address);
            tv_geocode = itemView.findViewById(R.id.tv_geocode);
            tv_date = itemView.findViewById(R.id.tv_date);
            bt_upload = itemView.findViewById(R.id.bt_upload);
            bt_removed = itemView.findViewById(R.id.bt_removed);
        }
    }


    /**
     * Deletes the four picture text files for jobno, one in each of ADDITIONAL, ARRIVED, ATTEND
     * and SIGNATURE, each named FOLDER_jobno.txt. These are the names ReadToFile_Base64 reads, and
     * java.io.File collapses the repeated slashes in the paths so both resolve to the same files.
     * Absent files are skipped; an exception is logged and stops the remaining deletions.
     */
    private void DeleteLocalFile_BASE64(String jobno)
    {
        try {
            /***************** start delete ADDITIONAL ******************/

            String path = Environment.getExternalStorageDirectory() + "/MEDC/"+"/OFFLINE/" + "/ADDITIONAL/";
            String filename = "ADDITIONAL" + "_" + jobno + ".txt";
            File file1 = new File(path, filename);

            if (file1.exists()) {
                file1.delete();
            }

             /***************** end delete ADDITIONAL ******************/


            /***************** start delete ARRIVED ******************/

            String path1 = Environment.getExternalStorageDirectory() + "/MEDC/"+"/OFFLINE/"  + "/ARRIVED/";
            String filename1 = "ARRIVED" + "_" + jobno  + ".txt";
            File file2 = new File(path1, filename1);

            if (file2.exists()) {
                file2.delete();
            }

            /***************** end delete ARRIVED ******************/


            /***************** start delete ATTEND ******************/

            String path2 = Environment.getExternalStorageDirectory() + "/MEDC/"+"/OFFLINE/"  + "/ATTEND/";
            String filename2 = "ATTEND" + "_" + jobno  + ".txt";
            File file3 = new File(path2, filename2);

            if (file3.exists()) {
                file3.delete();
            }

            /***************** end delete ATTEND ******************/


            /***************** start delete SIGNATURE ******************/

            String path3 = Environment.getExternalStorageDirectory() + "/MEDC/"+"/OFFLINE/"  + "/SIGNATURE/";
            String filename3 = "SIGNATURE" + "_" + jobno  + ".txt";
            File file4 = new File(path3, filename3);

            if (file4.exists()) {
                file4.delete();
            }

            /***************** end delete SIGNATURE ******************/

        }catch (Exception e){
            Log.i("Error",e.toString());
        }
    }



    private void DeleteLocalFile(String jobno)
    {
        // The job's own record file is OFFLINE/JOBNO_<jobno>.txt; nothing happens if it does not
        // exist.
        String filename = "JOBNO_" + jobno;
        String path = Environment.getExternalStorageDirectory() + "/MEDC/"+"/OFFLINE/";
        File file = new File(path, filename+".txt");

        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * Removes the single ERROR_.txt log, which holds only the most recently written message.
     */
    private void DeleteLogsLocalFile()
    {

        String filename = "ERROR_";
        String path = Environment.getExternalStorageDirectory() + "/MEDC/"+"/LOGS/";
        File fileDir = new File(path);
        File file = new File(path, filename+".txt");

        if (file.exists()) {
            file.delete();
        }
    }



    /**
     * Creates the LOGS folder when needed and writes response to LOGS/ERROR_.txt. A
     * FileOutputStream opened without append truncates the file, so each call replaces the
     * previous message. Failures while writing are only sent to Logcat.
     */
    public void writeToFileLogs(String response) {

        try {

                String path = Environment.getExternalStorageDirectory() + "/MEDC/"+"/LOGS/";
                File fileDir = new File(path);
                if(!fileDir.exists()){
                    fileDir.mkdirs();
                }

            String filename = "ERROR_";
            File file = new File(path,filename+".txt");
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);

            myOutWriter.append(response);

            myOutWriter.close();

            fOut.flush();
            fOut.close();

        } catch (Exception e) {
            Log.i("ERROR", e.toString());
        }
    }



    /******************* start method for Image B64 from file ****************************/
    private String ReadToFile_Base64(String filenames,String fileno) throws Exception {

        // Reads OFFLINE/<filenames>/<filenames>_<fileno>.txt and joins its lines with no
        // separator, so line breaks inside the stored base64 text are dropped. The result stays ""
        // when the file is missing, and becomes "" when any read fails, because every exception is
        // caught here.
        String uploadImage = "";

        try{

            String folder = filenames;
            String path = Environment.getExternalStorageDirectory() + "/MEDC/"+"/OFFLINE/"+folder+"/";

            File file = new File(path, filenames + "_" + fileno + ".txt");

            if(file.exists()) {
                StringBuilder stringBuilder = new StringBuilder();
                BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                    uploadImage = stringBuilder.toString();
                }
                bufferedReader.close();
            }

        }catch (Exception e){
            uploadImage = "";
        }

        return uploadImage;
    }

    /**
     * Returns currentVal as a float percentage of total, so 25 of 200 gives 12.5. Float division
     * means a total of 0 gives Infinity, or NaN when currentVal is also 0, rather than throwing.
     */
    private float givePercentage(int currentVal, int total)
    {
        return ((currentVal*100.0f)/total);
    }

}
