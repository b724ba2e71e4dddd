/*
 * Holds one balance reply decoded by Gson: each private field is filled from the JSON key named in
 * its @SerializedName, and the getters and setters only read and write those fields. Every amount,
 * including taurus2btc, estimated_btc and trade_fees, is kept as a String, so any arithmetic needs
 * parsing by the caller.
 */
package com.jalderen.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, which Gson uses when building it; unlike the
 * other models here it does not implement Serializable, so writing it with Java object
 * serialization throws NotSerializableException.
 */
public class BalanceResponse {

    /**
     * A key absent from the JSON leaves its field null, so callers must check for null before
     * parsing a value.
     */
    @SerializedName("avl_btc")
    @Expose
    private String avlBtc;
    @SerializedName("unc_btc")
    @Expose
    private String uncBtc;
    @SerializedName("btc")
    @Expose
    private String btc;
    @SerializedName("avl_taurus")
    @Expose
    private String avlTaurus;
    @SerializedName("unc_taurus")
    @Expose
    private String uncTaurus;
    @SerializedName("taurus")
    @Expose
    private String taurus;
    @SerializedName("taurus2btc")
    @Expose
    private String taurus2btc;
    @SerializedName("estimated_btc")
    @Expose
    private String estimatedBtc;
    @SerializedName("trade_fees")
    @Expose
    private String tradeFees;

    public String getAvlBtc() {
        return avlBtc;
    }

    public void setAvlBtc(String avlBtc) {
        this.avlBtc = avlBtc;
    }

    public String getUncBtc() {
        return uncBtc;
    }

    public void setUncBtc(String uncBtc) {
        this.uncBtc = uncBtc;
    }

    public String getBtc() {
        return btc;
    }

    public void setBtc(String btc) {
        this.btc = btc;
    }

    public String getAvlTaurus() {
        return avlTaurus;
    }

    public void setAvlTaurus(String avlTaurus) {
        this.avlTaurus = avlTaurus;
    }

    public String getUncTaurus() {
        return uncTaurus;
    }

    public void setUncTaurus(String uncTaurus) {
        this.uncTaurus = uncTaurus;
    }

    public String getTaurus() {
        return taurus;
    }

    public void setTaurus(String taurus) {
        this.taurus = taurus;
    }

    public String getTaurus2btc() {
        return taurus2btc;
    }

    public void setTaurus2btc(String taurus2btc) {
        this.taurus2btc = taurus2btc;
    }

    public String getEstimatedBtc() {
        return estimatedBtc;
    }

    public void setEstimatedBtc(String estimatedBtc) {
        this.estimatedBtc = estimatedBtc;
    }

    public String getTradeFees() {
        return tradeFees;
    }

    public void setTradeFees(String tradeFees) {
        this.tradeFees = tradeFees;
    }
}
