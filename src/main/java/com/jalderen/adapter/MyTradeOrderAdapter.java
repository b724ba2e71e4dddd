/*
 * Shows the user's trade history from ExchangeMyTradeModel.Info with date, type, price, amount and
 * total per row. The view side matches MyTradeCLosedAdapter: both inflate list_my_trade_orders and
 * look up the same ids, differing only in the model type they read. Rows come from the list given
 * to the two-argument constructor; onBindViewHolder copies the five fields, colors the first row
 * separately from the rest and stripes backgrounds by position parity.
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
import com.jalderen.model.ExchangeMyTradeModel;

import java.util.ArrayList;

public class MyTradeOrderAdapter extends RecyclerView.Adapter<MyTradeOrderAdapter.MyViewHolder> {
    Context mContext;
    ArrayList<ExchangeMyTradeModel.Info> listData;

    public MyTradeOrderAdapter(Context mContext) {
        this.mContext=mContext;
    }
    public MyTradeOrderAdapter(Context mContext, ArrayList<ExchangeMyTradeModel.Info> listData) {
        this.mContext=mContext;
        this.listData=listData;
    }


    @Override
    public MyTradeOrderAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but attachToRoot false; RecyclerView adds the row itself when
        // it lays out the holder.
        return new MyTradeOrderAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_my_trade_orders,parent,false));
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.tvDate.setText(listData.get(position).getCreateDate());
        holder.tvType.setText(listData.get(position).getType());
        holder.tvPrice.setText(listData.get(position).getBidPriceBtc());
        holder.tvAmount.setText(listData.get(position).getVolume());
        holder.tvTotal.setText(listData.get(position).getTotalBtc());


        // Position 0 gets its own text color; because holders are reused, the else branch must
        // reset all five colors or a row rebound from position 0 would keep them.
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

        // Even positions get the first background, odd the second; for position 2, 2 % 2 = 0 gives
        // the first.
        if(position % 2 ==0){
            holder.lvMain.setBackgroundColor(Color.parseColor("#ffffff"));

        }else {
            holder.lvMain.setBackgroundColor(Color.parseColor("#e6f3fd"));
        }


    }

    @Override
    public int getItemCount() {
        // Row count is the size of the stored list, read on each call, so it follows changes the
        // caller makes and announces to the adapter.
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

            lvMain=(LinearLayout)view.findViewById(R.id.linear_ItemMyTradeOrders);
        }
    }
}
