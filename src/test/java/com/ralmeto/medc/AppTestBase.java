package com.ralmeto.medc;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmeto.medc.Utils.PreferenceUtils;

import java.util.function.BooleanSupplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Each test gets a fresh stub server on a free loopback port, with PREF_BASE_URL pointing at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * OkHttp's request log (ServiceGenerator logs each request line): kept quiet here.
     */
    private static final Logger OKHTTP_LOG = Logger.getLogger("okhttp3.OkHttpClient");

    protected StubServer stub;
    protected MyApplication app;

    @Before
    public void startStub() throws Exception {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        OKHTTP_LOG.setLevel(Level.WARNING);
        stub = new StubServer(0, "stubs/data.json");
        PreferenceUtils.writePreferenceValue(app, "PREF_BASE_URL", stub.url());
        // DateUtils.isToday reads Robolectric's clock, which starts near 1970; the stub's days are today's.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive from other threads).
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Takes the device offline; returns the network it had, for setActiveNetworkInfo to restore.
     */
    protected NetworkInfo offline() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        return online;
    }

    protected String pref(String key) {
        return PreferenceUtils.getPreferenceStringValue(app, key);
    }

    /**
     * Logs in through the login screen, as the user would.
     */
    protected LoginActivity login(String username, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_username)).setText(username);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_submit).performClick();
        return login;
    }

    protected void loginAsTech1() {
        LoginActivity login = login("tech1", "pass123");
        waitFor(() -> login.isFinishing());
    }

    /**
     * Logs in, opens the main screen and downloads the work orders through its menu.
     */
    protected MainActivity download() {
        loginAsTech1();
        MainActivity main = start(MainActivity.class, null);
        shadowOf(main).clickMenuItem(R.id.menu_bookmark);
        waitFor(() -> !MainActivity.mProgressDialog.isShowing());
        return main;
    }
}
