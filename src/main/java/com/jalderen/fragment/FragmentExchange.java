/*
 * Drives a buy/sell trading screen: two header labels act as tabs that swap which of two input
 * layouts is visible and restyle themselves to mark the chosen side. The four order labels are
 * wired only to short toasts naming the order type. Views are looked up once in init, and the
 * listeners in setClickEvent read those fields, so init has to run first.
 */
package com.jalderen.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalderen.MainActivity;
import com.jalderen.R;

public class FragmentExchange extends Fragment {

    /**
     * Tab and order labels plus the two side layouts; all are assigned in init and belong to the
     * current view.
     */
    private TextView tvBuyTrade,tvSellTrade,tvBuyOrder,tvSellOrder,tvTradeOrder,tvOpenOrder;
    private LinearLayout lvBuyTrade,lvSellTrade;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_exchange,container,false);
        // The shared title on MainActivity is set while inflating, before this view is attached.
        MainActivity.tvMainTitle.setText("TRC-BTC Exchange");
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        // Order matters: setClickEvent dereferences the fields init assigns, so swapping these
        // calls would throw a NullPointerException.
        setClickEvent();
    }

    private void init(View view) {

        tvBuyTrade=(TextView)view.findViewById(R.id.tv_Exchange_Buy);
        tvSellTrade=(TextView)view.findViewById(R.id.tv_Exchange_Sell);

        tvSellOrder=(TextView)view.findViewById(R.id.tv_Exchange_SellOrder);
        tvBuyOrder=(TextView)view.findViewById(R.id.tv_Exchange_BuyOrder);
        tvTradeOrder=(TextView)view.findViewById(R.id.tv_Exchange_TradeOrder);
        tvOpenOrder=(TextView)view.findViewById(R.id.tv_Exchange_OpenOrder);

        lvBuyTrade=(LinearLayout)view.findViewById(R.id.linear_Exchange_Buy);
        lvSellTrade=(LinearLayout)view.findViewById(R.id.linear_Exchange_Sell);


    }

    private void setClickEvent()
    {

        // Selecting Buy hides the sell layout with GONE, so it frees its space instead of leaving
        // a blank gap, and highlights the Buy label green with white text while resetting Sell to
        // a transparent background (#00000000, alpha zero) and black text.
        tvBuyTrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lvBuyTrade.setVisibility(View.VISIBLE);
                lvSellTrade.setVisibility(View.GONE);

                tvBuyTrade.setBackgroundColor(Color.parseColor("#008000"));
                tvSellTrade.setBackgroundColor(Color.parseColor("#00000000"));

                tvBuyTrade.setTextColor(Color.parseColor("#FFFFFF"));
                tvSellTrade.setTextColor(Color.parseColor("#000000"));
            }
        });

        // Mirror of the Buy handler with a dark red highlight; the starting state before any tap
        // comes from the layout file, not from this code.
        tvSellTrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lvSellTrade.setVisibility(View.VISIBLE);
                lvBuyTrade.setVisibility(View.GONE);

                tvSellTrade.setBackgroundColor(Color.parseColor("#800000"));
                tvBuyTrade.setBackgroundColor(Color.parseColor("#00000000"));



                tvSellTrade.setTextColor(Color.parseColor("#FFFFFF"));
                tvBuyTrade.setTextColor(Color.parseColor("#000000"));
            }
        });



        //Order Click

        tvSellOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each order label only shows a short toast; no order data is loaded or sent.
                Toast.makeText(getActivity(),"Sell Order",Toast.LENGTH_SHORT).show();
            }
        });


        tvBuyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(),"Buy Order",Toast.LENGTH_SHORT).show();
            }
        });

        tvTradeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(),"Trade Order",Toast.LENGTH_SHORT).show();
            }
        });


        tvOpenOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(),"Open Order",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
