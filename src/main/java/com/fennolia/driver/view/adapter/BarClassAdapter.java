/*
 * Shows a checkbox list of bar classes with an extra "all" row at position 0, so adapter position
 * p maps to classes index p - 1. Taps write the selection straight into the BarClassModel objects.
 * Tapping the "all" row selects or clears every class and redraws the list. Tapping any other row
 * toggles that row's checkbox and copies the new state to its model. getAllSelected reads the
 * result back from the same models.
 */
package com.fennolia.driver.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fennolia.driver.R;
import com.fennolia.driver.api.model.BarClassModel;

import java.util.ArrayList;

public class BarClassAdapter extends RecyclerView.Adapter<BarClassAdapter.ViewHolder> {

    private ArrayList<BarClassModel> classes;
    /**
     * Flipped only by taps on the "all" row; ticking or unticking single rows never changes it, so
     * the next "all" tap depends on its last value rather than on the current checkboxes.
     */
    public Boolean isAll = false;

    public BarClassAdapter(ArrayList<BarClassModel> classes) {
        this.classes = classes;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bar_class, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Position 0 is the "all" row; it is checked only when every class is selected
        if (position == 0) {
            holder.textView.setText("همه");
            holder.checkBox.setChecked(true);
            for (int i = 0; i < classes.size(); i++) {
                if (!classes.get(i).isSelected()) {
                    holder.checkBox.setChecked(false);
                    break;
                }
            }
        } else {
            // Shift by one for the "all" row: with 3 classes, position 2 shows classes.get(1).
            holder.textView.setText(classes.get(position - 1).getTitle());
            holder.checkBox.setChecked(classes.get(position - 1).isSelected());
        }
    }

    @Override
    public int getItemCount() {
        // One more than the class count because of the "all" row, so an empty list still shows one
        // row.
        return classes.size() + 1;
    }

    /**
     * Builds a new list in class order from the models' current flags, which is where every tap
     * has stored its change.
     */
    public ArrayList<BarClassModel> getAllSelected() {
        ArrayList<BarClassModel> selectedItems = new ArrayList<>();
        for (int i = 0; i < classes.size(); i++)
            if (classes.get(i).isSelected())
                selectedItems.add(classes.get(i));

        return selectedItems;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        CheckBox checkBox;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                if (getAdapterPosition() == 0) {
                    if (!isAll) {
                        for (int i = 0; i < classes.size(); i++) {
                            classes.get(i).setSelected(true);
                        }
                        isAll = true;
                    } else if (isAll) {
                        for (int i = 0; i < classes.size(); i++) {
                            classes.get(i).setSelected(false);
                        }
                        isAll = false;
                    }
                    // Every row's checkbox depends on the models just changed, so the whole list
                    // must be rebound.
                    notifyDataSetChanged();
                } else {
                    // Toggles the visible checkbox first, then stores its new state, so view and
                    // model stay equal without a rebind.
                    checkBox.setChecked(!checkBox.isChecked());
                    classes.get(getAdapterPosition() - 1).setSelected(checkBox.isChecked());
                }
            });
            textView = itemView.findViewById(R.id.tx_classes);
            checkBox = itemView.findViewById(R.id.check);
            // Row clicks do the toggling; a clickable checkbox would flip itself and get out of
            // step with the model.
            checkBox.setClickable(false);

        }
    }
}
