/*
 * Runs as a started, unbound service that posts a ServiceRunningEvent on the application bus every
 * three minutes from a Timer thread. Each onStartCommand replaces any running timer and asks the
 * system to recreate the service if it is killed. Removing the task sets a one-shot alarm that
 * starts the service again three minutes later. onDestroy broadcasts "RestartSensor", then cancels
 * the timer after posting stop and restart events.
 */
package com.ralmeto.medc.locationupdate.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ralmeto.medc.MyApplication;
import com.ralmeto.medc.locationupdate.events.ServiceRunningEvent;
import com.ralmeto.medc.locationupdate.helper.MainThreadBus;

import java.util.Timer;
import java.util.TimerTask;

public class SensorService extends Service {
    private static final String TAG = "ContentValues";

    public int counter=0;
    private Timer timer;
    private MainThreadBus bus;
    private TimerTask timerTask;
    long oldTime=0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.i(TAG, "Service Start");

        startTimer();

        // The system may recreate the service with a null intent; that is harmless because the
        // intent is never read.
        return START_STICKY;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.i(TAG, "onTaskRemoved()");


        Intent restartServiceIntent = new Intent(getApplicationContext(),SensorService.class);
        // Request code 1001 with FLAG_ONE_SHOT: this pending intent can be sent only once. Android 12
        // and later refuse one that states no mutability.
        PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1001, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmService = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        // 3*60*1000L is 180000 ms on the since-boot clock, which counts time asleep; the WAKEUP
        // type wakes the device when the alarm fires.
        alarmService.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 3*60*1000L, restartServicePendingIntent);

        Log.i("MyApplicationTest", "Application Restarted");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "ondestroy!");
        Intent broadcastIntent = new Intent("RestartSensor");
        sendBroadcast(broadcastIntent);
        stoptimertask();
        Log.i("MyApplicationTest", "Destroyed");
    }

    public void startTimer(){
        //set a new Timer, in place of the one an earlier start set
        if (timer != null) timer.cancel();
        timer = new Timer();
        // The bus must be set before the task runs or stoptimertask posts; a stop call before any
        // start skips the bus because timer is still null.
        bus=MyApplication.getInstance().getBus();

        initializeTimerTask();
        //schedule the timer, to wake up every 3 minutes
        timer.schedule(timerTask,1*3*60*1000, 1*3*60*1000);
        Log.i("MyApplicationTest", "Start Timer restart");
    }


    /**
     * Builds a new task on every start because a TimerTask that was already scheduled cannot be
     * scheduled again.
     */
    public void initializeTimerTask(){

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Logs the value before the increment, so the first run shows 0; counter is not
                // reset when the timer restarts.
                Log.i("in timer", "in timer ++++  " + counter++);
                bus.post(new ServiceRunningEvent("Service Running..."));
            }
        };
    }

    public void stoptimertask() {
        //stop the timer, if it's not already null
        if (timer != null) {
            // Posted only while a timer exists, so a second stop call posts nothing.
            bus.post(new ServiceRunningEvent("Service Stopped..."));
            bus.post(new ServiceRunningEvent("Service Restarted..."));
            timer.cancel();
            timer = null;
            Log.i("MyApplicationTest", "Timer Stoped");
        }
    }
}
