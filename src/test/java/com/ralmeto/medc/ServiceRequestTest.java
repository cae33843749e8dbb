/*
 * Exercises three screens reached from MainActivity against the stub server:
 * ServiceRequestActivity, PhoneNumberUpdation and WorkSummaryActivity. openFromMain logs in, taps
 * a view on the main screen and builds the activity that tap started. pick, setDate and slaSeconds
 * drive the dialog pickers and read the work-order and SLA target labels. The tests check what the
 * screens send (the service requests and account records the stub keeps), which fields get the
 * error background, which toasts appear, and that a screen finishes only after a successful save.
 */
package com.ralmeto.medc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralmeto.medc.Utils.PreferenceUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Service request, phone number update and work summary, each opened from the main screen.
 */
public class ServiceRequestTest extends AppTestBase {

    /** Taps a view of the main screen and opens the screen it starts. */
    private <T extends Activity> T openFromMain(Class<T> type, int id) {
        loginAsTech1();
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(id).performClick();
        // The intent MainActivity started is reused to build the target, so the screen gets the
        // same extras the app passes.
        return start(type, shadowOf(main).getNextStartedActivity());
    }

    /** Opens a picker by tapping its TextView and taps a row of the dialog's list. */
    private static void pick(Activity a, int pickerId, int row) {
        a.findViewById(pickerId).performClick();
        // The list lives inside the latest dialog, not in the activity.
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.service_dialog_list);
        // Layout makes the dialog's rows exist as child views, so getChildAt can reach them.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // row is a child index, so it must be one of the laid-out rows.
        rv.getChildAt(row).performClick();
    }

    /** Seconds from the work order time to the SLA target, as the labels show them. */
    private static double slaSeconds(Activity a) throws Exception {
        // The labels show 12-hour time with an AM/PM marker in US form, so they are parsed with
        // Locale.US whatever the default locale is.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.US);
        long wo = f.parse(text(a, R.id.workorder_date) + " " + text(a, R.id.workorder_time)).getTime();
        // Milliseconds divided by 1000.0; for example, 10:00:00 AM to 02:00:00 PM on the same day
        // gives 14400.0, the 4 hours expected for High.
        return (f.parse(text(a, R.id.target_date) + " " + text(a, R.id.target_time)).getTime() - wo) / 1000.0;
    }

    private static int background(View v) {
        // Compares the drawable resource the background was created from, which tells bg_error
        // apart from login_et.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static void setDate(Activity a, int id, int daysFromToday) {
        // Tapping the field opens a DatePickerDialog.
        a.findViewById(id).performClick();
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls the month and year, so -1 on the first of a month gives the last day
        // of the month before.
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is 0-based, as DatePickerDialog expects.
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-looper work, so the date-set callback has updated the screen before
        // the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void serviceRequestFillsPickersChecksAccountAndSaves() throws Exception {
        // The default locale is saved so that the finally block restores it even when an assertion
        // fails.
        Locale device = Locale.getDefault();
        Locale.setDefault(Locale.KOREA); // AM/PM reads 오전/오후 here; the labels keep Locale.US's
        try {
            serviceRequestSaved();
        } finally {
            Locale.setDefault(device);
        }
    }

    private void serviceRequestSaved() throws Exception {
        ServiceRequestActivity sr = openFromMain(ServiceRequestActivity.class, R.id.service_request);
        // High is selected once the pickers have loaded from the server.
        waitFor(() -> text(sr, R.id.spinner_priority).equals("High"));
        assertEquals("RECONNECTION", text(sr, R.id.spinner_mainrequesttype));
        // The default High priority gives a 4 hour target, allowing up to 2 seconds of difference.
        assertEquals(4 * 3600, slaSeconds(sr), 2);

        ((EditText) sr.findViewById(R.id.account_num)).setText("100102");
        // Check looks the account up; the details block becomes visible only for an account that
        // is found.
        sr.findViewById(R.id.check).performClick();
        waitFor(() -> sr.findViewById(R.id.details).getVisibility() == View.VISIBLE);
        assertEquals("Name: Fatma Al Hinai", text(sr, R.id.name));

        // Row 1 is Medium, which gives 12.5 hours, that is 45000 seconds, with no tolerance.
        pick(sr, R.id.spinner_priority, 1);
        assertEquals("Medium", text(sr, R.id.spinner_priority));
        assertEquals(12.5 * 3600, slaSeconds(sr), 0);
        pick(sr, R.id.spinner_subrequesttype, 1);
        pick(sr, R.id.spinner_modeofrequest, 0);
        sr.findViewById(R.id.save).performClick();
        waitFor(sr::isFinishing);
        // The first service request the stub recorded.
        JsonObject sent = stub.serviceRequests().get(0);
        // account_id is the server id of the checked account, 2, not the typed number.
        assertEquals(2, sent.get("account_id").getAsInt());
        // The default main type is sent as 1, sub-request row 1 as 2 and Medium as priority 2.
        assertEquals(1, sent.get("request_type_id").getAsInt());
        assertEquals(2, sent.get("sub_request_type_id").getAsInt());
        assertEquals(2, sent.get("priority").getAsInt());
        assertEquals("Phone", sent.get("mode_of_request").getAsString());
        // sla_target_date is sent exactly as the label shows it.
        assertEquals(text(sr, R.id.target_date), sent.get("sla_target_date").getAsString());
        SimpleDateFormat label = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.US), day24 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // work_order_date is the label's 12-hour time turned into 24-hour yyyy-MM-dd HH:mm:ss; for
        // example, 02:30:00 PM becomes 14:30:00.
        assertEquals(day24.format(label.parse(text(sr, R.id.workorder_date) + " " + text(sr, R.id.workorder_time))), sent.get("work_order_date").getAsString());
        // substring(11) drops the date and the space after it, leaving HH:mm:ss for
        // sla_target_time.
        assertEquals(day24.format(label.parse(text(sr, R.id.target_date) + " " + text(sr, R.id.target_time))).substring(11), sent.get("sla_target_time").getAsString());
    }

    @Test
    public void priorityWithEmptyResponseTimeGivesTargetAtWorkOrderTime() throws Exception {
        // Replaces the running server with one that serves a copy of stubs/data.json in which the
        // 4:00 response time is blank, then points the app's base URL at it.
        stub.stop();
        File data = File.createTempFile("data", ".json");
        // The temporary copy is deleted when the JVM exits.
        data.deleteOnExit();
        Files.write(data.toPath(), new String(Files.readAllBytes(Paths.get("stubs/data.json"))).replace("\"response_time\": \"4:00\"", "\"response_time\": \"\"").getBytes());
        stub = new StubServer(0, data.getPath());
        PreferenceUtils.writePreferenceValue(app, "PREF_BASE_URL", stub.url());
        ServiceRequestActivity sr = openFromMain(ServiceRequestActivity.class, R.id.service_request);
        waitFor(() -> text(sr, R.id.spinner_priority).equals("High"));
        // A blank response time puts the target at the work order time, within 1 second.
        assertEquals(0, slaSeconds(sr), 1);
        // Switching to Medium and back to High recomputes the target, and the blank time now gives
        // exactly zero.
        pick(sr, R.id.spinner_priority, 1);
        pick(sr, R.id.spinner_priority, 0);
        assertEquals(0, slaSeconds(sr), 0);
    }

    @Test
    public void unknownAccountAndMissingFieldsAreRefused() {
        ServiceRequestActivity sr = openFromMain(ServiceRequestActivity.class, R.id.service_request);
        waitFor(() -> text(sr, R.id.spinner_priority).equals("High"));
        ((EditText) sr.findViewById(R.id.account_num)).setText("999999");
        sr.findViewById(R.id.check).performClick();
        // An unknown account brings this toast and leaves the details hidden.
        waitFor(() -> "The account number does not exist".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, sr.findViewById(R.id.details).getVisibility());
        // a checked account, then another number typed and not checked; a sub-request, then another main type
        ((EditText) sr.findViewById(R.id.account_num)).setText("100102");
        sr.findViewById(R.id.check).performClick();
        waitFor(() -> sr.findViewById(R.id.details).getVisibility() == View.VISIBLE);
        ((EditText) sr.findViewById(R.id.account_num)).setText("100103");
        pick(sr, R.id.spinner_subrequesttype, 1);
        pick(sr, R.id.spinner_mainrequesttype, 1);

        // Save is refused: the changed account and the sub-request reset by the new main type both
        // get bg_error.
        sr.findViewById(R.id.save).performClick();
        assertEquals(R.drawable.bg_error, background(sr.findViewById(R.id.account_num)));
        assertEquals(R.drawable.bg_error, background(sr.findViewById(R.id.spinner_subrequesttype)));
        // Priority keeps its normal login_et background.
        assertEquals(R.drawable.login_et, background(sr.findViewById(R.id.spinner_priority)));
        // Nothing is sent, and the screen stays open.
        assertTrue(stub.serviceRequests().isEmpty());
        assertFalse(sr.isFinishing());
    }

    @Test
    public void phoneUpdateChecksAccountAndSendsNumbers() {
        PhoneNumberUpdation pu = openFromMain(PhoneNumberUpdation.class, R.id.mobile_number_updation);
        ((EditText) pu.findViewById(R.id.etx_account_number)).setText("100103");
        // Saving only goes ahead for an account that has been checked.
        pu.findViewById(R.id.btn_check_account_number).performClick();
        waitFor(() -> pu.findViewById(R.id.Linear_account_datail).getVisibility() == View.VISIBLE);
        assertEquals(": Salim Al Harthy", text(pu, R.id.txt_name));
        ((EditText) pu.findViewById(R.id.etx_New_phone_number)).setText("96890000001");
        ((EditText) pu.findViewById(R.id.etx_New_phone_number_two)).setText("96890000002");
        pu.findViewById(R.id.btn_phone_update_save).performClick();
        waitFor(pu::isFinishing);
        // Both numbers reach the stub's record for account 100103.
        assertEquals("96890000001", stub.account("100103").get("mobile_no").getAsString());
        assertEquals("96890000002", stub.account("100103").get("mobile_no_two").getAsString());
        // After saving, the screen opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(pu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void phoneUpdateRefusedBeforeCheckOrWithoutNumber() {
        PhoneNumberUpdation pu = openFromMain(PhoneNumberUpdation.class, R.id.mobile_number_updation);
        ((EditText) pu.findViewById(R.id.etx_account_number)).setText("100103");
        ((EditText) pu.findViewById(R.id.etx_New_phone_number)).setText("96890000001");
        // Saving before any check is refused.
        pu.findViewById(R.id.btn_phone_update_save).performClick();
        assertEquals("Enter valid account number", ShadowToast.getTextOfLatestToast());
        pu.findViewById(R.id.btn_check_account_number).performClick();
        waitFor(() -> pu.findViewById(R.id.Linear_account_datail).getVisibility() == View.VISIBLE);
        ((EditText) pu.findViewById(R.id.etx_New_phone_number)).setText("");
        // An empty first number is refused, even after a successful check.
        pu.findViewById(R.id.btn_phone_update_save).performClick();
        assertEquals("Enter phone number one", ShadowToast.getTextOfLatestToast());
        // another account typed after the check is not updated unchecked
        ((EditText) pu.findViewById(R.id.etx_account_number)).setText("100102");
        ((EditText) pu.findViewById(R.id.etx_New_phone_number)).setText("96890000001");
        // Typing another account after the check makes it unchecked again, so the save is refused.
        pu.findViewById(R.id.btn_phone_update_save).performClick();
        assertEquals("Enter valid account number", ShadowToast.getTextOfLatestToast());
        // Neither account changed; 96891234503 is the number 100103 had from the start.
        assertFalse("96890000001".equals(stub.account("100102").get("mobile_no").getAsString()));
        assertEquals("96891234503", stub.account("100103").get("mobile_no").getAsString());
        assertFalse(pu.isFinishing());
    }

    @Test
    public void workSummaryShowsCountsAndRefusesEndBeforeStart() {
        loginAsTech1();
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.technician_summary).performClick();
        // Built through an ActivityController rather than start(), so that recreate can be called
        // on it later.
        ActivityController<WorkSummaryActivity> screen = Robolectric.buildActivity(WorkSummaryActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // An end date of yesterday is refused while the start date is still as the screen set it.
        setDate(screen.get(), R.id.endDate, -1);
        screen.get().findViewById(R.id.submit).performClick();
        assertEquals("Please Select Correct Date", ShadowToast.getTextOfLatestToast());
        // A start two days back makes the range valid.
        setDate(screen.get(), R.id.startDate, -2);
        WorkSummaryActivity ws = screen.recreate().get(); // turned, with the chosen dates kept
        ws.findViewById(R.id.submit).performClick();
        // mProgressDialog is static on the activity, so it is read through the class.
        waitFor(() -> !WorkSummaryActivity.mProgressDialog.isShowing());
        // The range holds one open work order, with none closed and none counted under
        // insceptioncount.
        assertEquals("(1)", text(ws, R.id.count_totalIssue));
        assertEquals("(1)", text(ws, R.id.openCount));
        assertEquals("(0)", text(ws, R.id.closedCount));
        assertEquals("(0)", text(ws, R.id.insceptioncount));
    }
}
