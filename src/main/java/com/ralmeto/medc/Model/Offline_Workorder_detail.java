/*
 * Stores one work order record as twenty-nine string fields, covering job and customer data,
 * location, status and reason ids, start and end times, upload state and several _BSIXFOUR values.
 * Because it implements Serializable and every field is a String, a whole instance can go through
 * Java serialization with no custom handling. Each field has one getter and one setter that store
 * or return the value as given, with no parsing, trimming or validation. Numbers, dates and
 * coordinates therefore stay text, and the code that fills or reads an instance decides their
 * format.
 */
package com.ralmeto.medc.Model;

import java.io.Serializable;

public class Offline_Workorder_detail implements Serializable {

    /**
     * Fields have package access, so classes in com.ralmeto.medc.Model can read or write them
     * directly and bypass the accessors.
     */
    String ASSIGNED_DATE;
    String ACCOUNT_NUM;
    /**
     * The four _BSIXFOUR fields are plain strings like the rest; nothing here limits their length
     * or checks their content.
     */
    String ADDITIONAL_BSIXFOUR;
    String ADDRESS;
    String ARRIVED_BSIXFOUR;
    String ATTEND_BSIXFOUR;
    String BARCODE_NO;
    String CUSTOMER_MOBILE;
    String CUSTOMER_MOBILE_OPTION;
    String CUSTOMER_NAME;
    String EDATE_TIME;
    String GEO_CODE;
    String JOB_NO;
    /**
     * LATTITUDE and LONGITUDE are text, so no range check or number parse happens here; a value
     * such as an empty string is stored unchanged.
     */
    String LATTITUDE;
    String LONGITUDE;
    String METERE_NO;
    String ORDER_STATUS;
    String REASON;
    String REASONID;
    String REMARK;
    /**
     * SDATE_TIME and EDATE_TIME are separate strings, and nothing here makes the end come after
     * the start.
     */
    String SDATE_TIME;
    String SIGNATURE_BSIXFOUR;
    String SLDATE;
    String SOURCE;
    String TECHNICIAN_STATUS;
    String UPLOAD_STATUS;
    String WO_STATUSID;
    String USER_TOKEN;
    String IS_ALL_TASK_WO;

    public String getIS_ALL_TASK_WO() {
        return IS_ALL_TASK_WO;
    }

    /**
     * Uses this. because the parameter has exactly the field's name; without it, the assignment
     * would write the parameter to itself and leave the field null.
     */
    public void setIS_ALL_TASK_WO(String IS_ALL_TASK_WO) {
        this.IS_ALL_TASK_WO = IS_ALL_TASK_WO;
    }

    public String getUSER_TOKEN() {
        return USER_TOKEN;
    }

    public void setUSER_TOKEN(String USER_TOKEN) {
        this.USER_TOKEN = USER_TOKEN;
    }

    public String getCUSTOMER_MOBILE_OPTION() {
        return CUSTOMER_MOBILE_OPTION;
    }

    /**
     * The parameter differs from the field only by the case of its first letter, so the bare name
     * on the left resolves to the field; renaming the parameter to CUSTOMER_MOBILE_OPTION would
     * turn this into a self-assignment.
     */
    public void setCUSTOMER_MOBILE_OPTION(String cUSTOMER_MOBILE_OPTION) {
        CUSTOMER_MOBILE_OPTION = cUSTOMER_MOBILE_OPTION;
    }

    public String getARRIVED_BSIXFOUR() {
        return ARRIVED_BSIXFOUR;
    }

    public void setARRIVED_BSIXFOUR(String aRRIVED_BSIXFOUR) {
        ARRIVED_BSIXFOUR = aRRIVED_BSIXFOUR;
    }

    public String getATTEND_BSIXFOUR() {
        return ATTEND_BSIXFOUR;
    }

    public void setATTEND_BSIXFOUR(String aTTEND_BSIXFOUR) {
        ATTEND_BSIXFOUR = aTTEND_BSIXFOUR;
    }

    public String getADDITIONAL_BSIXFOUR() {
        return ADDITIONAL_BSIXFOUR;
    }

    public void setADDITIONAL_BSIXFOUR(String aDDITIONAL_BSIXFOUR) {
        ADDITIONAL_BSIXFOUR = aDDITIONAL_BSIXFOUR;
    }

    public String getSIGNATURE_BSIXFOUR() {
        return SIGNATURE_BSIXFOUR;
    }

    public void setSIGNATURE_BSIXFOUR(String sIGNATURE_BSIXFOUR) {
        SIGNATURE_BSIXFOUR = sIGNATURE_BSIXFOUR;
    }

