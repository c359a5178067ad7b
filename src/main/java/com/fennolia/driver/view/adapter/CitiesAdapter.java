/*
 * Shows cities with checkboxes and tracks the chosen ones as a list of city IDs, separate from the
 * CityModel objects. Every city starts selected. Taps add or remove the tapped city's ID, and
 * binding ticks a row when its ID is in the list. getSelectedCities hands that same list to the
 * caller.
 */
package com.fennolia.driver.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennolia.driver.R;
import com.fennolia.driver.api.model.CityModel;

import java.util.ArrayList;

public class CitiesAdapter extends RecyclerView.Adapter<CitiesAdapter.ViewHolder> {

    private ArrayList<CityModel> cities;
    /**
     * Holds city IDs, not positions, so the selection stays correct if the list order changes.
     */
    private ArrayList<String> selectedCities = new ArrayList<>();
    private Activity activity;

    public CitiesAdapter(Activity activity, ArrayList<CityModel> cities) {

        this.cities = cities;
        this.activity = activity;
        this.selectedCities.clear();
        // Fills the selection with every ID, so all cities start ticked.
        for (CityModel city : cities) {
            this.selectedCities.add(city.getCityID());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_city, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(cities.get(position).getTitle());
        // Recycled rows take their state from the ID list, not from the checkbox they held before.
        holder.city_check.setChecked(selectedCities.contains(cities.get(position).getCityID()));
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    /**
     * Returns the live list; changes made by the caller also change what later binds show.
     */
    public ArrayList<String> getSelectedCities() {
        return selectedCities;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        CheckBox city_check;
        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tx_city);
            city_check = itemView.findViewById(R.id.city_check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (city_check.isChecked()) {
                        // The ID is a String, so this calls remove(Object) and drops the first
                        // equal entry rather than removing by index.
                        selectedCities.remove(cities.get(getAdapterPosition()).getCityID());
                        city_check.setChecked(false);
                    } else {
                        selectedCities.add(cities.get(getAdapterPosition()).getCityID());
                        city_check.setChecked(true);
                    }
                }
            });
        }
    }
}
