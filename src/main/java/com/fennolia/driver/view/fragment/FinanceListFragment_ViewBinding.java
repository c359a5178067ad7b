/*
 * Looks up the two views that FinanceListFragment uses, stores them in its fields, and clears them
 * again on unbind. Each lookup is required, so construction fails if the layout lacks
 * rv_transactions or layout_not_transaction, or if rv_transactions is not a RecyclerView.
 */
package com.fennolia.driver.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennolia.driver.R;

public class FinanceListFragment_ViewBinding implements Unbinder {
  private FinanceListFragment target;

  public FinanceListFragment_ViewBinding(FinanceListFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_transactions, "field 'rv'", RecyclerView.class);
    target.layout_not_transaction = Utils.findRequiredView(source, R.id.layout_not_transaction, "field 'layout_not_transaction'");
  }

  @Override
  public void unbind() {
    FinanceListFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.layout_not_transaction = null;
  }
}
