/*
 * Lists payment transactions, one item_transaction row per PaymentPorterageModel. Each row shows a
 * description, time, date, formatted price and a coloured payment status. The adapter only reads
 * the list it was given. The context supplies the drawables and colours for the status indicator.
 */
package com.fennolia.driver.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennolia.driver.R;
import com.fennolia.driver.api.model.PaymentPorterageModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.view.fragment.BaseFragment;

import java.util.ArrayList;

public class FinanceTransactionsAdapter extends RecyclerView.Adapter<FinanceTransactionsAdapter.TransactionViewHolder> {

    private Context context;
    private BaseFragment.FragmentNavigation fragmentNavigation;
    private ArrayList<PaymentPorterageModel> models;

    public FinanceTransactionsAdapter(Context context, BaseFragment.FragmentNavigation fragmentNavigation, ArrayList<PaymentPorterageModel> models) {
        this.context = context;
        this.fragmentNavigation = fragmentNavigation;
        this.models = models;
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_transaction, viewGroup, false);
        return new TransactionViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final TransactionViewHolder holder, final int position) {

        holder.des.setText(models.get(position).getDes());
        // The clock string needs at least five characters, since substring keeps the first five.
        // For example, "14:30:00" shows as "14:30", and a shorter string throws
        // StringIndexOutOfBoundsException during binding.
        holder.time.setText("{mdi-timer 16dp} " + models.get(position).getClock().substring(0, 5));
        holder.date.setText("{mdi-calendar-clock 16dp} " + models.get(position).getDate());
        // The price arrives as a string and must parse as an int, or NumberFormatException is
        // thrown during binding. The parsed number goes through the shared App.PRICE_FORMAT before
        // the currency word is appended.
        holder.price.setText(App.PRICE_FORMAT.format(Integer.parseInt(models.get(position).getPrice())) + " تومان");
        // A status_payment of 2 selects the first label, the high drawable and the green colour.
        // Every other value selects the second label, the low drawable and red. All three checks
        // use the same test, so they stay consistent only if they are edited together.
        holder.status.setText(models.get(position).getStatus_payment() == 2 ? "دریافتی " : "پرداختی ");

        if (models.get(position).getStatus_payment() == 2)
            holder.imgStatus.setBackground(context.getResources().getDrawable(R.drawable.high));
        else
            holder.imgStatus.setBackground(context.getResources().getDrawable(R.drawable.low));

        holder.status.setTextColor(ContextCompat.getColor(context, models.get(position).getStatus_payment() == 2 ? R.color.baseColorGreen : R.color.red));

    }


    @Override
    public int getItemCount() {
        return models.size();
    }


    class TransactionViewHolder extends RecyclerView.ViewHolder {

        TextView time, des, status, price, date;
        ImageView imgStatus;


        public TransactionViewHolder(View itemView) {
            super(itemView);

            time = itemView.findViewById(R.id.time);
            des = itemView.findViewById(R.id.des);
            imgStatus = itemView.findViewById(R.id.imgStatus);
            status = itemView.findViewById(R.id.payment_status);
            price = itemView.findViewById(R.id.price);
            date = itemView.findViewById(R.id.date);

        }

    }

}
