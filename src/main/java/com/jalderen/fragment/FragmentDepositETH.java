/*
 * Shows the stored Ethereum deposit address both as text and as a QR image built from the same
 * string, and passes the shown address to AppGlobal.copyData when the text is tapped.
 */
package com.jalderen.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalderen.MainActivity;
import com.jalderen.R;
import com.jalderen.constants.AppGlobal;
import com.jalderen.constants.WsConstant;

public class FragmentDepositETH extends Fragment {

    private ImageView imQrCode;
    private TextView tvAddress;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_deposit_eth,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title lives in a static view on MainActivity, so this assumes that activity has
        // already created it.
        MainActivity.tvMainTitle.setText("Deposit Ethereum");
        init(view);
    }

    private void init(View view) {

        // The address is read once each time the view is created; a later change to the stored
        // value shows only after the view is rebuilt.
        String ethAddress=AppGlobal.getStringPreference(getActivity(),WsConstant.SP_WALLET_ETH_ADDRESS);

        imQrCode=(ImageView)view.findViewById(R.id.Image_DepositETH_QrCode);
        imQrCode.setImageBitmap(AppGlobal.encodeAsBitmap(ethAddress));

        tvAddress=(TextView)view.findViewById(R.id.tv_DepositETH_Address);
        tvAddress.setText(ethAddress);
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies what the TextView shows, trimmed, which is the same string the QR code
                // was built from.
                AppGlobal.copyData(getActivity(),tvAddress.getText().toString().trim());
                Toast.makeText(getActivity(),"Address copied....",Toast.LENGTH_SHORT).show();
            }
        });

    }
}
