/*
 * Binds the brand list RecyclerView and the ProgressWheel of a SelectBrandDialogActivity to its
 * fields using ButterKnife, and unbind nulls them once.
 */
package com.fennolia.driver.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.fennolia.driver.R;

public class SelectBrandDialogActivity_ViewBinding implements Unbinder {
  private SelectBrandDialogActivity target;

  public SelectBrandDialogActivity_ViewBinding(SelectBrandDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectBrandDialogActivity_ViewBinding(SelectBrandDialogActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if rv_brands is missing or is not a RecyclerView, and the
    // quoted field name goes into that error message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_brands, "field 'recyclerView'", RecyclerView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressWheel'", ProgressWheel.class);
  }

  @Override
  public void unbind() {
    SelectBrandDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its target before clearing the fields, so a second unbind hits the check
    // above.
    this.target = null;

    target.recyclerView = null;
    target.progressWheel = null;
  }
}
