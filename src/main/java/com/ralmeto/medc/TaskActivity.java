/*
 * Shows a list of work orders read from the local database and lets the user narrow it by status,
 * search it, start a job and edit the customer's phone numbers. The source, sub-source and date
 * code come from the launching intent's "BUNDLE" extra, and they pick the DbHelper query in
 * getDataToList. arrayList holds the loaded set and filteredList holds what the RecyclerView
 * shows, and positions passed back by the adapter callbacks index filteredList. Starting a job or
 * editing phone numbers goes to the server through FetchStartStatus or FetchEditPhoneNumber when a
 * network is connected, and replies come back in getResponse and getEditResponse. Offline, the
 * same changes are written straight to the database. Every reload refills arrayList, points
 * filteredList at it and rebuilds the adapter through updateData.
 */
package com.ralmeto.medc;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmeto.medc.Controller.DbHelper;
import com.ralmeto.medc.Interface.WorkClicked;
import com.ralmeto.medc.Interface.iGetStartStatus;
import com.ralmeto.medc.Model.Work_order_detail;
import com.ralmeto.medc.Service.FetchEditPhoneNumber;
import com.ralmeto.medc.Service.FetchStartStatus;
import com.ralmeto.medc.Utils.PreferenceUtils;
import com.ralmeto.medc.adapter.WorkAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Acts as the row click listener handed to WorkAdapter, as the search box's query listener, and as
 * the callback target of both network services through the overridden getResponse and
 * getEditResponse.
 */
public class TaskActivity extends AppCompatActivity implements WorkClicked, iGetStartStatus, SearchView.OnQueryTextListener {

