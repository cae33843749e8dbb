/*
 * Covers the launch path and login against the stub server. splashNext starts SplashActivity, lets
 * 2 seconds of main-looper time pass and returns the screen it opened: LoginActivity when no
 * PREF_ACCESS token is stored, MainActivity when one is. The login tests use login() and then
 * check the stored preferences, the screen that was started and the messages shown.
 */
package com.ralmeto.medc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmeto.medc.Utils.PreferenceUtils;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartAndLoginTest extends AppTestBase {

    private Intent splashNext() {
        SplashActivity splash = start(SplashActivity.class, null);
        // The splash moves on after a delay; idling 2000 ms of looper time runs that delayed step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashWithoutTokenOpensLoginAndMakesFolders() {
        assertEquals(LoginActivity.class.getName(), splashNext().getComponent().getClassName());
        // The splash creates the offline signature and backup folders under external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "MEDC/OFFLINE/SIGNATURE").isDirectory());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "MEDC/BACKUP").isDirectory());
    }

    @Test
    public void splashWithTokenOpensMainShowingEmptyCounts() {
        // With a stored token, the splash chooses MainActivity.
        PreferenceUtils.writePreferenceValue(app, "PREF_ACCESS", "token");
        Intent next = splashNext();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, next);
        // Nothing has been downloaded, so each count reads zero.
        assertEquals("( 0 )", ((TextView) main.findViewById(R.id.txt_not_num)).getText().toString());
        assertEquals("( 0 )", ((TextView) main.findViewById(R.id.txt_task_num)).getText().toString());
        assertEquals("( 0 )", ((TextView) main.findViewById(R.id.txt_offlinecount_num)).getText().toString());
    }

    @Test
    public void emptyUsernameIsMarkedAndNothingSent() {
        LoginActivity login = login("", "pass123");
        // Half a second of looper time passes before checking that nothing changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull(((EditText) login.findViewById(R.id.login_username)).getError());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", pref("PREF_ACCESS"));
        // Submit stays enabled, so the user can try again.
        assertTrue(login.findViewById(R.id.login_submit).isEnabled());
    }

    @Test
    public void goodPairStoresTokenAndOpensMainWithName() {
        LoginActivity login = login("tech1", "pass123");
        waitFor(login::isFinishing);
        assertFalse(pref("PREF_ACCESS").isEmpty());
        // PREF_NAME keeps the username as typed, while the main screen shows it capitalized.
        assertEquals("tech1", pref("PREF_NAME"));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = start(MainActivity.class, next);
        assertEquals("Tech1", ((TextView) main.findViewById(R.id.username_j)).getText().toString());
    }

    @Test
    public void wrongPairStaysOnLoginWithMessage() {
        LoginActivity login = login("tech1", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Login failed: check your username and password", ShadowToast.getTextOfLatestToast());
        // A failed login keeps the screen open and stores no token.
        assertFalse(login.isFinishing());
        assertEquals("", pref("PREF_ACCESS"));
    }
}
