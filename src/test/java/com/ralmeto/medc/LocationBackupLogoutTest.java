/*
 * Tests, against the stub server, of location reporting, database backup and log out. Resume and
 * bus timer events must each post one GPS log with the device fix. SensorService must keep one
 * timer over repeated starts, and StickyService must run in the foreground. Fused location results
 * must be saved as the lat and long preferences. A backup must copy the database byte for byte
 * into the app's own folder and report a failure when that folder cannot be written. Log out must
 * clear the session and stored orders.
 */
package com.ralmeto.medc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;

import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonObject;
import com.ralmeto.medc.Controller.DbHelper;
import com.ralmeto.medc.Service.LocationUpdatesBroadcastReceiver;
import com.ralmeto.medc.Service.LocationUpdatesIntentService;
import com.ralmeto.medc.locationupdate.commonClass.StickyService;
import com.ralmeto.medc.locationupdate.events.ServiceRunningEvent;
import com.ralmeto.medc.locationupdate.service.SensorService;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * Location reporting, database backup and log out.
 */
public class LocationBackupLogoutTest extends AppTestBase {

    /**
     * A GPS-provider fix stamped with the current time.
     */
    private static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test
    public void resumeAndTimerEventSendGpsLogWithFix() throws Exception {
        // Grants the permissions and gives GPS a known last fix, so the screen's position lookup
        // finds 23.58801, 58.40802.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(23.58801, 58.40802));
        loginAsTech1();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Setup of the main screen sends one log with the "Online" remark, the fix's coordinates
        // and the logged-in user.
        waitFor(() -> stub.gpsLogs().size() == 1);
        JsonObject log = stub.gpsLogs().get(0);
        assertEquals("Online", log.get("Remarks").getAsString());
        assertEquals("23.58801", log.get("Latitude").getAsString());
        // "Longtitude" is the key as the stub records it.
        assertEquals("58.40802", log.get("Longtitude").getAsString());
        assertEquals("tech1", log.get("user").getAsString());

        List<String> started = new ArrayList<>();
        // Drains every recorded service start; each of the two services must have been started
        // exactly once.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) started.add(i.getComponent().getClassName());
        assertEquals(1, Collections.frequency(started, StickyService.class.getName()));
        assertEquals(1, Collections.frequency(started, SensorService.class.getName()));

        // Posting from another thread makes MainThreadBus hand the event to the main looper.
        // waitFor idles the looper, so the screen's subscriber runs and sends the second log.
        Thread timer = new Thread(() -> app.getBus().post(new ServiceRunningEvent("Service Running...")));
        timer.start();
        timer.join();
        waitFor(() -> stub.gpsLogs().size() == 2);
        assertEquals("Online", stub.gpsLogs().get(1).get("Remarks").getAsString());

        // without the phone state permission (only the logged device id needs it) the log is still sent
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // Posted on the main thread, the event is delivered straight away.
        app.getBus().post(new ServiceRunningEvent("Service Running..."));
        waitFor(() -> stub.gpsLogs().size() == 3);
        // a destroyed screen takes no more events
        MainActivity main = screen.get();
        screen.pause().stop().destroy();
        // otto throws when unregistering an object it does not hold, so this shows the screen
        // unregistered itself on destroy.
        assertThrows(IllegalArgumentException.class, () -> app.getBus().unregister(main));
    }

    @Test
    public void sensorServiceKeepsOneTimerOverRepeatedStarts() throws Exception {
        // Reflection reads the private timer field after the first start, to compare it with the
        // timer left after the second start.
        ServiceController<SensorService> sensor = Robolectric.buildService(SensorService.class).create().startCommand(0, 1);
        Field timerField = SensorService.class.getDeclaredField("timer");
        timerField.setAccessible(true);
        Timer first = (Timer) timerField.get(sensor.get());
        sensor.startCommand(0, 2);
        // a cancelled Timer takes no more tasks: the first start's thread is gone
        assertThrows(IllegalStateException.class, () -> first.schedule(new TimerTask() { public void run() { } }, 60000));
        sensor.destroy();
    }

    @Test
    public void stickyServiceRunsInForeground() {
        StickyService sticky = Robolectric.buildService(StickyService.class).create().startCommand(0, 1).get();
        // The service has a foreground notification and has not left the foreground.
        assertNotNull(shadowOf(sticky).getLastForegroundNotification());
        assertFalse(shadowOf(sticky).isForegroundStopped());
    }

    @Test
    public void fusedLocationResultIsSavedAsLatLong() {
        Intent intent = new Intent(LocationUpdatesBroadcastReceiver.ACTION_PROCESS_UPDATES);
        // Of the two fixes in the result, the last one, 23.5, 58.25, is what gets saved.
        intent.putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(List.of(fix(1, 2), fix(23.5, 58.25))));
        new LocationUpdatesBroadcastReceiver().onReceive(app, intent);
        assertEquals("23.5 - 58.25", pref("lat") + " - " + pref("long"));

        intent.putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT", LocationResult.create(List.of(fix(24.125, 56.75))));
        // The intent service handles the same extra key and stores its single fix.
        Robolectric.buildIntentService(LocationUpdatesIntentService.class, intent).create().handleIntent();
        assertEquals("24.125 - 56.75", pref("lat") + " - " + pref("long"));
    }

    @Test
    public void backupCopiesDatabase() throws Exception {
        MainActivity main = download();
        main.findViewById(R.id.dbbackup).performClick();
        waitFor(() -> "The backup has been completed successfully".equals(ShadowToast.getTextOfLatestToast()));
        // in the app's own folder, out of the shared storage that other apps read
        File dir = new File(app.getExternalFilesDir(null), "MEDC/BACKUP"), copy = new File(dir, "MedcDb");
        // The copy must match the database file byte for byte.
        assertArrayEquals(Files.readAllBytes(app.getDatabasePath("MedcDb").toPath()), Files.readAllBytes(copy.toPath()));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "MEDC/BACKUP/MedcDb").exists());

        // Replacing the folder with a plain file makes the next copy fail, which must show the
        // failure toast.
        assertTrue(copy.delete() && dir.delete() && dir.createNewFile()); // a folder that can't be written
        main.findViewById(R.id.dbbackup).performClick();
        waitFor(() -> "The backup could not be completed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        MainActivity main = download();
        main.findViewById(R.id.logout).performClick();
        // Log out empties the access and name preferences and the stored orders, and starts the
        // login screen.
        assertEquals("", pref("PREF_ACCESS"));
        assertEquals("", pref("PREF_NAME"));
        assertTrue(new DbHelper(app).getWork_order_details("Disconnection").isEmpty());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // With no session left, a newly opened main screen finishes at once.
        assertTrue(start(MainActivity.class, null).isFinishing());
    }
}
