/*
 * Describes one main request type, with an id, a name and an array of Sub_request entries, so one
 * main type can carry any number of sub types. The fields are set and read through plain
 * accessors, and toString builds a one-line text of all three.
 */
package com.ralmeto.medc.Model;

public class Request_type {


    private String main_request_type_id;

    private String main_request_type;

    private Sub_request[] sub_request;

    public String getMain_request_type_id() {
        return main_request_type_id;
    }

    public void setMain_request_type_id(String main_request_type_id) {
        this.main_request_type_id = main_request_type_id;
    }

    public String getMain_request_type() {
        return main_request_type;
    }

    public void setMain_request_type(String main_request_type) {
        this.main_request_type = main_request_type;
    }

    public Sub_request[] getSub_request() {
        return sub_request;
    }

    public void setSub_request(Sub_request[] sub_request) {
        this.sub_request = sub_request;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so a null field shows up as the word null
        // rather than causing an exception.
        return "ClassPojo [main_request_type_id = " + main_request_type_id + ", main_request_type = " + main_request_type + ", sub_request = " + sub_request + "]";
    }
}
