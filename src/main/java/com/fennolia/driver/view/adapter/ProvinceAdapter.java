/*
 * Lets the user pick a province from a list and returns the choice to the calling activity. The
 * calling intent's canSelectAll extra, which is true when absent, adds a leading row with a fixed
 * label. That row shifts every province down by one, and onBindViewHolder, getItemCount and the
 * click handler all apply the same offset. A click puts the chosen id and name into a result
 * intent, sets RESULT_OK and finishes the activity with a fade.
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
import com.fennolia.driver.api.model.ProvinceModel;

import java.util.ArrayList;

public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.ViewHolder> {

    private ArrayList<ProvinceModel> provinces;
    private Activity activity;

    public ProvinceAdapter(Activity activity, ArrayList<ProvinceModel> provinces) {
        this.provinces = provinces;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_truck, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With the extra row, position 0 shows the fixed label and position p shows provinces[p -
        // 1]. With three provinces, position 2 shows the second province.
        if (activity.getIntent().getBooleanExtra("canSelectAll", true)) {
            if (position == 0)
                holder.textView.setText("همه\u200c");
            else
                holder.textView.setText(provinces.get(position - 1).getProvince());
        } else
            holder.textView.setText(provinces.get(position).getProvince());
    }


    @Override
    public int getItemCount() {
        // Three provinces give four rows when the extra row is on and three when it is off.
        if (activity.getIntent().getBooleanExtra("canSelectAll", true))
            return 1 + provinces.size();
        else
            return provinces.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {


        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();

                    if (activity.getIntent().getBooleanExtra("canSelectAll", true)) {
                        if (getAdapterPosition() == 0) {
                            // The extra row has no province behind it, so it returns an empty id
                            // with its own label as the name.
                            intent.putExtra("id", "");
                            intent.putExtra("name", "همه\u200c");
                        } else {
                            intent.putExtra("id", provinces.get(getAdapterPosition() - 1).getProvinceID());
                            intent.putExtra("name", provinces.get(getAdapterPosition() - 1).getProvince());
                        }
                    } else {
                        intent.putExtra("id", provinces.get(getAdapterPosition()).getProvinceID());
                        intent.putExtra("name", provinces.get(getAdapterPosition()).getProvince());
                    }
                    // The result is set before finish so that the caller receives it.
                    // overridePendingTransition right after finish replaces the closing animation
                    // with a fade.
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });

            textView = itemView.findViewById(R.id.tx_trucks);
        }
    }
}
