/*
 * Sends coin from a wallet to an address the user enters. init shows the stored balance and fee,
 * the submit button checks the address and then the amount, and doSend posts them with the user's
 * id and the fee through the send hook. On a reply the server's message is shown, and success code
 * 1 pops the back stack to the screen before. Subclasses change title, balanceKey, feeKey and send
 * to reuse the same flow for another wallet.
 */
package com.jalderen.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalderen.MainActivity;
import com.jalderen.R;
import com.jalderen.constants.AppGlobal;
import com.jalderen.constants.WsConstant;
import com.jalderen.model.CommonStatusResponse;
import com.jalderen.webservice.Api;
import com.jalderen.webservice.RestClient;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends bitcoin from the user's BTC wallet to an address. FragmentSendTRC does the same on the TRC
 * wallet.
 */
public class FragmentSendBTC extends Fragment {

    private TextView tvBalance,tvFee,tvSubmit;
    private EditText edAddress,edAmount;
    /**
     * Protected and read only in onViewCreated and init, so a subclass constructor can set these
     * before the view exists.
     */
    protected String title="Send Bitcoin";
    protected String balanceKey=WsConstant.SP_WALLET_BTC_AMOUNT;
    protected String feeKey=WsConstant.SP_WALLET_BTC_FEE;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_send,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity.tvMainTitle.setText(title);
        init(view);
    }

    private void init(View view) {

        tvBalance=(TextView)view.findViewById(R.id.tv_Send_Balance);
        tvFee=(TextView)view.findViewById(R.id.tv_Send_Fee);
        tvSubmit=(TextView)view.findViewById(R.id.tv_Send_Submit);
        edAddress=(EditText)view.findViewById(R.id.ed_Send_Address);
        edAmount=(EditText)view.findViewById(R.id.ed_Send_Amount);

        // Preferences give "" for a key that was never stored, so the labels then read "Balance :
        // " with no number.
        tvBalance.setText("Balance : "+AppGlobal.getStringPreference(getActivity(),balanceKey));
        tvFee.setText("Fee : "+AppGlobal.getStringPreference(getActivity(),feeKey));

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The address is checked before the amount, so with both empty only the address
                // toast shows; values are trimmed, so spaces alone count as empty.
                if(edAddress.getText().toString().trim().equalsIgnoreCase(""))
                {
                    Toast.makeText(getActivity(),"Please enter Address",Toast.LENGTH_SHORT).show();
                }
                else if(edAmount.getText().toString().trim().equalsIgnoreCase(""))
                {
                    Toast.makeText(getActivity(),"Please enter Amount",Toast.LENGTH_SHORT).show();
                }else{
                    doSend(edAddress.getText().toString().trim(),edAmount.getText().toString().trim());
                }

            }
        });
    }

    protected Call<CommonStatusResponse> send(Api api,Map<String,String> optioMap)
    {
        return api.btcTransaction(optioMap);
    }

    public void doSend(String address,String amount)
    {
        if(AppGlobal.isNetwork(getActivity()))
        {
            AppGlobal.showProgressDialog(getActivity());
            Map<String,String> optioMap=new HashMap<>();
            optioMap.put("trs_id1",AppGlobal.getStringPreference(getActivity(),WsConstant.SP_LOGIN_REG_ID));
            optioMap.put("address",address);
            optioMap.put("amount",amount);
            // The fee sent is the stored value shown on screen, not one the user enters.
            optioMap.put("fee",AppGlobal.getStringPreference(getActivity(),feeKey));

            // The overridable send picks the Api call: here the bitcoin one, and in
            // FragmentSendTRC the Taurus coin one.
            Call<CommonStatusResponse> call=send(new RestClient(getActivity()).getInstance().get(),optioMap);
            call.enqueue(new Callback<CommonStatusResponse>() {
                @Override
                public void onResponse(Call<CommonStatusResponse> call, Response<CommonStatusResponse> response) {

                    // Hidden before the activity check: hideProgressDialog works on the shared
                    // static dialog and does not use the context.
                    AppGlobal.hideProgressDialog(getActivity());
                    // After a rotation the reply reaches a detached fragment, and it is then
                    // dropped with no toast and no back stack change.
                    if(getActivity()==null) return;
                    if (response.body() != null) {
                        Toast.makeText(getActivity(),""+response.body().getMsg(),Toast.LENGTH_SHORT).show();
                        if(response.body().getSuccess()==1)
                        {
                            getActivity().getSupportFragmentManager().popBackStack();
                        }
                    } else {
                        // Retrofit leaves the body null for a reply outside 2xx, and that case is
                        // shown as the time-out message.
                        Toast.makeText(getActivity(), getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<CommonStatusResponse> call, Throwable t) {
                    // getString throws on a fragment that is no longer attached, so the catch
                    // keeps a late failure from ending the app.
                    try {
                        AppGlobal.hideProgressDialog(getActivity());
                        Toast.makeText(getActivity(), getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
        else{
            Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

}
