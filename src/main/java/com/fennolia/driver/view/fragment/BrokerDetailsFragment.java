/*
 * Screen that shows one freight listing from a parcelable model passed in the arguments, with a
 * button that dials the listing's phone number. newInstance packs the model, position and type;
 * onCreate injects dependencies, registers a local broadcast receiver and unpacks the arguments
 * before onCreateView inflates and fills the layout. An "update_broker" local broadcast pops this
 * fragment off the navigation stack, and onDestroy unregisters the receiver. Scrolling the content
 * past 300 pixels fades a toolbar in, and scrolling back fades it out.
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
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.model.BrokerModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.customView.AppButton;

import javax.inject.Inject;

public class BrokerDetailsFragment extends BaseFragment {

    int position;
    String type;
    BrokerModel brokerModel;
    @BindView(R.id.layout_no_slider)
    View layoutNoSlider;
    /**
     * Cached root view; onCreateView returns it on later calls, so binding, listeners and texts
     * are set only the first time.
     */
    View view;
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.everyday)
    TextView everyday;
    @BindView(R.id.province_sender_receiver)
    TextView location;
    @BindView(R.id.tx_sender)
    TextView txSender;
    @BindView(R.id.tx_date_start)
    TextView dateService;
    @BindView(R.id.btn_apply)
    AppButton apply;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tx_driver_price)
    TextView driverPrice;
    @BindView(R.id.tx_bar_weight)
    TextView barWeight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bar_title_actionbar)
    TextView barTitleActionbar;
    @BindView(R.id.bar_description)
    TextView bar_description;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScrollView;

    /**
     * Remember which fade ran last so an animation starts only when the scroll crosses the
     * threshold, not on every scroll event.
     */
    boolean isScrollingDown = false;
    boolean isScrollingUp = false;
    @Inject
    Api api;
    @Inject
    Settings settings;

    /**
     * The argument keys written here must match those read in onCreate.
     */
    public static Fragment newInstance(BrokerModel brokerModel, int position, String type) {
        BrokerDetailsFragment fragment = new BrokerDetailsFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        b.putString("type", type);
        b.putParcelable("brokerModel", brokerModel);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getActivity().getApplication()).getAppComponent().inject(this);
        // Registered in onCreate rather than onCreateView so the receiver lives as long as the
        // fragment instance and pairs with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(getActivity()).
                registerReceiver(updateListReceiver, new IntentFilter("update_broker"));
        position = getArguments().getInt("position");
        brokerModel = getArguments().getParcelable("brokerModel");
        type = getArguments().getString("type");
    }

    private BroadcastReceiver updateListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the fragment has no activity are ignored, since there
            // is nothing to pop from.
            if (getActivity() != null) {
                mFragmentNavigation.popFragment();
            }
        }
    };

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateListReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_broker_details, container, false);
            ButterKnife.bind(this, view);
            refreshLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
            // Pull-to-refresh only hides the spinner at once; no data is reloaded.
            refreshLayout.setOnRefreshListener(() -> refreshLayout.setRefreshing(false));
            nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                // Example: scrolling from 0 to 350 sets isScrollingDown and fades in once, moving
                // on to 500 does nothing, and going back to 250 flips the flags and fades out.
                // Cancelling first stops a running opposite fade from fighting the new one.
                if (scrollY > 300) {
                    if (!isScrollingDown) {
                        isScrollingDown = true;
                        isScrollingUp = false;
                        toolbar.animate().cancel();
                        toolbar.animate().alpha(1f).setDuration(200).setStartDelay(0).start();
                    }
                } else {
                    if (!isScrollingUp) {
                        isScrollingDown = false;
                        isScrollingUp = true;
                        toolbar.animate().cancel();
                        toolbar.animate().alpha(0f).setDuration(200).setStartDelay(0).start();
                    }
                }
            });
            bindViews();
        }
        return view;
    }

    private void bindViews() {
        apply.setText("تماس با صاحب بار");
        apply.setOnClickListener(v -> Utils.callPhone(getActivity(), brokerModel.getPhone_service()));
        driverPrice.setVisibility(View.GONE);
        everyday.setText(brokerModel.getEveryday());
        layoutNoSlider.setVisibility(View.VISIBLE);
        title.setText(brokerModel.getBar_title());
        // The brace token is Iconify icon markup, drawn as an icon by the icon-capable text view
        // between the start "province(city)" and the end "province(city)".
        location.setText(brokerModel.getProvince_start() + "(" + brokerModel.getCity_start() + ") " +
                " {mdi-ray-end-arrow 22dp}" + "  " + brokerModel.getProvince_end() + "(" + brokerModel.getCity_end() + ")");
        barWeight.setText("وزن تقریبی بار: " + brokerModel.getWeight());
        dateService.setText(" شروع بارگیری: " + brokerModel.getDate_service());
        txSender.setText("فرستنده: " + brokerModel.getFname() + " " + brokerModel.getLname());
        // An empty description hides the whole block instead of showing the label alone.
        if (brokerModel.getDescription().equals(""))
            bar_description.setVisibility(View.GONE);
        else
            bar_description.setText("توضیحات :\n" + brokerModel.getDescription());
    }
}
