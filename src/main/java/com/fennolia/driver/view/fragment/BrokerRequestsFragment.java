/*
 * Shows a pull-to-refresh, paged list of broker loads for the current driver, filtered by origin
 * and destination province and city and by truck. Each filter picker (province and city activities
 * opened for a result, and a truck dialog) updates one filter field and then calls loadItems.
 * loadItems resets to page one and calls loadTransactions to replace the list, and scrolling to
 * the end calls loadTransactions again to append the next page. The list, adapter and paging state
 * are fields shared by these callbacks, and a local broadcast removes one row by its position.
 * Request subscriptions are held in a CompositeDisposable, which onDestroy clears while also
 * unregistering the receiver.
 */
package com.fennolia.driver.view.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.model.BrokerModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.activity.SelectCityDialogActivity;
import com.fennolia.driver.view.activity.SelectProvinceDialogActivity;
import com.fennolia.driver.view.adapter.BrokerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

public class BrokerRequestsFragment extends BaseFragment {

    /**
     * Root view, inflated once and kept when the fragment's view is re-created, so binding and the
     * first load happen only while it is null.
     */
    View layout;
    @BindView(R.id.layout_not_item)
    View noItem;
    @BindView(R.id.layout_no_connection)
    View noConnection;
    @BindView(R.id.rv_requests)
    RecyclerView rvRequests;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.titleBar)
    TextView titleBar;
    @BindView(R.id.select_province_start)
    TextView select_province_start;
    @BindView(R.id.select_province_end)
    TextView select_province_end;
    @BindView(R.id.select_city_start)
    TextView select_city_start;
    @BindView(R.id.select_city_end)
    TextView select_city_end;
    @BindView(R.id.select_truck)
    TextView select_truck;

    /**
     * Selected origin (_s) and destination (_r) province and city ids, sent with every request; an
     * empty string means nothing has been picked yet. Picking a province resets its matching city
     * to empty.
     */
    String province_s = "";
    String province_r = "";
    String city_s = "";
    String city_r = "";

    BrokerAdapter brokerAdapter;
    LinearLayoutManager linearLayoutManager;

    //Data
    ArrayList<BrokerModel> brokerModels = new ArrayList<>();
    /**
     * Truck filter sent with each request: the driver's own truck id from Settings, or empty for
     * all trucks.
     */
    String truckId = "";

    @Inject
    Api api;
    @Inject
    Settings settings;

    /**
     * Stops a second page load from starting while one is in flight. It is set false when a
     * next-page request starts, and set back to true when a non-empty page arrives or a next-page
     * request fails.
     */
    private boolean loading = true;

    /**
     * Scratch values filled by the scroll listener to decide whether the last row is on screen.
     */
    int visibleItemCount, totalItemCount, pastVisibleItems;
    @BindView(R.id.prgLoadMore)
    ProgressBar prgLoadMore;
    /**
     * One-based page number sent to the server. loadItems resets it to 1, it is raised before each
     * next-page request, and it is lowered again if that request fails.
     */
    int pageNumber = 1;
    /**
     * Holds every request subscription so that onDestroy can cancel them and no result callback
     * touches views after that.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BrokerRequestsFragment() {
    }

    public static BrokerRequestsFragment newInstance() {
        BrokerRequestsFragment fragment = new BrokerRequestsFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs right after super.onCreate so that api and settings are set before
        // onCreateView starts the first load.
        super.onCreate(savedInstanceState);
        ((App) getActivity().getApplication()).getAppComponent().inject(this);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as the
        // fragment instance, not just its view.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateListReceiver, new
                IntentFilter("update_broker"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is re-created, the cached layout is returned without rebinding or
        // reloading.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_brokers, null);
            ButterKnife.bind(this, layout);
            titleBar.setText("بارهای متصدیان");
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
            swipeRefresh.setOnRefreshListener(this::loadItems);
            // The adapter is given brokerModels itself, so the rows change through clear/addAll on
            // that list followed by notifyDataSetChanged.
            brokerAdapter = new BrokerAdapter(rvRequests, getActivity(), mFragmentNavigation, brokerModels, "TYPE_NEW_BROKER");
            linearLayoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rvRequests.setLayoutManager(linearLayoutManager);
            rvRequests.setItemAnimator(null);
            rvRequests.setAdapter(brokerAdapter);

            // Request codes 1230 to 1233 tell onActivityResult which picker answered: origin
            // province, destination province, origin city and destination city.
            select_province_start.setOnClickListener(v -> {
                Intent i = new Intent(getActivity(), SelectProvinceDialogActivity.class);
                startActivityForResult(i, 1230);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            });
            select_province_end.setOnClickListener(v -> {
                Intent i = new Intent(getActivity(), SelectProvinceDialogActivity.class);
                startActivityForResult(i, 1231);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            });
            select_city_start.setOnClickListener(v -> {
                // A city picker needs a province id to list cities from, so it opens only after
                // the matching province is chosen; until then only a snackbar is shown.
                if (province_s.equals("")) {
                    Utils.showSnackBar(getActivity(), "ابتدا استان مبدا را انتخاب کنید");
                } else {
                    Intent i = new Intent(getActivity(), SelectCityDialogActivity.class);
                    i.putExtra("province_id", province_s);
                    startActivityForResult(i, 1232);
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            select_city_end.setOnClickListener(v -> {
                if (province_r.equals("")) {
                    Utils.showSnackBar(getActivity(), "ابتدا استان مقصد را انتخاب کنید");
                } else {
                    Intent i = new Intent(getActivity(), SelectCityDialogActivity.class);
                    i.putExtra("province_id", province_r);
                    startActivityForResult(i, 1233);
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
            select_truck.setOnClickListener(view -> showSelectTruckDialog());
            loadItems();
        }
        return layout;
    }

    /**
     * Lets the driver choose between their own truck and all trucks. Either choice sets truckId,
     * updates the label, closes the dialog and reloads from page one.
     */
    private void showSelectTruckDialog() {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_filter_truck);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View tx_my_truck;
        View tx_all;
        tx_my_truck = dialog.findViewById(R.id.tx_my_truck);
        tx_all = dialog.findViewById(R.id.tx_all);
        tx_my_truck.setOnClickListener(view -> {
            select_truck.setText("{md-arrow-drop-down 25dp}  کامیون\u200c من");
            truckId = settings.getTruckID();
            dialog.dismiss();
            loadItems();
        });
        tx_all.setOnClickListener(view -> {
            select_truck.setText("{md-arrow-drop-down 25dp}  همه\u200cی کامیون\u200cها");
            truckId = "";
            dialog.dismiss();
            loadItems();
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing and triggers no reload. For each of the four codes,
        // the picked name is shortened for the label and its id is stored in the matching filter
        // field.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1230) {
                String name = data.getExtras().getString("name");
                // A name longer than seven characters is cut to seven and followed by an ellipsis;
                // for example, a ten-character name becomes its first seven characters plus "...".
                if (name.length() > 7) {
                    name = name.substring(0, 7) + "...";
                }
                select_province_start.setText(" {md-arrow-drop-down 25dp} " + name);
                province_s = data.getExtras().getString("id");
                // A new origin province makes the old origin city invalid, so both the city id and
                // its label are reset.
                city_s = "";
                select_city_start.setText(" {md-arrow-drop-down 25dp} شهر مبدا \u200c");
            } else if (requestCode == 1231) {
                String name = data.getExtras().getString("name");
                if (name.length() > 7) {
                    name = name.substring(0, 7) + "...";
                }
                select_province_end.setText(" {md-arrow-drop-down 25dp}  " + name);
                province_r = data.getExtras().getString("id");
                city_r = "";
                select_city_end.setText(" {md-arrow-drop-down 25dp} شهر مقصد ");
            } else if (requestCode == 1232) {
                String name = data.getExtras().getString("name");
                if (name.length() > 7) {
                    name = name.substring(0, 7) + "...";
                }
                select_city_start.setText(" {md-arrow-drop-down 25dp}  " + name);
                city_s = data.getExtras().getString("id");
            } else if (requestCode == 1233) {
                String name = data.getExtras().getString("name");
                if (name.length() > 7) {
                    name = name.substring(0, 7) + "...";
                }
                select_city_end.setText(" {md-arrow-drop-down 25dp}  " + name);
                city_r = data.getExtras().getString("id");
            }

            // Any OK result reloads from page one with the current filters, including an OK result
            // with a request code that none of the branches above handle.
            loadItems();
        }
    }

    /**
     * When online, restarts the list from page one: it shows the list with a spinner, hides both
     * empty states and calls loadTransactions(0) so that the response replaces the rows. When
     * offline, it shows only the no-connection view and sends no request.
     */
    public void loadItems() {

        if (Utils.isConnectingToInternet(getActivity())) {

            swipeRefresh.setRefreshing(true);
            rvRequests.setVisibility(View.VISIBLE);
            noItem.setVisibility(View.GONE);
            noConnection.setVisibility(View.GONE);

            pageNumber = 1;
            loadTransactions(0);

        } else {

            swipeRefresh.setRefreshing(false);
            rvRequests.setVisibility(View.GONE);
            noItem.setVisibility(View.GONE);
            noConnection.setVisibility(View.VISIBLE);

        }

    }

    // flag 0 replaces the list, any other value appends the next page
    private void loadTransactions(int flag) {
        // Each request is signed with an MD5 hash of driver id + timestamp + a fixed action word,
        // and the same timestamp is sent alongside it.
        String timestamp = Utils.getCurrentTimestamp();
        disposables.add(api.getBrokerRequests(Utils.md5(settings.getDriverID() + timestamp + "brokerTransactions"), timestamp
                , settings.getDriverID(), truckId, province_s, province_r, city_s, city_r, pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(brokerList -> {

                    // Results are observed on the main thread, so views can be changed here
                    // directly.
                    prgLoadMore.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);

                    // With flag 0 the old rows are dropped only after the new page has arrived, so
                    // a failed refresh keeps them.
                    if (flag == 0) brokerModels.clear();

                    // An empty page leaves loading unchanged. After a next-page request loading is
                    // still false, so reaching the end of the data stops further page requests.
                    if (brokerList.getList().size() > 0) {
                        loading = true;

                        brokerModels.addAll(brokerList.getList());
                        rvRequests.getAdapter().notifyDataSetChanged();

                        rvRequests.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                                // Only downward scrolls (dy > 0) are checked.
                                if (dy > 0) {
                                    visibleItemCount = linearLayoutManager.getChildCount();
                                    totalItemCount = linearLayoutManager.getItemCount();
                                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();

                                    // Fires when the last row is visible. For example, 5 rows
                                    // shown from position 15 out of 20 gives 5 + 15 >= 20. loading
                                    // is cleared before the request, so further scroll events
                                    // cannot ask for the same page twice.
                                    if (loading && (visibleItemCount + pastVisibleItems >= totalItemCount)) {
                                        prgLoadMore.setVisibility(View.VISIBLE);
                                        recyclerView.setPadding(Utils.dp(10), Utils.dp(10), Utils.dp(10), Utils.dp(30));

                                        loading = false;
                                        pageNumber++;
                                        loadTransactions(1);
                                    }
                                }
                            }
                        });

                    }
                    // If the list is still empty after this response, the adapter is refreshed to
                    // show no rows and the empty-state view appears.
                    if (brokerModels.size() == 0) {
                        rvRequests.getAdapter().notifyDataSetChanged();
                        noItem.setVisibility(View.VISIBLE);
                    }

                }, throwable -> {
                    prgLoadMore.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    // A failed next-page request is rolled back: the page number goes down again
                    // and loading is re-enabled, so the next scroll to the end retries the same
                    // page. A failed first page has nothing to roll back.
                    if (flag != 0) {
                        loading = true;
                        pageNumber--;
                    }
                    noConnection.setVisibility(View.VISIBLE);
                }));
    }

    /**
     * Removes one row when an "update_broker" broadcast names its position (0 if the extra is
     * absent). The position must be below both the list size and the adapter count, otherwise the
     * broadcast is ignored; for example, position 5 with 5 rows does nothing.
     */
    private BroadcastReceiver updateListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            int position = intent.getIntExtra("position", 0);

            if (brokerModels.size() > position && position < rvRequests.getAdapter().getItemCount()) {
                rvRequests.getAdapter().notifyItemRemoved(position);
                brokerModels.remove(position);
                if (brokerModels.size() == 0) noItem.setVisibility(View.VISIBLE);
            }

        }
    };

    @Override
    public void onDestroy() {
        // Clearing cancels pending requests, and unregistering pairs with the registration in
        // onCreate.
        disposables.clear();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateListReceiver);
        super.onDestroy();
    }

}
