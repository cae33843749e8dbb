/*
 * Splash screen that prepares the local folder, waits two seconds, then opens LoginActivity if no
 * access value is stored, or MainActivity otherwise.
 */
package com.ralmeto.medc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.ralmeto.medc.Utils.LocalFolder;
import com.ralmeto.medc.Utils.PreferenceUtils;

public class SplashActivity extends AppCompatActivity {
    LocalFolder localfolder = new LocalFolder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        localfolder.createPath();


        // The runnable is posted to run 2000 ms later on the thread that created the Handler, here
        // the main thread in onCreate.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                String strVal = PreferenceUtils.getPreferenceStringValue(SplashActivity.this, "PREF_ACCESS");
                // An empty stored access value sends the user to login. Otherwise MainActivity
                // starts with NEW_TASK and CLEAR_TASK so it becomes the only activity in the task.
                if (strVal.isEmpty()) {
                    Intent move = new Intent(SplashActivity.this, LoginActivity.class);
                    startActivity(move);
                } else {
                    Intent move = new Intent(SplashActivity.this, MainActivity.class);
                    move.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    move.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    move.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(move);
                }
                // Finishing the splash in both branches keeps back navigation from returning to
                // it.
                finish();
            }
        }, 2000);
    }
}
