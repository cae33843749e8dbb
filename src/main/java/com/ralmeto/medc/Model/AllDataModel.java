/*
 * Top-level response wrapper: Gson fills data from the "data" key and connection_status from the
 * key of the same name.
 */
package com.ralmeto.medc.Model;

import com.google.gson.annotations.SerializedName;

public class AllDataModel {
    @SerializedName("data")
    private AllData data;
    /**
     * Plain text status, separate from the status_code held inside data.
     */
    private String connection_status;

    public String getConnection_status() {
        return connection_status;
    }

    public void setConnection_status(String connection_status) {
        this.connection_status = connection_status;
    }

    public AllData getData() {
        return data;
    }

    public void setData(AllData data) {
        this.data = data;
    }
}
