/*
 * Reuses FragmentSendBTC for the Taurus coin wallet: the constructor swaps the title and the
 * balance and fee preference keys before the view reads them, and send routes to trcTransaction.
 */
package com.jalderen.fragment;

import com.jalderen.constants.WsConstant;
import com.jalderen.model.CommonStatusResponse;
import com.jalderen.webservice.Api;

import java.util.Map;

import retrofit2.Call;

/**
 * FragmentSendBTC's screen on the Taurus coin wallet.
 */
public class FragmentSendTRC extends FragmentSendBTC {

    public FragmentSendTRC() {
        title="Send Taurus Coin";
        balanceKey=WsConstant.SP_WALLET_AMOUNT;
        feeKey=WsConstant.SP_WALLET_TRC_FEE;
    }

    @Override
    protected Call<CommonStatusResponse> send(Api api,Map<String,String> optioMap)
    {
        return api.trcTransaction(optioMap);
    }
}
