/*
 * Reads the work order and its type from the launching intent and fills the status spinner. When
 * online the statuses come from FetchDropDown, and otherwise from DbHelper. Each status choice
 * refills the reason spinner, and each camera result is kept as a Base64 JPEG in pictures under
 * its PICTURES key. When online, submit sends each picture whose flag column is not yet "1"
 * through SendPhotoRequest. photoResposne sets that flag and sends the status through
 * StatusResponse once every taken picture is flagged, and statusResponse then calls
 * deleteSpecificWork and closes the form. When offline, the same status JSON and one text file per
 * picture are stored for OfflineUploadActivity.
 */
package com.ralmeto.medc;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralmeto.medc.Controller.DbHelper;
import com.ralmeto.medc.Interface.iGetPhotoResponse;
import com.ralmeto.medc.Model.FormDataStatus;
import com.ralmeto.medc.Model.FormDrop;
import com.ralmeto.medc.Model.Reasons;
import com.ralmeto.medc.Service.FetchDropDown;
import com.ralmeto.medc.Service.SendPhotoRequest;
import com.ralmeto.medc.Service.StatusResponse;
import com.ralmeto.medc.Utils.PreferenceUtils;
import com.ralmeto.medc.locationupdate.commonClass.ConnectionDetector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The form of a started work order: status, reason, remark and pictures, sent to the server when
 * online and saved for OfflineUploadActivity when offline.
 */
public class FormActivity extends AppCompatActivity implements iGetPhotoResponse {

    /**
     * The picture keys, in the order of the work order's image flag columns.
     */
    private static final String[] PICTURES = {"ARRIVED", "ATTEND", "ADDITIONAL", "SIGNATURE"};
    /**
     * Index i is the flag column of PICTURES[i]. submit and photoResposne index the result of
     * getImageWorkOrderStatus by a PICTURES index, so these arrays must keep one order.
     */
    private static final String[] FLAG_COLUMNS = {"arrived_img_wostatus", "attend_img_wostatus", "additional_img_wostaus", "sign_img_wostatus"};
    /**
     * PICTURE_BUTTONS[i] is the button for PICTURES[i], and i is also its camera request code, so
     * onActivityResult maps a result back by index alone.
     */
    private static final int[] PICTURE_BUTTONS = {R.id.form_arrived, R.id.form_attend, R.id.form_additional, R.id.form_signature};
    /**
     * Always the first spinner entry, so real statuses start at position 1. submit refuses
     * position 0, and showReasons gives this entry no reasons.
     */
    private static final String SELECT_STATUS = "Select Status";

    private DbHelper dbHelper;
    /**
     * jobSource is what saveOffline stores as the source. jobType is what statuses are matched on
     * and what is sent as job_type.
     */
    private String jobNo, jobSource, jobType;
    private Spinner spn_status, spn_reason;
    private EditText et_remark;
    private Button btn_submit;
    /**
     * Maps a picture key to its Base64 JPEG, kept in the order the pictures were first taken.
     * Retaking a picture replaces its value.
     */
    private final Map<String, String> pictures = new LinkedHashMap<>();
    /**
     * Status name to its id and reasons, from FetchDropDown when online.
     */
    private final Map<String, FormDataStatus> onlineStatuses = new LinkedHashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        dbHelper = new DbHelper(this);

        Intent intent = getIntent();
        jobNo = intent.getStringExtra("WORKORDER");
        String source = intent.getStringExtra("SOURCE");
        Bundle bundle = intent.getBundleExtra("BUNDLE");
        // A task's type is its main status; the others are sent as OfflineUploadActivity maps them.
        jobSource = source.equals("Task") ? bundle.getString("TASK_WO_STATUS", "") : source.toUpperCase();
        // For example, a source of "notice delivery" is upper-cased to "NOTICE DELIVERY", which
        // contains the match, so jobType becomes "NOTICE_ISSUE".
        jobType = jobSource.contains("NOTICE DELIVERY") ? "NOTICE_ISSUE" : jobSource;

