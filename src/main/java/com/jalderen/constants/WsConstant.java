/*
 * Holds the base addresses for web service calls and the string keys that fragments pass to
 * AppGlobal.getStringPreference for login, wallet and live-rate values. Every member is a public
 * static final String, so values are fixed when the class loads. Only the three addresses can be
 * changed, through system properties, and a property set after loading has no effect.
 */
package com.jalderen.constants;

public class WsConstant {

    // Each address can be pointed elsewhere by a system property; the default is the server's own.
    public static final String URL = System.getProperty("ws.url", "https://app.coinservice.example/Class/");
    public static final String URL_TRADE = System.getProperty("ws.url.trade", "https://app.coinservice.example/index.php/");
    public static final String URL_SOCKET = System.getProperty("ws.url.socket", "https://socket.coinexchange.example/");

    /**
     * The value stored under SP_LOGIN_REG_ID is sent as the trs_id1 form field with each lending
     * request.
     */
    public static final String SP_LOGIN_REG_ID = "reg_id";
    public static final String SP_LOGIN_USERNAME = "username";
    public static final String SP_LOGIN_EMAIL = "email";
    public static final String SP_LOGIN_MOBILE = "mobile";
    public static final String SP_LOGIN_PASSWORD = "password";
    public static final String SP_LOGIN_PINCODE = "pincode";

    public static final String SP_PIN = "pin_code";
    public static final String SP_LOGIN_NOTIFICATION = "notification";
    public static final String SP_LOGIN_DP = "imDP";

    public static final String SP_LOGIN_COIN_ADDRESS = "coin_address";
    public static final String SP_LOGIN_NAME = "name";
    public static final String SP_LOGIN_ADDRESS = "address";
    public static final String SP_LOGIN_COUNTRY = "country";
    public static final String SP_LOGIN_STATE = "state";
    public static final String SP_LOGIN_CITY = "city";
    public static final String SP_LOGIN_GENDER = "gender";
    public static final String SP_LOGIN_COUNTRY_ID = "country_id";
    public static final String SP_LOGIN_SPONSOR_ID = "sponsor_id";
    public static final String SP_LOGIN_SPONSOR_NAME ="sponsor_name";
    public static final String SP_LOGIN_SPONSOR_USERNAME = "sponsor_username";

    /**
     * FragmentLending parses the value under SP_WALLET_AMOUNT with Double.parseDouble and
     * multiplies it by the TRC rate, so it must be stored as a plain decimal string such as
     * "10.5".
     */
    public static final String SP_WALLET_AMOUNT = "amount";
    public static final String SP_WALLET_INR_AMOUNT = "inr_amount";
    public static final String SP_WALLET_ETH_AMOUNT = "eth_amount";
    public static final String SP_WALLET_BTC_AMOUNT = "btc_amount";
    public static final String SP_WALLET_LENDING_AMOUNT = "lending_amount";




    /**
     * FragmentDepositETH shows the value under SP_WALLET_ETH_ADDRESS as text and also encodes it
     * into a QR image.
     */
    public static final String SP_WALLET_ETH_ADDRESS= "eth_address";
    public static final String SP_WALLET_BTC_ADDRESS = "btc_address";


    public static final String SP_LIVERATE_USD= "usd";
    public static final String SP_LIVERATE_GBP= "gbp";
    public static final String SP_LIVERATE_EUR= "eur";
    /**
     * SP_LIVERATE_TRS_USD is read as the USD price of one TRC: FragmentLending divides USD amounts
     * by it, multiplies TRC amounts by it, and sends it as trc_rate.
     */
    public static final String SP_LIVERATE_TRS_USD= "trs_usd";
    public static final String SP_LIVERATE_TRS_BTC= "trs_btc";
    public static final String SP_LIVERATE_CURRENT_ETH= "current_eth";
    public static final String SP_LIVERATE_CURRENT_USD= "current_usd";
    public static final String SP_LIVERATE_CURRENT_GBP= "current_gbp";

    public static final String SP_WALLET_TRC_FEE = "trc_fee";
    public static final String SP_WALLET_BTC_FEE = "btc_fee";

    public static final String SP_WALLET_TRANSFER_FEE = "transfer_fee";

    public static final String SP_WALLET_ACTIVE_INVESTMENT= "active_investment";
    public static final String SP_WALLET_TOTAL_EARNED= "total_earned";
    public static final String SP_WALLET_TOTAL_CAPITAL_RELEASE= "total_capital_release";
    public static final String SP_WALLET_TOTAL_INVESTMENT= "total_investment";
}
