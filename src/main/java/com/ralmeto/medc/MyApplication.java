package com.ralmeto.medc;

import android.app.Application;

import com.ralmeto.medc.locationupdate.helper.MainThreadBus;

/**
 * The application: holds the one event bus that SensorService posts to and MainActivity
 * subscribes on.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;
    private final MainThreadBus bus = new MainThreadBus();

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static MyApplication getInstance() {
        return mInstance;
    }

    public MainThreadBus getBus() {
        return bus;
    }
}
