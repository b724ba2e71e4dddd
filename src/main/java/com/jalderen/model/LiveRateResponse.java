/*
 * Decodes a rate reply made of a numeric success flag, a message and a nested info object of rate
 * strings, with Gson annotations giving the key names. Info is a non-static inner class, so code
 * outside must create one as response.new Info(); that instance keeps a reference to the enclosing
 * response, which Java serialization writes along with it.
 */
package com.jalderen.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveRateResponse  implements Serializable{

    /**
     * Boxed Integer: null when the key is missing, so comparing it with an int unboxes it and
     * throws NullPointerException.
     */
    @SerializedName("success")
    @Expose
    private Integer success;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Null when the reply has no info object; check it before calling its getters.
     */
    @SerializedName("info")
    @Expose
    private Info info;

    public Integer getSuccess() {
        return success;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

     public class Info implements Serializable {

        /**
         * Keys are matched exactly, including case: CurrentRate, USDRate, EurRate, GBPRate,
         * TRSRate and the three Current*Rate keys each fill one String field.
         */
        @SerializedName("CurrentRate")
        @Expose
        private String currentRate;
        /**
         * Field names start lower-case (uSDRate, gBPRate, tRSRate) while the getters use names
         * like getUSDRate; Gson reads the annotation, so the getter naming has no effect on
         * decoding.
         */
        @SerializedName("USDRate")
        @Expose
        private String uSDRate;
        @SerializedName("EurRate")
        @Expose
        private String eurRate;
        @SerializedName("GBPRate")
        @Expose
        private String gBPRate;
        @SerializedName("TRSRate")
        @Expose
        private String tRSRate;
        @SerializedName("CurrentUSDRate")
        @Expose
        private String currentUSDRate;
        @SerializedName("CurrentGBPRate")
        @Expose
        private String currentGBPRate;
        @SerializedName("CurrentEURRate")
        @Expose
        private String currentEURRate;

        public String getUSDRate() {
            return uSDRate;
        }

        public void setUSDRate(String uSDRate) {
            this.uSDRate = uSDRate;
        }

        public String getEurRate() {
            return eurRate;
        }

        public void setEurRate(String eurRate) {
            this.eurRate = eurRate;
        }

        public String getGBPRate() {
            return gBPRate;
        }

        public void setGBPRate(String gBPRate) {
            this.gBPRate = gBPRate;
        }

        public String getCurrentRate() {
            return currentRate;
        }

        public void setCurrentRate(String currentRate) {
            this.currentRate = currentRate;
        }

        public String getCurrentUSDRate() {
            return currentUSDRate;
        }

        public void setCurrentUSDRate(String currentUSDRate) {
            this.currentUSDRate = currentUSDRate;
        }

        public String getCurrentGBPRate() {
            return currentGBPRate;
        }

        public void setCurrentGBPRate(String currentGBPRate) {
            this.currentGBPRate = currentGBPRate;
        }

        public String getCurrentEURRate() {
            return currentEURRate;
        }

        public void setCurrentEURRate(String currentEURRate) {
            this.currentEURRate = currentEURRate;
        }

        /**
         * Rates stay as text, so callers parse them and must handle null for any missing key.
         */
        public String getTRSRate() {
            return tRSRate;
        }

        public void setTRSRate(String tRSRate) {
            this.tRSRate = tRSRate;
        }
    }
}
