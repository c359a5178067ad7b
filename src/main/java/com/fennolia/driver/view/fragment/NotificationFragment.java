/*
 * Shows a paged list of the driver's notifications, loaded from the api and extended as the user
 * scrolls down. onCreateView inflates and binds the layout once, caches it in view, and requests
 * page 1. getNotif signs each request, runs it on an io thread and handles the result on the main
 * thread. generateDataList creates the adapter and scroll listener on the first non-empty result;
 * after that it only notifies the adapter. The scroll listener and the response callbacks share
 * loading and pageNumber to decide when the next page may be requested.
 */
package com.fennolia.driver.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.app.App;
import com.fennolia.driver.db.NotificationModel;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.adapter.NotificationAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class NotificationFragment extends BaseFragment {
    /**
     * This field is static, so every instance shares it, and it stays true after the first
     * successful response. The scroll listener uses it to choose between the first-load and
     * load-more progress bars.
     */
    static Boolean firstPageLoaded = false;
    NotificationAdapter adapter;
    @Inject
    Api api;
    @Inject
    Settings settings;
    RecyclerView rvNotifications;
    ProgressBar firstLoad;
    ProgressBar prgLoadMore;
    LinearLayout layout_not_notification;
    String driverID;
    View view;
    /**
     * Page that getNotif requests next. It starts at 1, the scroll listener increments it, and a
     * failed load-more decrements it again.
     */
    int pageNumber = 1;
    int visibleItemCount, totalItemCount, pastVisibleItems;
    private List<NotificationModel> notifications = new ArrayList<>();
    /**
     * True while another page may be requested. The scroll listener sets it to false before asking
     * for a page. A non-empty response or a failed load-more sets it back. An empty page leaves it
     * false, so scrolling asks for no more pages.
     */
    private boolean loading = true;
    /**
     * Collects the in-flight requests so that onDestroy can dispose them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static NotificationFragment newInstance() {
        NotificationFragment fragment = new NotificationFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Injection goes through the activity's App and must happen before onCreateView uses api or
     * settings.
     */
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((App) getActivity().getApplication()).getAppComponent().inject(this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The inflated view is reused when the fragment's view is recreated, so binding and the
        // first request happen only once per instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_notification, container, false);
            ButterKnife.bind(this, view);
            pageNumber = 1;
            getNotif(0);
        }
        return view;
    }

    /**
     * A flag of 0 means a first load that replaces the list. Any other value appends a further
     * page, and on failure it rolls pageNumber back.
     */
    private void getNotif(final int flag) {

        driverID = settings.getDriverID();
        final String time = Utils.getCurrentTimestamp();
        // Request signature: md5 of driver id, timestamp and method name
        disposables.add(api.getNotifications(
                Utils.md5(driverID + time + "getNotifications"), time,
                driverID, pageNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notificationModels -> {
                    firstPageLoaded = true;
                    rvNotifications.setPadding(Utils.dp(10), Utils.dp(10), Utils.dp(10), Utils.dp(10));
                    prgLoadMore.setVisibility(View.GONE);
                    firstLoad.setVisibility(View.GONE);
                    // A null or empty response leaves both the list and loading unchanged.
                    if (notificationModels != null && notificationModels.size() > 0) {
                        loading = true;
                        if (flag == 0) {
                            notifications.clear();
                        }
                        notifications.addAll(notificationModels);
                        view.findViewById(R.id.layout_not_notification).setVisibility(View.GONE);
                        generateDataList(notifications);
                    }
                    // The empty-state layout appears only when nothing has been loaded at all, for
                    // example when page 1 returns an empty list.
                    if (notifications.size() == 0) {
                        layout_not_notification.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    rvNotifications.setPadding(Utils.dp(10), Utils.dp(10), Utils.dp(10), Utils.dp(10));
                    prgLoadMore.setVisibility(View.GONE);
                    firstLoad.setVisibility(View.GONE);
                    // A failed first load keeps pageNumber at 1. A failed request for page 3 drops
                    // pageNumber back to 2, so the next scroll to the end asks for page 3 again.
                    if (flag != 0) {
                        loading = true;
                        pageNumber -= 1;
                    }
                    Utils.showToast(getActivity(), "مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
                }));
    }

    /**
     * The adapter wraps the list passed on the first call, which is the notifications field. Later
     * calls therefore only need notifyDataSetChanged.
     */
    public void generateDataList(final List<NotificationModel> body) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        adapter = new NotificationAdapter(getActivity(), body);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvNotifications.setLayoutManager(layoutManager);
        rvNotifications.setAdapter(adapter);
        // Load the next page once the end of the list is reached
        rvNotifications.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls check whether the end of the list has been reached.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        // The end counts as reached when the visible rows cover the last item. For
                        // example, 6 rows visible from position 14 with 20 items gives 20 >= 20.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            if (!firstPageLoaded) {
                                firstLoad.setVisibility(View.VISIBLE);
                            } else {
                                prgLoadMore.setVisibility(View.VISIBLE);
                                // The extra bottom padding leaves room for the load-more bar. Both
                                // response handlers reset it to 10dp.
                                recyclerView.setPadding(Utils.dp(10), Utils.dp(10), Utils.dp(10), Utils.dp(30));
                            }
                            loading = false;
                            pageNumber += 1;
                            getNotif(1);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Disposing the pending requests stops their callbacks from running after the fragment is
        // destroyed.
        disposables.clear();
        super.onDestroy();
    }
}
