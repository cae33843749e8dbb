/*
 * FormActivity shows reason_name in its reason spinner and parses reason_id to an int for the sent
 * reason.
 */
package com.ralmeto.medc.Model;

/**
 * A reason of a status; the id is text.
 */
public class Reasons {
    private String reason_id;
    private String reason_name;

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    public String getReason_name() {
        return reason_name;
    }

    public void setReason_name(String reason_name) {
        this.reason_name = reason_name;
    }
}
