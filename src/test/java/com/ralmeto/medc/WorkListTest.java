/*
 * Drives the category and work-list screens. browse taps a category tile on the main screen and
 * waits for OptionalActivity's day counts. list then taps a day tile to open TaskActivity, and
 * rows lays out its RecyclerView tall enough for every row to exist as a child. The tests check
 * the counts, the job numbers listed, search and status filtering, starting a job online and
 * offline, editing phone numbers through a dialog and the markers on the map, against what the
 * stub server recorded. next finds the activity each tap started.
 */
package com.ralmeto.medc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralmeto.medc.Model.StringClusterItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WorkListTest extends AppTestBase {

    /** The latest screen started since the previous call (past permission requests). */
    private static Intent next(Activity activity) {
        Intent latest = null;
        // Keeps the first started intent that names a component and drains the rest, so intents
        // without one, such as permission requests, are passed over; returns null if none has a
        // component.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) if (latest == null && i.getComponent() != null) latest = i;
        return latest;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the category tile on the main screen and waits for its counts. */
    private static OptionalActivity browse(MainActivity main, int tile) {
        main.findViewById(tile).performClick();
        OptionalActivity optional = start(OptionalActivity.class, next(main));
        // pDialog shows while the counts load, and its closing marks them as ready.
        waitFor(() -> !optional.pDialog.isShowing());
        return optional;
    }

    /** Taps a day tile of the category and opens the work list it starts. */
    private static TaskActivity list(MainActivity main, int tile, int dayTile) {
        OptionalActivity optional = browse(main, tile);
        optional.findViewById(dayTile).performClick();
        return start(TaskActivity.class, next(optional));
    }

    /** The list's rows as laid out, each with its job number shown. */
    private static List<View> rows(TaskActivity task) {
        waitFor(() -> true);
        RecyclerView rv = task.findViewById(R.id.worklist);
        // An exact 1080 by 10000 frame lets the RecyclerView lay out every row these lists hold,
        // not only the first screenful.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 10000);
        List<View> rows = new ArrayList<>();
        // The list follows layout order, top to bottom.
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        return rows;
    }

    private static List<String> jobs(TaskActivity task) {
        List<String> jobs = new ArrayList<>();
        for (View row : rows(task)) jobs.add(text(row, R.id.work_jobno));
        return jobs;
    }

    @Test
    public void categoryCountsByDayAndATileWithRowsOpensItsDay() {
        LoginActivity login = login("tech2", "pass456");
        waitFor(() -> login.isFinishing());
        MainActivity main = start(MainActivity.class, null);
        // The bookmark menu item starts a load, and the static progress dialog closing marks it as
        // done.
        shadowOf(main).clickMenuItem(R.id.menu_bookmark);
        waitFor(() -> !MainActivity.mProgressDialog.isShowing());
        OptionalActivity optional = browse(main, R.id.noticedelivery);
        // One work order falls today and none are upcoming, so both today and all read 1.
        assertEquals("( 1 )", text(optional, R.id.count_todaystask));
        assertEquals("( 0 )", text(optional, R.id.count_viewupcoming));
        assertEquals("( 0 )", text(optional, R.id.count_pending));
        assertEquals("( 1 )", text(optional, R.id.count_alltask));
        assertEquals("( 0 )", text(optional, R.id.count_reject));
        // A tile whose count is zero starts no screen.
        optional.findViewById(R.id.cons_upcoming).performClick();
        assertNull(next(optional));
        optional.findViewById(R.id.cons_todaystask).performClick();
        TaskActivity task = start(TaskActivity.class, next(optional));
        assertEquals("Todays Tasks", text(task, R.id.head_todaystask));
        assertEquals(Arrays.asList("WO2001"), jobs(task));
    }

    @Test
    public void tasksStayOutOfInspectionDayLists() {
        MainActivity main = download();
        // Browsing the Task category first must not bring its rows into the inspection lists.
        browse(main, R.id.task);
        assertEquals(Arrays.asList("WO1013"), jobs(list(main, R.id.insception, R.id.cons_todaystask)));
    }

    @Test
    public void workListSearchesAndTaskStatusFilters() {
        MainActivity main = download();
        TaskActivity task = list(main, R.id.disconnection, R.id.cons_alltask);
        assertEquals(Arrays.asList("WO1005", "WO1006", "WO1007", "WO1008"), jobs(task));
        for (String query : new String[]{"wo1005", "KHALID", "91234505", "100105", "gc-mth", "mtr50005"}) {
            task.onQueryTextChange(query);
            // Each query alone must leave WO1005 as the only match, in lower or upper case; a
            // failure is reported with the query as its message.
            assertEquals(query, Arrays.asList("WO1005"), jobs(task));
        }
        // An empty query brings back all four rows.
        task.onQueryTextChange("");
        assertEquals(4, jobs(task).size());

        TaskActivity tasks = list(main, R.id.task, R.id.cons_alltask);
        assertEquals(Arrays.asList("WO1017", "WO1018"), jobs(tasks));
        ((Spinner) tasks.findViewById(R.id.spn_workorder_status)).setSelection(1);
        assertEquals(Arrays.asList("WO1019", "WO1020", "WO1021"), jobs(tasks));
    }

    @Test
    public void startOnlineTellsServerOfflineLocallyAndOpensForm() {
        MainActivity main = download();
        TaskActivity task = list(main, R.id.disconnection, R.id.cons_alltask);
        // Tapping a row that has not been started only shows a toast and opens nothing.
        rows(task).get(0).performClick();
        assertEquals("Start a job to update.", ShadowToast.getTextOfLatestToast());
        assertNull(next(task));

        // Online, the start waits for the server call before the form opens.
        rows(task).get(0).findViewById(R.id.work_start).performClick();
        waitFor(() -> shadowOf(task).peekNextStartedActivity() != null);
        Intent form = next(task);
        assertEquals(FormActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("WO1005", form.getStringExtra("WORKORDER"));
        // The server records the start and the job type sent with it.
        assertTrue(stub.workOrder("WO1005").get("started").getAsBoolean());
        assertEquals("DISCONNECTION", stub.workOrder("WO1005").get("start_job_type").getAsString());
        List<View> rows = rows(task);
        assertEquals(4, rows.size());
        assertEquals("Started", text(rows.get(0), R.id.work_start));
        // A started row opens its form when tapped.
        rows.get(0).performClick();
        assertEquals("WO1005", next(task).getStringExtra("WORKORDER"));

        // Offline, starting a job marks the row locally and opens the form without telling the
        // server.
        offline();
        rows.get(1).findViewById(R.id.work_start).performClick();
        assertEquals("WO1006", next(task).getStringExtra("WORKORDER"));
        assertFalse(stub.workOrder("WO1006").get("started").getAsBoolean());
        assertEquals("Started", text(rows(task).get(1), R.id.work_start));
    }

    private Dialog editPhones(TaskActivity task, String one, String two) {
        // Always edits row 0 of the list.
        rows(task).get(0).findViewById(R.id.work_edit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etx_phone_number_one)).setText(one);
        ((EditText) dialog.findViewById(R.id.etx_phone_number_two)).setText(two);
        dialog.findViewById(R.id.btn_phone_number_update).performClick();
        return dialog;
    }

    @Test
    public void editPhonesOnlineThroughServerOfflineLocally() {
        MainActivity main = download();
        TaskActivity task = list(main, R.id.disconnection, R.id.cons_todaystask);
        Dialog dialog = editPhones(task, "", "92222222");
        // An empty first number is marked with an error, and the dialog stays open.
        assertNotNull(((EditText) dialog.findViewById(R.id.etx_phone_number_one)).getError());
        assertTrue(dialog.isShowing());

        dialog = editPhones(task, "91111111", "92222222");
        waitFor(() -> !task.mProgressDialog.isShowing());
        // Online, both numbers go to the server's account record, and the row shows the new first
        // number.
        assertEquals("91111111", stub.account("100105").get("mobile_no").getAsString());
        assertEquals("92222222", stub.account("100105").get("mobile_no_two").getAsString());
        assertFalse(dialog.isShowing());
        assertEquals("91111111", text(rows(task).get(0), R.id.work_phone));

        // The network returned here is restored further down.
        NetworkInfo online = offline();
        editPhones(task, "93333333", "");
        // Offline, only the row changes; the server keeps the earlier number.
        assertEquals("91111111", stub.account("100105").get("mobile_no").getAsString());
        assertEquals("93333333", text(rows(task).get(0), R.id.work_phone));

        // the Task list keeps its own rows after an edit, online and offline
        TaskActivity tasks = list(main, R.id.task, R.id.cons_alltask);
        editPhones(tasks, "94444444", "");
        assertEquals(Arrays.asList("WO1017", "WO1018"), jobs(tasks));
        // Back online, the second edit goes through the server.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(online);
        editPhones(tasks, "95555555", "");
        waitFor(() -> !tasks.mProgressDialog.isShowing());
        assertEquals(Arrays.asList("WO1017", "WO1018"), jobs(tasks));
    }

    @Test
    public void mapShowsListedWorkOrdersWithAPosition() {
        MainActivity main = download();
        TaskActivity task = list(main, R.id.insception, R.id.cons_alltask);
        shadowOf(task).clickMenuItem(R.id.mapview);
        MapViewActivity map = start(MapViewActivity.class, next(task));
        List<String> shown = new ArrayList<>();
        for (StringClusterItem item : map.clusterItems) shown.add(item.getWoNo());
        // Of the inspection list, only these three work orders become cluster items.
        assertEquals(Arrays.asList("WO1013", "WO1014", "WO1016"), shown);

        Bundle bundle = new Bundle();
        bundle.putString("PARENT_OPTIONAL_SOURCE", "Disconnection");
        bundle.putString("OPTIONAL_SOURCE", "Todays Tasks");
        // A TaskActivity started directly with only the two source keys in its bundle.
        TaskActivity none = start(TaskActivity.class, new Intent(app, TaskActivity.class).putExtra("BUNDLE", bundle));
        shadowOf(none).clickMenuItem(R.id.mapview);
        // Its map item shows this toast and opens nothing.
        assertEquals("There is No data", ShadowToast.getTextOfLatestToast());
        assertNull(next(none));
    }
}
