/*
 * Wraps a response as a connection status plus an sData object holding two arrays, one of
 * Request_type entries and one of Priority entries. Each Request_type in turn holds its
 * Sub_request entries, which gives the full tree of main and sub request types. The data field is
 * mapped to the key "data" through the Gson SerializedName annotation.
 */
package com.ralmeto.medc.Model;

import com.google.gson.annotations.SerializedName;

public class ServiceRequestSpinnerModel {
    private String connection_status;


    /**
     * The annotation pins the key to "data" for Gson, whatever the Java field is called.
     */
    @SerializedName("data")
    private sData data;

    public String getConnection_status() {
        return connection_status;
    }

    public void setConnection_status(String connection_status) {
        this.connection_status = connection_status;
    }

    public sData getData() {
        return data;
    }

    public void setData(sData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ClassPojo [connection_status = " + connection_status + ", data = " + data + "]";
    }

    /**
     * A non-static inner class, so plain Java code creates it through an existing
     * ServiceRequestSpinnerModel, as outer.new sData().
     */
    public class sData {
        private Request_type[] request_type;

        private Priority[] priority;

        public Request_type[] getRequest_type() {
            return request_type;
        }

        public void setRequest_type(Request_type[] request_type) {
            this.request_type = request_type;
        }

        public Priority[] getPriority() {
            return priority;
        }

        public void setPriority(Priority[] priority) {
            this.priority = priority;
        }

        @Override
        public String toString() {
            return "ClassPojo [request_type = " + request_type + ", priority = " + priority + "]";
        }
    }
}
