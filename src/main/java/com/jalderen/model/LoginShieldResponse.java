/*
 * Holds one login record as Gson reads it: each field is taken from the JSON key in its
 * SerializedName and returned unchanged by its getter. The outer class has no fields, so Info is
 * the element type callers read.
 */
package com.jalderen.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the login shield and login history replies; Info is one login record.
 */
public class LoginShieldResponse {

    public static class Info {

        @SerializedName("device")
        @Expose
        private String device;
        /**
         * Filled from the JSON key ip_address; the field and its getter keep the spelling
         * ipAddres.
         */
        @SerializedName("ip_address")
        @Expose
        private String ipAddres;
        @SerializedName("location")
        @Expose
        private String location;
        @SerializedName("date")
        @Expose
        private String date;

        public String getDevice() {
            return device;
        }

        public String getIpAddres() {
            return ipAddres;
        }

        public String getLocation() {
            return location;
        }

        public String getDate() {
            return date;
        }
    }
}