        Toolbar toolbar = findViewById(R.id.toolbar_main);
        setSupportActionBar(toolbar);
        ((TextView) toolbar.findViewById(R.id.sub_title)).setText(jobNo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.form_details)).setText("Work order: " + jobNo
                + "\nType: " + jobType
                + "\nCustomer: " + intent.getStringExtra("NAME")
                + "\nPhone: " + intent.getStringExtra("PHONE")
                + "\nAccount: " + intent.getStringExtra("ACCT")
                + "\nAddress: " + intent.getStringExtra("ADDRESS")
                + "\nGeo code: " + intent.getStringExtra("GEO")
                + "\nMeter: " + intent.getStringExtra("METER"));

        spn_status = findViewById(R.id.form_status);
        spn_reason = findViewById(R.id.form_reason);
        et_remark = findViewById(R.id.form_remark);
        btn_submit = findViewById(R.id.form_submit);

        for (int i = 0; i < PICTURES.length; i++) {
            // A final copy is needed so each listener captures its own index as the request code.
            final int requestCode = i;
            findViewById(PICTURE_BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
                }
            });
        }

        spn_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection, including the placeholder, rebuilds the reason list, so a
                // reason from an earlier status cannot stay selected.
                showReasons(spn_status.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // When online, the statuses arrive later in getDropList. Until then the status spinner has
        // no adapter, and submit refuses a null selection.
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            new FetchDropDown(this).executeTask(this);
        } else {
            showStatuses(dbHelper.select_statusname(jobType));
        }
    }

    /**
     * Setting a new adapter drops any earlier choice and starts again at the placeholder.
     */
    private void showStatuses(String[] statuses) {
        List<String> list = new ArrayList<>();
        list.add(SELECT_STATUS);
        list.addAll(Arrays.asList(statuses));
        spn_status.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, list));
    }

    /**
     * A status fetched online takes its reasons from the server's list, and one with null reasons
     * gets an empty list. Only other statuses, apart from the placeholder, are looked up locally.
     */
    private void showReasons(String status) {
        List<String> reasons = new ArrayList<>();
        if (onlineStatuses.containsKey(status)) {
            Reasons[] online = onlineStatuses.get(status).getReasons();
            for (int i = 0; online != null && i < online.length; i++) {
                reasons.add(online[i].getReason_name());
            }
        } else if (!status.equals(SELECT_STATUS)) {
            reasons.addAll(Arrays.asList(dbHelper.select_reasonname(status)));
        }
        spn_reason.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, reasons));
    }

    @Override
    public void getDropList(Response<FormDrop> response) {
        // Any failed or empty reply falls back to the local statuses for this type.
        if (response != null && response.code() == 200 && response.body() != null && response.body().getData() != null) {
            // Only statuses of this work order's type are kept. A repeated status name replaces
            // the earlier value but keeps its first position. If no status matches, the spinner
            // shows only the placeholder.
            for (FormDataStatus status : response.body().getData().getWorkOrderStatusList()) {
                if (jobType.equals(status.getWork_order_type())) {
                    onlineStatuses.put(status.getStatus_name(), status);
                }
            }
            showStatuses(onlineStatuses.keySet().toArray(new String[0]));
        } else {
            showStatuses(dbHelper.select_statusname(jobType));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes outside 0..3 are ignored. The "data" extra of ACTION_IMAGE_CAPTURE without
        // an output URI is a small bitmap.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null && requestCode < PICTURES.length) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // NO_WRAP keeps the Base64 on one line, both in the JSON and in the offline file.
            pictures.put(PICTURES[requestCode], Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
            ((Button) findViewById(PICTURE_BUTTONS[requestCode])).setText(PICTURES[requestCode] + " taken");
        }
    }

    private void submit() {
        if (spn_status.getSelectedItem() == null || spn_status.getSelectedItemPosition() == 0) {
            Toast.makeText(this, "Please select the status", Toast.LENGTH_SHORT).show();
            return;
        }
        if (new ConnectionDetector(this).isConnectingToInternet()) {
            // Disabled so a second tap cannot start a second upload. photoResposne and
            // statusResponse enable it again when a request fails.
            btn_submit.setEnabled(false);
            // A picture whose flag is set went in an earlier try: only the others are sent.
            String[] flags = dbHelper.getImageWorkOrderStatus(jobNo);
            boolean sending = false;
            for (Map.Entry<String, String> picture : pictures.entrySet()) {
                // For example, if ARRIVED was flagged in an earlier try and SIGNATURE was not,
                // only SIGNATURE is sent.
                if ("1".equals(flags[Arrays.asList(PICTURES).indexOf(picture.getKey())])) {
                    continue;
                }
                sending = true;
                JSONObject json = new JSONObject();
                try {
                    json.put("job_no", jobNo);
                    json.put("type", picture.getKey());
                    json.put("image", picture.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The key goes with the request so that photoResposne can tell which picture its
                // reply belongs to.
                new SendPhotoRequest(this).executeTask(json.toString(), this, picture.getKey());
            }
            // With no picture taken, or all of them already flagged, the status is sent at once,
            // because no photo reply will come to trigger it.
            if (!sending) {
                new StatusResponse(this).executeTask(statusJson().toString(), this);
            }
        } else {
            saveOffline();
        }
    }

    private String statusName() {
        return spn_status.getSelectedItem().toString();
    }

    private String reasonName() {
        // Gives "" when the selected status has no reasons, so the reason spinner is empty.
        return spn_reason.getSelectedItem() == null ? "" : spn_reason.getSelectedItem().toString();
    }

    private String statusId() {
        // An id comes from the online list when the status came from there, and from the local
        // tables otherwise.
        if (onlineStatuses.containsKey(statusName())) {
            return onlineStatuses.get(statusName()).getStatus_id();
        }
        return readId(dbHelper.getSpStatusID(statusName()), "status_id");
    }

    private String reasonId() {
        if (onlineStatuses.containsKey(statusName())) {
            Reasons[] reasons = onlineStatuses.get(statusName()).getReasons();
            for (int i = 0; reasons != null && i < reasons.length; i++) {
                if (reasons[i].getReason_name().equals(reasonName())) {
                    return reasons[i].getReason_id();
                }
            }
            // An online status without a matching reason gives "", which statusJson sends as 0.
            return "";
        }
        return readId(dbHelper.getSpReasonID(reasonName(), statusName()), "reason_id");
    }

    private String readId(Cursor cursor, String column) {
        // Gives "" when the cursor has no rows. The cursor is closed here, so each caller passes a
        // fresh one.
        String id = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(column)) : "";
        cursor.close();
        return id;
    }

    /**
     * The same keys as OfflineUploadActivity.UploadDetails.
     */
    private JSONObject statusJson() {
        // The same JSON is sent online by StatusResponse and read field by field in saveOffline.
        JSONObject json = new JSONObject();
        String isAllTask = dbHelper.GET_IS_ALL_TASK_WO(jobNo);
        String reasonId = reasonId();
        try {
            json.put("job_no", jobNo);
            json.put("job_type", jobType);
            // The status id is text in both sources and is sent as an int.
            json.put("work_order_status", Integer.parseInt(statusId()));
            json.put("reason", reasonId.isEmpty() ? 0 : Integer.parseInt(reasonId));
            json.put("technician_status", statusName());
            json.put("remark", et_remark.getText().toString());
            json.put("barcode_no", getIntent().getStringExtra("BARCODE"));
            json.put("lattitude", dbHelper.GetWoLatitude(jobNo));
            json.put("longitude", dbHelper.GetWoLongitude(jobNo));
            json.put("start_date_time", getIntent().getStringExtra("START_TIME"));
            // The end time is the current epoch time in milliseconds, as text. The start time is
            // taken as given in the intent.
            json.put("end_date_time", String.valueOf(System.currentTimeMillis()));
            json.put("customer_mobile_no_option", dbHelper.GET_OPTION_PHONENUMBER(jobNo));
            json.put("customer_mobile_no", getIntent().getStringExtra("PHONE"));
            json.put("user_token", PreferenceUtils.getPreferenceStringValue(this, "PREF_ACCESS"));
            // Gives "1" when the stored value contains "1" or "2", and "0" otherwise, including
            // null. For example, "2" gives "1" and "0" gives "0".
            json.put("is_all_task_wo", isAllTask != null && (isAllTask.contains("1") || isAllTask.contains("2")) ? "1" : "0");
            // Every taken picture is included here, even one already sent on its own, and a
            // picture not taken is sent as "".
            json.put("attend_picture", picture("ATTEND"));
            json.put("site_picture", picture("ARRIVED"));
            json.put("additional_picture", picture("ADDITIONAL"));
            json.put("signature", picture("SIGNATURE"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    private String picture(String key) {
        return pictures.containsKey(key) ? pictures.get(key) : "";
    }

    @Override
    public void photoResposne(Response<ResponseBody> response, String key) {
        // The flag of a failed picture stays unset, so the next submit resends only it and any
        // others still unflagged.
        if (response == null || response.code() != 200) {
            btn_submit.setEnabled(true);
            Toast.makeText(this, "The " + key + " picture was not sent, please try again", Toast.LENGTH_LONG).show();
            return;
        }
        int index = Arrays.asList(PICTURES).indexOf(key);
        dbHelper.UpdateImageWoType(jobNo, FLAG_COLUMNS[index], "1");
        // The status goes once every picture taken shows as sent.
        String[] flags = dbHelper.getImageWorkOrderStatus(jobNo);
        // For example, with ARRIVED and SIGNATURE taken, the ARRIVED reply stops here while the
        // SIGNATURE flag is unset, and the SIGNATURE reply then sends the status.
        for (String taken : pictures.keySet()) {
            if (!"1".equals(flags[Arrays.asList(PICTURES).indexOf(taken)])) {
                return;
            }
        }
        new StatusResponse(this).executeTask(statusJson().toString(), this);
    }

    @Override
    public void statusResponse(Response<ResponseBody> response) {
        // The body can be read only once, so it is read here before it is checked.
        String body = "";
        try {
            if (response != null && response.body() != null) {
                body = response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Success needs code 200 and a body containing "true" anywhere. Anything else keeps the
        // work order and lets the user try again.
        if (response != null && response.code() == 200 && body.contains("true")) {
            dbHelper.deleteSpecificWork(jobNo);
            Toast.makeText(this, "The work order " + jobNo + " closed successfully", Toast.LENGTH_LONG).show();
            finish();
        } else {
            btn_submit.setEnabled(true);
            Toast.makeText(this, "The work order was not updated, please try again", Toast.LENGTH_LONG).show();
        }
    }

    private void saveOffline() {
        Intent intent = getIntent();
        JSONObject json = statusJson();
        // Stored as the work list shows it, since the offline list shows the stored text as it is.
        String assigned = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(intent.getLongExtra("DATE", 0)));
        // The arguments are positional, so their order must match the parameters of
        // insertOfflinework. Times, position, reason id and phone option are read from json, so
        // they equal what an online send would carry.
        dbHelper.insertOfflinework(assigned, jobNo, intent.getStringExtra("NAME"),
                intent.getStringExtra("PHONE"), intent.getStringExtra("ACCT"), intent.getStringExtra("ADDRESS"),
                intent.getStringExtra("GEO"), String.valueOf(intent.getLongExtra("SLDATE", 0)), jobSource, reasonName(),
                statusName(), statusName(), et_remark.getText().toString(), "0", intent.getStringExtra("BARCODE"),
                intent.getStringExtra("METER"), json.optString("start_date_time"), json.optString("end_date_time"),
                json.optString("lattitude"), json.optString("longitude"), statusId(), json.optString("reason"),
                "", "", "", "", json.optString("customer_mobile_no_option"),
                PreferenceUtils.getPreferenceStringValue(this, "PREF_ACCESS"), dbHelper.GET_IS_ALL_TASK_WO(jobNo));
        // Each picture's Base64 goes where OfflineUploadActivity.ReadToFile_Base64 reads it.
        for (Map.Entry<String, String> picture : pictures.entrySet()) {
            File dir = new File(Environment.getExternalStorageDirectory() + "/MEDC/OFFLINE/" + picture.getKey());
            dir.mkdirs();
            // The writer is closed even when a write fails. A failure is only printed, and the
            // work is still reported as saved.
            try (FileWriter writer = new FileWriter(new File(dir, picture.getKey() + "_" + jobNo + ".txt"))) {
                writer.write(picture.getValue());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(this, "Saved offline: upload it from Offline Uploads", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like the back button.
        onBackPressed();
        return true;
    }
}
