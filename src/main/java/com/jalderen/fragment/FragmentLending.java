/*
 * Takes a USD amount to invest, shows its TRC equivalent using the stored TRC-to-USD rate, and
 * posts both amounts with the user id and rate as a lending request. Typing in the USD field
 * drives usdTextWatcher, which rewrites the TRC field on every change; Add All fills the USD field
 * from the stored balance and so goes through the same watcher. Submit checks for empty input and
 * a 100 USD minimum before doLending, which sends the request asynchronously and pops the back
 * stack when the server reports success.
 */
package com.jalderen.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentLending extends Fragment {

    private TextView tvRate,tvSubmit;
    private EditText edAmountUSD,edAmountTaurus;
    private LinearLayout lvAddAll;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lending,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity.tvMainTitle.setText("Invest Taurus Coin");
        init(view);
    }

    private void init(View view) {

        tvRate=(TextView)view.findViewById(R.id.tv_Lending_ExchangeRate);
        tvSubmit=(TextView)view.findViewById(R.id.tv_Lending_Submit);
        lvAddAll=(LinearLayout)view.findViewById(R.id.linear_Lending_AddAll);
        edAmountUSD=(EditText)view.findViewById(R.id.ed_Lending_Amount_USD);
        edAmountTaurus =(EditText)view.findViewById(R.id.ed_Lending_Amount_Taurus);


        tvRate.setText("Exchange Rate : 1 TRC = $ "+AppGlobal.getStringPreference(getActivity(), WsConstant.SP_LIVERATE_TRS_USD));
        edAmountUSD.addTextChangedListener(usdTextWatcher);
        lvAddAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Add All converts the whole stored balance to USD, e.g. balance 10 at rate 0.25
                // gives "2.50000000"; setting that text fires usdTextWatcher, which divides back
                // to "10.00000000" TRC. A balance of zero or less leaves both fields unchanged.
                if(Double.parseDouble(AppGlobal.getStringPreference(getActivity(),WsConstant.SP_WALLET_AMOUNT))>0) {
                    double taurusAmount = Double.parseDouble(AppGlobal.getStringPreference(getActivity(), WsConstant.SP_WALLET_AMOUNT));
                    double usdAmount = taurusAmount * Double.parseDouble(AppGlobal.getStringPreference(getActivity(), WsConstant.SP_LIVERATE_TRS_USD));
                    // Locale.US keeps '.' as the decimal separator so the watcher's parseDouble
                    // can read the text back; a comma locale would produce "2,50000000", which
                    // parseDouble rejects.
                    edAmountUSD.setText(String.format(Locale.US, "%.8f", usdAmount));
                }
            }
        });



        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty fields and a lone "." are turned away here because parseDouble below
                // cannot read them.
                if(edAmountTaurus.getText().toString().trim().equalsIgnoreCase("") || edAmountUSD.getText().toString().trim().equalsIgnoreCase("") || edAmountUSD.getText().toString().trim().equalsIgnoreCase("."))
                {
                    Toast.makeText(getActivity(),"Please enter Amount",Toast.LENGTH_SHORT).show();
                }
                else if(Double.parseDouble(edAmountUSD.getText().toString())<100)
                {
                    // Reached only below 100; exactly 100 goes on to doLending. parseDouble
                    // ignores surrounding spaces, so the untrimmed text is read correctly.
                    Toast.makeText(getActivity(),"Minimum Lending amount is 100 USD",Toast.LENGTH_SHORT).show();

                }else{
                    doLending(edAmountUSD.getText().toString().trim(),edAmountTaurus.getText().toString().trim());
                }

            }
        });
    }


    /**
     * Recomputes TRC as USD divided by the rate on each change, e.g. 150 USD at 0.5 gives
     * "300.00000000". It also fires on programmatic setText, which is how Add All reaches it.
     */
    private TextWatcher usdTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

            // Empty, "0" and "." all show "0" TRC; other zero forms such as "0.0" go through the
            // division and show "0.00000000".
            if (edAmountUSD.getText().toString().trim().equalsIgnoreCase("") || edAmountUSD.getText().toString().trim().equalsIgnoreCase("0") || edAmountUSD.getText().toString().equalsIgnoreCase(".")) {
                edAmountTaurus.setText("0");
            } else {
                double mainAmount = Double.parseDouble(edAmountUSD.getText().toString()) / Double.parseDouble(AppGlobal.getStringPreference(getActivity(), WsConstant.SP_LIVERATE_TRS_USD));
                edAmountTaurus.setText(String.format(Locale.US, "%.8f", mainAmount));
            }
        }
    };


    /**
     * Inverse conversion, TRC times the rate, e.g. 2 TRC at 0.5 gives "1.00000000"; empty, "0" or
     * "." set the USD field to "0".
     */
    private TextWatcher taurusTextWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

            if (edAmountTaurus.getText().toString().trim().equalsIgnoreCase("") || edAmountTaurus.getText().toString().trim().equalsIgnoreCase("0") || edAmountTaurus.getText().toString().equalsIgnoreCase(".")) {
              edAmountUSD.setText("0");
            } else {
                double mainAmount = Double.parseDouble(edAmountTaurus.getText().toString()) * Double.parseDouble(AppGlobal.getStringPreference(getActivity(), WsConstant.SP_LIVERATE_TRS_USD));
                edAmountUSD.setText(String.format(Locale.US, "%.8f", mainAmount));
            }
        }
    };


    /**
     * Only builds the Retrofit call from the form map; nothing is sent until the caller enqueues
     * it.
     */
    protected Call<CommonStatusResponse> sendLending(Api api,Map<String,String> optioMap)
    {
        return api.lendingAmount(optioMap);
    }

    public void doLending(String usdAmount,String trcAmount)
    {
        if(AppGlobal.isNetwork(getActivity()))
        {
            AppGlobal.showProgressDialog(getActivity());
            // trs_id1 carries the stored registration id, lend_amount and tr_amount the two field
            // texts, and trc_rate is read again at send time rather than taken from the earlier
            // conversion.
            Map<String,String> optioMap=new HashMap<>();
            optioMap.put("trs_id1",AppGlobal.getStringPreference(getActivity(),WsConstant.SP_LOGIN_REG_ID));
            optioMap.put("lend_amount",usdAmount);
            optioMap.put("tr_amount",trcAmount);
            optioMap.put("trc_rate",AppGlobal.getStringPreference(getActivity(), WsConstant.SP_LIVERATE_TRS_USD));

            Call<CommonStatusResponse> call=sendLending(new RestClient(getActivity()).getInstance().get(),optioMap);
            call.enqueue(new Callback<CommonStatusResponse>() {
                @Override
                public void onResponse(Call<CommonStatusResponse> call, Response<CommonStatusResponse> response) {

                    // The dialog is hidden first, then the handler stops if the fragment is no
                    // longer attached, since the toasts, getString and popBackStack below need the
                    // activity.
                    AppGlobal.hideProgressDialog(getActivity());
                    if(getActivity()==null) return;
                    if (response.body() != null) {


                        // Only success 1 pops this fragment off the back stack; any other value
                        // shows the server message and keeps the form for another try.
                        if(response.body().getSuccess()==1)
                        {
                            Toast.makeText(getActivity(),""+response.body().getMsg(),Toast.LENGTH_SHORT).show();
                            getActivity().getSupportFragmentManager().popBackStack();

                        }
                        else{
                            Toast.makeText(getActivity(),""+response.body().getMsg(),Toast.LENGTH_SHORT).show();
                        }


                    } else {
                        // A null body, which Retrofit returns for non-2xx responses, gets the same
                        // time-out message as a failed call.
                        Toast.makeText(getActivity(), getString(R.string.network_time_out_error), Toast.LENGTH_SHORT).show();
                    }



                }

                @Override
                public void onFailure(Call<CommonStatusResponse> call, Throwable t) {
                    // The try catches the IllegalStateException getString throws when the fragment
                    // is no longer attached by the time the failure arrives.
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
            // Without a network no dialog is shown and no request is made.
            Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

}
