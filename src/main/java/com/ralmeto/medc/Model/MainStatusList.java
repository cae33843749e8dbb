/*
 * Holds one status entry as three strings, an id, a main request type and a main request code,
 * each read and written through its own getter and setter.
 */
package com.ralmeto.medc.Model;

public class MainStatusList {

    private String id;

    private String main_request_type;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMain_request_type() {
        return main_request_type;
    }

    public void setMain_request_type(String main_request_type) {
        this.main_request_type = main_request_type;
    }

    /**
     * Declared after the accessors above, but it is an ordinary field like the other two, and it
     * stays null until its setter runs.
     */
    private String main_request_code;

    public String getMain_request_code() {
        return main_request_code;
    }

    public void setMain_request_code(String main_request_code) {
        this.main_request_code = main_request_code;
    }

}
