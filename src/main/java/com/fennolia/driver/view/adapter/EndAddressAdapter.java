/*
 * Shows end addresses in a RecyclerView, one items_address row per AddressModel, and lets the
 * driver call the contact for a row. Binding fills a description line and a combined address line.
 * Each row's call button opens a dialog with the contact's name and mobile number. Confirming it
 * dismisses the dialog and passes the number to Utils.callPhone. The adapter keeps the
 * constructor's list by reference, so later changes to it show only after the adapter is notified.
 */
package com.fennolia.driver.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fennolia.driver.R;
import com.fennolia.driver.api.model.AddressModel;
import com.fennolia.driver.helper.Utils;

import java.util.ArrayList;

public class EndAddressAdapter extends RecyclerView.Adapter<EndAddressAdapter.ViewHolder> {

    private ArrayList<AddressModel> addressModels;
    private Activity activity;

    public EndAddressAdapter(Activity activity, ArrayList<AddressModel> addressModels) {
        this.addressModels = addressModels;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.items_address, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The unit is read first so that it can be appended after the plaque once the main address
        // text is set.
        String unit = addressModels.get(position).getUnit();

        // Rows are recycled, so the description view is hidden when the description is null or
        // empty. Otherwise a reused row could keep an earlier item's text.
        if (addressModels.get(position).getDes() != null && !addressModels.get(position).getDes().isEmpty()) {
            holder.txtDesc.setVisibility(View.VISIBLE);
            holder.txtDesc.setText("توضیحات : " + addressModels.get(position).getDes());
        } else {
            holder.txtDesc.setVisibility(View.GONE);
        }

        // Province, city and street are joined with no separators, then the plaque label and
        // number. A non-empty unit such as "3" then adds the unit label and 3 at the end.
        holder.address.setText(addressModels.get(position).getProvince() + addressModels.get(position).getCity()
                + addressModels.get(position).getAddress() + " پلاک " +
                addressModels.get(position).getPlaque());

        if (unit != null && !unit.isEmpty())
            holder.address.append(" واحد " + unit);
    }


    @Override
    public int getItemCount() {
        return addressModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView address, call, txtDesc;

        ViewHolder(View itemView) {
            super(itemView);

            txtDesc = itemView.findViewById(R.id.txtDesc);
            address = itemView.findViewById(R.id.address);
            call = itemView.findViewById(R.id.call);
            // The listener is set once per holder and looks up the item by getAdapterPosition at
            // click time, so it follows whichever item the holder is bound to then.
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showCallInfoDialog(addressModels.get(getAdapterPosition()));
                }
            });
        }
    }

    private void showCallInfoDialog(@NonNull final AddressModel addressModel) {
        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_call_info);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // A transparent window background lets the layout's own shape show in place of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView call_info = dialog.findViewById(R.id.call_info);
        call_info.setText(addressModel.getName() + "  " + addressModel.getMobile());
        dialog.findViewById(R.id.call).setOnClickListener(view -> {
            dialog.dismiss();
            Utils.callPhone(activity, addressModel.getMobile());
        });
        dialog.show();
    }
}
