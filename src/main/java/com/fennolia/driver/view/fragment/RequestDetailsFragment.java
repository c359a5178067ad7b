/*
 * Shows one transport request's details for a given transaction ID, list position and list type.
 * Details load from the Api, with pull-to-refresh and a no-connection panel when offline or on
 * failure. The reply fills the image slider, cargo texts and address list, and the type string
 * decides which date, price and button texts appear and what the apply button does. The toolbar
 * fades in once scrolling passes 300 pixels and fades out below that. A local "update_list"
 * broadcast carrying this fragment's position closes the screen via back; the receiver is
 * registered in onCreate and removed in onDetach.
 */
package com.fennolia.driver.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.model.DetailModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.adapter.ImageSliderAdapter;
import com.fennolia.driver.view.customView.AppButton;
import com.fennolia.driver.view.customView.IndicatorView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class RequestDetailsFragment extends BaseFragment {

    @Inject
    Settings settings;
    @Inject
    Api api;
    AppButton apply;
    View noConnection, layout, parent;
    /**
     * Index of this request in the list that opened the screen; it is matched against the
     * broadcast's "position" extra.
     */
    int position;
    /**
     * isScrollingDown and isScrollingUp record the last fade started, so each crossing of the 300
     * threshold starts one animation rather than one per scroll event.
     */
    boolean isScrollingDown = false;
    TextView title, driverPrice, txBarClass, location, btn_cancel, tx_bar_loading_mode, tx_bar_width_height,
            tx_round_des, tx_robari, tx_robari_des, barWeight, barType, barHireType, dateService,
            dateServiceDone, bar_des_lading, barTitleActionbar, barInsurance;
    SwipeRefreshLayout refreshLayout;
    NestedScrollView nestedScrollView;
    Toolbar toolbar;
    String transactionID;
    ViewPager vp;
    IndicatorView indicatorView;
    boolean isScrollingUp = false;
    View layoutNoSlider;
    /**
     * Compared in the switches below against "TYPE_NEW_ORDERS", "TYPE_WAITING" and "TYPE_DONE";
     * any other value leaves the type-specific texts unset.
     */
    String type;
    DetailModel detailModel;

    /**
     * The three values go into the fragment arguments, so they survive recreation; onCreate reads
     * them back.
     */
    public static Fragment newInstance(String transactionID, String type, int position) {
        Fragment requestDetailsFragment = new RequestDetailsFragment();
        Bundle b = new Bundle();
        b.putString("transactionID", transactionID);
        b.putString("type", type);
        b.putInt("position", position);
        requestDetailsFragment.setArguments(b);
        return requestDetailsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getActivity().getApplication()).getAppComponent().inject(this);

        transactionID = getArguments().getString("transactionID");
        type = getArguments().getString("type");
        position = getArguments().getInt("position");

        // Registered before any view exists and unregistered in onDetach.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateListReceiver, new IntentFilter("update_list"));
        // transactionID must be numeric text, because Integer.parseInt throws
        // NumberFormatException otherwise; the parsed value is passed to Utils.hideNotification.
        Utils.hideNotification(getActivity(), Integer.parseInt(transactionID));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated and bound only once; returning to this fragment reuses it without
        // reloading.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_request_details, container, false);
            ButterKnife.bind(this, layout);
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
            // Pulling to refresh repeats the whole request and rebinds every view.
            refreshLayout.setOnRefreshListener(this::loadDetails);
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // For example, scrolling from 250 to 310 sets isScrollingDown and fades the
                // toolbar to alpha 1 over 200 ms. Further scrolling above 300 does nothing until
                // the position drops to 300 or below.
                if (scrollY > 300) {
                    if (!isScrollingDown) {
                        isScrollingDown = true;
                        isScrollingUp = false;
                        // Cancelling first stops a half-finished opposite fade from running
                        // against the new one.
                        toolbar.animate().cancel();
                        toolbar.animate().alpha(1).setDuration(200).setStartDelay(0).start();
                    }
                } else {
                    if (!isScrollingUp) {
                        isScrollingDown = false;
                        isScrollingUp = true;
                        toolbar.animate().cancel();
                        toolbar.animate().alpha(0).setDuration(200).setStartDelay(0).start();
                    }
                }
            });

            apply.setOnClickListener(v -> {
                // Only new orders open the price suggestion dialog; taps on waiting and done
                // requests are ignored.
                switch (type) {
                    case "TYPE_NEW_ORDERS":
                        Utils.showSuggestPriceDialog(getActivity(), api, settings, transactionID, position, "");
                        break;
                    case "TYPE_WAITING":
                        break;
                    case "TYPE_DONE":
                        break;
                }
            });
            loadDetails();
        }
        return layout;
    }

    private void loadDetails() {
        // With no connection, the spinner stops and the no-connection panel shows without sending
        // any request.
        if (Utils.isConnectingToInternet(getContext())) {
            refreshLayout.setRefreshing(true);
            noConnection.setVisibility(View.GONE);

            String currentTime = Utils.getCurrentTimestamp();
            // The signature is md5(driverID + timestamp + "detailTransaction"). A successful reply
            // stores its model in detailModel before binding it.
            api.transactionDetails(Utils.md5(settings.getDriverID() + currentTime + "detailTransaction"
                    ), currentTime, settings.getDriverID(), transactionID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(detail -> {
                bindViews(detailModel = detail.getDetailModel());
            }, throwable -> {
                // A failed request ends the same way as being offline: the spinner stops and the
                // no-connection panel appears.
                refreshLayout.setRefreshing(false);
                noConnection.setVisibility(View.VISIBLE);
            });

        } else {
            refreshLayout.setRefreshing(false);
            noConnection.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews(DetailModel detailModel) {
        // Width is shown only together with height; a null or empty height hides the whole
        // dimensions line.
        if (detailModel.getHeight() != null && detailModel.getHeight().length() > 0) {
            tx_bar_width_height.setText("{mdi-arrow-all 20dp}   ابعاد تقریبی: " + detailModel.getHeight() + " در " + detailModel.getWidth() + " متر");
        } else {
            tx_bar_width_height.setVisibility(View.GONE);
        }

        // An empty picture list shows the placeholder layout and hides the pager. Otherwise each
        // picture becomes a slider page with a linked indicator.
        if (detailModel.getPictures().size() == 0) {
            layoutNoSlider.setVisibility(View.VISIBLE);
            vp.setVisibility(View.GONE);
        } else {
            vp.setAdapter(new ImageSliderAdapter(getChildFragmentManager(), detailModel.getPictures()));
            indicatorView.setupWithViewPager(vp);
        }
        refreshLayout.setRefreshing(false);
        // Content becomes visible only here, after a successful bind.
        parent.setVisibility(View.VISIBLE);


        txBarClass.setText("  کلاسه\u200cی بار : " + detailModel.getBarClass());

        // The des_dash separator is shown only when lading notes exist.
        if (detailModel.getBarDesLading().equals("")) {
            bar_des_lading.setVisibility(View.GONE);
        } else if (!detailModel.getBarDesLading().equals("")) {
            layout.findViewById(R.id.des_dash).setVisibility(View.VISIBLE);
            bar_des_lading.setText("توضیحات بارگیری:\n" + detailModel.getBarDesLading());
        }


        title.setText(detailModel.getTitle());
        barTitleActionbar.setText(detailModel.getTitle());
        if (detailModel.getDesInsurance().equals("")) {
            barInsurance.setVisibility(View.GONE);
        } else {
            barInsurance.setText(" توضیحات بیمه : " + detailModel.getDesInsurance());
        }
        barWeight.setText(" وزن تقریبی بار : " + detailModel.getWeight());
        barType.setText(" نوع بار : " + detailModel.getPackageType());

        // The loading-mode line appears only for a non-null, non-empty value; otherwise it is
        // hidden.
        if (detailModel.getLoading_mode() != null && detailModel.getLoading_mode().length() > 0) {
            tx_bar_loading_mode.setText(" \u0634\u0631\u0627\u06cc\u0637 \u0628\u0627\u0631\u06af\u06cc\u0631\u06cc : " + detailModel.getLoading_mode());
        } else {
            tx_bar_loading_mode.setVisibility(View.GONE);
        }

        // Payment types "3" and "2" pick their own labels; any other value falls through to the
        // last label.
        barHireType.setText(String.format(" نوع پرداخت : %s", detailModel.getTypePayment().equals("3") ? "پیش کرایه(سامانه)" : detailModel.getTypePayment().equals("2") ? "پس کرایه" : "پیش کرایه"));
//        Start & Stop Addresses
        StringBuilder addresses = new StringBuilder();
        // Type "1" addresses come first, then a chevron icon line, then type "2" addresses, each
        // on its own line, and trim drops the final newline. For example, one type "1" and two
        // type "2" addresses give four lines, with the chevron second.
        for (int i = 0; i < detailModel.getAddresses().size(); i++) {
            if (detailModel.getAddresses().get(i).getType().equals("1")) {
                addresses.append(detailModel.getAddresses().get(i).getAddress());
                addresses.append("\n");
            }
        }
        addresses.append("\u007bmdi-chevron-double-down 25dp\u007d" + "\n");
        for (int i = 0; i < detailModel.getAddresses().size(); i++) {
            if (detailModel.getAddresses().get(i).getType().equals("2")) {
                addresses.append(detailModel.getAddresses().get(i).getAddress());
                addresses.append("\n");
            }
        }
        location.setText(addresses.toString().trim());
        // New and waiting requests hide insurance, completion date and lading notes here, even
        // when the code above filled them.
        switch (type) {
            case "TYPE_NEW_ORDERS":
                barInsurance.setVisibility(View.GONE);
                dateServiceDone.setVisibility(View.GONE);
                bar_des_lading.setVisibility(View.GONE);
                dateService.setText(" زمان شروع بارگیری : " + detailModel.getDateService() + "  " + "\u007btypcn-media-record 10dp\u007d" + "  ساعت " + detailModel.getClockService());
                apply.setText(" ارسال پیشنهاد");
                driverPrice.setVisibility(View.VISIBLE);
                // A null, "0" or empty price shows the negotiable label. Any other price is parsed
                // as an int and formatted with App.PRICE_FORMAT, so non-numeric text throws
                // NumberFormatException.
                driverPrice.setText(" قیمت شاخص : " + (detailModel.getPrice() == null || detailModel.getPrice().equals("0") || detailModel.getPrice().isEmpty() ? "توافقی" : App.PRICE_FORMAT.format(Integer.parseInt(detailModel.getPrice())) + " تومان"));
                break;
            case "TYPE_WAITING":
                barInsurance.setVisibility(View.GONE);
                dateServiceDone.setVisibility(View.GONE);
                bar_des_lading.setVisibility(View.GONE);
                dateService.setText(" زمان شروع بارگیری: " + detailModel.getDateService() + "  " + "\u007btypcn-media-record 10dp\u007d" + "  ساعت " + detailModel.getClockService());
                driverPrice.setVisibility(View.GONE);
                // The button shows the driver's own offer, which is parsed as an int.
                apply.setText(" قیمت پیشنهادی شما : " + App.PRICE_FORMAT.format(Integer.parseInt(detailModel.getDriverPrice())) + " تومان");
                break;
            case "TYPE_DONE":
                dateService.setText(" زمان شروع بارگیری : " + detailModel.getDateService() + "  " + "\u007btypcn-media-record 10dp\u007d" + "  ساعت " + detailModel.getClockService());
                apply.setText("\u007bmd-done-all 20dp\u007d  انجام\u200cشده");
                driverPrice.setVisibility(View.VISIBLE);
                // Completed requests show the selected cost as the wage.
                driverPrice.setText(" دستمزد : " + App.PRICE_FORMAT.format(Integer.parseInt(detailModel.getCostSelected())) + " تومان");
                break;
        }
    }

    /**
     * Only a broadcast whose "position" equals this fragment's position closes it. A missing extra
     * reads as 0, which matches the request at position 0.
     */
    private BroadcastReceiver updateListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int p = intent.getIntExtra("position", 0);
            if (p == position)
                RequestDetailsFragment.this.getActivity().onBackPressed();
        }
    };

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the spinner in case a load is still pending. Any exception while unregistering the
        // receiver is printed and ignored.
        refreshLayout.setRefreshing(false);
        try {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateListReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
