package com.jalderen.webservice;

import android.content.Context;

import com.jalderen.constants.WsConstant;

/**
 * Gives the Api on WsConstant.URL_TRADE, the exchange's GET calls.
 */
public class RestClientTrade extends RestClient {

    public RestClientTrade(Context context) {
        super(WsConstant.URL_TRADE);
    }
}
