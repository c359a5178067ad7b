/*
 * Shows the driver's saved paths in a pull-to-refresh list and lets the driver add another.
 * loadPathsList fetches the whole list in one request and builds a new adapter from it. It runs
 * when the view is first created, on each swipe and after the add screen returns OK. Pending
 * requests are cancelled in onDestroy.
 */
package com.fennolia.driver.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.model.PathModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.activity.AddFavoriteActivity;
import com.fennolia.driver.view.adapter.FavoriteAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class FavoriteFragment extends BaseFragment {

    @BindView(R.id.rv_fav)
    RecyclerView rvFavorite;
    @BindView(R.id.add_new)
    View add_new;

    /**
     * Root view, inflated once and reused, so setup, injection and the first load run only on the
     * first onCreateView.
     */
    View view;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipe_refresh;
    @BindView(R.id.layout_not_path)
    View layout_not_path;

    @Inject
    Api api;
    @Inject
    Settings settings;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public FavoriteFragment() {
    }

    public static FavoriteFragment newInstance() {
        FavoriteFragment fragment = new FavoriteFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_favorite, container, false);
            // After binding, api and settings are injected; both must be set before loadPathsList
            // runs below.
            ButterKnife.bind(this, view);
            ((App) getActivity().getApplication()).getAppComponent().inject(this);

            rvFavorite.setLayoutManager(new LinearLayoutManager(getContext()));

            // Request code 666 marks the add-path screen so that onActivityResult reloads only for
            // it.
            add_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(getActivity(), AddFavoriteActivity.class),666);
                }
            });

            swipe_refresh.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
            swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadPathsList();
                }
            });

            loadPathsList();
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads only when the add-path screen returns RESULT_OK; a cancelled add keeps the
        // current rows.
        if(requestCode==666){
            if(resultCode== Activity.RESULT_OK){
                loadPathsList();
            }
        }

    }

    /**
     * Hides the no-paths view before each request and shows it again only if the response has zero
     * paths. The request is signed with an MD5 hash of driver id, timestamp and a fixed action
     * word.
     */
    private void loadPathsList() {
        swipe_refresh.setRefreshing(true);
        layout_not_path.setVisibility(View.GONE);

        String timestamp = Utils.getCurrentTimestamp();
        disposables.add(api.getListPaths(Utils.md5(settings.getDriverID() + timestamp + "getListPath"), timestamp, settings.getDriverID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PathModel>() {
                    @Override
                    public void accept(PathModel pathModel) throws Exception {
                        if (pathModel.getPaths().size() == 0) layout_not_path.setVisibility(View.VISIBLE);

                        // A fresh adapter replaces the old one on every success, so no list is
                        // kept between loads; an empty result still gets an adapter, one with no
                        // rows.
                        rvFavorite.setAdapter(new FavoriteAdapter(getActivity(), mFragmentNavigation, pathModel.getPaths()));
                        swipe_refresh.setRefreshing(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the spinner stops and a toast appears, while the old adapter
                        // and its rows stay as they were.
                        swipe_refresh.setRefreshing(false);
                        Utils.showToast(getActivity(), "مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Cancels any pending request so that its callbacks cannot touch views after the fragment
        // is destroyed.
        disposables.clear();
        super.onDestroy();
    }

}
