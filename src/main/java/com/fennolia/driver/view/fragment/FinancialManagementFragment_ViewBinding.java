/*
 * Looks up the six views that FinancialManagementFragment reads from its layout, assigns them to
 * its fields, and clears them on unbind. The layout field itself is not touched here; the fragment
 * sets it in onCreateView. Each lookup is required and typed, so a missing id or a view of the
 * wrong class fails at construction rather than later in getInfo or the click handler.
 */
package com.fennolia.driver.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.fennolia.driver.R;
import com.fennolia.driver.view.customView.AppButton;
import com.fennolia.driver.view.customView.AppEditText;

public class FinancialManagementFragment_ViewBinding implements Unbinder {
  private FinancialManagementFragment target;

  public FinancialManagementFragment_ViewBinding(FinancialManagementFragment target, View source) {
    this.target = target;

    target.driverFinancial = Utils.findRequiredViewAsType(source, R.id.driver_financial, "field 'driverFinancial'", TextView.class);
    target.parent_layout = Utils.findRequiredView(source, R.id.parent_layout, "field 'parent_layout'");
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressWheel.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    target.met_number = Utils.findRequiredViewAsType(source, R.id.met_number, "field 'met_number'", AppEditText.class);
    target.increase_credit = Utils.findRequiredViewAsType(source, R.id.increase_credit, "field 'increase_credit'", AppButton.class);
  }

  @Override
  public void unbind() {
    FinancialManagementFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driverFinancial = null;
    target.parent_layout = null;
    target.progressbar = null;
    target.viewPager = null;
    target.met_number = null;
    target.increase_credit = null;
  }
}
