/*
 * Binds five view fields of a PreviousRequestsFragment to views found by id in the source view,
 * and clears them on unbind. These are the empty-state and no-connection views, the swipe refresh
 * layout, the recycler view and the load-more bar.
 */
package com.fennolia.driver.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennolia.driver.R;

public class PreviousRequestsFragment_ViewBinding implements Unbinder {
  private PreviousRequestsFragment target;

  /**
   * noItem and noConnection stay plain View, while the other three are cast to their types. Any
   * missing id fails the constructor, naming the field in the error.
   */
  public PreviousRequestsFragment_ViewBinding(PreviousRequestsFragment target, View source) {
    this.target = target;

    target.noItem = Utils.findRequiredView(source, R.id.layout_not_item, "field 'noItem'");
    target.noConnection = Utils.findRequiredView(source, R.id.layout_no_connection, "field 'noConnection'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rvOldTransactions = Utils.findRequiredViewAsType(source, R.id.rv_old_transactions, "field 'rvOldTransactions'", RecyclerView.class);
    target.prgLoadMore = Utils.findRequiredViewAsType(source, R.id.prgLoadMore, "field 'prgLoadMore'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PreviousRequestsFragment target = this.target;
    // Clearing target first makes unbind one-shot, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noItem = null;
    target.noConnection = null;
    target.refreshLayout = null;
    target.rvOldTransactions = null;
    target.prgLoadMore = null;
  }
}
