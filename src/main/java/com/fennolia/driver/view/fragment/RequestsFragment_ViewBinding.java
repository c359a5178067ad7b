/*
 * Finds the six views that RequestsFragment uses, by id within the given root view, writes them
 * into the fragment's fields, and nulls them again on unbind. Every lookup is required, so a
 * missing id or a view of the wrong class fails at construction with the field name in the
 * message. A second unbind throws because target is already null.
 */
package com.fennolia.driver.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennolia.driver.R;

public class RequestsFragment_ViewBinding implements Unbinder {
  private RequestsFragment target;

  @UiThread
  public RequestsFragment_ViewBinding(RequestsFragment target, View source) {
    this.target = target;

    // noItem and noConnection are bound as plain View, so a view of any type with these ids is
    // accepted.
    target.noItem = Utils.findRequiredView(source, R.id.layout_not_item, "field 'noItem'");
    target.noConnection = Utils.findRequiredView(source, R.id.layout_no_connection, "field 'noConnection'");
    target.rvRequests = Utils.findRequiredViewAsType(source, R.id.rv_requests, "field 'rvRequests'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TextView.class);
    target.prgLoadMore = Utils.findRequiredViewAsType(source, R.id.prgLoadMore, "field 'prgLoadMore'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noItem = null;
    target.noConnection = null;
    target.rvRequests = null;
    target.swipeRefresh = null;
    target.titleBar = null;
    target.prgLoadMore = null;
  }
}
