/*
 * Shows saved addresses, each with an optional description and a call control. Binding builds one
 * address line per row and shows or hides its description. The call listener is set once per
 * holder; when tapped, it looks up the row by adapter position and passes that address's mobile
 * number to Utils.callPhone with the host activity.
 */
package com.fennolia.driver.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennolia.driver.R;
import com.fennolia.driver.api.model.AddressModel;
import com.fennolia.driver.helper.Utils;

import java.util.ArrayList;

public class StartAddressAdapter extends RecyclerView.Adapter<StartAddressAdapter.ViewHolder> {

    private ArrayList<AddressModel> models;
    private Activity activity;

    public StartAddressAdapter(Activity activity, ArrayList<AddressModel> models) {
        this.models = models;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.items_address, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final String unit = models.get(position).getUnit();

        // Null and empty descriptions are treated alike and hide the field.
        if (models.get(position).getDes() != null && !models.get(position).getDes().isEmpty()) {
            holder.txtDesc.setVisibility(View.VISIBLE);
            holder.txtDesc.setText("توضیحات : " + models.get(position).getDes());
        } else {
            // recycled holders may still show a previous description
            holder.txtDesc.setVisibility(View.GONE);
        }

        // Province, city and address are joined with no separator, then a fixed plaque label and
        // the plaque follow. For example, parts P, C and A with plaque 5 read "PCA", then the
        // label, then 5.
        holder.address.setText(models.get(position).getProvince() + models.get(position).getCity() + models.get(position).getAddress()+ " پلاک " +models.get(position).getPlaque());
        // The unit is appended only when it is non-null and non-empty. setText above has already
        // replaced any earlier text in a recycled view, so append adds to this row's text only.
        if (unit != null && !unit.isEmpty())
            holder.address.append(" واحد " + unit);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView address, call,txtDesc;

        ViewHolder(View itemView) {
            super(itemView);

            txtDesc =  itemView.findViewById(R.id.txtDesc);
            address =  itemView.findViewById(R.id.address);
            call =  itemView.findViewById(R.id.call);

            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read at tap time from the row's current adapter position, not
                    // from the position it was bound at.
                    Utils.callPhone(activity, models.get(getAdapterPosition()).getMobile());
                }
            });
        }
    }
}
