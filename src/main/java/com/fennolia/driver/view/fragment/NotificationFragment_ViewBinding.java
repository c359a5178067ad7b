/*
 * Binds the two progress bars, the recycler view and the empty-state layout of a
 * NotificationFragment to views found by id in the source view. unbind sets them back to null.
 */
package com.fennolia.driver.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennolia.driver.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  /**
   * Each lookup is required and cast to the given class, so a missing or mismatched view makes the
   * constructor fail, and the quoted field name appears in the error.
   */
  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    target.prgLoadMore = Utils.findRequiredViewAsType(source, R.id.prgLoadMore, "field 'prgLoadMore'", ProgressBar.class);
    target.firstLoad = Utils.findRequiredViewAsType(source, R.id.firstLoad, "field 'firstLoad'", ProgressBar.class);
    target.rvNotifications = Utils.findRequiredViewAsType(source, R.id.rv_notifications, "field 'rvNotifications'", RecyclerView.class);
    target.layout_not_notification = Utils.findRequiredViewAsType(source, R.id.layout_not_notification, "field 'layout_not_notification'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // Clearing target first makes unbind one-shot, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prgLoadMore = null;
    target.firstLoad = null;
    target.rvNotifications = null;
    target.layout_not_notification = null;
  }
}
