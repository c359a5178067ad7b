/*
 * Lists the driver's previous transactions in a one- or two-column grid, with pull-to-refresh and
 * page-by-page loading on scroll. onCreateView builds the layout, adapter and grid once and starts
 * page 1. loadPreviousTransactions checks connectivity, sends a signed request off the main thread
 * and merges the result into transactionModels, the list the adapter shows. The scroll listener
 * advances pageNumber and clears loading until the response or failure restores it. A refresh
 * resets pageNumber to 1 and reloads with flag 0, which replaces the list.
 */
package com.fennolia.driver.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.model.TransactionModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.adapter.RequestsAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

public class PreviousRequestsFragment extends BaseFragment {
    @Inject
    Api api;
    @Inject
    Settings settings;
    View noItem;
    View noConnection;
    SwipeRefreshLayout refreshLayout;
    RecyclerView rvOldTransactions;
    ProgressBar prgLoadMore;
    View layout;
    GridLayoutManager gridLayoutManager;
    /**
     * This list is handed to the adapter. Responses change it in place and then notify the
     * adapter.
     */
    ArrayList<TransactionModel> transactionModels = new ArrayList<>();
    RequestsAdapter requestsAdapter;
    int visibleItemCount, totalItemCount, pastVisibleItems;
    /**
     * Gate for load-more. It is cleared when the next page is requested, and set again by a
     * non-empty page or a failed load-more.
     */
    boolean loading = true;
    int pageNumber = 1;


    public static PreviousRequestsFragment newInstance() {
        return new PreviousRequestsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is cached, so a recreated view reuses the same bound views, adapter and data.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_previous_requests, null);
            ButterKnife.bind(this, layout);
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
            // A refresh restarts at page 1 with flag 0, so the current list is replaced rather
            // than appended to.
            refreshLayout.setOnRefreshListener(() -> {
                pageNumber = 1;
                loadPreviousTransactions(0);
            });
            // The grid uses one column in portrait and two otherwise. The choice is made once,
            // when the layout is first built.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                gridLayoutManager = new GridLayoutManager(getContext(), 1);
            } else {
                gridLayoutManager = new GridLayoutManager(getContext(), 2);
            }

            requestsAdapter = new RequestsAdapter("pre",rvOldTransactions,getActivity(), mFragmentNavigation, transactionModels, "TYPE_DONE");
            rvOldTransactions.setLayoutManager(gridLayoutManager);
            rvOldTransactions.setAdapter(requestsAdapter);
            pageNumber = 1;
            loadPreviousTransactions(0);
        }

        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * A flag of 0 replaces the list and 1 appends the next page. Without a connection it only
     * shows the no-connection view and stops the spinner, leaving pageNumber and loading
     * unchanged.
     */
    final void loadPreviousTransactions(final int flag) {
        if (Utils.isConnectingToInternet(getContext())) {
            noItem.setVisibility(View.GONE);
            noConnection.setVisibility(View.GONE);
            refreshLayout.setRefreshing(true);
            final String currentTime = Utils.getCurrentTimestamp();
            // Request signature: md5 of driver id, timestamp and method name
            api.oldTransactions(Utils.md5(settings.getDriverID() + currentTime + "oldTransactions"), currentTime,
                    settings.getDriverID(),pageNumber)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(oldTransaction -> {
                        prgLoadMore.setVisibility(View.GONE);
                        rvOldTransactions.setPadding(Utils.dp(10), Utils.dp(10), Utils.dp(10), Utils.dp(10));
                        // The response may arrive after the fragment has left its activity. With
                        // no activity there is nothing to update.
                        if (getActivity() == null) {
                            return;
                        }
                        // observeOn already delivers on the main thread, so runOnUiThread runs
                        // this block right away.
                        getActivity().runOnUiThread(() -> {
                            refreshLayout.setRefreshing(false);
                            // The list is cleared even when the new page is empty, so a refresh
                            // that returns nothing empties the list and shows noItem.
                            if (flag == 0) {
                                transactionModels.clear();
                            }
                            if (oldTransaction.getTransactionModels().size()>0) {
                                loading = true;
                                transactionModels.addAll(oldTransaction.getTransactionModels());
                                rvOldTransactions.getAdapter().notifyDataSetChanged();
                                // Load the next page once the end of the list is reached
                                rvOldTransactions.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                        // Only downward scrolls check the position.
                                        if (dy > 0) {
                                            visibleItemCount = gridLayoutManager.getChildCount();
                                            totalItemCount = gridLayoutManager.getItemCount();
                                            pastVisibleItems = gridLayoutManager.findFirstVisibleItemPosition();
                                            if (loading) {
                                                // For example, 4 rows visible from position 8 of 12
                                                // items gives 12 >= 12, which requests page
                                                // pageNumber + 1.
                                                if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                                                    prgLoadMore.setVisibility(View.VISIBLE);
                                                    recyclerView.setPadding(Utils.dp(10), Utils.dp(10), Utils.dp(10), Utils.dp(30));
                                                    loading = false;
                                                    pageNumber+=1;
                                                    loadPreviousTransactions(1);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                            if (transactionModels == null || transactionModels.size() == 0) {
                                noItem.setVisibility(View.VISIBLE);
                            }
                        });
                    }, throwable -> {
                        // Nothing is updated once the fragment has no activity.
                        if (getActivity() == null) return;
                        rvOldTransactions.setPadding(Utils.dp(10), Utils.dp(10), Utils.dp(10), Utils.dp(10));
                        prgLoadMore.setVisibility(View.GONE);
                        refreshLayout.setRefreshing(false);
                        // Only a failed load-more rolls the page back. For example, a failed page
                        // 4 returns pageNumber to 3 and re-enables loading, so the next scroll
                        // retries it.
                        if (flag == 1) {
                            loading = true;
                            pageNumber -= 1;
                        }
                        Utils.showToast(getActivity(), "مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
                    });

        } else {
            // Offline, only the no-connection view is shown, and both spinners are stopped.
            noConnection.setVisibility(View.VISIBLE);
            noItem.setVisibility(View.GONE);
            prgLoadMore.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
        }


    }

}
