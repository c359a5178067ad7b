/*
 * Shows transport requests as fixed-height cards whose text and actions depend on a list type
 * string. The constructor injects Settings and Api through the App component, then keeps the
 * activity, the navigation callback, the caller's transaction list and the RecyclerView. Each
 * holder wires its listeners once, in its own constructor, and looks the transaction up by adapter
 * position only when clicked. onBindViewHolder sizes the card from App.height and fills the route,
 * date and price text for the same type. Tapping a card or its details label pushes
 * RequestDetailsFragment, and for new orders the apply label opens the price suggestion dialog.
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
import com.fennolia.driver.api.model.TransactionModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.fragment.BaseFragment;
import com.fennolia.driver.view.fragment.RequestDetailsFragment;

import java.util.ArrayList;

import javax.inject.Inject;

public class RequestsAdapter extends RecyclerView.Adapter<RequestsAdapter.OrderViewHolder> {

    /**
     * type picks the per-row text and listeners (TYPE_NEW_ORDERS, TYPE_WAITING or TYPE_DONE; any
     * other value matches no case), while come picks the card height ("now", "pre" or anything
     * else).
     */
    private String type,come;
    private Activity activity;
    private BaseFragment.FragmentNavigation fragmentNavigation;
    /**
     * The adapter stores the caller's list itself and indexes it on every bind and click, so
     * changes to that list need a matching RecyclerView notify call.
     */
    private ArrayList<TransactionModel> transactions;
    /**
     * Kept so that binding the last row can pad the whole list.
     */
    private RecyclerView recyclerView;
    /**
     * Set by injection in the constructor and handed to the price suggestion dialog together with
     * api.
     */
    @Inject Settings settings;

    @Inject Api api;

    /**
     * Fields are injected through the App component before anything else is assigned. `activity`
     * must belong to an App application, or the cast throws.
     */
    public RequestsAdapter(String come,RecyclerView recyclerView, Activity activity, BaseFragment.FragmentNavigation fragmentNavigation, ArrayList<TransactionModel> transactions, String type)
    {
        ((App) activity.getApplication()).getAppComponent().inject(this);

        this.activity = activity;
        this.fragmentNavigation = fragmentNavigation;
        this.transactions = transactions;
        this.type  = type;
        this.recyclerView=recyclerView;
        this.come=come;
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_requests, parent, false);
        return new OrderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position)
    {
        // App.getMeasure runs with the activity before App.height is read below.
        App.getMeasure(activity);

        // The card height is App.height divided by a factor. For a height of 1860 the default 3.1
        // gives 600, "now" uses 2.6 and gives about 715, and "pre" uses 3 and gives 620.
        double cardHeight=   App.height/3.1;

        // come must not be null, because equals is called on it.
        if (come.equals("now"))
        {
            cardHeight=   App.height/2.6;
        }
        else if (come.equals("pre"))
        {
            cardHeight=   App.height/3;
        }

        // The int cast truncates, so 715.38 becomes 715. The holder's layout params are changed in
        // place, and requestLayout applies them.
        holder.lst_items_order.getLayoutParams().height= (int) cardHeight;

        holder.lst_items_order.getLayoutParams().width=ViewGroup.LayoutParams.MATCH_PARENT;
        holder.lst_items_order.requestLayout();

        // When the last item is bound, the RecyclerView gets 10dp padding on every side, and
        // nothing here removes it later.
        if (position == transactions.size()-1)
            recyclerView.setPadding(Utils.dp(10),Utils.dp(10),Utils.dp(10),Utils.dp(10));

        holder.barTitle.setText(transactions.get(position).getTitle());
        // Each route line is the province followed by the city in parentheses, so province P and
        // city C read "P(C)".
        holder.province_sender.setText(transactions.get(position).getProvinceSender()+"("+transactions.get(position).getCitySender()+")");
        holder.province_receiver.setText(transactions.get(position).getProvinceReceiver()+"("+transactions.get(position).getCityReceiver()+")");

        // type must not be null. A value matching no case leaves the apply, date and price text as
        // the layout or an earlier bind left them.
        switch (type) {
            case "TYPE_NEW_ORDERS" :
                holder.txApply.setText(" پیشنهاد قیمت");
                holder.txApply.setBackgroundResource(R.drawable.shape_button_blue2);

                holder.txDate.setText(String.format(" %s  {typcn-media-record 10dp}  ساعت %s", transactions.get(position).getDateService(), transactions.get(position).getClockService()));
                // A price of "0" shows a fixed label instead of a number. Any other price must
                // parse as an int, or Integer.parseInt throws; it is then formatted with
                // App.PRICE_FORMAT and followed by the currency word.
                holder.txPrice.setText(String.format("قیمت شاخص: %s", transactions.get(position).getPrice().equals("0") ? "توافقی" : (App.PRICE_FORMAT.format(Integer.parseInt(transactions.get(position).getPrice())) + " تومان")));
                break;

            case "TYPE_WAITING":
                holder.txDate.setText(String.format("  زمان شروع بارگیری : %s  {typcn-media-record 10dp}  ساعت %s", transactions.get(position).getDateService(),transactions.get(position).getClockService()));
                // Waiting rows show the driver's own price in the apply label, and getDriverPrice
                // must also parse as an int.
                holder.txApply.setText(String.format("%s تومان", (App.PRICE_FORMAT.format(Integer.parseInt(transactions.get(position).getDriverPrice())))));
                break;

            case "TYPE_DONE":
                // Done rows read the start date and clock rather than the service date and clock.
                holder.txDate.setText(String.format("  زمان شروع بارگیری : %s  {typcn-media-record 10dp}  ساعت %s", transactions.get(position).getDateStart(), transactions.get(position).getClockStart()));
                holder.txApply.setText(" انجام\u200cشده ");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView barHireType, barTitle, txPrice, txApply, txDate, txDetails, txCancelTr,
        txDestinationRequests ,province_receiver,province_sender,provinceSenderReceiver;
        private ConstraintLayout lst_items_order;

        OrderViewHolder(View itemView)
        {

            super(itemView);
            province_receiver=itemView.findViewById(R.id.province_reciever);
            province_sender=itemView.findViewById(R.id.province_sender);
            lst_items_order=itemView.findViewById(R.id.lst_items_order);

            barHireType = itemView.findViewById(R.id.barHireType);
            txDate = itemView.findViewById(R.id.tx_date_start);
            txDetails = itemView.findViewById(R.id.tv_see_details);
            barTitle = itemView.findViewById(R.id.bar_title);
            txPrice = itemView.findViewById(R.id.tx_price);
            txApply = itemView.findViewById(R.id.tx_send_cost);

            // The listeners call getAdapterPosition at click time rather than keeping the bound
            // position, so a row moved by later inserts or removals opens the right transaction.
            itemView.setOnClickListener(v -> fragmentNavigation.pushFragment(RequestDetailsFragment.newInstance(transactions.get(getAdapterPosition()).getTransactionID(), type, getAdapterPosition())));

            txDetails.setOnClickListener(v -> fragmentNavigation.pushFragment(RequestDetailsFragment.newInstance(transactions.get(getAdapterPosition()).getTransactionID(), type, getAdapterPosition())));

            // These visibility settings depend only on the adapter-wide type, so they are set once
            // per holder instead of on each bind.
            switch (type) {
                case "TYPE_NEW_ORDERS":
                    barHireType.setVisibility(View.GONE);
                    // Passes the transaction's id, its position and its listed price to
                    // Utils.showSuggestPriceDialog, along with the injected api and settings.
                    txApply.setOnClickListener(v -> Utils.showSuggestPriceDialog(activity, api, settings, transactions.get(getAdapterPosition()).getTransactionID(), getAdapterPosition(), transactions.get(getAdapterPosition()).getPrice()));
                    break;

                case "TYPE_WAITING":
                    txPrice.setVisibility(View.GONE);
                    break;

                case "TYPE_DONE":
                    txPrice.setVisibility(View.GONE);
                    break;
            }
        }
    }
}
