/*
 * Lets a user file a service request for an account: it loads the choice lists on start, looks up
 * the typed account number, and posts the filled form as JSON. Three service objects are each
 * given this activity and started with executeTask. Their results come back through the
 * GetResultSpinners, GetResultWorkOrder and GetSubmissionResponse callbacks this activity
 * implements, and a choice made in a list dialog comes back through getSelectableDialog. Form
 * state lives in fields: ids that stay -1 until set, two calendars for the work order and the SLA
 * target, and the isSlaTime/isWorkOrder flags that tell the shared date and time callbacks which
 * label to fill. The SLA target is the work order date and time plus the chosen priority's
 * response time, and save posts only when every required value is set.
 */
package com.ralmeto.medc;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ralmeto.medc.Interface.iGetServiceReqResponse;
import com.ralmeto.medc.Model.Priority;
import com.ralmeto.medc.Model.Request_type;
import com.ralmeto.medc.Model.ServiceRequestModel;
import com.ralmeto.medc.Model.ServiceRequestSpinnerModel;
import com.ralmeto.medc.Model.Sub_request;
import com.ralmeto.medc.Service.FetchServiceRequestDetails;
import com.ralmeto.medc.Service.FetchServiceRequestSpinners;
import com.ralmeto.medc.Service.PostServiceRequest;
import com.ralmeto.medc.adapter.FormAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ServiceRequestActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, iGetServiceReqResponse {
    private static final String TAG = ServiceRequestActivity.class.getName();
    private EditText et_account_num, et_job_description, et_additional_comment;
    /**
     * The code treats the label texts "DATE" and "TIME" (work order) and " -- " (target) as not
     * yet filled, so the labels must show exactly those texts before a value is picked.
     */
    private TextView et_workorder_date, et_workorder_time, et_target_date, et_target_time;
    /**
     * These four TextViews act as dropdowns: a tap opens a list dialog, and the chosen text is
     * written back into the view.
     */
    private TextView spinner_modeofrequest, spinner_subrequesttype, spinner_mainrequesttype, spinner_priority;
    private RecyclerView rv_select_list;
    private Button btn_check, btn_save;
    private ScrollView scrollView;
    private LinearLayout ll_details;
    private Context mContext;
    public ProgressDialog mProgressDialog;
    /**
     * myCalendar holds the SLA target date and workOrderCalendar the work order date. Both start
     * at the moment the activity is created, and the date pickers change only their year, month
     * and day.
     */
    private Calendar myCalendar = Calendar.getInstance();
    private Calendar workOrderCalendar = Calendar.getInstance();
    /**
     * Set by onClick just before a picker opens; onDateSet and GetTimeSet read isSlaTime to decide
     * which calendar and label a picked value goes to.
     */
    private boolean isSlaTime, isWorkOrder;
    /**
     * mHour and mMinute keep the last SLA time picked, and wHour and wMinute the last work order
     * time.
     */
    private int mHour = 0, mMinute = 0, wHour = 0, wMinute = 0;
    /**
     * Holds the most recently opened list dialog so getSelectableDialog can dismiss it after a
     * choice.
     */
    private Dialog selection_dialog;
    private ImageView img_form_close;
    /**
     * The current text of the account field; the Check button sends exactly this string to the
     * lookup.
     */
    private String acct_typing = "";
    private TextView tv_address, tv_contact, tv_name, tv_area;
    /**
     * Model lists filled by GetResultSpinners. sub_requestArrayList holds the sub-requests of
     * every main type together in one flat list.
     */
    private ArrayList<Priority> priorityArrayList = new ArrayList<>();
    private ArrayList<Sub_request> sub_requestArrayList = new ArrayList<>();
    private ArrayList<Request_type> request_typeArrayList = new ArrayList<>();
    /**
     * Plain name lists shown by the four list dialogs. An empty list makes its dropdown show "No
     * data" instead of opening.
     */
    private ArrayList<String> priority_selectArray = new ArrayList<>();
    private ArrayList<String> mode_selectArray = new ArrayList<>();
    private ArrayList<String> mainreq_selectArray = new ArrayList<>();
    private ArrayList<String> subreq_selectArray = new ArrayList<>();
    private Boolean iswordIdChecked = false;
    /**
     * -1 means not yet set, and save refuses to post while any of these or priority is -1.
     * sub_request_type_id becomes 0 when the chosen main type has no sub-requests, and 0 counts as
     * set.
     */
    private int acct_id = -1, request_type_id = -1, sub_request_type_id = -1;
    private String mode_of_request = "", work_order_date = "";
    private int priority = -1;
    /**
     * save copies the label values into these just before checking them; putSave takes the job
     * description and comment from their text fields itself.
     */
    private String sla_target_date = "", sla_target_time = "", job_description = "", additional_comment = "";
    TextView txtSubTitle;

    /**
     * Binds the views and routes every tap to onClick. The details panel stays hidden until an
     * account lookup succeeds, and the Check button until the account field holds text. The choice
     * lists are requested last and only when online; checkSpinnerResponse is not called anywhere
     * else here, so with no network at start every dropdown shows "No data".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_request);

        et_account_num = findViewById(R.id.account_num);
        et_job_description = findViewById(R.id.job_description);
        et_additional_comment = findViewById(R.id.additional_comment);

        et_workorder_date = findViewById(R.id.workorder_date);
        et_workorder_time = findViewById(R.id.workorder_time);
        et_target_date = findViewById(R.id.target_date);
        et_target_time = findViewById(R.id.target_time);
        spinner_modeofrequest = findViewById(R.id.spinner_modeofrequest);
        spinner_mainrequesttype = findViewById(R.id.spinner_mainrequesttype);
        spinner_subrequesttype = findViewById(R.id.spinner_subrequesttype);
        spinner_priority = findViewById(R.id.spinner_priority);

        spinner_priority.setOnClickListener(this);
        spinner_modeofrequest.setOnClickListener(this);
        spinner_mainrequesttype.setOnClickListener(this);
        spinner_subrequesttype.setOnClickListener(this);

        scrollView = findViewById(R.id.scroll);
        ll_details = findViewById(R.id.details);
        ll_details.setVisibility(View.GONE);
        tv_address = findViewById(R.id.address);
        tv_contact = findViewById(R.id.contact);
        tv_name = findViewById(R.id.name);
        tv_area = findViewById(R.id.area);

        btn_save = findViewById(R.id.save);
        btn_check = findViewById(R.id.check);
        mContext = this;

        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtSubTitle = toolbar.findViewById(R.id.sub_title);
        txtSubTitle.setText("Servcie Request");

        btn_save.setOnClickListener(this);
        btn_check.setOnClickListener(this);

        et_workorder_date.setOnClickListener(this);
        et_target_date.setOnClickListener(this);
        et_target_time.setOnClickListener(this);
        et_workorder_time.setOnClickListener(this);

        btn_check.setVisibility(View.GONE);

        et_account_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The Check button is shown only while the account field holds text. acct_typing is
            // what the lookup sends; an edited number needs a new check before save.
            @Override
            public void afterTextChanged(Editable editable) {

                acct_typing = editable.toString();
                acct_id = -1;
                if (!acct_typing.isEmpty()) {

                    btn_check.setVisibility(View.VISIBLE);

                } else {
                    btn_check.setVisibility(View.GONE);
                }
            }
        });

        checkSpinnerResponse();
    }

    /**
     * Looks the account up by number behind a progress dialog that GetResultWorkOrder dismisses.
     * When offline it does nothing and shows no message.
     */
    private void getWorkOrderDetails(String acct_id) {
        if (isNetworkAvailable(mContext)) {

            mShowProgressDialog("Please wait..");
            FetchServiceRequestDetails fetchServiceRequestDetails = new FetchServiceRequestDetails(this);
            fetchServiceRequestDetails.executeTask(mContext, toJson(acct_id).toString());
        }
    }

    /**
     * Returns quietly when no progress dialog was ever created; otherwise it dismisses the latest
     * one.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog == null) {
            return;
        }
        mProgressDialog.dismiss();
    }

    /**
     * Requests the priority and request type lists. No progress dialog is shown for this call, and
     * GetResultSpinners dismisses none.
     */
    private void checkSpinnerResponse() {
        if (isNetworkAvailable(mContext)) {

            FetchServiceRequestSpinners details = new FetchServiceRequestSpinners(this);
            details.executeTask(mContext);
        }
    }

    /**
     * Builds the lookup body {"account_number": value}, with the value exactly as typed.
     */
    private JSONObject toJson(String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account_number", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The toolbar's up arrow behaves like the back button.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One handler for every tap, chosen by view id. A dropdown opens its list dialog only when its
     * name list is non-empty; otherwise it shows a "No data" toast.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check:
                getWorkOrderDetails(acct_typing);
                break;
            case R.id.save:
                save();
                break;
            case R.id.spinner_mainrequesttype:
                if (!mainreq_selectArray.isEmpty()) {
                    openSelectableDialog("mainrequest");
                } else {
                    Toast.makeText(mContext, "No data", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.spinner_modeofrequest:
                if (!mode_selectArray.isEmpty()) {
                    openSelectableDialog("modeofrequest");
                } else {
                    Toast.makeText(mContext, "No data", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.spinner_priority:
                if (!priority_selectArray.isEmpty()) {
                    openSelectableDialog("priority");
                } else {
                    Toast.makeText(mContext, "No data", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.spinner_subrequesttype:
                if (!subreq_selectArray.isEmpty()) {
                    openSelectableDialog("subrequest");
                }else{
                    Toast.makeText(mContext, "No data", Toast.LENGTH_SHORT).show();
                }
                break;
            // Opens a date picker for the SLA target at myCalendar's current date. Adding zero
            // days leaves myCalendar as it was.
            case R.id.target_date:
                isSlaTime = true;
                isWorkOrder = false;
                myCalendar.add(Calendar.DAY_OF_MONTH, 0);
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, this, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));

                // On API 20 and lower the earliest allowed date is midnight on day 1 of the
                // current month, since getMinimum(DATE) is 1. On newer versions it is the current
                // moment, so earlier days cannot be picked.
                if (Build.VERSION.SDK_INT <= 20) {
                    final Calendar c = Calendar.getInstance();
                    c.set(Calendar.DAY_OF_MONTH, c.getMinimum(Calendar.DATE));
                    c.set(Calendar.HOUR_OF_DAY, c.getMinimum(Calendar.HOUR_OF_DAY));
                    c.set(Calendar.MINUTE, c.getMinimum(Calendar.MINUTE));
                    c.set(Calendar.SECOND, c.getMinimum(Calendar.SECOND));
                    c.set(Calendar.MILLISECOND, c.getMinimum(Calendar.MILLISECOND));
                    datePickerDialog.getDatePicker().setMinDate(c.getTimeInMillis());
                } else {
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                }
                datePickerDialog.show();
                break;
            // The picker opens at the current time in 12-hour mode, because mHour and mMinute are
            // set to now just before it is built. The picked value goes through GetTimeSet, which
            // fills the target time label while isSlaTime is true.
            case R.id.target_time: {
                isSlaTime = true;
                isWorkOrder = false;
                if (mHour == 0) {
                    mHour = myCalendar.get(Calendar.HOUR_OF_DAY);
                }
                if (mMinute == 0) {
                    mMinute = myCalendar.get(Calendar.MINUTE);
                }

                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        GetTimeSet(hourOfDay, minute);
                    }
                }, mHour, mMinute, false);
                timePickerDialog.show();
                break;
            }
            // Works like the target date picker but reads workOrderCalendar. Because isSlaTime is
            // now false, onDateSet writes the result to the work order calendar and label.
            case R.id.workorder_date:
                isWorkOrder = true;
                isSlaTime = false;
                workOrderCalendar.add(Calendar.DAY_OF_MONTH, 0);

                DatePickerDialog datePickerDialog2 = new DatePickerDialog(mContext,
                        this, workOrderCalendar.get(Calendar.YEAR),
                        workOrderCalendar.get(Calendar.MONTH),
                        workOrderCalendar.get(Calendar.DAY_OF_MONTH));

                if (Build.VERSION.SDK_INT <= 20) {
                    final Calendar c = Calendar.getInstance();
                    c.set(Calendar.DAY_OF_MONTH, c.getMinimum(Calendar.DATE));
                    c.set(Calendar.HOUR_OF_DAY, c.getMinimum(Calendar.HOUR_OF_DAY));
                    c.set(Calendar.MINUTE, c.getMinimum(Calendar.MINUTE));
                    c.set(Calendar.SECOND, c.getMinimum(Calendar.SECOND));
                    c.set(Calendar.MILLISECOND, c.getMinimum(Calendar.MILLISECOND));
                    datePickerDialog2.getDatePicker().setMinDate(c.getTimeInMillis());
                } else {
                    datePickerDialog2.getDatePicker().setMinDate(System.currentTimeMillis());
                }
                datePickerDialog2.show();
                break;
            // Opens at the current time. It writes now into mHour and mMinute, the SLA fields,
            // while wHour and wMinute keep the last work order choice.
            case R.id.workorder_time:
                isWorkOrder = true;
                isSlaTime = false;
                if (wHour == 0) {
                    wHour = workOrderCalendar.get(Calendar.HOUR_OF_DAY);
                }
                if (wMinute == 0) {
                    wMinute = workOrderCalendar.get(Calendar.MINUTE);
                }
                // Launch Time Picker Dialog
                final Calendar calendar = Calendar.getInstance();
                mHour = calendar.get(Calendar.HOUR_OF_DAY);
                mMinute = calendar.get(Calendar.MINUTE);
                TimePickerDialog tp = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        GetTimeSet(hourOfDay, minute);

                    }
                }, mHour, mMinute, false);
                tp.show();
                break;
        }
    }

    /**
     * Writes myCalendar into the target date label as "yyyy-MM-dd"; save later sends this label
     * text unchanged.
     */
    private void updateLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        et_target_date.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Same as updateLabel but for the work order date. The priority logic later parses this label
     * with the same date pattern.
     */
    private void updateWLabel() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        et_workorder_date.setText(sdf.format(workOrderCalendar.getTime()));
    }

    /**
     * Only year, month and day are set, so each calendar keeps its time of day. Any result that is
     * not for the SLA target goes to the work order calendar.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        if (isSlaTime) {
            Log.v(TAG, " DatePicker " + datePicker);
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateLabel();
        } else {
            Log.v(TAG, " DatePicker " + datePicker);
            workOrderCalendar.set(Calendar.YEAR, year);
            workOrderCalendar.set(Calendar.MONTH, monthOfYear);
            workOrderCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateWLabel();
        }

    }

    /**
     * Formats a picked time as "hh:mm:ss a" and stores it as the last choice for its field. For
     * example, hourOfDay 14 and minute 5 build "14:5", which the "HH:mm" parse reads as 14:05 and
     * the output prints as "02:05:00 PM". Seconds always print as 00. Only the label and the hour
     * and minute fields change, not the calendars.
     */
    public void GetTimeSet(int hourOfDay, int minute) {
        if (isSlaTime) {
            String datetime = hourOfDay + ":" + minute;
            SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm:ss a", Locale.US);
            Date date = null;
            try {
                date = displayFormat.parse(datetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String newDate = parseFormat.format(date);
            et_target_time.setText(newDate);
            mHour = hourOfDay;
            mMinute = minute;
        } else {
            String datetime = hourOfDay + ":" + minute;
            SimpleDateFormat displayFormat = new SimpleDateFormat("HH:mm");
            SimpleDateFormat parseFormat = new SimpleDateFormat("hh:mm:ss a", Locale.US);
            Date date = null;
            try {
                date = displayFormat.parse(datetime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String newDate = parseFormat.format(date);
            et_workorder_time.setText(newDate);
            wHour = hourOfDay;
            wMinute = minute;

        }
    }

    /**
     * On 200 the account is accepted: its id is stored for save, and the details panel shows name,
     * area, phone and address. 404 means the number is unknown, and any other code or a null
     * response asks the user to retry. On failure acct_id is left as it was.
     */
    @Override
    public void GetResultWorkOrder(Response<ServiceRequestModel> response) {
        dismissProgressDialog();
        if (response != null) {
            if (response.code() == 200) {
                iswordIdChecked = true;
                String consumer_name = response.body().getData().getAccount_info().getConsumer_name();
                String area = response.body().getData().getAccount_info().getArea();
                String contact = response.body().getData().getAccount_info().getContact_no();
                String address = response.body().getData().getAccount_info().getAddress();

                acct_id = response.body().getData().getAccount_info().getAccount_id();
                ll_details.setVisibility(View.VISIBLE);
                tv_address.setText("Address: " + address);
                tv_area.setText("Area: " + area);
                tv_contact.setText("Phone: " + contact);
                tv_name.setText("Name: " + consumer_name);
            } else if (response.code() == 404) {
                Toast.makeText(mContext, "The account number does not exist", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Please try again later", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates a new non-cancellable dialog on each call and keeps only the latest one in
     * mProgressDialog.
     */
    public void mShowProgressDialog(String message) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Rebuilds the model lists from the response. They are cleared first, so a null or non-200
     * response leaves them empty. The dialog name lists keep their old contents in that case,
     * because the assign methods run only on 200.
     */
    @Override
    public void GetResultSpinners(Response<ServiceRequestSpinnerModel> response) {
        priorityArrayList.clear();
        request_typeArrayList.clear();
        sub_requestArrayList.clear();

        int sub_size = 0;
        if (response != null) {
            if (response.code() == 200) {
                /*
                 Priority
                 * */
                for (int i = 0; i < response.body().getData().getPriority().length; i++) {
                    Priority priority_model = new Priority();
                    priority_model.setPriority_id(response.body().getData().getPriority()[i].getPriority_id());
                    priority_model.setPriority_name(response.body().getData().getPriority()[i].getPriority_name());
                    priority_model.setResponse_time(response.body().getData().getPriority()[i].getResponse_time());
                    priorityArrayList.add(priority_model);
                }
                /*
                 * Request Type
                 * */
                spinner_mainrequesttype.setText("");
                // Each main type keeps its own sub-request array for assignSubRequestSpinner. A
                // copy of every sub-request also goes into the flat sub_requestArrayList, which
                // getSelectableDialog searches for the chosen id.
                for (int i = 0; i < response.body().getData().getRequest_type().length; i++) {
                    Request_type request_type = new Request_type();
                    request_type.setMain_request_type(response.body().getData().getRequest_type()[i].getMain_request_type());
                    request_type.setMain_request_type_id(response.body().getData().getRequest_type()[i].getMain_request_type_id());
                    request_type.setSub_request(response.body().getData().getRequest_type()[i].getSub_request());
                    sub_size = response.body().getData().getRequest_type()[i].getSub_request().length;
                    for (int j = 0; j < sub_size; j++) {
                        Sub_request sub_request = new Sub_request();
                        sub_request.setSub_request_type(response.body().getData().getRequest_type()[i].getSub_request()[j].getSub_request_type());
                        sub_request.setSub_request_type_id(response.body().getData().getRequest_type()[i].getSub_request()[j].getSub_request_type_id());
                        sub_requestArrayList.add(sub_request);
                    }
                    request_typeArrayList.add(request_type);
                }
                // Sets the defaults: the work order date and time to now, priority "High" with its
                // target, main type "RECONNECTION" with its sub-request list, and the four fixed
                // modes.
                assignPrioritySpinner();
                assignRequestSpinner();
                assignModeSpinner();

            }
        }
    }

    /**
     * On 200 the screen closes through finish(). Otherwise a message is shown and the filled form
     * stays open for another try.
     */
    @Override
    public void GetSubmissionResponse(Response<ResponseBody> response) {
        dismissProgressDialog();
        if (response != null) {
            if (response.code() == 200) {
                Toast.makeText(mContext, "The service request has been created successfully", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback for a choice in the list dialog. type names the dropdown it was for and must be one
     * of the four strings that openSelectableDialog uses. It ends by dismissing selection_dialog,
     * so that dialog must exist. Lookups scan the whole list without stopping, so when two entries
     * share a name the last match sets the id.
     */
    @Override
    public void getSelectableDialog(String type, String selectedValue) {
        if (type.equals("mainrequest")) {
            spinner_mainrequesttype.setText(selectedValue);
            for (int i = 0; i < request_typeArrayList.size(); i++) {
                if (request_typeArrayList.get(i).getMain_request_type().equals(selectedValue)) {
                    request_type_id = Integer.parseInt(request_typeArrayList.get(i).getMain_request_type_id());
                }
            }

            // Rebuilds the sub-request choices for the new main type. sub_request_type_id is reset
            // to -1, or to 0 when the new type has no sub-requests.
            sub_request_type_id = -1;
            assignSubRequestSpinner(selectedValue);
        } else if (type.equals("priority")) {
            spinner_priority.setText(selectedValue);
            // Stores the priority id and recomputes the SLA target from the work order labels.
            // Only picking a priority does this; a later change to the work order date or time
            // leaves the target as it was.
            for (int i = 0; i < priorityArrayList.size(); i++) {
                if (priorityArrayList.get(i).getPriority_name().equals(selectedValue)) {
                    priority = Integer.parseInt(priorityArrayList.get(i).getPriority_id());
                    Log.v("chibi", " changed p: " + priority);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.US);

                    // An empty response time adds nothing.
                    String hrs = "0";
                    String min = "0";
                    // A non-empty response time must be "hours:minutes". For example, "02:30"
                    // splits into "02" and "30", which parse to 2 hours and 30 minutes.
                    String sla_timing = priorityArrayList.get(i).getResponse_time();
                    if (!sla_timing.isEmpty()) {
                        String[] parts = sla_timing.split(":");
                        hrs = parts[0];
                        min = parts[1];
                    }

                    // The target is left alone while either work order label still shows its
                    // placeholder.
                    if (!et_workorder_time.getText().toString().equals("TIME") && !et_workorder_date.getText().toString().equals("DATE")) {
                        String wo_date_time = et_workorder_date.getText().toString() + " " + et_workorder_time.getText().toString();
                        Log.v("chibi", "binded: " + wo_date_time);

                        Date convertedDate = null;
                        try {

                            // Parses the combined labels with the same patterns they were written
                            // in. For example, a work order at "10:15:00 PM" plus "02:30" gives
                            // 12:45:00 AM, and Calendar moves the date on to the next day.
                            convertedDate = simpleDateFormat.parse(wo_date_time);
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(convertedDate);
                            Log.v("chibi", "Before-timeinmillis" + cal.getTimeInMillis());
                            Log.v(TAG, " Hrs: " + Integer.parseInt(hrs) + " min: " + Integer.parseInt(min));
                            cal.add(Calendar.HOUR_OF_DAY, Integer.parseInt(hrs));
                            cal.add(Calendar.MINUTE, Integer.parseInt(min));
                            Log.v("chibi", "After-timeinmillis" + cal.getTimeInMillis());


                            String myFormat = "yyyy-MM-dd";
                            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                            et_target_date.setText(sdf.format(cal.getTime()));
                            String pattern = "hh:mm:ss a";
                            SimpleDateFormat timeformat = new SimpleDateFormat(pattern, Locale.US);
                            et_target_time.setText(timeformat.format(cal.getTime()));

                            Log.v("chibi", "After selection " + et_target_date.getText().toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }

                }
            }
        } else if (type.equals("subrequest")) {

            spinner_subrequesttype.setText(selectedValue);
            // Searches the flat list of every main type's sub-requests, not only those of the
            // chosen type.
            for (int i = 0; i < sub_requestArrayList.size(); i++) {
                if (sub_requestArrayList.get(i).getSub_request_type().equals(selectedValue)) {
                    sub_request_type_id = Integer.parseInt(sub_requestArrayList.get(i).getSub_request_type_id());
                }
            }
        } else if (type.equals("modeofrequest")) {
            spinner_modeofrequest.setText(selectedValue);

            // The chosen text itself is what save sends as mode_of_request.
            mode_of_request = selectedValue;
            Log.v(TAG, "MOR " + mode_of_request);
        }
        selection_dialog.dismiss();
    }

    /**
     * Runs once the lists load. It fills the priority names, sets both work order labels to the
     * current time, then sets the priority label to "High". Only when an entry named "High" exists
     * does it also set priority and the target; otherwise priority keeps its previous value, -1 at
     * first.
     */
    private void assignPrioritySpinner() {
        ArrayList<String> newList = new ArrayList<>();
        for (int i = 0; i < priorityArrayList.size(); i++) {
            newList.add(priorityArrayList.get(i).getPriority_name());
        }
        priority_selectArray.clear();
        priority_selectArray.addAll(newList);

        final Calendar cal = Calendar.getInstance();
        String pattern = "hh:mm:ss a";
        SimpleDateFormat timeformat = new SimpleDateFormat(pattern, Locale.US);
        et_workorder_time.setText(timeformat.format(cal.getTime()));
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        et_workorder_date.setText(sdf.format(cal.getTime()));


        spinner_priority.setText("High");
        for (int i = 0; i < priorityArrayList.size(); i++) {
            if (priorityArrayList.get(i).getPriority_name().equals("High")) {
                priority = Integer.parseInt(priorityArrayList.get(i).getPriority_id());

                String hrs = "0";
                String min = "0";
                // The same "hours:minutes" rule applies as in getSelectableDialog.
                String sla_timing = String.valueOf(priorityArrayList.get(i).getResponse_time());

                if (!sla_timing.isEmpty()) {
                    Log.v(TAG, " FinAL: " + sla_timing);
                    String[] parts = sla_timing.split(":");
                    hrs = parts[0];
                    min = parts[1];
                    Log.v(TAG, " Hours: " + hrs + " Minutes: " + min);
                }

                if (!et_workorder_time.getText().toString().equals("TIME") && !et_workorder_date.getText().toString().equals("DATE")) {

                    String wo_date_time = et_workorder_date.getText().toString() + " " + et_workorder_time.getText().toString();

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.US);

                    Date convertedDate = null;
                    try {

                        convertedDate = simpleDateFormat.parse(wo_date_time);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    Calendar calen = Calendar.getInstance();
                    calen.setTime(convertedDate);
                    int minute = Integer.parseInt(min);
                    int hour = Integer.parseInt(hrs);


                    // Target time = work order time plus the priority's response time
                    Calendar calendar = Calendar.getInstance();
                    // The target is built from workOrderCalendar's fields, not from the parsed
                    // labels. Day, month and year are set last and replace the day added just
                    // before. Calendar is lenient, so an hour past 23 rolls into the next day: a
                    // work order at 22:15 with response time "02:30" sets hour 24 and minute 45,
                    // which reads back as 00:45 the next day.
                    calendar.add(Calendar.DAY_OF_YEAR, workOrderCalendar.get(Calendar.DAY_OF_YEAR));
                    calendar.set(Calendar.HOUR_OF_DAY, workOrderCalendar.get(Calendar.HOUR_OF_DAY) + hour);
                    calendar.set(Calendar.MINUTE, workOrderCalendar.get(Calendar.MINUTE) + minute);
                    calendar.set(Calendar.SECOND, workOrderCalendar.get(Calendar.SECOND));
                    calendar.set(Calendar.MILLISECOND, workOrderCalendar.get(Calendar.MILLISECOND));
                    calendar.set(Calendar.DAY_OF_MONTH, workOrderCalendar.get(Calendar.DAY_OF_MONTH));
                    calendar.set(Calendar.MONTH, workOrderCalendar.get(Calendar.MONTH));
                    calendar.set(Calendar.YEAR, workOrderCalendar.get(Calendar.YEAR));

                    // Written in the label formats "hh:mm:ss a" and "yyyy-MM-dd", which save and
                    // the priority logic expect.
                    et_target_time.setText(timeformat.format(calendar.getTime()));
                    et_target_date.setText(sdf.format(calendar.getTime()));
                }

            }
        }
    }

    /**
     * Fills the main type names and defaults the label to "RECONNECTION". The label always shows
     * that text, but request_type_id is set only when an entry with that name exists. The
     * sub-request list is built for it either way.
     */
    private void assignRequestSpinner() {
        ArrayList<String> newList = new ArrayList<>();
        for (int i = 0; i < request_typeArrayList.size(); i++) {
            newList.add(request_typeArrayList.get(i).getMain_request_type());
        }
        mainreq_selectArray.clear();
        mainreq_selectArray.addAll(newList);

        spinner_mainrequesttype.setText("RECONNECTION");
        for (int i = 0; i < request_typeArrayList.size(); i++) {
            newList.add(request_typeArrayList.get(i).getMain_request_type());
            if (request_typeArrayList.get(i).getMain_request_type().equals("RECONNECTION")) {
                request_type_id = Integer.parseInt(request_typeArrayList.get(i).getMain_request_type_id());
            }
        }
        assignSubRequestSpinner("RECONNECTION");
    }

    /**
     * Collects the sub-request names of every main type named selectedValue. A type with no
     * sub-requests sets sub_request_type_id to 0, so save accepts it with no choice made. An
     * unknown name gives an empty list, and the dropdown then shows "No data".
     */
    private void assignSubRequestSpinner(String selectedValue) {
        ArrayList<String> newList = new ArrayList<>();
        for (int i = 0; i < request_typeArrayList.size(); i++) {
            if (request_typeArrayList.get(i).getMain_request_type().equals(selectedValue)) {
                int sub_size = request_typeArrayList.get(i).getSub_request().length;
                for (int j = 0; j < sub_size; j++) {
                    newList.add(request_typeArrayList.get(i).getSub_request()[j].getSub_request_type());
                }
                if (sub_size == 0) {
                    sub_request_type_id = 0;
                }

            }
        }
        subreq_selectArray.clear();
        subreq_selectArray.addAll(newList);
    }

    /**
     * The mode choices are fixed here, not loaded from the server.
     */
    private void assignModeSpinner() {
        ArrayList<String> newList = new ArrayList<>();
        newList.add("Phone");
        newList.add("Message");
        newList.add("Mail");
        newList.add("Skype");
        mode_selectArray.clear();
        mode_selectArray.addAll(newList);
    }

    /**
     * Converts a time label from "hh:mm:ss a" to the 24-hour "HH:mm:ss" for the request body. For
     * example, "02:05:00 PM" becomes "14:05:00". The input must match the label pattern, whose
     * AM/PM text is Locale.US's, as GetTimeSet and assignPrioritySpinner write it.
     */
    private String changeTimeFormat(String time) {
        Log.v(TAG, "Time---" + time);

        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm:ss a", Locale.US);
        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
        Date date = null;
        try {
            date = displayFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String newDate = parseFormat.format(date);
        return newDate;
    }

    /**
     * Returns true only when an active network exists and reports itself connected. Callers other
     * than save skip their request without any message when it is false.
     */
    protected boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null
                && activeNetwork.isConnected();

        return isConnected;
    }

    /**
     * Reads the labels into the request values, checks that every required value is set, then
     * posts. If any value is missing, it marks each missing field with the error background and
     * restores the normal background on the rest.
     */
    private void save() {
        String wo_timing = "";
        if (!et_workorder_date.getText().toString().equals("DATE") && !et_workorder_time.getText().equals("TIME")) {
            // work_order_date is sent as "yyyy-MM-dd HH:mm:ss", the date label plus the converted
            // time.
            wo_timing = et_workorder_date.getText().toString() + " " + changeTimeFormat(et_workorder_time.getText().toString());
        }
        String sla_date = "";
        String sla_time = "";


        // " -- " marks an unfilled target label. The date label is sent as written, in
        // "yyyy-MM-dd".
        if (!et_target_date.getText().toString().equals(" -- ")) {
            sla_date = et_target_date.getText().toString();
        }

        // The target time label is converted to 24-hour form; for example, "12:45:00 AM" becomes
        // "00:45:00".
        if (!et_target_time.getText().toString().equals(" -- ")) {
            sla_time = changeTimeFormat(et_target_time.getText().toString());
        }

        work_order_date = wo_timing;
        sla_target_date = sla_date;
        sla_target_time = sla_time;

        // Job description and additional comment are optional and are not checked here.
        if (acct_id != -1 &&
                request_type_id != -1 &&
                sub_request_type_id != -1 &&
                !mode_of_request.isEmpty() &&
                !work_order_date.isEmpty() &&
                priority != -1 &&
                !sla_target_date.isEmpty() &&
                !sla_target_time.isEmpty()) {

            if (isNetworkAvailable(mContext)) {
                mShowProgressDialog("Please wait");
                PostServiceRequest postServiceRequest = new PostServiceRequest(this);
                Log.v(TAG, " Submission Form: " + putSave(acct_id, request_type_id, sub_request_type_id, mode_of_request, work_order_date, priority, sla_target_date, sla_target_time, job_description, additional_comment));
                // A mode of "Choose mode" is sent as an empty string. The log line above shows the
                // value before this change.
                if(mode_of_request.equals("Choose mode")){
                    mode_of_request="";
                }
                // The body holds the ids and priority as numbers and the other values as strings.
                postServiceRequest.executeTask(mContext, putSave(acct_id, request_type_id, sub_request_type_id, mode_of_request, work_order_date, priority, sla_target_date, sla_target_time, job_description, additional_comment).toString());
            } else {
                Toast.makeText(mContext, "No internet Connection", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Each check sets either the error or the normal background, so a field fixed since
            // the last attempt loses its error mark.
            if (acct_id == -1) {
                et_account_num.setBackgroundResource(R.drawable.bg_error);
            } else {
                et_account_num.setBackgroundResource(R.drawable.login_et);
            }
            if (request_type_id == -1) {
                spinner_mainrequesttype.setBackgroundResource(R.drawable.bg_error);
            } else {
                spinner_mainrequesttype.setBackgroundResource(R.drawable.login_et);
            }
            if (sub_request_type_id == -1) {
                spinner_subrequesttype.setBackgroundResource(R.drawable.bg_error);
            } else {
                spinner_subrequesttype.setBackgroundResource(R.drawable.login_et);
            }
            if(mode_of_request.isEmpty() || mode_of_request.equals("Choose mode")) {
                spinner_modeofrequest.setBackgroundResource(R.drawable.bg_error);
            } else {
                spinner_modeofrequest.setBackgroundResource(R.drawable.login_et);
            }
            if (et_workorder_time.getText().toString().equals("TIME")) {
                et_workorder_time.setBackgroundResource(R.drawable.bg_error);
            } else {
                et_workorder_time.setBackgroundResource(R.drawable.login_et);
            }
            if (et_workorder_date.getText().toString().equals("DATE")) {
                et_workorder_date.setBackgroundResource(R.drawable.bg_error);
            } else {
                et_workorder_date.setBackgroundResource(R.drawable.login_et);
            }

            if (priority == -1) {
                spinner_priority.setBackgroundResource(R.drawable.bg_error);
            } else {
                spinner_priority.setBackgroundResource(R.drawable.login_et);
            }
            if (sla_target_date.isEmpty()) {
                et_target_date.setBackgroundResource(R.drawable.bg_error);
            } else {
                et_target_date.setBackgroundResource(R.drawable.login_et);
            }

            if (sla_target_time.isEmpty()) {
                et_target_time.setBackgroundResource(R.drawable.bg_error);
            } else {
                et_target_time.setBackgroundResource(R.drawable.login_et);
            }

        }

    }

    /**
     * Builds the submission body under the keys the request uses. The job description and
     * additional comment are read from their text fields at call time.
     */
    private JSONObject putSave(int acct_id,
                               int request_type_id,
                               int sub_request_type_id,
                               String mode_of_request,
                               String work_order_date,
                               int priority,
                               String sla_target_date,
                               String sla_target_time,
                               String job_description,
                               String additional_comment) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("account_id", acct_id);
            jsonObject.put("request_type_id", request_type_id);
            jsonObject.put("sub_request_type_id", sub_request_type_id);
            jsonObject.put("mode_of_request", mode_of_request);
            jsonObject.put("work_order_date", work_order_date);
            jsonObject.put("priority", priority);
            jsonObject.put("sla_target_date", sla_target_date);
            jsonObject.put("sla_target_time", sla_target_time);
            jsonObject.put("job_description", et_job_description.getText().toString());
            jsonObject.put("additional_comment", et_additional_comment.getText().toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds a new dialog on each call and keeps it in selection_dialog for getSelectableDialog to
     * dismiss. The close icon dismisses it with no choice, leaving every value as it was.
     */
    @SuppressLint("ResourceType")
    private void openSelectableDialog(String type) {
        selection_dialog = new Dialog(this);
        selection_dialog.setContentView(R.layout.service_request_dialog);

        img_form_close = selection_dialog.findViewById(R.id.close_form);
        img_form_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selection_dialog.dismiss();
            }
        });

        rv_select_list = selection_dialog.findViewById(R.id.service_dialog_list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv_select_list.setLayoutManager(llm);

        // Each branch gives the adapter the name list for type together with this activity. A type
        // string other than these four leaves the list without an adapter, so it shows nothing.
        if (type.equals("mainrequest")) {
            FormAdapter formAdapter = new FormAdapter(mContext, mainreq_selectArray, type, this);
            rv_select_list.setAdapter(formAdapter);
            formAdapter.notifyDataSetChanged();
        } else if (type.equals("priority")) {
            FormAdapter formAdapter = new FormAdapter(mContext, priority_selectArray, type, this);
            rv_select_list.setAdapter(formAdapter);
            formAdapter.notifyDataSetChanged();
        } else if (type.equals("subrequest")) {
            FormAdapter formAdapter = new FormAdapter(mContext, subreq_selectArray, type, this);
            rv_select_list.setAdapter(formAdapter);
            formAdapter.notifyDataSetChanged();
        } else if (type.equals("modeofrequest")) {
            FormAdapter formAdapter = new FormAdapter(mContext, mode_selectArray, type, this);
            rv_select_list.setAdapter(formAdapter);
            formAdapter.notifyDataSetChanged();
        }

        selection_dialog.show();

    }

}
