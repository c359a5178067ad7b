/*
 * Binds DigitalSignActivity's accept, clear and back views and its signature frame from the
 * layout; unbind clears them again. The one-argument form searches from the window's decor view.
 */
package com.fennolia.driver.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennolia.driver.R;

public class DigitalSignActivity_ViewBinding implements Unbinder {
  private DigitalSignActivity target;

  public DigitalSignActivity_ViewBinding(DigitalSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DigitalSignActivity_ViewBinding(DigitalSignActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if its id is missing from the layout;
    // signLayout must also be a FrameLayout.
    target.accept_sign = Utils.findRequiredView(source, R.id.accept_sign, "field 'accept_sign'");
    target.signLayout = Utils.findRequiredViewAsType(source, R.id.sign_layout, "field 'signLayout'", FrameLayout.class);
    target.clear_sign = Utils.findRequiredView(source, R.id.clear_sign, "field 'clear_sign'");
    target.icBack = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack'");
  }

  @Override
  public void unbind() {
    DigitalSignActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accept_sign = null;
    target.signLayout = null;
    target.clear_sign = null;
    target.icBack = null;
  }
}
