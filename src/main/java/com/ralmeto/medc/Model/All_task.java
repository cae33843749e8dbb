/*
 * One task record with customer, location, timing and job fields. It implements Serializable, so
 * instances can go through Java serialization. Data gets in either through the no-argument
 * constructor plus setters, which is how Gson fills it from JSON keys of the same names, or
 * through the 21-argument constructor. Each field has a plain getter and setter, with no checks or
 * conversion.
 */
package com.ralmeto.medc.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialized form depends on the class's current shape.
 */
public class All_task implements Serializable {

    /**
     * assigned_date and sla_date_time are longs, while local_date is an int, so the three values
     * have different ranges.
     */
    private long assigned_date;
    /**
     * Coordinates arrive as strings, so they need parsing before use as numbers. A null or
     * non-numeric value fails at that parse, not here.
     */
    private String lattitude;
    private String job_no;
    private String barcode_no;
    private String job_type;
    private String account_no;
    private String area_code;
    /**
     * istarted is an int, not a boolean, and its getter isIstarted returns that int unchanged.
     */
    private int istarted;
    private String longitude;
    private long sla_date_time;
    private String type;
    private String customer_name;
    private String customer_mobile_no;
    private String address;
    private String geo_code;
    /**
     * amount is text, so arithmetic on it needs parsing first.
     */
    private String amount;
    private int local_date;
    private String meter_no;
    private String customer_mobile_no_option;
    /**
     * These two flags are strings, not booleans, so tests on them compare text.
     */
    private String is_reject_wo,is_all_task_wo;

    /**
     * The no-argument constructor leaves every String null and every number zero. Gson starts from
     * that state before it fills fields.
     */
    public All_task() {}

    /**
     * The parameter order differs from the field order, and many neighbouring parameters are
     * Strings. An argument put in the wrong place still compiles and lands in the wrong field, so
     * match each call against this order.
     */
    public All_task(long assigned_date, String customer_mobile_no,  String job_type,String address,String area_code, String job_no, String lattitude,
                    String customer_name, String longitude,String account_no,  String geo_code,String type,int istarted,long sla_date_time,int local_date,String meter_no,
                    String barcode_no,String amount,String customer_mobile_no_option,String is_reject_wo,String is_all_task_wo) {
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

    public String getAddress() {
        return address;
    }

    public String getAmount() {
        return amount;
    }

    public String getArea_code() {
        return area_code;
    }

    public long getAssigned_date() {
        return assigned_date;
    }

    public String getBarcode_no() {
        return barcode_no;
    }

    public String getCustomer_mobile_no() {
        return customer_mobile_no;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getGeo_code() {
        return geo_code;
    }

    public String getJob_no() {
        return job_no;
    }

    public String getJob_type() {
        return job_type;
    }

    public String getLattitude() {
        return lattitude;
    }

    public int getLocal_date() {
        return local_date;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMeter_no() {
        return meter_no;
    }

    public long getSla_date_time() {
        return sla_date_time;
    }

    public String getType() {
        return type;
    }

    /**
     * Returns the raw int. A caller treating it as a flag has to choose which values mean started.
     */
    public int isIstarted() {
        return istarted;
    }

    public void setAccount_no(String account_no) {
        this.account_no = account_no;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public void setAssigned_date(long assigned_date) {
        this.assigned_date = assigned_date;
    }

    public void setBarcode_no(String barcode_no) {
        this.barcode_no = barcode_no;
    }

    public void setCustomer_mobile_no(String customer_mobile_no) {
        this.customer_mobile_no = customer_mobile_no;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setGeo_code(String geo_code) {
        this.geo_code = geo_code;
    }

    public void setIstarted(int istarted) {
        this.istarted = istarted;
    }

    public void setJob_no(String job_no) {
        this.job_no = job_no;
    }

    public void setJob_type(String job_type) {
        this.job_type = job_type;
    }

    public void setLattitude(String lattitude) {
        this.lattitude = lattitude;
    }

    public void setLocal_date(int local_date) {
        this.local_date = local_date;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMeter_no(String meter_no) {
        this.meter_no = meter_no;
    }

    public void setSla_date_time(long sla_date_time) {
        this.sla_date_time = sla_date_time;
    }

    public void setType(String type) {
        this.type = type;
    }
}
