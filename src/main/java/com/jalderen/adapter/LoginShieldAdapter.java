/*
 * Lists login records from LoginShieldResponse.Info in a RecyclerView, one list_login_shield row
 * per entry showing device, IP address, location and date. MyViewHolder finds the four text views
 * once per inflated row, onBindViewHolder fills them from the item at the bound position, and
 * getItemCount reports the size of the list given to the two-argument constructor.
 */
package com.jalderen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalderen.R;
import com.jalderen.model.LoginShieldResponse;

import java.util.ArrayList;

public class LoginShieldAdapter extends RecyclerView.Adapter<LoginShieldAdapter.MyViewHolder> {
    Context mContext;
    ArrayList<LoginShieldResponse.Info> listData;

    public LoginShieldAdapter(Context mContext) {
        this.mContext=mContext;
    }
    public LoginShieldAdapter(Context mContext, ArrayList<LoginShieldResponse.Info> listData) {
        this.mContext=mContext;
        this.listData=listData;
    }


    @Override
    public LoginShieldAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LoginShieldAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_login_shield,parent,false));
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Prefixing with "" forces string concatenation, so whatever type each getter returns is
        // turned into text and setText receives a CharSequence.
        holder.tvDevice.setText(""+listData.get(position).getDevice());
        holder.tvIP.setText(""+listData.get(position).getIpAddres());
        holder.tvLocation.setText(""+listData.get(position).getLocation());
        holder.tvDate.setText(""+listData.get(position).getDate());

    }

    @Override
    public int getItemCount() {
        // The count is read from the stored list on each call, so adding or removing entries
        // changes the number of rows once the adapter is notified.
        return listData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvDevice,tvIP,tvLocation,tvDate;

        public MyViewHolder(View view) {
            super(view);
            tvDevice=(TextView)view.findViewById(R.id.tv_ItemLoginShield_Device);
            tvIP=(TextView)view.findViewById(R.id.tv_ItemLoginShield_IP);
            tvLocation=(TextView)view.findViewById(R.id.tv_ItemLoginShield_Location);
            tvDate=(TextView)view.findViewById(R.id.tv_ItemLoginShield_Date);
        }
    }
}
