/*
 * Binds AfterPaymentActivity's three amount TextViews and its done button from the layout. When
 * given only the activity, it searches from the window's decor view, so the content view must
 * already be set.
 */
package com.fennolia.driver.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennolia.driver.R;

public class AfterPaymentActivity_ViewBinding implements Unbinder {
  private AfterPaymentActivity target;

  public AfterPaymentActivity_ViewBinding(AfterPaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AfterPaymentActivity_ViewBinding(AfterPaymentActivity target, View source) {
    this.target = target;

    // A missing id, or a view that is not of the requested type, makes the lookup throw with the
    // quoted field name.
    target.wageParseBar = Utils.findRequiredViewAsType(source, R.id.wageParseBar, "field 'wageParseBar'", TextView.class);
    target.wagePorterage = Utils.findRequiredViewAsType(source, R.id.wagePorterage, "field 'wagePorterage'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.done = Utils.findRequiredView(source, R.id.done, "field 'done'");
  }

  @Override
  public void unbind() {
    AfterPaymentActivity target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wageParseBar = null;
    target.wagePorterage = null;
    target.price = null;
    target.done = null;
  }
}
