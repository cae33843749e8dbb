/*
 * Wraps a response as a connection status string plus a nested Rdata object, which in turn holds a
 * message, a status code and an Account_info record with area, address, contact number, consumer
 * name and an int account id. The Gson SerializedName annotation ties the data field to the key
 * "data". Rdata and Account_info are non-static inner classes, so creating one directly in Java
 * needs an enclosing instance. Each level has a toString that prints its fields in a fixed
 * "ClassPojo [...]" format.
 */
package com.ralmeto.medc.Model;

import com.google.gson.annotations.SerializedName;

public class ServiceRequestModel {
    private String connection_status;

    /**
     * Gson matches this field to the key "data" through the annotation, so the field can be
     * renamed in Java without changing the key it maps.
     */
    @SerializedName("data")
    private Rdata data;

    public String getConnection_status() {
        return connection_status;
    }

    public void setConnection_status(String connection_status) {
        this.connection_status = connection_status;
    }

    public Rdata getData() {
        return data;
    }

    public void setData(Rdata data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The data part is printed through Rdata's own toString, so the output nests one level
        // inside the other.
        return "ClassPojo [connection_status = " + connection_status + ", data = " + data + "]";
    }

    /**
     * Being a non-static inner class, each Rdata holds a reference to its enclosing
     * ServiceRequestModel, and plain Java code must create it as outer.new Rdata().
     */
    public class Rdata {
        private String message;

        private String status_code;

        private Account_info account_info;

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

        public Account_info getAccount_info() {
            return account_info;
        }

        public void setAccount_info(Account_info account_info) {
            this.account_info = account_info;
        }

        @Override
        public String toString() {
            return "ClassPojo [message = " + message + ", status_code = " + status_code + ", account_info = " + account_info + "]";
        }

        /**
         * Nested inside Rdata, so creating one directly in Java needs an Rdata instance, which in
         * turn needs a ServiceRequestModel.
         */
        public class Account_info {
            private String area;

            private String address;

            private String contact_no;

            private String consumer_name;

            /**
             * An int, so it reads as zero until set, and a value beyond the int range cannot be
             * held.
             */
            private int account_id;

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getContact_no() {
                return contact_no;
            }

            public void setContact_no(String contact_no) {
                this.contact_no = contact_no;
            }

            public String getConsumer_name() {
                return consumer_name;
            }

            public int getAccount_id() {
                return account_id;
            }

            public void setAccount_id(int account_id) {
                this.account_id = account_id;
            }

            public void setConsumer_name(String consumer_name) {
                this.consumer_name = consumer_name;
            }

            @Override
            public String toString() {
                // Joins the four string fields by concatenation, so a null field prints as null.
                return "ClassPojo [area = " + area + ", address = " + address + ", contact_no = " + contact_no + ", consumer_name = " + consumer_name + "]";
            }
        }
    }
}