    public String getMETERE_NO() {
        return METERE_NO;
    }

    public void setMETERE_NO(String mETERE_NO) {
        METERE_NO = mETERE_NO;
    }

    public String getASSIGNED_DATE() {
        return ASSIGNED_DATE;
    }

    public void setASSIGNED_DATE(String aSSIGNED_DATE) {
        ASSIGNED_DATE = aSSIGNED_DATE;
    }

    public String getJOB_NO() {
        return JOB_NO;
    }

    public void setJOB_NO(String jOB_NO) {
        JOB_NO = jOB_NO;
    }

    public String getCUSTOMER_NAME() {
        return CUSTOMER_NAME;
    }

    public void setCUSTOMER_NAME(String cUSTOMER_NAME) {
        CUSTOMER_NAME = cUSTOMER_NAME;
    }

    public String getCUSTOMER_MOBILE() {
        return CUSTOMER_MOBILE;
    }

    public void setCUSTOMER_MOBILE(String cUSTOMER_MOBILE) {
        CUSTOMER_MOBILE = cUSTOMER_MOBILE;
    }

    public String getACCOUNT_NUM() {
        return ACCOUNT_NUM;
    }

    public void setACCOUNT_NUM(String aCCOUNT_NUM) {
        ACCOUNT_NUM = aCCOUNT_NUM;
    }

    public String getADDRESS() {
        return ADDRESS;
    }

    public void setADDRESS(String aDDRESS) {
        ADDRESS = aDDRESS;
    }

    public String getGEO_CODE() {
        return GEO_CODE;
    }

    public void setGEO_CODE(String gEO_CODE) {
        GEO_CODE = gEO_CODE;
    }

    public String getSLDATE() {
        return SLDATE;
    }

    public void setSLDATE(String sLDATE) {
        SLDATE = sLDATE;
    }

    public String getSOURCE() {
        return SOURCE;
    }

    public void setSOURCE(String sOURCE) {
        SOURCE = sOURCE;
    }

    public String getREASON() {
        return REASON;
    }

    public void setREASON(String rEASON) {
        REASON = rEASON;
    }

    public String getORDER_STATUS() {
        return ORDER_STATUS;
    }

    public void setORDER_STATUS(String oRDER_STATUS) {
        ORDER_STATUS = oRDER_STATUS;
    }

    public String getTECHNICIAN_STATUS() {
        return TECHNICIAN_STATUS;
    }

    public void setTECHNICIAN_STATUS(String tECHNICIAN_STATUS) {
        TECHNICIAN_STATUS = tECHNICIAN_STATUS;
    }

    public String getREMARK() {
        return REMARK;
    }

    public void setREMARK(String rEMARK) {
        REMARK = rEMARK;
    }

    public String getUPLOAD_STATUS() {
        return UPLOAD_STATUS;
    }

    public void setUPLOAD_STATUS(String uPLOAD_STATUS) {
        // Stores any text; which upload states exist is decided by the code that calls this, not
        // here.
        UPLOAD_STATUS = uPLOAD_STATUS;
    }

    public String getBARCODE_NO() {
        return BARCODE_NO;
    }

    public void setBARCODE_NO(String bARCODE_NO) {
        BARCODE_NO = bARCODE_NO;
    }

    public String getWO_STATUSID() {
        return WO_STATUSID;
    }

    public void setWO_STATUSID(String wO_STATUSID) {
        WO_STATUSID = wO_STATUSID;
    }

    public String getREASONID() {
        return REASONID;
    }

    /**
     * REASONID and REASON are set on their own, so nothing keeps the id and its text in step;
     * callers that change one should set the other too.
     */
    public void setREASONID(String rEASONID) {
        REASONID = rEASONID;
    }

    public String getLATTITUDE() {
        return LATTITUDE;
    }

    public void setLATTITUDE(String lATTITUDE) {
        LATTITUDE = lATTITUDE;
    }

    public String getLONGITUDE() {
        return LONGITUDE;
    }

    public void setLONGITUDE(String lONGITUDE) {
        LONGITUDE = lONGITUDE;
    }

    public String getSDATE_TIME() {
        return SDATE_TIME;
    }

    public void setSDATE_TIME(String sDATE_TIME) {
        SDATE_TIME = sDATE_TIME;
    }

    public String getEDATE_TIME() {
        return EDATE_TIME;
    }

    public void setEDATE_TIME(String eDATE_TIME) {
        EDATE_TIME = eDATE_TIME;
    }
}
