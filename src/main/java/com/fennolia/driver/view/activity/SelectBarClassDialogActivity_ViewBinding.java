/*
 * Binds three views of a SelectBarClassDialogActivity layout to its fields through ButterKnife and
 * clears them again on unbind. Binding must happen after the content view is set, and unbind may
 * run only once.
 */
package com.fennolia.driver.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.fennolia.driver.R;

public class SelectBarClassDialogActivity_ViewBinding implements Unbinder {
  private SelectBarClassDialogActivity target;

  public SelectBarClassDialogActivity_ViewBinding(SelectBarClassDialogActivity target) {
    // Looks the views up in the window's decor view, so the activity's layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  public SelectBarClassDialogActivity_ViewBinding(SelectBarClassDialogActivity target, View source
      ) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_trucks, "field 'recyclerView'", RecyclerView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressWheel'", ProgressWheel.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", TextView.class);
  }

  @Override
  public void unbind() {  
    SelectBarClassDialogActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressWheel = null;
    target.done = null;
  }
}
