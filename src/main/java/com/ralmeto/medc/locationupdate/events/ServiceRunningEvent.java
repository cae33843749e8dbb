package com.ralmeto.medc.locationupdate.events;

/**
 * Posted by SensorService on each timer run; carries its message.
 */
public class ServiceRunningEvent {

    private final String time;

    public ServiceRunningEvent(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
