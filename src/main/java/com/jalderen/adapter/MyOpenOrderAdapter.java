/*
 * Shows the user's open orders from ExchangeUserTradeModel.Open, each row with date, type, price,
 * amount and total plus a delete icon. onBindViewHolder fills and restyles each row, striping
 * backgrounds by position and giving the first row its own text color and no delete icon. Tapping
 * the icon only reports the row's position through the OnOrderCanceled callback given to the
 * three-argument constructor; removing the order and refreshing the list is left to whoever
 * implements that callback.
 */
package com.jalderen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalderen.R;
import com.jalderen.model.ExchangeUserTradeModel;

import java.util.ArrayList;

public class MyOpenOrderAdapter extends RecyclerView.Adapter<MyOpenOrderAdapter.MyViewHolder> {
    Context mContext;
    ArrayList<ExchangeUserTradeModel.Open> listData;

    public MyOpenOrderAdapter(Context mContext) {
        this.mContext=mContext;
    }

    /**
     * Callback for the delete icon; onOrderDelete receives the position the row was bound at.
     */
    public interface OnOrderCanceled{
        public void onOrderDelete(int position);
    }
    /**
     * Left null by the one-argument constructor; clicks are then ignored by the null check in the
     * click handler.
     */
    OnOrderCanceled listener;
    public MyOpenOrderAdapter(Context mContext, ArrayList<ExchangeUserTradeModel.Open> listData,OnOrderCanceled listener) {
        this.mContext=mContext;
        this.listData=listData;
        this.listener=listener;
    }


    @Override
    public MyOpenOrderAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyOpenOrderAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_my_open_orders,parent,false));
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder,final int position) {

        holder.tvDate.setText(listData.get(position).getCreateDate());
        holder.tvType.setText(listData.get(position).getType());
        holder.tvPrice.setText(listData.get(position).getBidPriceBtc());
        holder.tvAmount.setText(listData.get(position).getVolume());
        holder.tvTotal.setText(listData.get(position).getTotalBtc());

        // The first row hides its delete icon with GONE, so no cancel can be triggered from it;
        // the else branch restores VISIBLE and the normal color because a recycled holder may have
        // last shown row 0.
        if(position==0){
            holder.tvDate.setTextColor(Color.parseColor("#be2230"));
            holder.tvType.setTextColor(Color.parseColor("#be2230"));
            holder.tvPrice.setTextColor(Color.parseColor("#be2230"));
            holder.tvAmount.setTextColor(Color.parseColor("#be2230"));
            holder.tvTotal.setTextColor(Color.parseColor("#be2230"));
            holder.imDelete.setVisibility(View.GONE);

        }else {
            holder.tvDate.setTextColor(Color.parseColor("#272727"));
            holder.tvType.setTextColor(Color.parseColor("#272727"));
            holder.tvPrice.setTextColor(Color.parseColor("#272727"));
            holder.tvAmount.setTextColor(Color.parseColor("#272727"));
            holder.tvTotal.setTextColor(Color.parseColor("#272727"));
            holder.imDelete.setVisibility(View.VISIBLE);

        }
        // Parity picks the stripe: position 4 gives 4 % 2 = 0 and the first background, position 5
        // gives the second.
        if(position % 2 ==0){
            holder.lvMain.setBackgroundColor(Color.parseColor("#ffffff"));

        }else {
            holder.lvMain.setBackgroundColor(Color.parseColor("#e6f3fd"));
        }

        // A new listener is set on every bind, replacing the one from the holder's previous row,
        // so a click reports the position this holder was last bound at.
        holder.imDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener!=null){
                    listener.onOrderDelete(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate,tvType,tvPrice,tvAmount,tvTotal;
        ImageView imDelete;
        private LinearLayout lvMain;
        public MyViewHolder(View view) {

            super(view);
            tvDate=(TextView)view.findViewById(R.id.tv_ItemMyOpenOrders_Date);
            tvType=(TextView)view.findViewById(R.id.tv_ItemMyOpenOrders_Type);
            tvPrice=(TextView)view.findViewById(R.id.tv_ItemMyOpenOrders_Price);
            tvAmount=(TextView)view.findViewById(R.id.tv_ItemMyOpenOrders_Amount);
            tvTotal=(TextView)view.findViewById(R.id.tv_ItemMyOpenOrders_TOTAL);
            imDelete=(ImageView)view.findViewById(R.id.im_ItemMyOpenOrders_Delete);
            lvMain=(LinearLayout)view.findViewById(R.id.linear_ItemMyOpenOrders);
        }
    }
}
