/*
 * Shows order-book rows from ExchangeBuySellModel items, each with price, volume and total; the
 * first row is drawn in a separate text color and backgrounds alternate by position. Rows come
 * from the list passed to the two-argument constructor and kept by reference. onCreateViewHolder
 * inflates list_orders, MyViewHolder caches its views, and onBindViewHolder restyles them on every
 * bind.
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
import com.jalderen.model.ExchangeBuySellModel;

import java.util.ArrayList;

public class BuySellOrderAdapter extends RecyclerView.Adapter<BuySellOrderAdapter.MyViewHolder> {
    Context mContext;
    ArrayList<ExchangeBuySellModel> listData;

    public BuySellOrderAdapter(Context mContext) {
        this.mContext=mContext;
    }
    public BuySellOrderAdapter(Context mContext, ArrayList<ExchangeBuySellModel> listData) {
        this.mContext=mContext;
        this.listData=listData;
    }


    @Override
    public BuySellOrderAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuySellOrderAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_orders,parent,false));
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

            holder.tvPrice.setText(listData.get(position).getBid_price_btc());
            holder.tvTRC.setText(listData.get(position).getVolume());
            holder.tvTotal.setText(listData.get(position).getTotal_btc());

        // Both branches set every color because RecyclerView reuses holders; a holder that last
        // showed row 0 would otherwise keep the first-row color when rebound to a later row.
        if(position==0){
            holder.tvTRC.setTextColor(Color.parseColor("#be2230"));
            holder.tvPrice.setTextColor(Color.parseColor("#be2230"));
            holder.tvTotal.setTextColor(Color.parseColor("#be2230"));

        }else {
            holder.tvTRC.setTextColor(Color.parseColor("#272727"));
            holder.tvPrice.setTextColor(Color.parseColor("#272727"));
            holder.tvTotal.setTextColor(Color.parseColor("#272727"));

        }
        // Even positions get the first background and odd ones the second, e.g. position 3 gives 3
        // % 2 = 1 and the second color, producing striped rows.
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
        TextView tvPrice;
        TextView tvTRC;
        TextView tvTotal;
        LinearLayout lvMain;
        public MyViewHolder(View view) {

            super(view);
            tvPrice=(TextView)view.findViewById(R.id.tv_ItemOrders_Price);
            tvTRC=(TextView)view.findViewById(R.id.tv_ItemOrders_TRC);
            tvTotal=(TextView)view.findViewById(R.id.tv_ItemOrders_TOTAL);
            // The LinearLayout is kept so onBindViewHolder can set the stripe color on it.
            lvMain=(LinearLayout)view.findViewById(R.id.linear_ItemOrders);
        }
    }
}
