/*
 * Binds the truck list and progress wheel of a SelectTruckDialogActivity to its fields through
 * ButterKnife, and clears them on unbind.
 */
package com.fennolia.driver.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.fennolia.driver.R;

public class SelectTruckDialogActivity_ViewBinding implements Unbinder {
  private SelectTruckDialogActivity target;

  public SelectTruckDialogActivity_ViewBinding(SelectTruckDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectTruckDialogActivity_ViewBinding(SelectTruckDialogActivity target, View source) {
    this.target = target;

    // rv_trucks and progress_bar must both exist in the searched view with these types, or
    // construction throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_trucks, "field 'recyclerView'", RecyclerView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressWheel'", ProgressWheel.class);
  }

  @Override
  public void unbind() {  
    SelectTruckDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of nulling the fields twice.
    this.target = null;

    target.recyclerView = null;
    target.progressWheel = null;
  }
}
