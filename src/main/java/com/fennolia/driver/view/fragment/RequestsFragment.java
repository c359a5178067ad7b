/*
 * Shows a paged list of transactions fetched through Api, with the type argument choosing the
 * source: 2 loads all transactions as recommended loads and 1 loads waiting ones. onCreateView
 * inflates the layout once, builds the adapter over transactionModels and calls loadItems(0).
 * Later pages come from a scroll listener that increments pageNumber and calls loadItems(1), gated
 * by the loading flag. Two local broadcasts can remove a row or advance an item's status.
 * onDestroy disposes pending requests and unregisters both receivers.
 */
package com.fennolia.driver.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.model.TransactionModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.adapter.RequestsAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

public class RequestsFragment extends BaseFragment {

    /**
     * This is a GridLayoutManager with 1 or 2 spans, and the paging check reads the child count
     * and first visible position from it.
     */
    LinearLayoutManager linearLayoutManager;
    /**
     * The cached root. Once it is set, onCreateView returns it without binding or loading again,
     * so a returning fragment keeps its current list.
     */
    View layout;

    @Inject
    Api api;

    View noItem;
    View noConnection;
    RecyclerView rvRequests;
    TextView titleBar;
    SwipeRefreshLayout swipeRefresh;
    @Inject
    Settings settings;

    /**
     * Read from the arguments in onCreate. 1 and 2 select the data source and the adapter, and the
     * receivers compare it with broadcast extras.
     */
    int type;
    ProgressBar prgLoadMore;

    /**
     * Scratch values refreshed on each downward scroll; they are used only by the end-of-list
     * test.
     */
    int visibleItemCount, totalItemCount, pastVisibleItems;
    /**
     * True while another page may be requested. The scroll listener sets it false before
     * requesting, and a non-empty response or a failed page request sets it back.
     */
    boolean loading = true;
    RequestsAdapter requestsAdapter;
    /**
     * The 1-based page sent to the API; loadItems(0) resets it to 1.
     */
    int pageNumber = 1;

    /**
     * Passed to the adapter's constructor. The notify calls after each change here assume that the
     * adapter reads this same list.
     */
    ArrayList<TransactionModel> transactionModels = new ArrayList<>();
    /**
     * Holds every request subscription, so onDestroy can dispose the ones still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stores type in the arguments bundle, so onCreate can read it back, including after Android
     * recreates the fragment.
     */
    public static RequestsFragment newInstance(int type) {
        RequestsFragment fragment = new RequestsFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getActivity().getApplication()).getAppComponent().inject(this);

        // If the fragment was not built through newInstance, getArguments() returns null and this
        // line throws.
        type = getArguments().getInt("type");
        try {

            // Paired with unregistration in onDestroy. A registration failure is only logged, not
            // rethrown.
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                    updateListReceiver, new IntentFilter("update_list"));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                    updateStatus, new IntentFilter("update_status"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated, bound and loaded only on the first call.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_requests, null);

            ButterKnife.bind(this, layout);

            // Type 2 shows the recommended title; every other type, including 1, shows the
            // requested title.
            if (type == 2) {
                titleBar.setText(R.string.recommended_loads);
            } else {
                titleBar.setText(R.string.requested_loads);
            }
            swipeRefresh.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
            // Pull-to-refresh restarts at page 1, and its response replaces the list.
            swipeRefresh.setOnRefreshListener(() -> loadItems(0));

