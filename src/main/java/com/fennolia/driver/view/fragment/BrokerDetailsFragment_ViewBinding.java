/*
 * ButterKnife binder that wires the fragment's @BindView fields to views in an inflated layout and
 * later clears them. The constructor looks up each id in the source view and casts it to the
 * declared field type; unbind drops the fragment reference and nulls every bound field.
 * ButterKnife.bind(this, view) in the fragment's onCreateView is what creates it.
 */
package com.fennolia.driver.view.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennolia.driver.R;
import com.fennolia.driver.view.customView.AppButton;

public class BrokerDetailsFragment_ViewBinding implements Unbinder {
    private BrokerDetailsFragment target;

    /**
     * findRequiredView and findRequiredViewAsType throw IllegalStateException when an id is absent
     * from the inflated layout, and the typed lookup also fails when the view is of another class;
     * the quoted field name goes into that message.
     */
    public BrokerDetailsFragment_ViewBinding(BrokerDetailsFragment target, View source) {
        this.target = target;
        target.layoutNoSlider = Utils.findRequiredView(source, R.id.layout_no_slider, "field 'layoutNoSlider'");
        target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.province_sender_receiver, "field 'location'", TextView.class);
        target.txSender = Utils.findRequiredViewAsType(source, R.id.tx_sender, "field 'txSender'", TextView.class);
        target.dateService = Utils.findRequiredViewAsType(source, R.id.tx_date_start, "field 'dateService'", TextView.class);
        target.apply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'apply'", AppButton.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.driverPrice = Utils.findRequiredViewAsType(source, R.id.tx_driver_price, "field 'driverPrice'", TextView.class);
        target.barWeight = Utils.findRequiredViewAsType(source, R.id.tx_bar_weight, "field 'barWeight'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.barTitleActionbar = Utils.findRequiredViewAsType(source, R.id.bar_title_actionbar, "field 'barTitleActionbar'", TextView.class);
        target.bar_description = Utils.findRequiredViewAsType(source, R.id.bar_description, "field 'bar_description'", TextView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
        target.everyday = Utils.findRequiredViewAsType(source, R.id.everyday, "field 'everyday'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied and cleared first, so a second unbind call throws
        // IllegalStateException instead of clearing again.
        BrokerDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the views be collected while the fragment object itself may live
        // on.
        target.layoutNoSlider = null;
        target.title = null;
        target.location = null;
        target.txSender = null;
        target.dateService = null;
        target.apply = null;
        target.refreshLayout = null;
        target.driverPrice = null;
        target.barWeight = null;
        target.toolbar = null;
        target.barTitleActionbar = null;
        target.bar_description = null;
        target.nestedScrollView = null;
        target.everyday = null;
    }
}
