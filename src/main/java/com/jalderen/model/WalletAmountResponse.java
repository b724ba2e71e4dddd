/*
 * Maps the JSON reply of the wallet amount request onto Java objects through Gson annotations. The
 * outer class holds the status fields success and msg, and the inner Info holds the account's
 * balances, addresses, keys and investment totals. Gson fills the fields directly by the key named
 * in each @SerializedName, so the getters and setters only matter to code that reads or builds
 * these objects afterwards. Any key missing from the payload leaves its field null.
 */
package com.jalderen.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Top-level envelope: info is read from a nested JSON object, while msg and success sit beside it
 * at the same level.
 */
public class WalletAmountResponse implements Serializable {
    @SerializedName("info")
    @Expose
    private Info info;

    @SerializedName("msg")
    @Expose
    private String msg;

    /**
     * Boxed so an absent key stays null, which means callers must null-check before unboxing.
     * Gson's integer adapter also accepts a quoted number, so either 1 or "1" in the JSON yields
     * 1, while non-numeric text makes parsing fail with a syntax exception.
     */
    @SerializedName("success")
    @Expose
    private Integer success;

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

    /**
     * Inner, non-static class, so creating one by hand needs an enclosing instance (response.new
     * Info()). Java serialization of an Info also writes the enclosing WalletAmountResponse
     * through its hidden outer reference.
     */
    public class Info implements Serializable {

        /**
         * Every field here is a String, so amounts and flags arrive as text. Gson's string adapter
         * turns a JSON number such as 12.5 into "12.5" and true into "true", and callers must
         * parse the text before doing arithmetic or comparisons.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("currency_id")
        @Expose
        private String currencyId;
        @SerializedName("register_id")
        @Expose
        private String registerId;
        @SerializedName("amount")
        @Expose
        private String amount;
        @SerializedName("inr_amount")
        @Expose
        private String inrAmount;
        @SerializedName("btc_amount")
        @Expose
        private String btcAmount;
        @SerializedName("lending_amount")
        @Expose
        private String lendingAmount;
        @SerializedName("eth_amount")
        @Expose
        private String ethAmount;
        @SerializedName("coin_address")
        @Expose
        private String coinAddress;
        @SerializedName("bitcoin_address")
        @Expose
        private String bitcoinAddress;
        @SerializedName("eth_address")
        @Expose
        private String ethAddress;
        @SerializedName("merchant_api_key")
        @Expose
        private String merchantApiKey;
        @SerializedName("merchant_password")
        @Expose
        private String merchantPassword;
        @SerializedName("user_api_key")
        @Expose
        private String userApiKey;
        @SerializedName("updated_date")
        @Expose
        private String updatedDate;
        @SerializedName("is_merchant")
        @Expose
        private String isMerchant;
        @SerializedName("btc_api_key")
        @Expose
        private String btcApiKey;
        @SerializedName("unconfirm_amount")
        @Expose
        private String unconfirmAmount;
        @SerializedName("unconfirm_btc")
        @Expose
        private String unconfirmBtc;
        /**
         * Keys are matched exactly and case-sensitively, so these PascalCase names must stay as
         * written even though the other keys use snake case. A key that no longer matches simply
         * leaves its field null, with no error.
         */
        @SerializedName("TotalInvestment")
        @Expose
        private String totalInvestment;
        @SerializedName("ActiveInvestment")
        @Expose
        private String activeInvestment;
        @SerializedName("TotalCapitalReleased")
        @Expose
        private String totalCapitalReleased;
        @SerializedName("TotalEarned")
        @Expose
        private String totalEarned;
        /**
         * The Java names bTCFees and tRCFees only have to agree with their accessors. The JSON key
         * comes from the annotation, so renaming the fields does not change what is read.
         */
        @SerializedName("BTCFees")
        @Expose
        private String bTCFees;
        @SerializedName("TRCFees")
        @Expose
        private String tRCFees;
        @SerializedName("TransferFees")
        @Expose
        private String transferFees;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * The coinId getter and setter come before the field's declaration, which Java allows. The
         * field is still filled from coin_id like the others.
         */
        public String getCoinId() {
            return coinId;
        }

        public void setCoinId(String coinId) {
            this.coinId = coinId;
        }

