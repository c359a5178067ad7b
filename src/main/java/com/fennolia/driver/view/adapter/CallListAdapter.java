/*
 * Shows a plain list of phone numbers. Tapping a row dials that number through Utils.callPhone
 * with the held activity.
 */
package com.fennolia.driver.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennolia.driver.R;
import com.fennolia.driver.helper.Utils;

import java.util.ArrayList;

public class CallListAdapter  extends RecyclerView.Adapter< CallListAdapter.VH > {

    /**
     * The caller's list is used as is, so later changes to it appear here only after the adapter
     * is notified.
     */
    ArrayList<String> phones ;
    Activity activity ;

    public CallListAdapter(ArrayList<String> phones, Activity activity) {
        this.phones = phones;
        this.activity = activity;
    }


    @Override
    public CallListAdapter.VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(
                LayoutInflater.from(parent.getContext())
                        .inflate( R.layout.item_phone, parent, false ) ) ;
    }

    @Override
    public void onBindViewHolder(CallListAdapter.VH holder, int position) {
        holder.phone.setText(phones.get(position));
    }

    @Override
    public int getItemCount() {
        return phones.size();
    }

    class VH extends RecyclerView.ViewHolder {

        TextView phone ;
        public VH(View itemView) {
            super(itemView);
            this.phone = itemView.findViewById( R.id.tx_phone ) ;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the number up by the position at tap time, not the position used when
                    // the row was bound.
                    Utils.callPhone(activity, phones.get(getAdapterPosition())) ;
                }
            });

        }
    }
}
