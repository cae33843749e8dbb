/*
 * Robolectric tests of the work-order download started from the main screen's menu against the
 * stub server. They check that the stub data lands in the database and the tile counts, and that a
 * refused token shows a retry toast and keeps the stored orders. They also check that a client
 * built earlier with other credentials leaves no trace in later requests or the request log.
 */
package com.ralmeto.medc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.ralmeto.medc.Controller.DbHelper;
import com.ralmeto.medc.Service.APIInterface;
import com.ralmeto.medc.Service.ServiceGenerator;
import com.ralmeto.medc.Utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class DownloadTest extends AppTestBase {

    @Test
    public void downloadStoresWorkOrdersAndShowsCounts() {
        MainActivity main = download();
        DbHelper db = new DbHelper(app);
        // Counts from stubs/data.json: 4 disconnection orders, 1 rejected one, and 5 task orders.
        assertEquals(4, db.getWork_order_details("Disconnection").size());
        assertEquals(1, db.get_reject_Work_order_details("Disconnection", "").size());
        assertEquals(5, db.getWork_order_datails("Task").size());
        assertArrayEquals(new String[]{"Disconnected", "Disconnection Not Done"}, db.select_statusname("DISCONNECTION"));
        assertArrayEquals(new String[]{"Disconnected at meter", "Disconnected at main valve"}, db.select_reasonname("Disconnected"));
        assertArrayEquals(new String[]{"METER_CHANGE", "LEAK_REPAIR"}, db.select_allmain_statusname());
        // Each tile shows its count as "( n )". The offline count is 0 because nothing was
        // submitted offline.
        assertEquals("( 4 )", text(main, R.id.txt_not_num));
        assertEquals("( 4 )", text(main, R.id.txt_dis_num));
        assertEquals("( 4 )", text(main, R.id.txt_rec_num));
        assertEquals("( 4 )", text(main, R.id.txt_ins_num));
        assertEquals("( 5 )", text(main, R.id.txt_task_num));
        assertEquals("( 0 )", text(main, R.id.txt_offlinecount_num));
    }

    @Test
    public void refusedTokenShowsRetryAndKeepsDatabase() {
        MainActivity main = download();
        // The stub refuses this token, so the second download fails.
        PreferenceUtils.writePreferenceValue(app, "PREF_ACCESS", "expired");
        shadowOf(main).clickMenuItem(R.id.menu_bookmark);
        waitFor(() -> !MainActivity.mProgressDialog.isShowing());
        assertEquals("Please try after some times", ShadowToast.getTextOfLatestToast());
        // The failed download leaves the first download's 4 orders and the tile count as they
        // were.
        assertEquals(4, new DbHelper(app).getWork_order_details("Disconnection").size());
        assertEquals("( 4 )", text(main, R.id.txt_dis_num));
    }

    @Test
    public void laterClientsKeepNoEarlierCredentialsNorLogTwice() {
        // This client is built with other credentials before the download, which must carry none
        // of them.
        ServiceGenerator.setBaseUrl(stub.url());
        ServiceGenerator.createService(APIInterface.class, "someone", "secret");
        Logger log = Logger.getLogger("okhttp3.OkHttpClient");
        List<String> lines = new ArrayList<>();
        Handler handler = new Handler() {
            @Override public void publish(LogRecord record) { lines.add(record.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        };
        // @Before quietened this logger to WARNING. INFO lets request lines reach the handler for
        // this test only, and the finally block detaches the handler.
        log.setLevel(Level.INFO);
        log.addHandler(handler);
        try {
            MainActivity main = download();
            assertEquals("( 4 )", text(main, R.id.txt_dis_num));
        } finally {
            log.removeHandler(handler);
        }
        // Exactly one "--> GET" line: the download's GET is logged once, and a second logging of
        // it would make 2.
        assertEquals(1, lines.stream().filter(l -> l.startsWith("--> GET")).count());
        // No logged line shows an Authorization header or the password.
        assertEquals(0, lines.stream().filter(l -> l.contains("Authorization") || l.contains("pass123")).count());
    }
}
