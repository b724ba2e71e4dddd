/*
 * Maps a JSON object whose "data" key holds an array of records into a list of Info objects, with
 * Gson field annotations giving the key names. Info can also be built directly from five values
 * for rows made in code. Both the wrapper and Info implement Serializable, and the list is typed
 * as ArrayList, so a decoded result can go through Java serialization as a whole.
 */
package com.jalderen.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ExchangeMyTradeModel implements Serializable {

    /**
     * Starts null and stays null when the reply has no "data" key; an empty JSON array yields an
     * empty list instead, so callers need both checks.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<Info> data = null;

    public ArrayList<Info> getData() {
        return data;
    }

    public void setData(ArrayList<Info> data) {
        this.data = data;
    }

    /**
     * Declared static so it needs no enclosing ExchangeMyTradeModel instance, both for Gson and
     * for code calling new ExchangeMyTradeModel.Info(...).
     */
    public static class Info implements Serializable {

        /**
         * Every property is a String mapped to the JSON key in its annotation; several keys are
         * snake_case (register_id, bid_price_btc, fees_btc, total_btc, execute_date, fee_rate)
         * while the Java names are camelCase, so a field can be renamed as long as its annotation
         * value stays the same.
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
        /**
         * Open and close prices are held as text like the other amounts, and missing keys leave
         * them null.
         */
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
         * execute_date, updateDate and createDate are kept as raw strings; no date parsing happens
         * in this class.
         */
        @SerializedName("execute_date")
        @Expose
        private String executeDate;
        @SerializedName("fee_rate")
        @Expose
        private String feeRate;

        /**
         * The only constructor: it sets createDate, type, bidPriceBtc, volume and totalBtc and
         * leaves the other 13 fields null. With no no-argument constructor, Gson creates instances
         * without running it, so these assignments only apply to objects built in code.
         */
        public Info(String createDate, String type, String bidPriceBtc, String volume, String totalBtc) {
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
         * Fee rate is also text; nothing in this class checks that fees_btc, total_btc and
         * fee_rate agree.
         */
        public void setFeeRate(String feeRate) {
            this.feeRate = feeRate;
        }

    }
}
