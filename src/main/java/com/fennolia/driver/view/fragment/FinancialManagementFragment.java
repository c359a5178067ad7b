/*
 * Shows the driver's balance and payment history and lets the driver start a credit top-up. On the
 * first view creation it binds the layout, calls getInfo to fetch finance data, and wires the
 * increase_credit button to setFlagPayment. Both requests sign themselves with an MD5 of the
 * driver ID, the current timestamp and a method name, run on an IO thread, and deliver results on
 * the main thread. A successful fetch adds one FinanceListFragment to the shared fragments list
 * and hands that list to the ViewPager; a successful top-up registration opens the payment page in
 * a browser.
 */
package com.fennolia.driver.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.adapter.FinancePagerAdapter;
import com.fennolia.driver.view.customView.AppButton;
import com.fennolia.driver.view.customView.AppEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

public class FinancialManagementFragment extends BaseFragment {

    @Inject
    Settings settings;
    @Inject
    Api api;


    TextView driverFinancial;
    View parent_layout;
    ProgressWheel progressbar;
    ViewPager viewPager;


    AppEditText met_number;
    AppButton increase_credit;
    View layout;

    /**
     * Holds the pages for the ViewPager: getInfo appends one per successful fetch, and initTabs
     * passes this same list to the adapter.
     */
    final ArrayList<FinanceListFragment> fragments = new ArrayList<>();

    public FinancialManagementFragment() {
        // Required empty public constructor
    }

    public static FinancialManagementFragment newInstance() {
        return new FinancialManagementFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dependencies come from the application's component on the line after this, so settings
        // and api stay null until onCreate has run; onCreateView relies on that when it calls
        // getInfo.
        super.onCreate(savedInstanceState);
        ((App) getActivity().getApplication()).getAppComponent().inject(this);
    }


    /**
     * Registers a payment of the given amount with the server and, if the reply status is "succ",
     * opens the gateway page for the returned online payment ID. The progress dialog shown first
     * is cancelled on success, on a non-success status, and on error while the fragment is
     * attached.
     */
    private void setFlagPayment(String price) {

        Dialog dialog = Utils.progressDialog(getActivity(), "در حال ارسال طلاعات...");
        dialog.show();

        String timestamp = Utils.getCurrentTimestamp();
        // The token is the MD5 of driver ID, timestamp and the literal method name; for example,
        // driver 42 at timestamp T signs "42" + T + "setPaymentDriver", and the same T is sent
        // alongside it.
        String token = Utils.md5(settings.getDriverID() + timestamp + "setPaymentDriver");
        api.setPaymentDriver(token, timestamp, settings.getDriverID(), price).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(paymentTypeModel -> {

                    if (paymentTypeModel.getStatus().equals("succ")) {
                        dialog.cancel();

                        // The gateway URL carries the online payment ID from the reply, plus the
                        // driver's stored phone number and driver ID, as query parameters.
                        openPaymentUrl("https://app.payment-host.example/admin/GatewayZarinPal/initialBankDriver?ONLINE_PAYMENT_ID=" + paymentTypeModel.getOnlinePaymentId() + "&PHONE=" + settings.getPhoneNumber() + "&DRIVER_ID=" + settings.getDriverID());
                    } else {
                        dialog.cancel();
                        Utils.showToast(getActivity(), "مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Skips everything once the fragment is detached, since getActivity()
                        // would then be null for the toast.
                        if (getActivity() == null) return;
                        getActivity().runOnUiThread(() -> {
                            Utils.showToast(getActivity(), "مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
                            dialog.cancel();
                        });
                    }
                });

    }


    private void openPaymentUrl(String url) {
        String urlToUse = url;
        if (!urlToUse.startsWith("http://") && !urlToUse.startsWith("https://")) {
            urlToUse = "http://" + urlToUse;
        }
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToUse));
        startActivity(browserIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is cached, so inflation, binding, the network fetch and the click listener
        // each happen once per fragment instance, even if the view is requested again.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_financial_management, null);
            ButterKnife.bind(this, layout);
            getInfo();

            increase_credit.setOnClickListener(v -> {
                // Only emptiness is checked here, and the raw text, whatever it contains, is sent
                // as the price.
                if (met_number.getText().toString().isEmpty()) {
                    Utils.showSnackBar(getActivity(), "مبلغ مورد نظر را وارد نمایید");
                } else {
                    setFlagPayment(met_number.getText().toString());

                }

            });
        }
        return layout;

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initTabs() {
        // setCurrentItem(1) asks for index 1, and the offscreen limit keeps up to two pages on
        // each side of the current one alive.
        viewPager.setAdapter(new FinancePagerAdapter(getChildFragmentManager(), fragments));
        viewPager.setCurrentItem(1);
        viewPager.setOffscreenPageLimit(2);
    }


    /**
     * Fetches the driver's finance record, then shows its payments as a pager page and its balance
     * as formatted text. The progress wheel is shown while the request runs and hidden on both
     * outcomes.
     */
    private void getInfo() {
        progressbar.setVisibility(View.VISIBLE);

        String timestamp = Utils.getCurrentTimestamp();
        String token = Utils.md5(settings.getDriverID() + timestamp + "getFinanceOfDriversByDriverId");
        api.getFinance(token, timestamp, settings.getDriverID()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(financeModel -> {
                    // The pager is built only after the data arrives, because its page needs the
                    // payments list from the reply.
                    fragments.add(FinanceListFragment.newInstance(financeModel.getPayments()));
                    initTabs();
                    progressbar.setVisibility(View.GONE);
                    parent_layout.setVisibility(View.VISIBLE);
                    // The balance string must parse as an int; it is formatted with
                    // App.PRICE_FORMAT and followed by a currency label.
                    driverFinancial.setText(App.PRICE_FORMAT.format(Integer.parseInt(financeModel.getFinanceDriver())) + " تومان");

                }, throwable -> {
                    // When the fragment is detached, the callback returns without touching any
                    // views.
                    if (getActivity() == null) return;
                    progressbar.setVisibility(View.GONE);
                    Utils.showToast(getActivity(), "مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
                });


    }


}
