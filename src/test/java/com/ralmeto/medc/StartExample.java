/*
 * Walks through launch and login and prints each screen's visible text to standard output, so the
 * app can be looked at rather than asserted on. print goes through the view tree depth-first and
 * skips GONE views. It writes one line per TextView: the view's text, or its hint in brackets when
 * the text is empty.
 */
package com.ralmeto.medc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: the host's part. Starts the server's replacement (AppTestBase), launches SplashActivity,
 * lets its delay pass and prints the screen that opened; then logs in and prints the main screen.
 * Run with: mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartExample extends AppTestBase {

    @Test
    public void start() {
        System.out.println("Server replacement at " + stub.url());
        // setup() runs create, start and resume.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        print(login);

        ((EditText) login.findViewById(R.id.login_username)).setText("tech1");
        ((EditText) login.findViewById(R.id.login_password)).setText("pass123");
        login.findViewById(R.id.login_submit).performClick();
        waitFor(login::isFinishing);
        // The intent LoginActivity started is used to build MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        print(main);
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A GONE view and all of its children are skipped; INVISIBLE views still print.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text prints the hint in brackets, or [null] when there is no hint.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            // Newlines become spaces, so each view stays on one line.
            System.out.println("  " + shown.replace('\n', ' '));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
