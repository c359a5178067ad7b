/*
 * Binds a RecyclerView and a ProgressWheel of a SelectCityDialogActivity to its fields with
 * ButterKnife and nulls them on unbind, which may run only once.
 */
package com.fennolia.driver.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.fennolia.driver.R;

public class SelectCityDialogActivity_ViewBinding implements Unbinder {
  private SelectCityDialogActivity target;

  public SelectCityDialogActivity_ViewBinding(SelectCityDialogActivity target) {
    // Uses the window's decor view as the search root, so call this after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public SelectCityDialogActivity_ViewBinding(SelectCityDialogActivity target, View source) {
    this.target = target;

    // The list is looked up by rv_province, the same id SelectProvinceDialogActivity_ViewBinding
    // uses for its list.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_province, "field 'recyclerView'", RecyclerView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressWheel'", ProgressWheel.class);
  }

  @Override
  public void unbind() {
    SelectCityDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressWheel = null;
  }
}
