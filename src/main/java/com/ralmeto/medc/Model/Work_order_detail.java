/*
 * A serializable value holder for one work order's data: customer contact details, location,
 * account and meter identifiers, money amount, timing values and status flags. An instance is
 * built either by the 21-argument constructor in one call or by the no-argument constructor
 * followed by setters. Each getter returns its field exactly as stored, and each setter overwrites
 * it with no check or conversion. Nothing is derived from other fields, so all parsing, such as
 * turning the coordinate strings into numbers, is left to the caller.
 */
package com.ralmeto.medc.Model;

import java.io.Serializable;

public class Work_order_detail implements Serializable {

    /**
     * Held as a raw long and returned unchanged; this class applies no time unit or time zone to
     * it.
     */
    private long assigned_date;
    private String customer_mobile_no;
    private String job_type;
    private String address;
    private String area_code;
    private String job_no;
    /**
     * Latitude and longitude are kept as text, so an empty or non-numeric value is stored without
     * error and only fails where a caller parses it.
     */
    private String lattitude;
    private String customer_name;
    private String longitude;
    private String account_no;
    private String geo_code;
    /**
     * Four String fields declared together; like the other references they stay null until set.
     */
    private String type, meter_no, barcode_no, amount;
    /**
     * An int rather than a boolean, so a flag can hold more than two states; its getter returns
     * the int as is.
     */
    private int istarted;
    /**
     * Both flags are Strings, so callers compare text values rather than testing a boolean.
     */
    private String is_reject_wo, is_all_task_wo;
    private String customer_mobile_no_option;
    /**
     * A raw long like assigned_date, stored with no unit or range check.
     */
    private long sla_date_time;
    /**
     * An int, unlike the two long time fields, so it can't hold a millisecond epoch value without
     * overflow.
     */
    private int local_date;

    public String getIs_all_task_wo() {
        return is_all_task_wo;
    }

    public void setIs_all_task_wo(String is_all_task_wo) {
        this.is_all_task_wo = is_all_task_wo;
    }

    public String getIs_reject_wo() {
        return is_reject_wo;
    }

    public void setIs_reject_wo(String is_reject_wo) {
        this.is_reject_wo = is_reject_wo;
    }

    public String getCustomer_mobile_no_option() {
        return customer_mobile_no_option;
    }

    public void setCustomer_mobile_no_option(String customer_mobile_no_option) {
        this.customer_mobile_no_option = customer_mobile_no_option;
    }

    public String getAccount_no() {
        return account_no;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public long getAssigned_date() {
        return assigned_date;
    }

    public void setAssigned_date(long assigned_date) {
        this.assigned_date = assigned_date;
    }

    public String getBarcode_no() {
        return barcode_no;
    }

    public void setBarcode_no(String barcode_no) {
        this.barcode_no = barcode_no;
    }

    public String getCustomer_mobile_no() {
        return customer_mobile_no;
    }

    public void setCustomer_mobile_no(String customer_mobile_no) {
        this.customer_mobile_no = customer_mobile_no;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getGeo_code() {
        return geo_code;
    }

    public void setGeo_code(String geo_code) {
        this.geo_code = geo_code;
    }

    public String getJob_no() {
        return job_no;
    }

    public void setJob_no(String job_no) {
        this.job_no = job_no;
    }

    public String getJob_type() {
        return job_type;
    }

    public void setJob_type(String job_type) {
        this.job_type = job_type;
    }

    public String getLattitude() {
        return lattitude;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public int getLocal_date() {
        return local_date;
    }

    public void setLocal_date(int local_date) {
        this.local_date = local_date;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMeter_no() {
        return meter_no;
    }

    public void setMeter_no(String meter_no) {
        this.meter_no = meter_no;
    }

    public long getSla_date_time() {
        return sla_date_time;
    }

    public void setSla_date_time(long sla_date_time) {
        this.sla_date_time = sla_date_time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Despite the "is" prefix this returns the stored int, so callers must compare it to a value
     * rather than use it as a condition.
     */
    public int isIstarted() {
        return istarted;
    }

    public void setIstarted(int istarted) {
        this.istarted = istarted;
    }

    /**
     * The parameter order differs from the field declaration order: istarted, sla_date_time and
     * local_date come right after type and before meter_no. Many neighbouring parameters are
     * Strings, so swapped arguments compile without error and silently land in the wrong fields.
     */
    public Work_order_detail(long assigned_date, String customer_mobile_no, String job_type, String address
            , String area_code, String job_no, String lattitude, String customer_name, String longitude, String account_no
            , String geo_code, String type, int istarted, long sla_date_time, int local_date, String meter_no, String barcode_no, String amount, String customer_mobile_no_option, String is_reject_wo, String is_all_task_wo) {
        this.assigned_date = assigned_date;
        this.customer_mobile_no = customer_mobile_no;
        this.job_type = job_type;
        this.address = address;
        this.area_code = area_code;
        this.job_no = job_no;
        this.lattitude = lattitude;
        this.customer_name = customer_name;
        this.longitude = longitude;
        this.account_no = account_no;
        this.geo_code = geo_code;
        this.type = type;
        this.istarted = istarted;
        this.sla_date_time = sla_date_time;
        this.local_date = local_date;
        this.meter_no = meter_no;
        this.barcode_no = barcode_no;
        this.amount = amount;
        this.customer_mobile_no_option = customer_mobile_no_option;
        this.is_reject_wo = is_reject_wo;
        this.is_all_task_wo = is_all_task_wo;
    }

    /**
     * Leaves every String field null and every numeric field 0 until the matching setter is
     * called.
     */
    public Work_order_detail() {

    }
}
