/*
 * Lists the options in the static App.optionModels, one row with a title and a check box each, and
 * a row tap toggles that option. The adapter keeps no data of its own. Every bind and count reads
 * the shared list directly, and the checked state stays in the option models for any later reader
 * of App.optionModels.
 */
package com.fennolia.driver.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennolia.driver.R;
import com.fennolia.driver.app.App;
import com.fennolia.driver.api.model.OptionModel;

/**
 * The rating reasons from the version check, one check each; a tap writes the option's checked.
 */
public class RateReasonAdapter extends RecyclerView.Adapter<RateReasonAdapter.ViewHolder> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bar_class, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.textView.setText(App.optionModels.get(position).getTitle());
        holder.checkBox.setChecked(App.optionModels.get(position).isChecked());
    }

    @Override
    public int getItemCount() {
        return App.optionModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tx_classes);
            checkBox = itemView.findViewById(R.id.check);
            // The box ignores taps so that only the row listener flips the option. Otherwise a tap
            // on the box would toggle it without changing the model.
            checkBox.setClickable(false);
            itemView.setOnClickListener(v -> {
                OptionModel option = App.optionModels.get(getAdapterPosition());
                option.setChecked(!option.isChecked());
                checkBox.setChecked(option.isChecked());
            });
        }
    }
}
