/*
 * Reuses FragmentLending's form and submit flow to invest the lending wallet's USD again. After
 * the parent sets up the view, the title is replaced, the add-all action is rebound, and the
 * sendLending hook routes the form to reinvestAmount.
 */
package com.jalderen.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.jalderen.MainActivity;
import com.jalderen.R;
import com.jalderen.constants.AppGlobal;
import com.jalderen.constants.WsConstant;
import com.jalderen.model.CommonStatusResponse;
import com.jalderen.webservice.Api;

import java.util.Map;

import retrofit2.Call;

/**
 * FragmentLending's form on the lending wallet: invests again the USD that the lending wallet holds.
 */
public class FragmentReinvest extends FragmentLending {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The parent's setup must run first so that the listener set below replaces any listener
        // it put on the add-all view.
        super.onViewCreated(view, savedInstanceState);
        MainActivity.tvMainTitle.setText("Reinvest");
        final EditText edAmountUSD=(EditText)view.findViewById(R.id.ed_Lending_Amount_USD);
        view.findViewById(R.id.linear_Lending_AddAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the stored lending amount as text into the USD field, and only when it is
                // above zero; e.g. "150.5" fills "150.5", while "0" leaves the field as it was.
                if(Double.parseDouble(AppGlobal.getStringPreference(getActivity(),WsConstant.SP_WALLET_LENDING_AMOUNT))>0) {
                    edAmountUSD.setText(AppGlobal.getStringPreference(getActivity(),WsConstant.SP_WALLET_LENDING_AMOUNT));
                }
            }
        });
    }

    @Override
    protected Call<CommonStatusResponse> sendLending(Api api,Map<String,String> optioMap)
    {
        return api.reinvestAmount(optioMap);
    }
}