    /**
     * edit_mobile and edit_mobile_two keep the numbers typed when the dialog button was pressed,
     * so getEditResponse can write those same values to the database after the server replies.
     */
    private String source, subSource, edit_mobile, edit_mobile_two;
    private TextView tv_head_todaystask, tv_count;
    private EditText et_editPhone, et_editPhone_two;
    private WorkAdapter workAdapter;
    private Dialog phoneDialog;
    private Button btn_editphone;
    /**
     * The value 3 selects a separate branch of queries in getDataToList. Any other value is passed
     * to DbHelper as the date argument.
     */
    private int local_date;
    public ProgressDialog mProgressDialog;
    /**
     * arrayList is the set loaded from the database. filteredList is usually the same list object,
     * and it becomes a separate list only while a search query is active.
     */
    private ArrayList<Work_order_detail> arrayList, filteredList = new ArrayList<>();
    private RecyclerView rv_work;
    private LinearLayoutManager linearLayoutManager;
    private Spinner spn_workorder_status;
    /**
     * Filled once by bingLNG from the first load and not refreshed on later reloads.
     */
    private ArrayList<String> latitudeArray = new ArrayList<>();
    private ArrayList<String> lngArray = new ArrayList<>();
    /**
     * Starts as "" so the first query runs with no status chosen. ServiceList_Status holds the
     * spinner entries read from the database.
     */
    private String get_workorder_status = "", ServiceList_Status[];
    private DbHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todaytask);

        latitudeArray.clear();
        lngArray.clear();

        // The activity expects this extra; if it is absent, getBundleExtra returns null and the
        // next line fails.
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");

        source = bundle.getString("PARENT_OPTIONAL_SOURCE");
        subSource = bundle.getString("OPTIONAL_SOURCE");
        local_date = bundle.getInt("LOCAL_DATE");

        dbHelper = new DbHelper(this);
        spn_workorder_status = findViewById(R.id.spn_workorder_status);



        // source is compared with equals, so it must be non-null. Only the "Task" source offers
        // the status spinner.
        if(source.equals("Task")){
            spn_workorder_status.setVisibility(View.VISIBLE);
        }else{
            spn_workorder_status.setVisibility(View.GONE);
        }

        // The spinner is filled before the first load, and its selection listener also reloads the
        // list through getDataToList and updateData.
        getAllWoDropDownList();

        getDataToList();
        bingLNG();

        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);

        TextView title = toolbar.findViewById(R.id.sub_title);
        title.setText(source);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        rv_work = findViewById(R.id.worklist);
        linearLayoutManager = new LinearLayoutManager(this);
        rv_work.setLayoutManager(linearLayoutManager);
        rv_work.setHasFixedSize(true);

        tv_head_todaystask = findViewById(R.id.head_todaystask);
        tv_count = findViewById(R.id.count_todaystask);
        tv_count.setText("( " + arrayList.size() + " )");
        tv_head_todaystask.setText(subSource);

        // Both lists start out as one and the same object, so the first updateData shows the full
        // load.
        filteredList = arrayList;
        updateData();

    }
    /**
     * Chooses the query from local_date, subSource and source. For example, local_date 3 with
     * subSource "Reject Tasks" uses the reject query. local_date 3 with source "Task" uses the
     * all-details query filtered by the spinner status. local_date 5 with source "Task" uses the
     * query that leaves rejects out, filtered by status and date 5. Any exception is swallowed, so
     * arrayList keeps whatever it last held.
     */
    private void getDataToList(){
        try{
            if(local_date == 3) {
                if (subSource.equals("Reject Tasks")) {
                    arrayList = dbHelper.get_reject_Work_order_details(source, get_workorder_status);
                } else {
                    if (source.equals("Task")) {
                        arrayList = dbHelper.getWork_order_details_all(source, get_workorder_status);

                    } else {
                        arrayList = dbHelper.getWork_order_details(source);
                    }
                }
            }else{
                if (source.equals("Task")) {
                    arrayList = dbHelper.getWorkByALLTASK_WITHOUT_REJECT(get_workorder_status, local_date);

                } else {
                    arrayList = dbHelper.getWorkByLastDate(source, local_date);
                }

            }
            // filteredList is reset to the new full list, so any search filter is dropped after a
            // reload.
            filteredList = arrayList;
            tv_count.setText("( " + arrayList.size() + " )");

        }catch(Exception e){

        }

    }
    private void getAllWoDropDownList(){
        try{
            ServiceList_Status = dbHelper.select_allmain_statusname();

            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item,ServiceList_Status);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spn_workorder_status.setAdapter(arrayAdapter);

            spn_workorder_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Every selection reloads from the database with the chosen status and
                    // rebuilds the adapter. Search text typed earlier is not applied again.
                    get_workorder_status = spn_workorder_status.getSelectedItem().toString();
                    getDataToList();
                    updateData();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * A new adapter is built on each call, so the list always reflects the current filteredList
     * object, and positions given to the callbacks refer to it.
     */
    private void updateData() {

        workAdapter = new WorkAdapter(filteredList, this, this, source);
        rv_work.setAdapter(workAdapter);
        workAdapter.notifyDataSetChanged();

    }

    private void openEditDialog(final String mobile_no, final int position, String jobo, String acct, final String mobile_no_two) {

        String edit_phone_one = mobile_no ;
        String edit_phone_two = mobile_no_two ;

        phoneDialog = new Dialog(this);
        phoneDialog.setContentView(R.layout.activity_phone_number_update_dialog);
        et_editPhone = phoneDialog.findViewById(R.id.etx_phone_number_one);
        et_editPhone_two = phoneDialog.findViewById(R.id.etx_phone_number_two);

        // Null numbers become "" so the isEmpty checks below are safe. The EditTexts are still
        // filled from the original arguments, which are non-null whenever they are used.
        if (edit_phone_one == null ){ edit_phone_one = "";}

        if (edit_phone_two == null){edit_phone_two = "";}

        if (edit_phone_one.isEmpty()){
            et_editPhone.setHint("Phone number one (Mandatory)");
        }else{
            et_editPhone.setText(mobile_no);
        }

        if (!edit_phone_two.isEmpty()){
            et_editPhone_two.setText(mobile_no_two);
        }


        btn_editphone = phoneDialog.findViewById(R.id.btn_phone_number_update);

        btn_editphone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                edit_mobile =  et_editPhone.getText().toString();
                edit_mobile_two =  et_editPhone_two.getText().toString();

                // Only the first number is required. The second may be left empty and is sent or
                // stored as "".
                if (!edit_mobile.isEmpty()) {
                    if (isNetworkAvailable(TaskActivity.this)) {
                        FetchEditPhone(edit_mobile, edit_mobile_two, position);
                    } else {
                        // Offline: store the new numbers locally only
                        String job_no = filteredList.get(position).getJob_no();

                        // The dialog closes and the list reloads only when the database update
                        // reports success. Otherwise the dialog stays open.
                        if (dbHelper.updatephone_new(job_no, edit_mobile,edit_mobile_two)) {

                            // filteredList may be this same object, so clearing empties the
                            // displayed data until getDataToList assigns a fresh list.
                            arrayList.clear();

                            getDataToList();

                            filteredList = arrayList;

                            updateData();
                            phoneDialog.dismiss();

                            Toast.makeText(getApplicationContext(), "Phone number has been updated successfully in offline", Toast.LENGTH_LONG).show();
                        }
                    }


                } else {
                    et_editPhone.setError("Enter phone number one ");
                }

            }
        });

        et_editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the first field swaps in a shorter hint than the one set when the field
                // opened empty.
                if (s.toString().isEmpty()) {
                    et_editPhone.setHint("Enter phone Number");
                }
            }
        });

        phoneDialog.show();

    }

    /**
     * Builds the request from the row's account number and the access token stored under
     * "PREF_ACCESS". The progress dialog shown here is dismissed in getEditResponse.
     */
    private void FetchEditPhone(String edit_mobile, String edit_mobile_two, int position) {
        if (isNetworkAvailable(this)) {
            String acct = filteredList.get(position).getAccount_no();
            String userAuth = PreferenceUtils.getPreferenceStringValue(getApplicationContext(), "PREF_ACCESS");

            Log.i("DATA", putMobile(edit_mobile, acct, source, userAuth,edit_mobile_two).toString());

            mShowProgressDialog("please wait");

            FetchEditPhoneNumber fetchEditPhoneNumber = new FetchEditPhoneNumber(this);
            fetchEditPhoneNumber.executeTask(this, putMobile(edit_mobile, acct, source, userAuth, edit_mobile_two).toString(), position);

        }
    }

    /**
     * Builds the body for the phone update request. A JSONException is only printed, so the object
     * is returned with whatever keys were added before it.
     */
    private JSONObject putMobile(String mobile_no, String acct, String source, String authoritization, String mobile_no_two) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile_no", mobile_no);
            jsonObject.put("account_no", acct);
            jsonObject.put("type", source);
            jsonObject.put("user_token", authoritization);
            jsonObject.put("mobile_no_two", mobile_no_two);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.task_menu, menu);
        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        searchView.setOnQueryTextListener(this);

        myActionMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                Log.d("", "Search widget expand ");
                return true;
            }
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                Log.d("", "Search widget colapsed ");
                // Collapsing the search widget passes "", which restores the full list in
                // searchProcess.
                searchProcess("");
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.mapview:
                // The check is on arrayList, the full load, not on the filtered rows. The map
                // screen receives the same keys this activity read, plus the current status, so it
                // can run the matching query.
                if(arrayList.size()!=0) {
                    Intent intent = new Intent(this, MapViewActivity.class);
                    Bundle bundle = new Bundle();
                    Log.i("STATUS","MY"+get_workorder_status);
                    intent.putExtra("BUNDLE", bundle);
                    bundle.putInt("LOCAL_DATE", local_date);
                    bundle.putString("PARENT_OPTIONAL_SOURCE", source);
                    bundle.putString("OPTIONAL_SOURCE", subSource);
                    bundle.putString("TASK_WO_STATUS", get_workorder_status);
                    startActivity(intent);
                }
                else{
                    Toast.makeText(this,"There is No data",Toast.LENGTH_SHORT).show();
                }
                return true;

            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void workSelected(int position) {
        try {
            // The sub-source is saved to preferences before the form opens, whether or not the job
            // has been started.
            PreferenceUtils.writePreferenceValue(this, "SUBSOURCE", subSource);
            Work_order_detail currentItem = filteredList.get(position);

            // A row opens the form only once its started flag is 1. That flag is set by
            // updateWorkDOne.
            if (currentItem.isIstarted() == 1) {

                Intent intent = new Intent(this, FormActivity.class);

                Bundle bundle = new Bundle();

                intent.putExtra("BUNDLE", bundle);
                intent.putExtra("WORKORDER", currentItem.getJob_no());
                intent.putExtra("METER", currentItem.getMeter_no());
                intent.putExtra("DATE", currentItem.getAssigned_date());
                intent.putExtra("NAME", currentItem.getCustomer_name());
                intent.putExtra("PHONE", currentItem.getCustomer_mobile_no());
                intent.putExtra("ACCT", currentItem.getAccount_no());
                intent.putExtra("ADDRESS", currentItem.getAddress());
                intent.putExtra("GEO", currentItem.getGeo_code());
                intent.putExtra("SLDATE", currentItem.getSla_date_time());
                intent.putExtra("SOURCE", source);
                intent.putExtra("BARCODE", currentItem.getBarcode_no());

                // The start time is the current epoch time in milliseconds, sent as a string.
                intent.putExtra("START_TIME", String.valueOf(getCurrentTimeinMillis()));
                bundle.putString("TASK_WO_STATUS", get_workorder_status);

                startActivity(intent);
            } else {
                Toast.makeText(this, "Start a job to update.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Log.i("Error",e.toString());
        }
    }

    private String getCurrentDat() {

        SimpleDateFormat sdf = new SimpleDateFormat("dd.mm.yyyy hh:mm");
        Calendar c = Calendar.getInstance();
        return sdf.format(c.getTime());

    }

    private long getCurrentTimeinMillis() {
        Calendar c = Calendar.getInstance();
        long ms = c.getTimeInMillis();

        return ms;
    }

    /**
     * Returns true only when there is an active network and it reports connected. It does not
     * check whether the server can be reached.
     */
    protected boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    @Override
    public void startSelected(int postion) {
        Work_order_detail currentItem = filteredList.get(postion);
        if (isNetworkAvailable(TaskActivity.this)) {
            mShowProgressDialog("Please wait");
            Log.i("Start_WorkOrder", putStatus(currentItem.getType(), currentItem.getJob_no(),currentItem.getIs_all_task_wo()).toString());
            FetchStartStatus fetchStartStatus = new FetchStartStatus(TaskActivity.this);
            fetchStartStatus.executeTask(TaskActivity.this, putStatus(currentItem.getType(), currentItem.getJob_no(),currentItem.getIs_all_task_wo()).toString(), postion);

        }
        else{
            updateWorkDOne(postion);
        }
    }

    @Override
    public void editWork(int position) {

        Work_order_detail model = filteredList.get(position);

        String mobile = model.getCustomer_mobile_no();
        String acct = model.getAccount_no();

        openEditDialog(mobile, position, model.getJob_no(), acct, model.getCustomer_mobile_no_option());

    }

    /**
     * Maps the display type to a request code, so "Inspection" gives "INSPECTION". A type that
     * matches none of the four gives "". For the "Task" source, the selected spinner status
     * replaces that code and is_all_task_wo is forced to "1".
     */
    private JSONObject putStatus(String type, String job_no,String is_all_task_wo) {
        String job_type = "";

        if (type.equals("Disconnection")) {
            job_type = "DISCONNECTION";
        } else if (type.equals("Inspection")) {
            job_type = "INSPECTION";
        } else if (type.equals("Notice Delivery")) {
            job_type = "NOTICE_ISSUE";

        } else if (type.equals("Reconnection")) {
            job_type = "RECONNECTION";

        }

        if(source.equals("Task")) {

            job_type = spn_workorder_status.getSelectedItem().toString();
            is_all_task_wo = "1";
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("job_type", job_type);
            jsonObject.put("job_no", job_no);
            jsonObject.put("is_all_task_wo", is_all_task_wo);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Copies each row's coordinates in load order, so index i in both arrays belongs to row i of
     * the first arrayList.
     */
    private void bingLNG() {

        for (int i = 0; i < arrayList.size(); i++) {
            latitudeArray.add(arrayList.get(i).getLattitude());
            lngArray.add(arrayList.get(i).getLongitude());
        }
    }

    @Override
    public void getResponse(Response<ResponseBody> response, int postion) {
        // The dialog is dismissed first so it also closes when the reply is null or an error.
        dismissProgressDialog();
        if (response!=null) {
            // Only HTTP 200 marks the job started and opens the form. Any other code or a null
            // response only asks the user to retry.
            if (response.code() == 200) {
                Toast.makeText(this, "Work has been started", Toast.LENGTH_SHORT).show();
                updateWorkDOne(postion);
            } else {
                Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this, "Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getEditResponse(Response<ResponseBody> response, int position) {
        // The dialog is dismissed first so it also closes on a null reply, which leaves the phone
        // dialog open with no message.
        dismissProgressDialog();
        if (response!=null) {
            if (response.code() == 200) {
                String job_no = filteredList.get(position).getJob_no();

                // The database is written with the numbers captured when the button was pressed,
                // not with the current field contents.
                if (dbHelper.updatephone_new(job_no, edit_mobile, edit_mobile_two)) {

                    arrayList.clear();

                    // Apart from local_date 3 with "Reject Tasks", the list is reloaded through
                    // getDataToList. That one case calls the reject query directly with the same
                    // arguments getDataToList would use.
                    if(local_date != 3) {
                        getDataToList();
                    }else if(local_date == 3) {
                        if (subSource.equals("Reject Tasks")){
                            arrayList = dbHelper.get_reject_Work_order_details(source, get_workorder_status);
                        }else{
                            getDataToList();
                        }
                    }

                    filteredList = arrayList;

                    updateData();
                    phoneDialog.dismiss();

                    Toast.makeText(getApplicationContext(), "Phone number has been updated successfully", Toast.LENGTH_LONG).show();
                }


            } else {
                // On a non-200 reply nothing is stored and the phone dialog stays open for another
                // attempt.
                Toast.makeText(this,"Please try after some time",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Marks the job started in the database, opens the form for it, and refreshes the list. It is
     * reached from a successful server reply or directly when offline.
     */
    private void updateWorkDOne(int pos){
        String job_no = filteredList.get(pos).getJob_no();

        // Setting the flag to 1 is what later lets workSelected open this job's form from the
        // list.
        boolean t = dbHelper.updateWorkStarted(job_no, 1);

        if (t) {

            PreferenceUtils.writePreferenceValue(this,"SUBSOURCE", subSource);

            Intent intent = new Intent(this, FormActivity.class);
            Bundle bundle = new Bundle();

            intent.putExtra("BUNDLE", bundle);
            // All extras are read from filteredList before the reload below, because the reload
            // replaces the list and this position could then point to another row.
            intent.putExtra("WORKORDER", filteredList.get(pos).getJob_no());
            intent.putExtra("METER", filteredList.get(pos).getMeter_no());
            intent.putExtra("DATE", filteredList.get(pos).getAssigned_date());
            intent.putExtra("NAME", filteredList.get(pos).getCustomer_name());
            intent.putExtra("PHONE", filteredList.get(pos).getCustomer_mobile_no());
            intent.putExtra("ACCT", filteredList.get(pos).getAccount_no());
            intent.putExtra("ADDRESS", filteredList.get(pos).getAddress());
            intent.putExtra("GEO", filteredList.get(pos).getGeo_code());
            intent.putExtra("SLDATE", filteredList.get(pos).getSla_date_time());
            intent.putExtra("SOURCE", source);
            intent.putExtra("BARCODE", filteredList.get(pos).getBarcode_no());
            intent.putExtra("START_TIME", String.valueOf(getCurrentTimeinMillis()));
            bundle.putString("TASK_WO_STATUS", get_workorder_status);



            arrayList.clear();
            getDataToList();
            filteredList = arrayList;
            updateData();

            // The form starts only after the reload, so the list already shows the started state
            // when the user comes back.
            startActivity(intent);

        }
    }

    /**
     * The dialog cannot be cancelled, so it stays up until a reply handler calls
     * dismissProgressDialog.
     */
    public void mShowProgressDialog(final String message) {
        // mProgressDialog holds the most recent dialog shown by this activity.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        // The null guard covers a dismiss that comes before any dialog has been shown.
        if (mProgressDialog == null) return;
        mProgressDialog.dismiss();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returns true with no action, because filtering already happens on each text change.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        searchProcess(newText);
        return true;
    }

    /**
     * Always filters from the full arrayList, not from the previous result, so deleting characters
     * widens the result again. Matching is a case-insensitive substring test over job number,
     * name, phone, account, geo code and meter, and null fields count as "". For example, "x44"
     * matches a row whose meter is "MX4410". An empty query shows arrayList itself.
     */
    private void searchProcess(String v){
        String value = "";
        if(!v.isEmpty()) {
            value = v.toLowerCase();

            ArrayList<Work_order_detail> filterListNew = new ArrayList<>();

            for (int i = 0; i < arrayList.size(); i++) {
                String WOrder = "";
                String name = "";
                String phone_no = "";
                String acct = "";
                String geocode = "";
                String mtr = "";

                if (arrayList.get(i).getJob_no() != null) {
                    WOrder = arrayList.get(i).getJob_no().toLowerCase();
                }

                if (arrayList.get(i).getCustomer_name() != null) {
                    name = arrayList.get(i).getCustomer_name().toLowerCase();
                }

                if (arrayList.get(i).getCustomer_mobile_no() != null) {
                    phone_no = arrayList.get(i).getCustomer_mobile_no().toLowerCase();
                }

                if (arrayList.get(i).getAccount_no() != null) {
                    acct = arrayList.get(i).getAccount_no().toLowerCase();
                }
                if (arrayList.get(i).getGeo_code() != null) {
                    geocode = arrayList.get(i).getGeo_code().toLowerCase();
                }

                if (arrayList.get(i).getMeter_no() != null) {
                    mtr = arrayList.get(i).getMeter_no().toLowerCase();
                }

                if (WOrder.contains(value) || name.contains(value) || phone_no.contains(value) || acct.contains(value) || geocode.contains(value) || mtr.contains(value)) {
                    filterListNew.add(arrayList.get(i));
                }
            }
            filteredList = filterListNew;
            // A new layout manager and adapter are set on each keystroke, which resets the scroll
            // position to the top.
            rv_work.setLayoutManager(new LinearLayoutManager(this));
            workAdapter = new WorkAdapter(filteredList, this, this, source);

            rv_work.setAdapter(workAdapter);
            workAdapter.notifyDataSetChanged();
        }else{
            filteredList = arrayList;
            rv_work.setLayoutManager(new LinearLayoutManager(this));
            workAdapter = new WorkAdapter(filteredList, this, this, source);
            rv_work.setAdapter(workAdapter);
            workAdapter.notifyDataSetChanged();
        }

    }

}
