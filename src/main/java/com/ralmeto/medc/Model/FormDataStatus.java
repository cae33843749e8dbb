/*
 * One status entry: a status name and id, the work order type and its id, and an array of Reasons.
 * Every id is a string, so any matching compares text.
 */
package com.ralmeto.medc.Model;

public class FormDataStatus {

    private String status_name;
    private String work_order_type;
    private String status_id;
    private String work_order_type_id;
/**
 * The Reasons array is exposed as it is, and it is null when the JSON has no reasons key.
 */
private Reasons[] reasons;


    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getWork_order_type_id() {
        return work_order_type_id;
    }

    public void setWork_order_type_id(String work_order_type_id) {
        this.work_order_type_id = work_order_type_id;
    }

    public String getWork_order_type() {
        return work_order_type;
    }

    public void setWork_order_type(String work_order_type) {
        this.work_order_type = work_order_type;
    }

    public String getStatus_id() {
        return status_id;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }

    public Reasons[] getReasons() {
        return reasons;
    }

    public void setReasons(Reasons[] reasons) {
        this.reasons = reasons;
    }
}
