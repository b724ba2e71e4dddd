/*
 * Shows bonus-history rows in a RecyclerView: onCreateViewHolder inflates one list_bonus_history
 * row, MyViewHolder looks up its four text views once, and onBindViewHolder fills them from the
 * BonusResponse.Info at the bound position. Row count and contents come from the list handed to
 * the two-argument constructor, which is stored by reference, so the caller edits that list and
 * notifies the adapter for changes to appear.
 */
package com.jalderen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalderen.R;
import com.jalderen.model.BonusResponse;

import java.util.ArrayList;

public class BonusHistoryAdapter extends RecyclerView.Adapter<BonusHistoryAdapter.MyViewHolder> {
    Context mContext;
    ArrayList<BonusResponse.Info> listData;

    public BonusHistoryAdapter(Context mContext) {
        this.mContext=mContext;
    }
    public BonusHistoryAdapter(Context mContext, ArrayList<BonusResponse.Info> listData) {
        this.mContext=mContext;
        this.listData=listData;
    }


    @Override
    public BonusHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent with attachToRoot false so the row gets the parent's layout
        // params while RecyclerView attaches it itself.
        return new BonusHistoryAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_bonus_history,parent,false));
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvAmount.setText("$ "+listData.get(position).getUsdAmount());

        holder.tvDes.setText("Received From User : "+listData.get(position).getUsername());
        // Values are joined by string concatenation, so a remaining balance of 10 and a percentage
        // of 5 read "(Amt:$10, Referral paid:5%)".
        holder.tvDesSub.setText("(Amt:$"+listData.get(position).getRemainingBalance()+", Referral paid:"+listData.get(position).getPercentage()+"%)");
        holder.tvDate.setText(""+listData.get(position).getTransactionDate());

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvAmount,tvDes,tvDesSub,tvDate;

        public MyViewHolder(View view) {
            super(view);
            tvAmount=(TextView)view.findViewById(R.id.tv_ItemBonusHistory_Amount);
            tvDes=(TextView)view.findViewById(R.id.tv_ItemBonusHistory_Description);
            tvDesSub=(TextView)view.findViewById(R.id.tv_ItemBonusHistory_SubDescription);
            tvDate=(TextView)view.findViewById(R.id.tv_ItemBonusHistory_Date);
        }
    }
}
