/*
 * Carries a work order summary made of four counts kept as strings (total, today, pending,
 * upcoming) and two arrays, one of Work_order_detail and one of Reject_work_order_detail records.
 * Each field is read and written only through its own accessor, with no checks or conversion. A
 * field that is never set stays null, so callers must test the arrays before looping over them.
 */
package com.ralmeto.medc.Model;

public class Notice_delivery {

    /**
     * The counts are strings, not numbers, so a caller must parse them before doing arithmetic and
     * must handle null or non-numeric text itself.
     */
    private String pending_work_orders;

    private Reject_work_order_detail[] reject_work_order_detail;

    private String today_work_orders;

    private String total_work_orders;

    private String upcoming_work_orders;

    private Work_order_detail[] work_order_detail;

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
     * Stores the array reference as given, without a copy, so later changes to its elements
     * through the caller's reference also show up here.
     */
    public void setWork_order_detail(Work_order_detail[] work_order_detail) {
        this.work_order_detail = work_order_detail;
    }

    public Reject_work_order_detail[] getReject_work_order_detail() {
        return reject_work_order_detail;
    }

    public void setReject_work_order_detail(Reject_work_order_detail[] reject_work_order_detail) {
        this.reject_work_order_detail = reject_work_order_detail;
    }
}