        @SerializedName("coin_id")
        @Expose
        private String coinId;

        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public String getRegisterId() {
            return registerId;
        }

        public void setRegisterId(String registerId) {
            this.registerId = registerId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getInrAmount() {
            return inrAmount;
        }

        public void setInrAmount(String inrAmount) {
            this.inrAmount = inrAmount;
        }

        public String getBtcAmount() {
            return btcAmount;
        }

        public void setBtcAmount(String btcAmount) {
            this.btcAmount = btcAmount;
        }

        public String getLendingAmount() {
            return lendingAmount;
        }

        public void setLendingAmount(String lendingAmount) {
            this.lendingAmount = lendingAmount;
        }

        public String getEthAmount() {
            return ethAmount;
        }

        public void setEthAmount(String ethAmount) {
            this.ethAmount = ethAmount;
        }

        public String getCoinAddress() {
            return coinAddress;
        }

        public void setCoinAddress(String coinAddress) {
            this.coinAddress = coinAddress;
        }

        public String getBitcoinAddress() {
            return bitcoinAddress;
        }

        public void setBitcoinAddress(String bitcoinAddress) {
            this.bitcoinAddress = bitcoinAddress;
        }

        public String getEthAddress() {
            return ethAddress;
        }

        public void setEthAddress(String ethAddress) {
            this.ethAddress = ethAddress;
        }

        public String getMerchantApiKey() {
            return merchantApiKey;
        }

        public void setMerchantApiKey(String merchantApiKey) {
            this.merchantApiKey = merchantApiKey;
        }

        public String getMerchantPassword() {
            return merchantPassword;
        }

        public void setMerchantPassword(String merchantPassword) {
            this.merchantPassword = merchantPassword;
        }

        public String getUserApiKey() {
            return userApiKey;
        }

        public void setUserApiKey(String userApiKey) {
            this.userApiKey = userApiKey;
        }

        /**
         * updated_date is kept as raw text and nothing here parses it, so any date handling is up
         * to the caller.
         */
        public String getUpdatedDate() {
            return updatedDate;
        }

        public void setUpdatedDate(String updatedDate) {
            this.updatedDate = updatedDate;
        }

        public String getIsMerchant() {
            return isMerchant;
        }

        public void setIsMerchant(String isMerchant) {
            this.isMerchant = isMerchant;
        }

        public String getBtcApiKey() {
            return btcApiKey;
        }

        public void setBtcApiKey(String btcApiKey) {
            this.btcApiKey = btcApiKey;
        }

        public String getUnconfirmAmount() {
            return unconfirmAmount;
        }

        public void setUnconfirmAmount(String unconfirmAmount) {
            this.unconfirmAmount = unconfirmAmount;
        }

        public String getUnconfirmBtc() {
            return unconfirmBtc;
        }

        public void setUnconfirmBtc(String unconfirmBtc) {
            this.unconfirmBtc = unconfirmBtc;
        }

        public String getTotalInvestment() {
            return totalInvestment;
        }

        public void setTotalInvestment(String totalInvestment) {
            this.totalInvestment = totalInvestment;
        }

        public String getActiveInvestment() {
            return activeInvestment;
        }

        public void setActiveInvestment(String activeInvestment) {
            this.activeInvestment = activeInvestment;
        }

        public String getTotalCapitalReleased() {
            return totalCapitalReleased;
        }

        public void setTotalCapitalReleased(String totalCapitalReleased) {
            this.totalCapitalReleased = totalCapitalReleased;
        }

        public String getTotalEarned() {
            return totalEarned;
        }

        public void setTotalEarned(String totalEarned) {
            this.totalEarned = totalEarned;
        }

        /**
         * The accessor names keep the upper-case BTC and TRC prefix, so bean introspection sees
         * properties named BTCFees and TRCFees rather than bTCFees.
         */
        public String getBTCFees() {
            return bTCFees;
        }

        public void setBTCFees(String bTCFees) {
            this.bTCFees = bTCFees;
        }

        public String getTRCFees() {
            return tRCFees;
        }

        public void setTRCFees(String tRCFees) {
            this.tRCFees = tRCFees;
        }

        public String getTransferFees() {
            return transferFees;
        }

        public void setTransferFees(String transferFees) {
            this.transferFees = transferFees;
        }

    }
}
