package com.ralmeto.medc;

/**
 * The server's address and its API paths. Each path is relative to the stored base URL
 * (PREF_BASE_URL), which ends in "/".
 */
public class Constants {
    /**
     * Stored in PREF_BASE_URL by LoginActivity when no base URL is stored yet.
     */
    public static final String BASE_URL = "http://localhost:8080/api/";

    public static final String Login_url = "auth/login";
    public static final String Work_Order = "work-orders";
    public static final String Start = "work-orders/start";
    public static final String Edit_Phone = "work-orders/update-phone";
    public static final String Check_WorkOrderNumer = "service-requests/check-account";
    public static final String Spinners = "service-requests/options";
    public static final String Service_request = "service-requests";
    public static final String Status_Upload = "work-orders/update-work-order";
    public static final String Img_Upload = "work-orders/upload-image";
    public static final String Drop_List = "work-orders/status-list";
    /**
     * FetchWorkSummaryResults appends "start-date=..&end-date=..".
     */
    public static final String Work_Summary = "work-orders/summary?";
    public static final String GPS_Upload = "gps-log";
}
