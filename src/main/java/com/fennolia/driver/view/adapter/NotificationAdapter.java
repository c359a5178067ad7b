/*
 * Shows stored notifications in a RecyclerView, one item_notification row each, binding only the
 * body text. The list is held by reference and read on every bind and count, so the caller must
 * use the adapter's notify methods after changing it.
 */
package com.fennolia.driver.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennolia.driver.R;
import com.fennolia.driver.db.NotificationModel;

import java.util.List;

/**
 * One row per notification body.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private Activity activity;
    private List<NotificationModel> notifications;

    public NotificationAdapter(Activity activity, List<NotificationModel> notifications) {
        this.activity = activity;
        this.notifications = notifications;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.body.setText(notifications.get(position).getBody());
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView body;

        ViewHolder(View itemView) {
            super(itemView);
            // The body view is looked up once per holder, not on every bind.
            body = itemView.findViewById(R.id.tx_body);
        }
    }
}
