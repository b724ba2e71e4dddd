/*
 * Holds one bonus history row as Gson reads it: each field is filled from the JSON key named in
 * its SerializedName and read back through its getter. The outer class has no fields, so callers
 * use Info as the element type.
 */
package com.jalderen.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the bonus history reply; Info is one bonus row.
 */
public class BonusResponse {

    public static class Info {

        /**
         * Amounts and the percentage are kept as strings, so a missing key gives null and any
         * arithmetic needs parsing first.
         */
        @SerializedName("usd_amount")
        @Expose
        private String usdAmount;
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("remaining_balance")
        @Expose
        private String remainingBalance;
        @SerializedName("percentage")
        @Expose
        private String percentage;
        @SerializedName("transaction_date")
        @Expose
        private String transactionDate;

        public String getUsdAmount() {
            return usdAmount;
        }

        public String getUsername() {
            return username;
        }

        public String getRemainingBalance() {
            return remainingBalance;
        }

        public String getPercentage() {
            return percentage;
        }

        public String getTransactionDate() {
            return transactionDate;
        }
    }
}
