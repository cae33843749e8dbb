/*
 * Shows a dashboard of work-order counts for one source: today, earlier (pending), later
 * (upcoming), rejected and all. onCreate reads the SOURCE extra, loads the orders through
 * DbHelper, wires the five tiles to onClick and starts AllignJob_Datewise. That task sorts each
 * order into a bucket with whichDay, passes the job number and day code to dbHelper.updateLdateBy,
 * and drives a horizontal progress dialog. The bucket lists and count strings are filled on the
 * background thread and read on the UI thread in onPostExecute. onClick reads them to decide
 * whether to open TaskActivity.
 */
package com.ralmeto.medc;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ralmeto.medc.Controller.DbHelper;
import com.ralmeto.medc.Model.Work_order_detail;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class OptionalActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The five tiles are the click targets; all share this activity as listener, and onClick tells
     * them apart by view id.
     */
    private ConstraintLayout cons_todaystask,cons_upcoming,cons_pending,cons_cons_alltask,cons_reject_task;
    private TextView tv_count_todaystask,tv_count_viewupcoming,tv_count_pending,tv_count_alltask,tv_count_reject;
    /**
     * Created in showDlg and only reached through it; it stays null until the background task's
     * onPreExecute runs.
     */
    public ProgressDialog pDialog;
    private String source;
    /**
     * The bucket lists are only appended to, never cleared, so each order should be classified
     * once per activity instance.
     */
    private ArrayList<Work_order_detail> todayArrayList = new ArrayList<>();
    private ArrayList<Work_order_detail> tmrwArrayList = new ArrayList<>();
    private ArrayList<Work_order_detail> yesterdayArrayList = new ArrayList<>();
    private ArrayList<Work_order_detail> allDayArrayList = new ArrayList<>();
    /**
     * arrayList is what the background task iterates; arrayList_allcount only feeds the All count.
     */
    private ArrayList<Work_order_detail> arrayList;
    private ArrayList<Work_order_detail> arrayList_allcount;
    private ArrayList<Work_order_detail> rejectArrayList = new ArrayList<>();
    private DbHelper dbHelper;
    /**
     * These start at "0" so ShowListCounts can display "( 0 )" for the day buckets before the
     * background task has filled them.
     */
    String Today_Wrk = "0";
    String Tom_Wrk = "0";
    String Yes_Wrk = "0";
    String All_Wrk = "0";
    String Reject_Wrk = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        try {
            // If the BUNDLE extra or its SOURCE key is missing, the exception lands in the catch
            // below. The layout is already set, so the screen still shows, but without toolbar
            // setup, listeners or counts.
            source = getIntent().getBundleExtra("BUNDLE").getString("SOURCE");

            dbHelper = new DbHelper(OptionalActivity.this);
            // "Task" uses two different queries, so the list shown and the All count can differ;
            // any other source runs the same query twice.
            if (source.equals("Task")){
                Log.i("TEST","ok");
                arrayList = dbHelper.getWork_order_details_opt(source);
                arrayList_allcount = dbHelper.getWork_order_details_no_reject(source);
            }else {
                arrayList = dbHelper.getWork_order_details(source);
                arrayList_allcount = dbHelper.getWork_order_details(source);
            }

            // Plain assignment, so allDayArrayList and arrayList are the same list object. Its
            // size gates the All tile in onClick.
            allDayArrayList = arrayList;

            // All_Wrk is the only count known before the background task runs.
            All_Wrk = String.valueOf(arrayList_allcount.size());


            Toolbar toolbar = findViewById(R.id.toolbar_main);
            setSupportActionBar(toolbar);

            TextView sub_title = toolbar.findViewById(R.id.sub_title);
            sub_title.setText(source);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The up arrow only exists after setDisplayHomeAsUpEnabled(true), so this tint must
            // come after that call.
            toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

            cons_todaystask = findViewById(R.id.cons_todaystask);
            cons_upcoming = findViewById(R.id.cons_upcoming);
            cons_pending = findViewById(R.id.cons_pending);
            cons_cons_alltask = findViewById(R.id.cons_alltask);
            cons_reject_task = findViewById(R.id.cons_reject_task);


            tv_count_todaystask = findViewById(R.id.count_todaystask);
            tv_count_viewupcoming = findViewById(R.id.count_viewupcoming);
            tv_count_pending = findViewById(R.id.count_pending);
            tv_count_alltask = findViewById(R.id.count_alltask);
            tv_count_reject = findViewById(R.id.count_reject);

            cons_upcoming.setOnClickListener(this);
            cons_todaystask.setOnClickListener(this);
            cons_pending.setOnClickListener(this);
            cons_cons_alltask.setOnClickListener(this);
            cons_reject_task.setOnClickListener(this);
            // execute returns at once. ShowListCounts below therefore shows the initial values,
            // and onPostExecute later overwrites every label.
            AllignJob_Datewise allignJobObj = new AllignJob_Datewise();
            allignJobObj.execute();

            ShowListCounts();

        } catch (Exception e) {
            // Setup failures are only logged; the activity stays open.
            Log.i("Error",e.toString());
        }

    }

    /**
     * Writes each count string wrapped as "( n )" into its label.
     */
    private void ShowListCounts() {
        try{
            tv_count_todaystask.setText("( "+Today_Wrk+" )");
            tv_count_viewupcoming.setText("( "+Tom_Wrk+" )");
            tv_count_pending.setText("( "+Yes_Wrk+" )");
            tv_count_alltask.setText("( "+All_Wrk+" )");
            tv_count_reject.setText("( "+Reject_Wrk+" )");
        }catch (Exception e){
            Log.i("ERROR",e.toString());
        }
    }


    /**
     * Callback order: onPreExecute shows the dialog on the UI thread, doInBackground classifies
     * the orders, onProgressUpdate moves the bar, onPostExecute dismisses the dialog and writes
     * the final counts.
     */
    private class AllignJob_Datewise extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            showDlg("Synchronizing data please wait");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is the number of orders processed and values[1] the total. For example, 3
            // of 12 gives 25 on the 0–100 bar set up in showDlg.
            pDialog.setProgress((int) givePercentage(values[0], values[1]));
        }

        @Override
        protected String doInBackground(String... params) {

            return doParseJSON_tableInsertion();
        }

        /**
         * Each order is tested in a fixed order: is_all_task_wo "2" first, then is_reject_wo "1",
         * otherwise its day bucket. Both reject branches add the order to rejectArrayList, but
         * only the "2" branch also calls updateLdateBy.
         */
        private String doParseJSON_tableInsertion() {
            for (int i = 0; i < arrayList.size(); i++) {
                Work_order_detail object = arrayList.get(i);
                long millis = arrayList.get(i).getAssigned_date();
                String SJob_no = arrayList.get(i).getJob_no();
                String is_all_task_wo = arrayList.get(i).getIs_all_task_wo();
                String is_reject_wo = arrayList.get(i).getIs_reject_wo();
                Log.i("MatError","is_reject_wo"+is_all_task_wo);
                // whichDay returns only 0, 1 or 2, so every order lands in exactly one list.
                int dayValue = whichDay(millis);

                if (dayValue == 0) {

                    if (is_all_task_wo.equals("2")){
                        rejectArrayList.add(object);
                        Reject_Wrk = String.valueOf(rejectArrayList.size());
                        dbHelper.updateLdateBy(SJob_no, 0);
                    }
                    else if (is_reject_wo.equals("1")){
                        rejectArrayList.add(object);
                        Reject_Wrk = String.valueOf(rejectArrayList.size());
                    }
                    else {
                        todayArrayList.add(object);
                        dbHelper.updateLdateBy(SJob_no, 0);
                        Log.v("divWorkByDate ", "TODAY -" + millis);
                        Today_Wrk = String.valueOf(todayArrayList.size());
                    }
                } else if (dayValue == 1) {

                    if (is_all_task_wo.equals("2")){
                        rejectArrayList.add(object);
                        Reject_Wrk = String.valueOf(rejectArrayList.size());
                        dbHelper.updateLdateBy(SJob_no, 1);
                    }
                    else if (is_reject_wo.equals("1")){
                        rejectArrayList.add(object);
                        Reject_Wrk = String.valueOf(rejectArrayList.size());
                    }
                    else {
                        yesterdayArrayList.add(object);
                        dbHelper.updateLdateBy(SJob_no, 1);
                        Log.v("divWorkByDate ", "YESTERDAY -" + millis);
                        Yes_Wrk = String.valueOf(yesterdayArrayList.size());
                    }
                } else if (dayValue == 2) {

                    if (is_all_task_wo.equals("2")){
                        rejectArrayList.add(object);
                        Reject_Wrk = String.valueOf(rejectArrayList.size());
                        dbHelper.updateLdateBy(SJob_no, 2);
                    }
                    else if (is_reject_wo.equals("1")){
                        rejectArrayList.add(object);
                        Reject_Wrk = String.valueOf(rejectArrayList.size());
                    }
                    else {
                        tmrwArrayList.add(object);
                        dbHelper.updateLdateBy(SJob_no, 2);
                        Log.v("divWorkByDate ", "TOMORROW -" + millis);
                        Tom_Wrk = String.valueOf(tmrwArrayList.size());
                    }
                }

                // Progress is published after every order, so the last update is size/size, which
                // is 100 percent. Because this runs inside the loop, total is never zero when
                // givePercentage divides.
                publishProgress(i+1, arrayList.size());
            }


            return "ok";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissDialog();

            // The labels use list sizes, not the count strings. The pending label shows the
            // earlier-date list and the upcoming label the later-date list.
            tv_count_todaystask.setText("( " + todayArrayList.size() + " )");
            tv_count_viewupcoming.setText("( " + tmrwArrayList.size() + " )");
            tv_count_pending.setText("( " + yesterdayArrayList.size() + " )");
            tv_count_reject.setText("( " + rejectArrayList.size() + " )");
            // For "Task" the All count comes from the separate no-reject query; otherwise it is
            // the same list the buckets were built from.
            if (source.equals("Task")) {
                tv_count_alltask.setText("( " + arrayList_allcount.size() + " )");
            } else {
                tv_count_alltask.setText("( " + allDayArrayList.size() + " )");
            }

        }
    }

    /**
     * Buckets the given orders into today, earlier or later without any reject check, calling
     * updateLdateBy for each one. It then writes the labels directly, so it must run on the UI
     * thread. Because the lists are appended to, running it after the task would double every
     * count.
     */
    private void divWorkByDate(ArrayList<Work_order_detail> arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            Work_order_detail object = arrayList.get(i);
            long millis = arrayList.get(i).getAssigned_date();
            String SJob_no = arrayList.get(i).getJob_no();

            int dayValue = whichDay(millis);
            if (dayValue == 0) {
                todayArrayList.add(object);
                dbHelper.updateLdateBy(SJob_no,0);
                Log.v("divWorkByDate ", "TODAY -" + millis);
            } else if (dayValue == 1) {
                yesterdayArrayList.add(object);
                dbHelper.updateLdateBy(SJob_no,1);
                Log.v("divWorkByDate ", "YESTERDAY -" + millis);
            } else if (dayValue == 2) {
                tmrwArrayList.add(object);
                dbHelper.updateLdateBy(SJob_no,2);
                Log.v("divWorkByDate ", "TOMORROW -" + millis);
            }
        }
        tv_count_todaystask.setText("( "+todayArrayList.size()+" )");
        tv_count_viewupcoming.setText("( "+tmrwArrayList.size()+" )");
        tv_count_pending.setText("( "+yesterdayArrayList.size()+" )");
        tv_count_alltask.setText("( "+allDayArrayList.size()+" )");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Each tile opens TaskActivity with a display label, the parent source and a LOCAL_DATE
        // code matching whichDay: 0 today, 1 pending, 2 upcoming. Tapping an empty bucket, or
        // tapping before the task finishes, does nothing.
        switch (v.getId()) {
            case R.id.cons_todaystask:
                if (todayArrayList.size() != 0) {
                    Intent intent = new Intent(OptionalActivity.this, TaskActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("OPTIONAL_SOURCE", "Todays Tasks");
                    bundle.putString("PARENT_OPTIONAL_SOURCE", source);
                    bundle.putInt("LOCAL_DATE", 0);
                    intent.putExtra("BUNDLE", bundle);
                    startActivity(intent);
                }
                break;

            case R.id.cons_upcoming:
                if (tmrwArrayList.size() != 0) {
                    Intent intent = new Intent(OptionalActivity.this, TaskActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("OPTIONAL_SOURCE", "Upcoming Tasks");
                    bundle.putString("PARENT_OPTIONAL_SOURCE", source);
                    bundle.putInt("LOCAL_DATE", 2);
                    intent.putExtra("BUNDLE", bundle);
                    startActivity(intent);
                }
                break;

            case R.id.cons_pending:
                if (yesterdayArrayList.size() != 0) {
                    Intent intent = new Intent(OptionalActivity.this, TaskActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("OPTIONAL_SOURCE", "Pending Tasks");
                    bundle.putString("PARENT_OPTIONAL_SOURCE", source);
                    bundle.putInt("LOCAL_DATE", 1);
                    intent.putExtra("BUNDLE", bundle);
                    startActivity(intent);
                }
                break;

            case R.id.cons_alltask:
                if (allDayArrayList.size() != 0) {
                    Intent intent = new Intent(OptionalActivity.this, TaskActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("OPTIONAL_SOURCE", "All Tasks");
                    bundle.putString("PARENT_OPTIONAL_SOURCE", source);
                    // All and Reject both send 3, so TaskActivity can tell them apart only by
                    // OPTIONAL_SOURCE.
                    bundle.putInt("LOCAL_DATE", 3);
                    intent.putExtra("BUNDLE", bundle);
                    startActivity(intent);
                }
                break;
            case R.id.cons_reject_task:
                if (rejectArrayList.size() != 0) {
                    Intent intent = new Intent(OptionalActivity.this, TaskActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("OPTIONAL_SOURCE", "Reject Tasks");
                    bundle.putString("PARENT_OPTIONAL_SOURCE", source);
                    bundle.putInt("LOCAL_DATE", 3);
                    intent.putExtra("BUNDLE", bundle);
                    startActivity(intent);
                }
                break;
        }
    }
    private int whichDay(long millis) {
        // 0 means today
        // 1 means yesterday (or earlier)
        // 2 means tomorrow (or later)

        Calendar cal = Calendar.getInstance();
        // The Calendar round trip leaves millis unchanged and is used here only for the log lines.
        cal.setTimeInMillis(millis);
        Log.v("ff", "default: " + TimeZone.getDefault());


        Calendar relativeCal = Calendar.getInstance();
        Log.v("whichDay ", "Current :" + relativeCal.get(Calendar.DAY_OF_MONTH) + " Input :" + cal.get(Calendar.DAY_OF_MONTH));
        // isToday compares calendar days in the device's default time zone. Any other time is
        // compared with the current instant: later gives 2, earlier gives 1. For example, a date
        // three days ago returns 1, next week returns 2, and earlier today returns 0.
        if (DateUtils.isToday(cal.getTimeInMillis())) return 0;
        else if (relativeCal.getTimeInMillis() < cal.getTimeInMillis()) return 2;
        else
            return 1;
    }
    /**
     * Shifts the time forward one day and checks for today. For example, yesterday at noon plus 24
     * hours is today at noon, so it returns true.
     */
    public static boolean isYesterday(long millis) {
        return DateUtils.isToday(millis + DateUtils.DAY_IN_MILLIS);
    }

    /**
     * Mirrors isYesterday by shifting back one day: tomorrow at noon minus 24 hours is today at
     * noon.
     */
    public static boolean isTomorrow(long millis) {
        return DateUtils.isToday(millis - DateUtils.DAY_IN_MILLIS);
    }
    /**
     * Float division, so fractional percentages survive until onProgressUpdate casts them to int.
     */
    private float givePercentage(int val, int total) {
        return val * 100.0F / total;
    }

    /**
     * Requires pDialog to have been created by showDlg first.
     */
    private void setDialogMsg(String msg) {
        pDialog.setMessage(msg);
    }

    /**
     * Does nothing when no dialog was ever shown or it has already been dismissed.
     */
    private void dismissDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Builds a new dialog each call and replaces the reference. It cannot be cancelled by the
     * user, and its maximum of 100 matches the scale givePercentage returns.
     */
    private void showDlg(String message) {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.setMessage(message);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setMax(100);
        pDialog.show();
    }
}
