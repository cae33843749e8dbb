/*
 * Screen that shows four work counts for a chosen date range. onCreate fills both date fields with
 * today in d-M-yyyy form, and date pickers can overwrite them. The submit button reads both fields
 * and checks them with CheckDates before fetchData runs. fetchData shows a non-cancelable progress
 * dialog and hands the dates to FetchWorkSummaryResults. The result comes back through GetResult,
 * which dismisses the dialog and writes each count in parentheses. The startdate and enddate
 * fields are shared by the pickers, the submit handler and fetchData.
 */
package com.ralmeto.medc;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmeto.medc.Interface.iGetWorkSummary;
import com.ralmeto.medc.Model.WorkData;
import com.ralmeto.medc.Model.WorkSummary;
import com.ralmeto.medc.Service.FetchWorkSummaryResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class WorkSummaryActivity extends AppCompatActivity implements iGetWorkSummary {
    /**
     * Dates held as unpadded day-month-year text. The submit handler re-reads them from the
     * fields, so that is the value fetchData sends.
     */
    private String startdate,enddate;
    private static final String source = "Technician Summary";
    TextView noticeCount,disconnectionCount,reconnectionCount,insceptioncount;
    EditText startDate,endDate;
    Button btn_submit;
    /**
     * Static, so every instance shares one reference. mShowProgressDialog replaces it each time,
     * and dismissProgressDialog closes the latest one.
     */
    public static ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_summary);
       Toolbar toolbar_work_summary = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar_work_summary);
         TextView sub_tilte = toolbar_work_summary.findViewById(R.id.sub_title);
        sub_tilte.setText(source);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar_work_summary.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        // View ids don't match the field names: count_totalIssue shows the notice count, openCount
        // disconnection and closedCount reconnection.
        noticeCount = findViewById(R.id.count_totalIssue);
        disconnectionCount = findViewById(R.id.openCount);
        reconnectionCount = findViewById(R.id.closedCount);
        insceptioncount = findViewById(R.id.insceptioncount);
        startDate = findViewById(R.id.startDate);
        endDate = findViewById(R.id.endDate);
        btn_submit = findViewById(R.id.submit);

        Calendar c = Calendar.getInstance();
        int thisyear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1. With day 5 and Calendar.MONTH 2 the text
        // starts "5-3-", with no leading zeros.
        int thismonth = c.get(Calendar.MONTH) + 1;
        int thisday = c.get(Calendar.DAY_OF_MONTH);

        // Both fields start on today, so a form left untouched submits a one-day range that
        // CheckDates accepts.
        startDate.setText(thisday+"-"+thismonth+"-"+thisyear);
        endDate.setText(thisday+"-"+thismonth+"-"+thisyear);

        startdate = thisday+"-"+thismonth+"-"+thisyear;
        enddate = thisday+"-"+thismonth+"-"+thisyear;


        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields' texts, which a recreated screen gets back from its saved state.
                startdate = startDate.getText().toString();
                enddate = endDate.getText().toString();
                // CheckDates returns true for an invalid range, so the fetch runs on false.
                if(!CheckDates(startdate,enddate))
                {
                    fetchData();
                }
                else{
                    Toast.makeText(WorkSummaryActivity.this, "Please Select Correct Date", Toast.LENGTH_SHORT).show();
                }

            }
        });
        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each time, the picker opens on today, not on the date already in the field.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(WorkSummaryActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based like Calendar.MONTH. Both the field and the
                        // text get the same unpadded form.
                        startdate =dayOfMonth+"-"+(monthOfYear+1)+"-"+year;
                        startDate.setText(dayOfMonth+"-"+(monthOfYear+1)+"-"+year);
                    }
                }, year, month, day);
                datePickerDialog.show(); }
        });
        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the start picker, but it writes enddate and the end field.
                final Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(WorkSummaryActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Keep this format the same as the start date, because CheckDates parses
                        // both with one pattern.
                        enddate =dayOfMonth+"-"+(monthOfYear+1)+"-"+year;
                        endDate.setText(dayOfMonth+"-"+(monthOfYear+1)+"-"+year);
                    }
                }, year, month, day);
                datePickerDialog.show();
            }
        });
    }
    // Returns true when the end date d2 lies before the start date d1.
    public static boolean CheckDates(String d1, String d2)
    {
        boolean endBeforeStart = false;
        // SimpleDateFormat accepts numbers with fewer digits than the pattern, so the unpadded
        // text built above parses. It is lenient by default, so a day such as 32 rolls into the
        // next month instead of failing.
        SimpleDateFormat dfDate  = new SimpleDateFormat("dd-MM-yyyy");

        try {
            // Worked cases: start 10 and end 9 of one month gives true. Equal dates give false
            // through the second branch. A later end also gives false because the flag starts
            // false.
            if(dfDate.parse(d2).before(dfDate.parse(d1)))
            {
                endBeforeStart = true;
            }
            else if(dfDate.parse(d2).equals(dfDate.parse(d1)))
            {
                endBeforeStart = false;
            }
        }
        catch (ParseException e)
        {
            // On a parse failure endBeforeStart stays false, so unreadable input counts as a valid
            // range.
            e.printStackTrace();
        }
        return endBeforeStart;
    }

    private void fetchData() {
        // With no connection nothing happens: no dialog, no request and no message.
        if (isNetworkAvailable(WorkSummaryActivity.this)) {
            // The dialog cannot be cancelled, so it stays up until GetResult calls
            // dismissProgressDialog.
            mShowProgressDialog("Please Wait..!");
            // This activity is passed to both the constructor and executeTask along with the two
            // date strings. It implements iGetWorkSummary, whose GetResult gets the outcome.
            new FetchWorkSummaryResults(WorkSummaryActivity.this).executeTask(WorkSummaryActivity.this,startdate,enddate);
        }
    }

    /**
     * Builds an object with startdate and enddate keys. A JSONException is only printed, and
     * whatever was already put is returned.
     */
    private JSONObject toJson(String startdate, String enddate) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("startdate", startdate);
            jsonObject.put("enddate", enddate);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    protected boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network or it is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    public void mShowProgressDialog(String DialogName)
    {
        // A new dialog tied to this activity is stored in the static field that
        // dismissProgressDialog reads.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setMessage(DialogName);
        mProgressDialog.show();
    }
    public void dismissProgressDialog(){
        // Guards against a result arriving before any dialog was created.
        if (mProgressDialog == null)
            return;
        mProgressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // The toolbar's up arrow acts like the back key.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void GetResult(Response<WorkSummary> respns) {
        // Dismissed first, so every outcome below, including null, clears the progress dialog.
        dismissProgressDialog();
        if(respns!=null) {
            if(respns.code() == 200){
                // body() is read only on 200 because Retrofit returns a null body for unsuccessful
                // codes. A 200 whose JSON lacks data would still leave work_summary null.
                WorkData work_summary = respns.body().getData();
                // Each count is wrapped in parentheses, so a value of 7 shows as "(7)".
                noticeCount.setText("("+work_summary.getNotice_delivery()+")");
                disconnectionCount.setText("("+work_summary.getDisconnection()+")");
                reconnectionCount.setText("("+work_summary.getReconnection()+")");
                insceptioncount.setText("("+work_summary.getInspection()+")");
            }
            else if(respns.code() == 401){
                Toast.makeText(this, "Invalid Request", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(this, "Please try after some times", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            Toast.makeText(this, "something went wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
