/*
 * Holds the data part of an AllDataModel response. It has a message and a status code as strings,
 * one object each of Disconnection, Notice_delivery, Reconnection and Inspection, and arrays of
 * All_task, WOStatus and MainStatusList. Gson maps each field from the JSON key of the same name,
 * so renaming a field breaks its mapping. The getters and setters hand arrays and objects over as
 * they are, so callers share them with this object.
 */
package com.ralmeto.medc.Model;

public class AllData {
    private String message;
    /**
     * The status code is kept as text, so compare it with equals and not as a number.
     */
    private String status_code;
    private Disconnection disconnection;
    private Notice_delivery notice_delivery;
    private Reconnection reconnection;
    private Inspection inspection;
    /**
     * Filled from the key total_task, not all_task. Like every field here, it stays null when the
     * key is missing.
     */
    private All_task[] total_task;
    /**
     * The arrays are returned and stored by reference, so an edit made through a getter changes
     * this object.
     */
    private WOStatus[] workOrderStatusList;
    private MainStatusList[] mainStatusList;

    public MainStatusList[] getMainStatusList() {
        return mainStatusList;
    }

    public void setMainStatusList(MainStatusList[] mainStatusList) {
        this.mainStatusList = mainStatusList;
    }

    public All_task[] getTotal_task() {
        return total_task;
    }

    public void setTotal_task(All_task[] total_task) {
        this.total_task = total_task;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public Disconnection getDisconnection() {
        return disconnection;
    }

    public void setDisconnection(Disconnection disconnection) {
        this.disconnection = disconnection;
    }

    public Notice_delivery getNotice_delivery() {
        return notice_delivery;
    }

    public void setNotice_delivery(Notice_delivery notice_delivery) {
        this.notice_delivery = notice_delivery;
    }

    public Reconnection getReconnection() {
        return reconnection;
    }

    public void setReconnection(Reconnection reconnection) {
        this.reconnection = reconnection;
    }

    public Inspection getInspection() {
        return inspection;
    }

    public void setInspection(Inspection inspection) {
        this.inspection = inspection;
    }

    public WOStatus[] getWorkOrderStatusList() {
        return workOrderStatusList;
    }

    public void setWorkOrderStatusList(WOStatus[] workOrderStatusList) {
        this.workOrderStatusList = workOrderStatusList;
    }
}
