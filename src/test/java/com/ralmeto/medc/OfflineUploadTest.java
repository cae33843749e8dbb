/*
 * Drives the offline upload screen end to end. saveOffline downloads work orders and cuts the
 * network, then submits each job's form with two captured pictures so the form saves it on the
 * device, and finally brings the network back. openList starts OfflineUploadActivity and lays out
 * its list so that rows exist as child views. file and read reach the picture text files kept
 * under MEDC/OFFLINE on external storage. The tests upload all rows, upload one row or remove one,
 * then check the records the stub server keeps, the DbHelper offline counts and whether the files
 * remain.
 */
package com.ralmeto.medc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralmeto.medc.Controller.DbHelper;
import com.ralmeto.medc.Model.Work_order_detail;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class OfflineUploadTest extends AppTestBase {

    /**
     * Set by saveOffline and read afterwards for the offline counts, so each test must call
     * saveOffline before touching it.
     */
    private DbHelper db;

    /**
     * Downloads, then closes each work order of the category offline through its form with the status
     * at position, an ARRIVED and an ATTEND picture and a remark (the app's path: TaskActivity's extras,
     * FormActivity's save).
     */
    private void saveOffline(String category, int status, String... jobs) {
        // The lookup below reads the local tables, so the download has to come first.
        download();
        db = new DbHelper(app);
        // offline() hands back the network info that was active before; it is kept here and
        // restored at the end so that the later upload calls can reach the server.
        NetworkInfo online = offline();
        for (String job : jobs) {
            Work_order_detail wo = null;
            // Linear scan that keeps the last match; a job that is not in the category leaves wo
            // null, and the next statement then throws a NullPointerException.
            for (Work_order_detail w : db.getWork_order_details(category)) if (w.getJob_no().equals(job)) wo = w;
            // These extras mirror what TaskActivity passes to the form; START_TIME is the current
            // epoch milliseconds as text.
            Intent intent = new Intent(app, FormActivity.class).putExtra("BUNDLE", new Bundle()).putExtra("WORKORDER", job)
                    .putExtra("METER", wo.getMeter_no()).putExtra("DATE", wo.getAssigned_date()).putExtra("NAME", wo.getCustomer_name())
                    .putExtra("PHONE", wo.getCustomer_mobile_no()).putExtra("ACCT", wo.getAccount_no()).putExtra("ADDRESS", wo.getAddress())
                    .putExtra("GEO", wo.getGeo_code()).putExtra("SLDATE", wo.getSla_date_time()).putExtra("SOURCE", category)
                    .putExtra("BARCODE", wo.getBarcode_no()).putExtra("START_TIME", String.valueOf(System.currentTimeMillis()));
            FormActivity form = start(FormActivity.class, intent);
            // Pass i = 0 taps ARRIVED and pass i = 1 taps ATTEND; each tap is answered with a
            // camera result holding a bitmap 1 pixel wide and then 2 pixels wide, so the two
            // pictures are distinct.
            for (int i = 0; i < 2; i++) {
                form.findViewById(i == 0 ? R.id.form_arrived : R.id.form_attend).performClick();
                shadowOf(form).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK,
                        new Intent().putExtra("data", Bitmap.createBitmap(1 + i, 1, Bitmap.Config.ARGB_8888)));
            }
            ((Spinner) form.findViewById(R.id.form_status)).setSelection(status);
            ((EditText) form.findViewById(R.id.form_remark)).setText("Error light on the meter");
            // Submit runs while offline; the form finishing is the sign that the save was
            // accepted.
            form.findViewById(R.id.form_submit).performClick();
            assertTrue(form.isFinishing());
        }
        // Puts back the network captured before going offline, so what follows in the test runs
        // online.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online);
    }

    private static File file(String type, String job) {
        // Gives a path such as MEDC/OFFLINE/ARRIVED/ARRIVED_WO1005.txt under external storage,
        // where a job's saved picture is kept as text.
        return new File(Environment.getExternalStorageDirectory(), "MEDC/OFFLINE/" + type + "/" + type + "_" + job + ".txt");
    }

    private static String read(File f) throws Exception {
        // Decodes with the platform default charset; the result is compared with the picture
        // strings the server received.
        return new String(Files.readAllBytes(f.toPath()));
    }

    private OfflineUploadActivity openList() {
        OfflineUploadActivity screen = start(OfflineUploadActivity.class, null);
        // The adapter is set asynchronously, so the test waits for it before reading rows.
        waitFor(() -> screen.offlineWorkAdapter != null);
        RecyclerView rv = screen.findViewById(R.id.rc_offline_worklist);
        // A RecyclerView creates row views only after measure and layout; a 1080x1920 frame leaves
        // room for the few rows these tests save.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return screen;
    }

    private static String text(RecyclerView rv, int row, int id) {
        // row is a child index of the laid-out list, not an adapter position, so it only reaches
        // rows that fit in the frame.
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static String lastScreen(Activity a) {
        // Drains every started intent and keeps the last one; if nothing was started, last stays
        // null and the return throws.
        Intent next, last = null;
        while ((next = shadowOf(a).getNextStartedActivity()) != null) last = next;
        return last.getComponent().getClassName();
    }

    @Test
    public void listsAndUploadsAllOldestFirstPassingARefusedOne() throws Exception {
        // Spinner position 1 on three Disconnection jobs; the server later shows this status as
        // Disconnected.
        saveOffline("Disconnection", 1, "WO1005", "WO1006", "WO1007");
        // The picture text is captured before the upload, because the files of a sent row are
        // deleted.
        String site = read(file("ARRIVED", "WO1005")), attend = read(file("ATTEND", "WO1005"));
        OfflineUploadActivity screen = openList();
        RecyclerView rv = screen.findViewById(R.id.rc_offline_worklist);
        assertEquals("( 3 )", ((TextView) screen.findViewById(R.id.tv_totcount_num)).getText().toString());
        // Rows are ordered oldest first: the first job saved is at child 0 and the last at child
        // 2.
        assertEquals("Work order : WO1005", text(rv, 0, R.id.tv_jobno));
        assertEquals("Work order : WO1007", text(rv, 2, R.id.tv_jobno));
        // WO1006 was closed elsewhere meanwhile, so the server refuses its saved copy.
        HttpURLConnection c = (HttpURLConnection) new URL(stub.url() + Constants.Status_Upload).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The stored access token authorizes this direct status change, made outside the app.
        c.setRequestProperty("Authorization", pref("PREF_ACCESS"));
        // The body carries only the job and a status, with no pictures.
        c.getOutputStream().write("{\"job_no\":\"WO1006\",\"work_order_status\":\"3\"}".getBytes());
        assertEquals(200, c.getResponseCode());

        // Upload All sends each queued row in turn; the refusal for WO1006 must not stop WO1007
        // from being sent.
        screen.findViewById(R.id.iv_uploadall).performClick();
        waitFor(() -> screen.isFinishing());
        assertEquals(MainActivity.class.getName(), lastScreen(screen));
        for (String job : new String[]{"WO1005", "WO1007"}) {
            JsonObject wo = stub.workOrder(job);
            assertTrue(wo.get("closed").getAsBoolean());
            assertEquals("Disconnected", wo.get("status_name").getAsString());
            assertFalse(file("ARRIVED", job).exists());
        }
        // The earlier closed_at shows that WO1005 was sent before WO1007.
        assertTrue(stub.workOrder("WO1005").get("closed_at").getAsLong() < stub.workOrder("WO1007").get("closed_at").getAsLong());
        // The server receives exactly the picture text that was stored on the device.
        assertEquals(site, stub.workOrder("WO1005").getAsJsonObject("pictures").get("site_picture").getAsString());
        assertEquals(attend, stub.workOrder("WO1005").getAsJsonObject("pictures").get("attend_picture").getAsString());
        // the refused one stays on the device, flagged out of the Upload All queue
        assertEquals(1, db.getOfflineCount());
        // getOfflineCount still counts the refused row, while getOfflineCount_ no longer does.
        assertEquals(0, db.getOfflineCount_());
        assertTrue(file("ARRIVED", "WO1006").exists());
        // After the upload the adapter holds only the refused row.
        assertEquals(1, rv.getAdapter().getItemCount());
        // an app update that raises the database version keeps the offline work
        db.onUpgrade(db.getWritableDatabase(), 22, 23);
        // Upgrading from version 22 to 23 keeps the saved row.
        assertEquals(1, db.getOfflineCount());
        // Two Disconnection work orders are still in the local table after the upgrade.
        assertEquals(2, db.getWork_order_details("Disconnection").size());
    }

    @Test
    public void rowWithNoReasonIsUploadedWithReasonZeroAndListedByDay() {
        saveOffline("Reconnection", 3, "WO1009"); // Reconnection Deferred, which has no reasons
        OfflineUploadActivity screen = openList();
        RecyclerView rv = screen.findViewById(R.id.rc_offline_worklist);
        // The date column shows the save day in dd-MM-yyyy form.
        assertEquals("Date : " + LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(rv, 0, R.id.tv_date));
        screen.findViewById(R.id.iv_uploadall).performClick();
        waitFor(() -> screen.isFinishing());
        JsonObject wo = stub.workOrder("WO1009");
        assertTrue(wo.get("closed").getAsBoolean());
        // Spinner position 3 of Reconnection is sent as work order status 13.
        assertEquals("13", wo.get("work_order_status").getAsString());
        // With no reason to choose from, reason is sent as the string 0.
        assertEquals("0", wo.get("reason").getAsString());
        // The only row is gone from the device once it is sent.
        assertEquals(0, db.getOfflineCount());
    }

    @Test
    public void uploadOneSendsThatRowWithItsPictures() throws Exception {
        saveOffline("Disconnection", 1, "WO1005", "WO1006");
        String site = read(file("ARRIVED", "WO1006")), attend = read(file("ATTEND", "WO1006"));
        OfflineUploadActivity screen = openList();
        RecyclerView rv = screen.findViewById(R.id.rc_offline_worklist);
        // Child 1 is WO1006; only its own upload button is tapped.
        rv.getChildAt(1).findViewById(R.id.bt_upload).performClick();
        waitFor(() -> screen.isFinishing());
        assertEquals(MainActivity.class.getName(), lastScreen(screen));
        JsonObject pictures = stub.workOrder("WO1006").getAsJsonObject("pictures");
        assertEquals(site, pictures.get("site_picture").getAsString());
        assertEquals(attend, pictures.get("attend_picture").getAsString());
        assertEquals("Error light on the meter", stub.workOrder("WO1006").get("remark").getAsString());
        // The other saved job stays open on the server.
        assertFalse(stub.workOrder("WO1005").get("closed").getAsBoolean());
        // One of the two rows remains on the device.
        assertEquals(1, db.getOfflineCount());
        // The sent row's picture files are deleted.
        assertFalse(file("ATTEND", "WO1006").exists());
    }

    @Test
    public void removeOneDeletesItWithoutSending() {
        saveOffline("Disconnection", 1, "WO1005", "WO1006");
        OfflineUploadActivity screen = openList();
        RecyclerView rv = screen.findViewById(R.id.rc_offline_worklist);
        // Child 0 is WO1005; removing it asks for confirmation, and the positive button gives it.
        rv.getChildAt(0).findViewById(R.id.bt_removed).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> screen.isFinishing());
        assertEquals(MainActivity.class.getName(), lastScreen(screen));
        // The toast text has a space at each end.
        assertEquals(" The work order WO1005 has been removed successfully ", ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getOfflineCount());
        assertFalse(file("ARRIVED", "WO1005").exists());
        // Nothing reaches the server: the work order is still open and has no pictures.
        assertFalse(stub.workOrder("WO1005").get("closed").getAsBoolean());
        assertNull(stub.workOrder("WO1005").get("pictures"));
    }
}
