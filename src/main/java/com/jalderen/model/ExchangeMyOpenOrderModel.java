/*
 * Carries six String values for one row (id, creation date, type, bid price, volume and total) in
 * a Serializable holder filled by its constructor and read through getters.
 */
package com.jalderen.model;

import java.io.Serializable;

public class ExchangeMyOpenOrderModel implements Serializable {
    /**
     * Package-private like the other model fields, so same-package code may bypass the setters.
     */
    String id;
    String createDate;
    String type;
    String bid_price_btc;
    String volume;
    String total_btc;

    /**
     * Order here is id, createDate, type, bid price, volume, total, unlike ExchangeBuySellModel,
     * which takes volume first; all are Strings, so a mixed-up call is not caught by the compiler.
     */
    public ExchangeMyOpenOrderModel(String id, String createDate, String type, String bid_price_btc, String volume, String total_btc) {
        this.id = id;
        this.createDate = createDate;
        this.type = type;
        this.bid_price_btc = bid_price_btc;
        this.volume = volume;
        this.total_btc = total_btc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBid_price_btc() {
        return bid_price_btc;
    }

    public void setBid_price_btc(String bid_price_btc) {
        this.bid_price_btc = bid_price_btc;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getTotal_btc() {
        return total_btc;
    }

    public void setTotal_btc(String total_btc) {
        this.total_btc = total_btc;
    }
}
