/*
 * Connects the province list and progress indicator of a SelectProvinceDialogActivity to its
 * fields via ButterKnife. The first constructor searches the activity window and the second any
 * given root view, and unbind releases both fields.
 */
package com.fennolia.driver.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.fennolia.driver.R;

public class SelectProvinceDialogActivity_ViewBinding implements Unbinder {
  private SelectProvinceDialogActivity target;

  public SelectProvinceDialogActivity_ViewBinding(SelectProvinceDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectProvinceDialogActivity_ViewBinding(SelectProvinceDialogActivity target, View source
      ) {
    // target is stored before the lookups. If a required view is missing, the constructor throws
    // and no binder is returned.
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_province, "field 'recyclerView'", RecyclerView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressWheel'", ProgressWheel.class);
  }

  @Override
  public void unbind() {  
    SelectProvinceDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressWheel = null;
  }
}
