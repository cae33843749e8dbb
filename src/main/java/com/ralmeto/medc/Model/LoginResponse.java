/*
 * Login reply holding a connection_status string and a Data object. Gson maps data by its field
 * name, the same "data" key the other wrappers name explicitly.
 */
package com.ralmeto.medc.Model;

public class LoginResponse {
    private String connection_status;
    private Data data;

    public String getConnection_status() {
        return connection_status;
    }

    public void setConnection_status(String connection_status) {
        this.connection_status = connection_status;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
