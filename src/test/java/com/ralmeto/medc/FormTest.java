/*
 * Drives the work-order form from start to end. openForm downloads, optionally goes offline, goes
 * through the main screen's tile, OptionalActivity's today list and TaskActivity's Start button,
 * and builds FormActivity from the intent that was launched. Robolectric only records started
 * activities, so each next screen is created by hand from the intent that started finds. The tests
 * check an online submit reaching the stub, a refused submit leaving everything unchanged, and an
 * offline task submit stored in the database and on storage for later upload.
 */
package com.ralmeto.medc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralmeto.medc.Controller.DbHelper;
import com.ralmeto.medc.Utils.PreferenceUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FormTest extends AppTestBase {

    /**
     * Downloads, goes offline if asked, opens the tile's today's list and starts the work order
     * there; TaskActivity then starts the form, which is built from the intent it started.
     */
    private FormActivity openForm(int tile, String job, boolean online) {
        MainActivity main = download();
        if (!online) {
            // Going offline only after the download lets the download itself still reach the stub.
            offline();
        }
        main.findViewById(tile).performClick();
        OptionalActivity optional = start(OptionalActivity.class, started(OptionalActivity.class));
        TextView today = optional.findViewById(R.id.count_todaystask);
        // The list counts load asynchronously, so this waits until today's count is no longer "( 0
        // )".
        waitFor(() -> !"( 0 )".contentEquals(today.getText()));
        optional.findViewById(R.id.cons_todaystask).performClick();
        TaskActivity task = start(TaskActivity.class, started(TaskActivity.class));
        RecyclerView rv = task.findViewById(R.id.worklist);
        // RecyclerView creates child rows only once measured and laid out. Without this
        // getChildCount() is 0 and no Start button is clicked. The 1920-pixel height leaves room
        // for the rows.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (job.contentEquals(((TextView) row.findViewById(R.id.work_jobno)).getText())) {
                row.findViewById(R.id.work_start).performClick();
            }
        }
        // A one-element array, because the lambda cannot assign a local variable; it keeps the
        // intent found.
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = started(FormActivity.class)) != null);
        FormActivity form = start(FormActivity.class, intent[0]);
        // The status spinner gets its adapter once the form has loaded its statuses, so choosing
        // earlier would select nothing.
        waitFor(() -> ((Spinner) form.findViewById(R.id.form_status)).getAdapter() != null);
        return form;
    }

    /**
     * The next activity the app started of this type, passing over others (permission requests).
     */
    private Intent started(Class<?> type) {
        Intent intent;
        // Each call consumes one recorded intent, so skipped ones are gone for later calls.
        // Intents with no component, such as permission requests, are passed over too.
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type.getName())));
        return intent;
    }

    private static List<String> items(FormActivity form, int id) {
        Spinner spinner = form.findViewById(id);
        List<String> list = new ArrayList<>();
        // The count includes the "Select Status" placeholder at position 0.
        for (int i = 0; i < spinner.getCount(); i++) {
            list.add(spinner.getItemAtPosition(i).toString());
        }
        return list;
    }

    /**
     * Picks the status at position, lets the form show its reasons, and picks the reason at reason.
     */
    private static void choose(FormActivity form, int status, int reason) {
        ((Spinner) form.findViewById(R.id.form_status)).setSelection(status);
        // Idles the main looper once, so the status listener fills the reason spinner before a
        // reason is picked.
        waitFor(() -> true);
        ((Spinner) form.findViewById(R.id.form_reason)).setSelection(reason);
    }

    private static void takePicture(FormActivity form, int button) {
        form.findViewById(button).performClick();
        // A 4x4 bitmap in the "data" extra stands for the camera's thumbnail. receiveResult
        // delivers it to the request that the button's click started.
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(form).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, data);
    }

    @Test
    public void submitOnlineSendsPicturesThenClosesWorkOrder() {
        FormActivity form = openForm(R.id.disconnection, "WO1005", true);
        assertTrue(((TextView) form.findViewById(R.id.form_details)).getText().toString().contains("WO1005"));
        // Position 0 is the placeholder, so choose(form, 1, 1) picks "Disconnected" and its second
        // reason, "Disconnected at main valve".
        assertEquals(Arrays.asList("Select Status", "Disconnected", "Disconnection Not Done"), items(form, R.id.form_status));
        choose(form, 1, 1);
        assertEquals(Arrays.asList("Disconnected at meter", "Disconnected at main valve"), items(form, R.id.form_reason));
        ((EditText) form.findViewById(R.id.form_remark)).setText("Meter sealed");
        // All four pictures: arrived, attend, additional and signature.
        for (int button : new int[]{R.id.form_arrived, R.id.form_attend, R.id.form_additional, R.id.form_signature}) {
            takePicture(form, button);
        }
        form.findViewById(R.id.form_submit).performClick();
        // The form finishes only after the submit has been answered.
        waitFor(form::isFinishing);

        JsonObject wo = stub.workOrder("WO1005");
        Map<String, String> images = stub.images("WO1005");
        assertTrue(wo.get("closed").getAsBoolean());
        // "3" and "7" are the ids the stub data gives the chosen status and reason.
        assertEquals("3", wo.get("work_order_status").getAsString());
        assertEquals("7", wo.get("reason").getAsString());
        assertEquals("Meter sealed", wo.get("remark").getAsString());
        assertEquals(4, images.size());
        // The site picture and the signature reference the stored ARRIVED and SIGNATURE images.
        assertEquals(images.get("ARRIVED"), wo.getAsJsonObject("pictures").get("site_picture").getAsString());
        assertEquals(images.get("SIGNATURE"), wo.getAsJsonObject("pictures").get("signature").getAsString());
        // Read from the stored work order by GetWoLatitude, GetWoLongitude and GET_IS_ALL_TASK_WO.
        assertEquals("23.6180", wo.get("close_lattitude").getAsString());
        assertEquals("58.5660", wo.get("close_longitude").getAsString());
        assertEquals("0", wo.get("is_all_task_wo").getAsString());
        // The closed order leaves the local list: 4 becomes 3.
        assertEquals(3, new DbHelper(app).getWork_order_details("Disconnection").size());
    }

    @Test
    public void refusedSubmitKeepsFormAndSaysSo() {
        FormActivity form = openForm(R.id.disconnection, "WO1005", true);
        form.findViewById(R.id.form_submit).performClick();
        // With the placeholder status still selected, the submit is refused before any request.
        assertEquals("Please select the status", ShadowToast.getTextOfLatestToast());

        // Status 2 is "Disconnection Not Done", with its first reason.
        choose(form, 2, 0);
        PreferenceUtils.writePreferenceValue(app, "PREF_ACCESS", "expired");
        form.findViewById(R.id.form_submit).performClick();
        // The submit button stays disabled while the request runs and is enabled again when the
        // refusal arrives.
        waitFor(() -> form.findViewById(R.id.form_submit).isEnabled());
        assertEquals("The work order was not updated, please try again", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // The form stays open, the stub order is not closed, and the 4 local orders remain.
        assertFalse(stub.workOrder("WO1005").get("closed").getAsBoolean());
        assertEquals(4, new DbHelper(app).getWork_order_details("Disconnection").size());
    }

    @Test
    public void taskSubmittedOfflineIsSavedForUpload() throws Exception {
        FormActivity form = openForm(R.id.task, "WO1017", false);
        // the task's main status, from the stored tables
        assertEquals(Arrays.asList("Select Status", "Meter Changed", "Meter Not Changed"), items(form, R.id.form_status));
        // "Meter Changed" with "Old meter faulty"; only the signature picture is taken.
        choose(form, 1, 0);
        assertEquals(Arrays.asList("Old meter faulty", "Meter upgraded"), items(form, R.id.form_reason));
        takePicture(form, R.id.form_signature);
        form.findViewById(R.id.form_submit).performClick();
        // Offline, the form finishes at once with no network wait.
        assertTrue(form.isFinishing());

        // The offline row keeps the job, its main status source, the status and reason ids 9 and
        // 16, the stored latitude, and the all-task flag 1.
        Cursor row = new DbHelper(app).getOfflineWorkDetails();
        assertTrue(row.moveToFirst());
        assertEquals("WO1017", row.getString(row.getColumnIndex("job_no")));
        assertEquals("METER_CHANGE", row.getString(row.getColumnIndex("source")));
        assertEquals("9", row.getString(row.getColumnIndex("wo_statusid")));
        assertEquals("16", row.getString(row.getColumnIndex("reasonid")));
        assertEquals("23.6140", row.getString(row.getColumnIndex("lattitude")));
        assertEquals("1", row.getString(row.getColumnIndex("is_all_task_wo")));
        // The signature is written as a text file named after the job under
        // MEDC/OFFLINE/SIGNATURE, and it must not be empty.
        File picture = new File(Environment.getExternalStorageDirectory(), "MEDC/OFFLINE/SIGNATURE/SIGNATURE_WO1017.txt");
        assertFalse(new String(Files.readAllBytes(picture.toPath())).isEmpty());
        MainActivity again = start(MainActivity.class, null);
        // A fresh main screen counts the one stored offline submission.
        assertEquals("( 1 )", ((TextView) again.findViewById(R.id.txt_offlinecount_num)).getText().toString());
    }
}
