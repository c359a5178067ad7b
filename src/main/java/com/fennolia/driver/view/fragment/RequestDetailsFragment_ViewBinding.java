/*
 * Looks up the views of a RequestDetailsFragment's layout by resource id, stores them in the
 * fragment's fields, and clears those fields again on unbind. The constructor runs on the UI
 * thread with the inflated root as source. Unbind may be called only once, because a second call
 * finds target null and throws. Every lookup is a required one, so a layout missing any of these
 * ids, or holding a view of another class, fails at bind time with the quoted field name in the
 * message.
 */
package com.fennolia.driver.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennolia.driver.R;
import com.fennolia.driver.view.customView.AppButton;
import com.fennolia.driver.view.customView.IndicatorView;

public class RequestDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null means the bindings have been cleared.
   */
  private RequestDetailsFragment target;

  @UiThread
  public RequestDetailsFragment_ViewBinding(RequestDetailsFragment target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicatorView, "field 'indicatorView'", IndicatorView.class);
    // layoutNoSlider, parent and noConnection are bound as plain View, so a view of any type with
    // these ids is accepted.
    target.layoutNoSlider = Utils.findRequiredView(source, R.id.layout_no_slider, "field 'layoutNoSlider'");
    // The bar_title id feeds title, while barTitleActionbar below comes from the separate
    // bar_title_actionbar id.
    target.title = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'title'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.province_sender_receiver, "field 'location'", TextView.class);
    target.dateService = Utils.findRequiredViewAsType(source, R.id.tx_date_start, "field 'dateService'", TextView.class);
    target.dateServiceDone = Utils.findRequiredViewAsType(source, R.id.tx_date_done, "field 'dateServiceDone'", TextView.class);
    target.apply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'apply'", AppButton.class);
    target.barWeight = Utils.findRequiredViewAsType(source, R.id.tx_bar_weight, "field 'barWeight'", TextView.class);
    target.barInsurance = Utils.findRequiredViewAsType(source, R.id.tx_insurance, "field 'barInsurance'", TextView.class);
    target.barHireType = Utils.findRequiredViewAsType(source, R.id.tx_bar_hire_type, "field 'barHireType'", TextView.class);
    target.barType = Utils.findRequiredViewAsType(source, R.id.tx_bar_type, "field 'barType'", TextView.class);
    target.parent = Utils.findRequiredView(source, R.id.ll_parent, "field 'parent'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.driverPrice = Utils.findRequiredViewAsType(source, R.id.tx_driver_price, "field 'driverPrice'", TextView.class);
    target.noConnection = Utils.findRequiredView(source, R.id.layout_no_connection, "field 'noConnection'");
    target.txBarClass = Utils.findRequiredViewAsType(source, R.id.tx_bar_class, "field 'txBarClass'", TextView.class);
    target.bar_des_lading = Utils.findRequiredViewAsType(source, R.id.bar_des_lading, "field 'bar_des_lading'", TextView.class);
    // btn_cancel only has to be a TextView, unlike apply, which must be an AppButton, so any
    // TextView subclass with this id passes the check.
    target.btn_cancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btn_cancel'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.barTitleActionbar = Utils.findRequiredViewAsType(source, R.id.bar_title_actionbar, "field 'barTitleActionbar'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScrollView'", NestedScrollView.class);
    target.tx_bar_width_height = Utils.findRequiredViewAsType(source, R.id.tx_bar_width_height, "field 'tx_bar_width_height'", TextView.class);
    target.tx_bar_loading_mode = Utils.findRequiredViewAsType(source, R.id.tx_bar_loading_mode, "field 'tx_bar_loading_mode'", TextView.class);
    target.tx_robari = Utils.findRequiredViewAsType(source, R.id.tx_robari, "field 'tx_robari'", TextView.class);
    target.tx_robari_des = Utils.findRequiredViewAsType(source, R.id.tx_robari_des, "field 'tx_robari_des'", TextView.class);
    target.tx_round_des = Utils.findRequiredViewAsType(source, R.id.tx_round_des, "field 'tx_round_des'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a repeated unbind throws
    // instead of clearing twice.
    RequestDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset here, so the fragment keeps no view references
    // after unbinding. A field added to the constructor must also be nulled here.
    target.vp = null;
    target.indicatorView = null;
    target.layoutNoSlider = null;
    target.title = null;
    target.location = null;
    target.dateService = null;
    target.dateServiceDone = null;
    target.apply = null;
    target.barWeight = null;
    target.barInsurance = null;
    target.barHireType = null;
    target.barType = null;
    target.parent = null;
    target.refreshLayout = null;
    target.driverPrice = null;
    target.noConnection = null;
    target.txBarClass = null;
    target.bar_des_lading = null;
    target.btn_cancel = null;
    target.toolbar = null;
    target.barTitleActionbar = null;
    target.nestedScrollView = null;
    target.tx_bar_width_height = null;
    target.tx_bar_loading_mode = null;
    target.tx_robari = null;
    target.tx_robari_des = null;
    target.tx_round_des = null;
  }
}
