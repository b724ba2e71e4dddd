/*
 * Shows closed trades from ExchangeUserTradeModel.Closed, each row with date, type, price, amount
 * and total. It inflates list_my_trade_orders, the same row layout and view ids that
 * MyTradeOrderAdapter uses, so changes to that layout affect both lists. onBindViewHolder fills
 * the five text fields from the item at the bound position, colors the first row differently from
 * the rest and stripes backgrounds by position parity; rows come from the list given to the
 * two-argument constructor.
 */
package com.jalderen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalderen.R;
import com.jalderen.model.ExchangeUserTradeModel;

import java.util.ArrayList;

public class MyTradeCLosedAdapter extends RecyclerView.Adapter<MyTradeCLosedAdapter.MyViewHolder> {
    Context mContext;
    ArrayList<ExchangeUserTradeModel.Closed> listData;

    public MyTradeCLosedAdapter(Context mContext) {
        this.mContext=mContext;
    }
    public MyTradeCLosedAdapter(Context mContext, ArrayList<ExchangeUserTradeModel.Closed> listData) {
        this.mContext=mContext;
        this.listData=listData;
    }


    @Override
    public MyTradeCLosedAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyTradeCLosedAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_my_trade_orders,parent,false));
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.tvDate.setText(listData.get(position).getCreateDate());
        holder.tvType.setText(listData.get(position).getType());
        holder.tvPrice.setText(listData.get(position).getBidPriceBtc());
        holder.tvAmount.setText(listData.get(position).getVolume());
        holder.tvTotal.setText(listData.get(position).getTotalBtc());


        // Every field gets a color in both branches since holders are recycled; without the else
        // branch a row reused from position 0 would keep the first-row color.
        if(position==0){
            holder.tvDate.setTextColor(Color.parseColor("#be2230"));
            holder.tvType.setTextColor(Color.parseColor("#be2230"));
            holder.tvPrice.setTextColor(Color.parseColor("#be2230"));
            holder.tvAmount.setTextColor(Color.parseColor("#be2230"));
            holder.tvTotal.setTextColor(Color.parseColor("#be2230"));

        }else {
            holder.tvDate.setTextColor(Color.parseColor("#272727"));
            holder.tvType.setTextColor(Color.parseColor("#272727"));
            holder.tvPrice.setTextColor(Color.parseColor("#272727"));
            holder.tvAmount.setTextColor(Color.parseColor("#272727"));
            holder.tvTotal.setTextColor(Color.parseColor("#272727"));

        }

        // Positions 0, 2, 4 take the first background and 1, 3, 5 the second, e.g. position 7
        // gives 7 % 2 = 1.
        if(position % 2 ==0){
            holder.lvMain.setBackgroundColor(Color.parseColor("#ffffff"));

        }else {
            holder.lvMain.setBackgroundColor(Color.parseColor("#e6f3fd"));
        }


    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate,tvType,tvPrice,tvAmount,tvTotal;
        private LinearLayout lvMain;
        public MyViewHolder(View view) {
            super(view);
            tvDate=(TextView)view.findViewById(R.id.tv_ItemMyTradeOrders_Date);
            tvType=(TextView)view.findViewById(R.id.tv_ItemMyTradeOrders_Type);
            tvPrice=(TextView)view.findViewById(R.id.tv_ItemMyTradeOrders_Price);
            tvAmount=(TextView)view.findViewById(R.id.tv_ItemMyTradeOrders_Amount);
            tvTotal=(TextView)view.findViewById(R.id.tv_ItemMyTradeOrders_TOTAL);

            // The LinearLayout is kept so onBindViewHolder can set the stripe color on it rather
            // than on each text view.
            lvMain=(LinearLayout)view.findViewById(R.id.linear_ItemMyTradeOrders);
        }
    }
}
