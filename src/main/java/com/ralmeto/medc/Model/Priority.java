/*
 * Holds a priority's id, name and response time, all as text with no checks, so the values are
 * stored exactly as they arrive.
 */
package com.ralmeto.medc.Model;

/**
 * A service request priority; response_time is "hours:minutes".
 */
public class Priority {
    private String priority_id;
    private String priority_name;
    private String response_time;

    public String getPriority_id() {
        return priority_id;
    }

    public void setPriority_id(String priority_id) {
        this.priority_id = priority_id;
    }

    public String getPriority_name() {
        return priority_name;
    }

    public void setPriority_name(String priority_name) {
        this.priority_name = priority_name;
    }

    public String getResponse_time() {
        return response_time;
    }

    public void setResponse_time(String response_time) {
        this.response_time = response_time;
    }
}
