/*
 * Connects the view fields of BrokerRequestsFragment to the views with matching ids inside an
 * inflated layout, and later releases them. The constructor does all the lookups at once, and
 * unbind may be called only once.
 */
package com.fennolia.driver.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennolia.driver.R;

public class BrokerRequestsFragment_ViewBinding implements Unbinder {
  private BrokerRequestsFragment target;

  /**
   * Each lookup is required. A missing id, or for the typed lookups a view of another class, makes
   * ButterKnife throw an exception that names the field using the given description string. The
   * fragment's root layout field is not bound here and is left alone.
   */
  public BrokerRequestsFragment_ViewBinding(BrokerRequestsFragment target, View source) {
    this.target = target;

    target.noItem = Utils.findRequiredView(source, R.id.layout_not_item, "field 'noItem'");
    target.noConnection = Utils.findRequiredView(source, R.id.layout_no_connection, "field 'noConnection'");
    target.rvRequests = Utils.findRequiredViewAsType(source, R.id.rv_requests, "field 'rvRequests'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TextView.class);
    target.select_province_start = Utils.findRequiredViewAsType(source, R.id.select_province_start, "field 'select_province_start'", TextView.class);
    target.select_province_end = Utils.findRequiredViewAsType(source, R.id.select_province_end, "field 'select_province_end'", TextView.class);
    target.select_city_start = Utils.findRequiredViewAsType(source, R.id.select_city_start, "field 'select_city_start'", TextView.class);
    target.select_city_end = Utils.findRequiredViewAsType(source, R.id.select_city_end, "field 'select_city_end'", TextView.class);
    target.select_truck = Utils.findRequiredViewAsType(source, R.id.select_truck, "field 'select_truck'", TextView.class);
    target.prgLoadMore = Utils.findRequiredViewAsType(source, R.id.prgLoadMore, "field 'prgLoadMore'", ProgressBar.class);
  }

  /**
   * Drops the reference to the fragment first, so a second call finds null and throws
   * IllegalStateException. It then nulls every bound field so the fragment no longer holds the
   * views.
   */
  @Override
  public void unbind() {
    BrokerRequestsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noItem = null;
    target.noConnection = null;
    target.rvRequests = null;
    target.swipeRefresh = null;
    target.titleBar = null;
    target.select_province_start = null;
    target.select_province_end = null;
    target.select_city_start = null;
    target.select_city_end = null;
    target.select_truck = null;
    target.prgLoadMore = null;
  }
}
