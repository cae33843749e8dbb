/*
 * Holds the three text fields of the login reply. LoginActivity reads only user_token.
 */
package com.ralmeto.medc.Model;

/**
 * LoginResponse's data, filled by Gson by field name.
 */
public class Data {
    private String message;
    private String status_code;
    /**
     * Saved as PREF_ACCESS, and FormActivity sends it as user_token with each status.
     */
    private String user_token;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus_code() {
        return status_code;
    }

    public void setStatus_code(String status_code) {
        this.status_code = status_code;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }
}
