/*
 * Bundles four String values (volume, bid price, type and total) into a Serializable holder filled
 * by its constructor and read through getters.
 */
package com.jalderen.model;

import java.io.Serializable;

public class ExchangeBuySellModel implements Serializable {
    /**
     * Fields are package-private, so code in com.jalderen.model can read or change them without
     * the setters.
     */
    String volume;
    String bid_price_btc, type, total_btc ;

    /**
     * Argument order is volume, bid price, type, total; all four are Strings, so swapped arguments
     * still compile.
     */
    public ExchangeBuySellModel(String volume, String bid_price_btc, String type, String total_btc) {
        this.volume = volume;
        this.bid_price_btc = bid_price_btc;
        this.type = type;
        this.total_btc = total_btc;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getBid_price_btc() {
        return bid_price_btc;
    }

    public void setBid_price_btc(String bid_price_btc) {
        this.bid_price_btc = bid_price_btc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTotal_btc() {
        return total_btc;
    }

    public void setTotal_btc(String total_btc) {
        this.total_btc = total_btc;
    }
}
