/*
 * Gson fills this from the profile reply. The outer object holds status, msg and the nested info
 * record, and each Info field takes the JSON key in its SerializedName. Nothing is checked or
 * converted after reading, so a key missing from the reply leaves its field null and every getter
 * returns exactly what was stored.
 */
package com.jalderen.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the profile reply: a status code (1 when the user was found), a message and the
 * user's record. Every value of the record is kept as the JSON string received.
 */
public class UserDataResponse {

    /**
     * The code is read from the key status, not success as in CommonStatusResponse, so callers
     * check getStatus.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Null when the reply has no info key, so check it before reading the user's fields.
     */
    @SerializedName("info")
    @Expose
    private Info info;

    public Integer getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Info getInfo() {
        return info;
    }

    /**
     * Static so Gson can create it without an outer UserDataResponse instance.
     */
    public static class Info {

        /**
         * Flags such as loginStatus and loginNotification stay as text, so compare them as strings
         * rather than as booleans.
         */
        @SerializedName("login_status")
        @Expose
        private String loginStatus;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;
        @SerializedName("email_id")
        @Expose
        private String emailId;
        @SerializedName("password")
        @Expose
        private String password;
        /**
         * Numbers such as the mobile number and pincode are strings, which keeps a leading zero;
         * e.g. "0123" stays "0123" instead of becoming 123.
         */
        @SerializedName("mobile_no")
        @Expose
        private String mobileNo;
        @SerializedName("register_id")
        @Expose
        private String registerId;
        @SerializedName("city")
        @Expose
        private String city;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("country_name")
        @Expose
        private String countryName;
        @SerializedName("gender")
        @Expose
        private String gender;
        @SerializedName("coin_address")
        @Expose
        private String coinAddress;
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("login_notification")
        @Expose
        private String loginNotification;
        @SerializedName("state")
        @Expose
        private String state;
        @SerializedName("pincode")
        @Expose
        private String pincode;
        /**
         * The sponsor's id, name and username come in the same record as the user's own fields.
         */
        @SerializedName("sponsor_id")
        @Expose
        private String sponsorId;
        @SerializedName("country_code")
        @Expose
        private String countryCode;
        @SerializedName("sponsorname")
        @Expose
        private String sponsorname;
        @SerializedName("sponsorusername")
        @Expose
        private String sponsorusername;

        /**
         * Getters only return the stored values and there are no setters, so a record changes only
         * by parsing a new reply.
         */
        public String getLoginStatus() {
            return loginStatus;
        }

        public String getName() {
            return name;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public String getEmailId() {
            return emailId;
        }

        public String getPassword() {
            return password;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getRegisterId() {
            return registerId;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getGender() {
            return gender;
        }

        public String getCoinAddress() {
            return coinAddress;
        }

        public String getUsername() {
            return username;
        }

        public String getLoginNotification() {
            return loginNotification;
        }

        public String getState() {
            return state;
        }

        public String getPincode() {
            return pincode;
        }

        public String getSponsorId() {
            return sponsorId;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getSponsorname() {
            return sponsorname;
        }

        public String getSponsorusername() {
            return sponsorusername;
        }
    }
}
