/*
 * On each start, makes sure a low-importance notification channel exists on API 26 and above. It
 * then puts the service in the foreground with one fixed notification and returns START_STICKY, so
 * the system restarts it after killing it. Binding is refused by returning null.
 */
package com.ralmeto.medc.locationupdate.commonClass;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.ralmeto.medc.R;

/**
 * Keeps the app running in the foreground, with its notification, while location is reported.
 */
public class StickyService extends Service {

    private static final String CHANNEL_ID = "medc_location";
    /**
     * The same id on every start replaces the one notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Notification channels exist only from API 26. Creating an existing channel id again
        // leaves a single channel.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Location reporting is on")
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .build();
        startForeground(NOTIFICATION_ID, notification);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
