/*
 * Shows one item_truck row per truck title and turns a row tap into the hosting activity's result.
 * The adapter needs the Activity itself, not a plain context, because it sets the result, finishes
 * the activity and overrides its closing transition.
 */
package com.fennolia.driver.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennolia.driver.R;
import com.fennolia.driver.api.model.TruckModel;

import java.util.ArrayList;

/**
 * Truck type picker list. Tapping a truck returns truck_id and truck_name as the activity's result
 * and closes it.
 */
public class TruckAdapter extends RecyclerView.Adapter<TruckAdapter.ViewHolder> {

    private ArrayList<TruckModel> truckModels;
    private Activity activity;

    public TruckAdapter(Activity activity, ArrayList<TruckModel> truckModels) {
        this.truckModels = truckModels;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_truck, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(truckModels.get(position).getTruckTitle());
    }

    @Override
    public int getItemCount() {
        return truckModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            // The position is read at tap time through getAdapterPosition, so the extras match the
            // row's current item even after the holder is rebound.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra("truck_id", truckModels.get(getAdapterPosition()).getTruckId());
                intent.putExtra("truck_name", truckModels.get(getAdapterPosition()).getTruckTitle());
                // RESULT_OK with both extras is what the caller of startActivityForResult
                // receives.
                activity.setResult(Activity.RESULT_OK, intent);
                // Called after finish so that the fade applies to this closing transition.
                activity.finish();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            });

            textView = itemView.findViewById(R.id.tx_trucks);
        }
    }
}
