/*
 * Lists cities for the user to pick and returns the choice to the calling activity. Whether a
 * leading select-all row appears comes from the host intent's canSelectAll extra, which defaults
 * to true. That extra is read on every count, bind and click, so all three agree on the one-row
 * offset. A click puts the chosen id and name into a result intent, finishes the activity with
 * RESULT_OK and fades it out.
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
import com.fennolia.driver.api.model.CityModel;

import java.util.ArrayList;

public class SelectCityAdapter extends RecyclerView.Adapter<SelectCityAdapter.ViewHolder> {

    private ArrayList<CityModel> cities;
    private Activity activity;

    public SelectCityAdapter(Activity activity, ArrayList<CityModel> cities) {
        this.cities = cities;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_truck, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // With the select-all row, position 0 is that row and position p shows city p-1. For
        // example, three cities make four rows, and row 3 shows cities.get(2).
        if (activity.getIntent().getBooleanExtra("canSelectAll", true)) {
            if (position == 0)
                holder.textView.setText("همه\u200c");
            else
                holder.textView.setText(cities.get(position - 1).getTitle());
        } else holder.textView.setText(cities.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // When select-all is on, an empty city list still yields one row.
        if (activity.getIntent().getBooleanExtra("canSelectAll", true)) return cities.size() + 1;
        else return cities.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // This must use the same offset as onBindViewHolder, so that the returned id
                    // matches the city name shown in the row.
                    if (activity.getIntent().getBooleanExtra("canSelectAll", true)) {
                        if (getAdapterPosition() == 0) {
                            intent.putExtra("id", "");
                            intent.putExtra("name", "همه\u200c");
                        } else {
                            intent.putExtra("id", cities.get(getAdapterPosition() - 1).getCityID());
                            intent.putExtra("name", cities.get(getAdapterPosition() - 1).getTitle());
                        }
                    } else {
                        intent.putExtra("id", cities.get(getAdapterPosition()).getCityID());
                        intent.putExtra("name", cities.get(getAdapterPosition()).getTitle());
                    }
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                    // overridePendingTransition is called right after finish, so the closing
                    // activity fades instead of using the default transition.
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });

            textView =  itemView.findViewById(R.id.tx_trucks);
        }
    }
}
