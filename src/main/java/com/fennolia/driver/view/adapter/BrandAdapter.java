/*
 * Lists brand titles and turns a tap into an activity result that carries brand_id, brand_name and
 * an optional_reg flag. After setting the result it finishes the hosting activity with a fade.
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
import com.fennolia.driver.api.model.BrandModel;

import java.util.ArrayList;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.ViewHolder> {

    private ArrayList<BrandModel> brands;
    private Activity activity;
    /**
     * One flag for the whole adapter: a tap on brand id "22" or "23" sets it true, and nothing
     * sets it back to false.
     */
    private Boolean isOptionalReg = false;

    public BrandAdapter(Activity activity, ArrayList<BrandModel> brands) {
        this.brands = brands;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(brands.get(position).getBrandTitle());
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                // Ids are compared as strings, so only the exact text "22" or "23" matches.
                if (brands.get(getAdapterPosition()).getBrandId().equals("22") || brands.get(getAdapterPosition()).getBrandId().equals("23")) {
                    isOptionalReg = true;
                }

                Intent intent = new Intent();
                intent.putExtra("brand_id", brands.get(getAdapterPosition()).getBrandId());
                intent.putExtra("brand_name", brands.get(getAdapterPosition()).getBrandTitle());
                intent.putExtra("optional_reg", isOptionalReg);
                // The result has to be set before finish() so the calling screen receives it with
                // RESULT_OK.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                // Called right after finish() so the fade replaces the default exit animation.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            });

            textView = itemView.findViewById(R.id.tx_brand);
        }
    }
}
