/*
 * Binds broker load offers into cards that give each card a fixed height as a fraction of
 * App.height. Each card shows title, route, date and a price line whose source field depends on
 * the type string passed in. Tapping the card or its details link pushes BrokerDetailsFragment
 * through the given navigation. The contact button dials the offer's phone_service number. The api
 * and settings fields are filled by the app component in the constructor.
 */
package com.fennolia.driver.view.adapter;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.model.BrokerModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.fragment.BaseFragment;
import com.fennolia.driver.view.fragment.BrokerDetailsFragment;

import java.util.ArrayList;

import javax.inject.Inject;

public class BrokerAdapter extends RecyclerView.Adapter<BrokerAdapter.OrderViewHolder> {
    private ArrayList<BrokerModel> brokerModels;
    private BaseFragment.FragmentNavigation fragmentNavigation;
    private String type;
    private Activity activity;

    private RecyclerView recyclerView;

    /**
     * Filled during construction by the app component's inject call, so they are set before any
     * binding happens.
     */
    @Inject
    Api api;
    @Inject
    Settings settings;

    /**
     * The RecyclerView is kept so binding the last row can change its padding.
     */
    public BrokerAdapter(RecyclerView recyclerView, Activity activity, BaseFragment.FragmentNavigation fragmentNavigation, ArrayList<BrokerModel> brokerModels, String type) {
        this.recyclerView = recyclerView;
        this.type = type;
        this.activity = activity;
        this.fragmentNavigation = fragmentNavigation;
        this.brokerModels = brokerModels;

        ((App) activity.getApplication()).getAppComponent().inject(this);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_requests, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {

        // Called on every bind, before App.height is read on the next line.
        App.getMeasure(activity);
        // Card height is App.height / 2.6, truncated: a height of 1040 gives 400.
        holder.lst_items_order.getLayoutParams().height = (int) (App.height / 2.6d);
        holder.lst_items_order.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        holder.lst_items_order.requestLayout();


        // When the last row binds, the list gets 10dp padding on every side; this padding is never
        // removed afterwards.
        if (position == brokerModels.size() - 1) {
            recyclerView.setPadding(Utils.dp(10), Utils.dp(10), Utils.dp(10), Utils.dp(10));
        }
        holder.barTitle.setText(brokerModels.get(position).getBar_title());
        holder.everyday.setText(brokerModels.get(position).getEveryday());
        holder.province_sender.setText(brokerModels.get(position).getProvince_start() + "(" + brokerModels.get(position).getCity_start() + ")");
        holder.province_receiver.setText(brokerModels.get(position).getProvince_end() + "(" + brokerModels.get(position).getCity_end() + ")");

        // For "TYPE_SENT_BROKER" the price line shows the cost field; for every other type it
        // shows the price field. Both are parsed with Integer.parseInt, which throws on text that
        // is not an integer.
        if (type.equals("TYPE_SENT_BROKER")) {
            holder.txPrice.setText("پیشنهاد شما: " + App.PRICE_FORMAT.format(Integer.parseInt(brokerModels.get(position).getCost())) + " تومان");
        } else {
            // The price "-1" is checked before parsing and gets a fixed label with no number.
            if (brokerModels.get(position).getPrice().equals("-1")) {
                holder.txPrice.setText("کرایه درخواستی: توافقی");
            } else {
                holder.txPrice.setText("کرایه درخواستی: " + App.PRICE_FORMAT.format(Integer.parseInt(brokerModels.get(position).getPrice())) + " تومان");
            }
        }

        holder.apply.setText(" تماس با صاحب بار");
        holder.txDate.setText(brokerModels.get(position).getDate_service());
    }


    @Override
    public int getItemCount() {
        return brokerModels.size();
    }


    class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView txDate, barTitle,
                txCancelTr, txDestinationRequests,
                txDetails, txPrice, apply, provinceSenderReceiver, everyday;
        private ConstraintLayout lst_items_order;
        TextView province_sender, province_receiver;

        OrderViewHolder(View itemView) {
            super(itemView);

            this.province_receiver = itemView.findViewById(R.id.province_reciever);
            this.province_sender = itemView.findViewById(R.id.province_sender);
            this.lst_items_order = itemView.findViewById(R.id.lst_items_order);
            this.txDate = itemView.findViewById(R.id.tx_date_start);
            this.txDetails = itemView.findViewById(R.id.tv_see_details);
            this.barTitle = itemView.findViewById(R.id.bar_title);
            this.txPrice = itemView.findViewById(R.id.tx_price);
            this.apply = itemView.findViewById(R.id.tx_send_cost);
            this.provinceSenderReceiver = itemView.findViewById(R.id.province_sender_receiver);
            this.everyday = itemView.findViewById(R.id.everyday);

            // The card and its details link open the same fragment, given the model, its position
            // and the adapter's type.
            itemView.setOnClickListener(v -> fragmentNavigation.pushFragment(BrokerDetailsFragment.newInstance(brokerModels.get(getAdapterPosition()), getAdapterPosition(), type)));
            txDetails.setOnClickListener(v -> fragmentNavigation.pushFragment(BrokerDetailsFragment.newInstance(brokerModels.get(getAdapterPosition()), getAdapterPosition(), type)));
            // Reads the number at tap time from the current position, so it follows the list as it
            // is now.
            apply.setOnClickListener(v -> Utils.callPhone(activity, brokerModels.get(getAdapterPosition()).getPhone_service()));
        }
    }
}
