/*
 * Has the same six fields and accessors as Notice_delivery: four counts held as strings and two
 * arrays of Work_order_detail and Reject_work_order_detail records. Nothing converts or checks a
 * value on the way in or out. Any field that is never set reads back as null, which matters most
 * for the arrays before a loop.
 */
package com.ralmeto.medc.Model;

public class Reconnection {

    private String pending_work_orders;

    /**
     * The getter hands back this same array, not a copy, so a caller that changes its elements
     * changes what this object holds.
     */
    private Reject_work_order_detail[] reject_work_order_detail;

    private String today_work_orders;

    private String total_work_orders;

    private String upcoming_work_orders;

    private Work_order_detail[] work_order_detail;

    public Reject_work_order_detail[] getReject_work_order_detail() {
        return reject_work_order_detail;
    }

    public void setReject_work_order_detail(Reject_work_order_detail[] reject_work_order_detail) {
        this.reject_work_order_detail = reject_work_order_detail;
    }

    /**
     * Returns the count text exactly as stored; parsing it to a number and handling null or bad
     * text is left to the caller.
     */
    public String getTotal_work_orders() {
        return total_work_orders;
    }

    public void setTotal_work_orders(String total_work_orders) {
        this.total_work_orders = total_work_orders;
    }

    public String getToday_work_orders() {
        return today_work_orders;
    }

    public void setToday_work_orders(String today_work_orders) {
        this.today_work_orders = today_work_orders;
    }

    public String getPending_work_orders() {
        return pending_work_orders;
    }

    public void setPending_work_orders(String pending_work_orders) {
        this.pending_work_orders = pending_work_orders;
    }

    public String getUpcoming_work_orders() {
        return upcoming_work_orders;
    }

    public void setUpcoming_work_orders(String upcoming_work_orders) {
        this.upcoming_work_orders = upcoming_work_orders;
    }

    public Work_order_detail[] getWork_order_detail() {
        return work_order_detail;
    }

    /**
     * Replaces the whole array reference; passing null clears it, and the old array is not
     * changed.
     */
    public void setWork_order_detail(Work_order_detail[] work_order_detail) {
        this.work_order_detail = work_order_detail;
    }
}
