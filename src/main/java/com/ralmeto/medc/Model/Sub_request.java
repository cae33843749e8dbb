/*
 * Holds one sub request type as an id string and a name string, the leaf entries listed inside
 * Request_type, with plain accessors and a toString.
 */
package com.ralmeto.medc.Model;

public class Sub_request {
    private String sub_request_type_id;

    private String sub_request_type;

    public String getSub_request_type_id() {
        return sub_request_type_id;
    }

    public void setSub_request_type_id(String sub_request_type_id) {
        this.sub_request_type_id = sub_request_type_id;
    }

    public String getSub_request_type() {
        return sub_request_type;
    }

    public void setSub_request_type(String sub_request_type) {
        this.sub_request_type = sub_request_type;
    }

    @Override
    public String toString() {
        // Joins both fields by concatenation, so a null value prints as the word null.
        return "ClassPojo [sub_request_type_id = " + sub_request_type_id + ", sub_request_type = " + sub_request_type + "]";
    }
}
