/*
 * Looks up the rules text view, progress wheel and accept button of a RulesActivity by id, either
 * under the window decor view or under a given root, and nulls those fields on unbind. A missing
 * id or a wrong view class makes the constructor throw. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.fennolia.driver.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.fennolia.driver.R;

public class RulesActivity_ViewBinding implements Unbinder {
  private RulesActivity target;

  public RulesActivity_ViewBinding(RulesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RulesActivity_ViewBinding(RulesActivity target, View source) {
    this.target = target;

    target.txRules = Utils.findRequiredViewAsType(source, R.id.tx_rules, "field 'txRules'", TextView.class);
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressWheel'", ProgressWheel.class);
    target.accept = Utils.findRequiredView(source, R.id.accept, "field 'accept'");
  }

  @Override
  public void unbind() {
    RulesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txRules = null;
    target.progressWheel = null;
    target.accept = null;
  }
}