            // One column in portrait, two in landscape.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                linearLayoutManager = new GridLayoutManager(getContext(), 1);
            } else {
                linearLayoutManager = new GridLayoutManager(getContext(), 2);
            }
            rvRequests.setLayoutManager(linearLayoutManager);

            // Only types 1 and 2 get an adapter. Type 1 passes an empty string and type 2 passes
            // "now", and getListType supplies the matching list tag.
            if (type == 1)
                requestsAdapter = new RequestsAdapter("", rvRequests, getActivity(), mFragmentNavigation, transactionModels, getListType());
            else if (type == 2) {
                // Item animations are turned off for the recommended list only.
                rvRequests.setItemAnimator(null);
                requestsAdapter = new RequestsAdapter("now", rvRequests, getActivity(), mFragmentNavigation, transactionModels, getListType());
            }
            rvRequests.setAdapter(requestsAdapter);

            loadItems(0);

        }
        return layout;
    }

    /**
     * Maps 2 to the new-orders tag and 1 to the waiting tag; any other type yields null.
     */
    private String getListType() {
        if (type == 2) {
            return "TYPE_NEW_ORDERS";
        } else if (type == 1) {
            return "TYPE_WAITING";
        }
        return null;
    }

    /**
     * Removes the row at the broadcast position when the broadcast type equals this fragment's
     * type and the position is in range. For example, with type 1, position 3 and 5 items, 4 items
     * remain, and the empty view appears only when the last one is removed.
     */
    private BroadcastReceiver updateListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // If the hosting activity's intent has pushToRequestsFrag set to true, each broadcast
            // also triggers a full reload from page 1.
            if (getActivity().getIntent().getBooleanExtra("pushToRequestsFrag", false))
                loadItems(0);

            int position = intent.getIntExtra("position", 0);
            // The type extra defaults to -1, which is neither 1 nor 2, so for those fragments a
            // broadcast without it removes nothing.
            if ((type == intent.getIntExtra("type", -1)) && transactionModels.size() > position) {
                if (position < transactionModels.size())
                    transactionModels.remove(position);
                if (position < rvRequests.getAdapter().getItemCount())
                    rvRequests.getAdapter().notifyItemRemoved(position);

                if (transactionModels.size() == 0)
                    noItem.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * For type 0 only, adds one to the numeric driver status string of the item at
     * transactionPosition, so "2" becomes "3". The stored status must parse as an int.
     */
    private BroadcastReceiver updateStatus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (getActivity().getIntent().getBooleanExtra("pushToRequestsFrag", false))
                loadItems(0);

            if (type == 0) {
                int position = intent.getIntExtra("transactionPosition", 0);
                transactionModels.get(position).setDriverNowStatus(String.valueOf(Integer.parseInt(transactionModels.get(position).getDriverNowStatus()) + 1));
            }
        }
    };

    /**
     * Flag 0 means the first page: pageNumber resets to 1 and the response handler clears the
     * list. Flag 1 appends the next page. Without connectivity no request is made and only the
     * no-connection view is shown.
     */
    public void loadItems(int flag) {
        if (Utils.isConnectingToInternet(getActivity())) {
            swipeRefresh.setRefreshing(true);
            rvRequests.setVisibility(View.VISIBLE);
            noItem.setVisibility(View.GONE);
            noConnection.setVisibility(View.GONE);
            if (flag == 0) pageNumber = 1;
            if (type == 2) {
                loadAllTransactions(flag);
            } else if (type == 1) {
                loadWaitingTransactions(flag);
            }

        } else {
            swipeRefresh.setRefreshing(false);
            rvRequests.setVisibility(View.GONE);
            noItem.setVisibility(View.GONE);
            noConnection.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("CheckResult")
    private void loadAllTransactions(int flag) {

        // The hash is built from the driver id, this timestamp and a fixed call tag, and the same
        // timestamp is sent beside it, so both must come from this single value.
        String timeStamp = Utils.getCurrentTimestamp();
        // The network call runs on the io scheduler and results arrive on the main thread, where
        // the views are changed.
        disposables.add(api.allTransactions(Utils.md5(settings.getDriverID() + timeStamp + "tenderTransactions"), timeStamp, settings.getDriverID(), settings.getTruckID(), pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(allTransactions -> {

                    prgLoadMore.setVisibility(View.GONE);

                    if (allTransactions == null || allTransactions.size() == 0) {
                        noItem.setVisibility(View.VISIBLE);
                    }
                    // The list is cleared only once a response arrives, so on refresh the old rows
                    // stay visible until the new page replaces them.
                    if (flag == 0) {
                        transactionModels.clear();
                        rvRequests.getAdapter().notifyDataSetChanged();
                    }

                    transactionModels.addAll(allTransactions);
                    if (transactionModels.size() > 0) {
                        rvRequests.setVisibility(View.VISIBLE);
                        noItem.setVisibility(View.GONE);
                        noConnection.setVisibility(View.GONE);
                    }
                    // The scroll listener is replaced only after a non-empty page. After an empty
                    // next page, loading stays false, so scrolling to the end requests nothing
                    // more.
                    if (allTransactions.size() > 0) {

                        loading = true;
                        rvRequests.getAdapter().notifyDataSetChanged();
                        rvRequests.clearOnScrollListeners();
                        rvRequests.addOnScrollListener(new RecyclerView.OnScrollListener() {

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                if (dy > 0) //check for scroll down
                                {
                                    visibleItemCount = linearLayoutManager.getChildCount();
                                    totalItemCount = linearLayoutManager.getItemCount();
                                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                                    if (loading) {
                                        // End-of-list test: with 4 rows laid out, the first
                                        // visible at position 16 and 20 items in total, 4 + 16 >=
                                        // 20 requests the next page.
                                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                                            prgLoadMore.setVisibility(View.VISIBLE);
                                            // Extra bottom padding makes room for the load-more
                                            // progress bar shown just above.
                                            recyclerView.setPadding(Utils.dp(10), Utils.dp(10), Utils.dp(10), Utils.dp(30));
                                            // Cleared before the request, so further scroll events
                                            // cannot start a second request for the same page.
                                            loading = false;
                                            pageNumber++;
                                            loadItems(1);
                                        }
                                    }
                                }
                            }
                        });
                    }


                    swipeRefresh.setRefreshing(false);

                }, (Throwable t) -> {
                    prgLoadMore.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    // Only a failed page request rolls pageNumber back and re-arms loading, so the
                    // same page is retried on the next scroll. A failed refresh leaves both
                    // unchanged.
                    if (flag != 0) {
                        loading = true;
                        pageNumber--;
                    }
                    noConnection.setVisibility(View.VISIBLE);
                }));

    }

    @SuppressLint("CheckResult")
    private void loadWaitingTransactions(int flag) {
        String timeStamp = Utils.getCurrentTimestamp();
        // Same request shape as loadAllTransactions, but with the waiting call tag, no truck id,
        // and a wrapper object whose list may be null.
        disposables.add(api.waitingTransactions(Utils.md5(settings.getDriverID() + timeStamp + "WaitingTransactions"), timeStamp, settings.getDriverID(), pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(waitingTransactions -> {

                    prgLoadMore.setVisibility(View.GONE);
                    // Padding returns to an even 10dp because the load-more bar is hidden again.
                    rvRequests.setPadding(Utils.dp(10), Utils.dp(10), Utils.dp(10), Utils.dp(10));

                    swipeRefresh.setRefreshing(false);
                    if (waitingTransactions.getWaitingTransactions() == null || waitingTransactions.getWaitingTransactions().size() == 0) {
                        noItem.setVisibility(View.VISIBLE);
                    }
                    if (flag == 0) {
                        transactionModels.clear();
                        rvRequests.getAdapter().notifyDataSetChanged();
                    }

                    // A null list is skipped, so a response without waiting transactions adds
                    // nothing.
                    if (waitingTransactions.getWaitingTransactions() != null)
                        transactionModels.addAll(waitingTransactions.getWaitingTransactions());
                    if (transactionModels.size() > 0) {
                        rvRequests.setVisibility(View.VISIBLE);
                        noItem.setVisibility(View.GONE);
                        noConnection.setVisibility(View.GONE);
                    }

                    if (waitingTransactions.getWaitingTransactions() != null && waitingTransactions.getWaitingTransactions().size() > 0) {

                        loading = true;

                        rvRequests.getAdapter().notifyDataSetChanged();
                        rvRequests.clearOnScrollListeners();
                        rvRequests.addOnScrollListener(new RecyclerView.OnScrollListener() {

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                if (dy > 0) //check for scroll down
                                {
                                    visibleItemCount = linearLayoutManager.getChildCount();
                                    totalItemCount = linearLayoutManager.getItemCount();
                                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                                    if (loading) {
                                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                                            prgLoadMore.setVisibility(View.VISIBLE);
                                            recyclerView.setPadding(Utils.dp(10), Utils.dp(10), Utils.dp(10), Utils.dp(30));
                                            loading = false;
                                            pageNumber++;
                                            loadItems(1);
                                        }
                                    }
                                }
                            }
                        });
                    }

                }, (Throwable t) -> {
                    rvRequests.setPadding(Utils.dp(10), Utils.dp(10), Utils.dp(10), Utils.dp(10));
                    prgLoadMore.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    if (flag != 0) {
                        loading = true;
                        pageNumber--;
                    }
                    noConnection.setVisibility(View.VISIBLE);
                }));

    }

    @Override
    public void onDestroy() {
        // Disposing first stops pending responses from reaching views after the fragment is
        // destroyed.
        disposables.clear();
        super.onDestroy();
        // An unregistration error is logged and ignored, so it does not interrupt destruction.
        try {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateListReceiver);
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
