/*
 * Decodes a JSON object with two arrays, "open" and "closed", into separate lists of Open and
 * Closed records, with Gson annotations giving the key names. The two nested classes declare the
 * same eighteen String properties under the same JSON keys and the same five-argument constructor,
 * matching ExchangeMyTradeModel.Info, yet they are distinct types, so a record cannot move from
 * one list to the other without copying its fields. Everything is Serializable, and each list is
 * read and replaced as a whole through its getter and setter.
 */
package com.jalderen.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ExchangeUserTradeModel implements Serializable {
    /**
     * Null until set; stays null when the reply lacks the "open" key, while an empty array gives
     * an empty list.
     */
    @SerializedName("open")
    @Expose
    private ArrayList<Open> open = null;
    /**
     * Filled independently of open: one key may be present while the other is missing, so each
     * list needs its own null check.
     */
    @SerializedName("closed")
    @Expose
    private ArrayList<Closed> closed = null;

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object's
     * state.
     */
    public ArrayList<Open> getOpen() {
        return open;
    }

    public void setOpen(ArrayList<Open> open) {
        this.open = open;
    }

    public ArrayList<Closed> getClosed() {
        return closed;
    }

    /**
     * Replaces the list reference; passing null returns it to the state of a reply without
     * "closed".
     */
    public void setClosed(ArrayList<Closed> closed) {
        this.closed = closed;
    }

    /**
     * Static nested type, so Gson and other code can create it without an outer
     * ExchangeUserTradeModel.
     */
    public static class Closed implements Serializable {

        /**
         * The field list mirrors Open below key for key; a key added to one and not the other
         * makes the two lists decode different data.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("tradeNo")
        @Expose
        private String tradeNo;
        /**
         * Java names are camelCase while several JSON keys are snake_case (register_id,
         * bid_price_btc, fees_btc, total_btc, execute_date, fee_rate); only the annotation value
         * decides which key is read.
         */
        @SerializedName("register_id")
        @Expose
        private String registerId;
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * walletType, mainCurrency and baseCurrency are free text; no set of allowed values is
         * checked here.
         */
        @SerializedName("walletType")
        @Expose
        private String walletType;
        @SerializedName("btcOpenPrice")
        @Expose
        private String btcOpenPrice;
        @SerializedName("btcClosePrice")
        @Expose
        private String btcClosePrice;
        @SerializedName("volume")
        @Expose
        private String volume;
        @SerializedName("bid_price_btc")
        @Expose
        private String bidPriceBtc;
        /**
         * fees_btc and fee_rate are both kept as separate strings; nothing here derives one from
         * the other.
         */
        @SerializedName("fees_btc")
        @Expose
        private String feesBtc;
        @SerializedName("total_btc")
        @Expose
        private String totalBtc;
        @SerializedName("mainCurrency")
        @Expose
        private String mainCurrency;
        @SerializedName("baseCurrency")
        @Expose
        private String baseCurrency;
        /**
         * status is a plain String, so whether a record is treated as open or closed is decided
         * only by which JSON array it came from.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("updateDate")
        @Expose
        private String updateDate;
        @SerializedName("createDate")
        @Expose
        private String createDate;
        /**
         * Dates are stored as the raw strings sent; any formatting or parsing belongs to the
         * caller.
         */
        @SerializedName("execute_date")
        @Expose
        private String executeDate;
        @SerializedName("fee_rate")
        @Expose
        private String feeRate;

        /**
         * Sets five of the eighteen fields, leaving id, tradeNo, status, feesBtc and the rest
         * null; because there is no no-argument constructor, Gson builds instances without calling
         * it.
         */
        public Closed(String createDate, String type, String bidPriceBtc, String volume, String totalBtc) {
            this.createDate = createDate;
            this.type = type;
            this.bidPriceBtc = bidPriceBtc;
            this.volume = volume;
            this.totalBtc = totalBtc ;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public String getRegisterId() {
            return registerId;
        }

        public void setRegisterId(String registerId) {
            this.registerId = registerId;
        }

        /**
         * Like every getter here, returns the stored String as is, which is null for any key the
         * reply omitted.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getWalletType() {
            return walletType;
        }

        public void setWalletType(String walletType) {
            this.walletType = walletType;
        }

        public String getBtcOpenPrice() {
            return btcOpenPrice;
        }

        public void setBtcOpenPrice(String btcOpenPrice) {
            this.btcOpenPrice = btcOpenPrice;
        }

        public String getBtcClosePrice() {
            return btcClosePrice;
        }

        public void setBtcClosePrice(String btcClosePrice) {
            this.btcClosePrice = btcClosePrice;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getBidPriceBtc() {
            return bidPriceBtc;
        }

        public void setBidPriceBtc(String bidPriceBtc) {
            this.bidPriceBtc = bidPriceBtc;
        }

        public String getFeesBtc() {
            return feesBtc;
        }

        public void setFeesBtc(String feesBtc) {
            this.feesBtc = feesBtc;
        }

        /**
         * totalBtc comes straight from total_btc; it is not recomputed from volume and
         * bidPriceBtc.
         */
        public String getTotalBtc() {
            return totalBtc;
        }

        public void setTotalBtc(String totalBtc) {
            this.totalBtc = totalBtc;
        }

        public String getMainCurrency() {
            return mainCurrency;
        }

        public void setMainCurrency(String mainCurrency) {
            this.mainCurrency = mainCurrency;
        }

        public String getBaseCurrency() {
            return baseCurrency;
        }

        public void setBaseCurrency(String baseCurrency) {
            this.baseCurrency = baseCurrency;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getExecuteDate() {
            return executeDate;
        }

        public void setExecuteDate(String executeDate) {
            this.executeDate = executeDate;
        }

        public String getFeeRate() {
            return feeRate;
        }

        public void setFeeRate(String feeRate) {
            this.feeRate = feeRate;
        }

    }

    /**
     * Static nested type with the same layout as Closed; Gson fills it from the elements of the
     * "open" array.
     */
    public static class Open implements Serializable {
        /**
         * Keys and field order match Closed exactly, so reading code can handle both alike field
         * by field even though they share no supertype.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("tradeNo")
        @Expose
        private String tradeNo;
        @SerializedName("register_id")
        @Expose
        private String registerId;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("walletType")
        @Expose
        private String walletType;
        @SerializedName("btcOpenPrice")
        @Expose
        private String btcOpenPrice;
        @SerializedName("btcClosePrice")
        @Expose
        private String btcClosePrice;
        @SerializedName("volume")
        @Expose
        private String volume;
        @SerializedName("bid_price_btc")
        @Expose
        private String bidPriceBtc;
        /**
         * feesBtc, totalBtc and bidPriceBtc arrive as separate strings; the class does not check
         * that they agree.
         */
        @SerializedName("fees_btc")
        @Expose
        private String feesBtc;
        @SerializedName("total_btc")
        @Expose
        private String totalBtc;
        @SerializedName("mainCurrency")
        @Expose
        private String mainCurrency;
        @SerializedName("baseCurrency")
        @Expose
        private String baseCurrency;
        /**
         * Holds whatever status string the record carries; membership in the open list does not
         * depend on it.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("updateDate")
        @Expose
        private String updateDate;
        @SerializedName("createDate")
        @Expose
        private String createDate;
        @SerializedName("execute_date")
        @Expose
        private String executeDate;
        @SerializedName("fee_rate")
        @Expose
        private String feeRate;

        /**
         * Same argument order as Closed and ExchangeMyTradeModel.Info: createDate, type,
         * bidPriceBtc, volume, totalBtc; all are Strings, so swapped arguments compile without
         * error.
         */
        public Open(String createDate, String type, String bidPriceBtc, String volume, String totalBtc) {
            this.createDate = createDate;
            this.type = type;
            this.bidPriceBtc = bidPriceBtc;
            this.volume = volume;
            this.totalBtc = totalBtc ;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public String getRegisterId() {
            return registerId;
        }

        public void setRegisterId(String registerId) {
            this.registerId = registerId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getWalletType() {
            return walletType;
        }

        public void setWalletType(String walletType) {
            this.walletType = walletType;
        }

        public String getBtcOpenPrice() {
            return btcOpenPrice;
        }

        public void setBtcOpenPrice(String btcOpenPrice) {
            this.btcOpenPrice = btcOpenPrice;
        }

        public String getBtcClosePrice() {
            return btcClosePrice;
        }

        public void setBtcClosePrice(String btcClosePrice) {
            this.btcClosePrice = btcClosePrice;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getBidPriceBtc() {
            return bidPriceBtc;
        }

        public void setBidPriceBtc(String bidPriceBtc) {
            this.bidPriceBtc = bidPriceBtc;
        }

        public String getFeesBtc() {
            return feesBtc;
        }

        public void setFeesBtc(String feesBtc) {
            this.feesBtc = feesBtc;
        }

        /**
         * Returned as text; a caller summing totals across open records must parse each value and
         * handle null.
         */
        public String getTotalBtc() {
            return totalBtc;
        }

        public void setTotalBtc(String totalBtc) {
            this.totalBtc = totalBtc;
        }

        public String getMainCurrency() {
            return mainCurrency;
        }

        public void setMainCurrency(String mainCurrency) {
            this.mainCurrency = mainCurrency;
        }

        public String getBaseCurrency() {
            return baseCurrency;
        }

        public void setBaseCurrency(String baseCurrency) {
            this.baseCurrency = baseCurrency;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getExecuteDate() {
            return executeDate;
        }

        public void setExecuteDate(String executeDate) {
            this.executeDate = executeDate;
        }

        public String getFeeRate() {
            return feeRate;
        }

        /**
         * Last of the setters; none of them validates input, so empty or malformed strings are
         * stored unchanged.
         */
        public void setFeeRate(String feeRate) {
            this.feeRate = feeRate;
        }

    }
}
