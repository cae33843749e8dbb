/*
 * Response wrapper whose FormData comes from the "data" key and whose connection_status is read as
 * text. It is the body type that iGetPhotoResponse.getDropList receives.
 */
package com.ralmeto.medc.Model;

import com.google.gson.annotations.SerializedName;

public class FormDrop {
    @SerializedName("data")
    private FormData data;
    private String connection_status;

    public String getConnection_status() {
        return connection_status;
    }

    public void setConnection_status(String connection_status) {
        this.connection_status = connection_status;
    }

    public FormData getData() {
        return data;
    }

    public void setData(FormData data) {
        this.data = data;
    }
}
