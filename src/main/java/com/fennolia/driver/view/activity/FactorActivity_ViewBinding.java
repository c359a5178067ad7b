/*
 * Looks up each @BindView field of a FactorActivity by its resource id under a source view and
 * assigns it, and unbind clears them again. The one-argument constructor uses the window's decor
 * view as the source. findRequiredView fails when an id is absent, and its message names the
 * field.
 */
package com.fennolia.driver.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennolia.driver.R;

public class FactorActivity_ViewBinding implements Unbinder {
  private FactorActivity target;

  public FactorActivity_ViewBinding(FactorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FactorActivity_ViewBinding(FactorActivity target, View source) {
    this.target = target;

    target.get_sign = Utils.findRequiredView(source, R.id.get_sign, "field 'get_sign'");
    target.get_picture = Utils.findRequiredView(source, R.id.get_picture, "field 'get_picture'");
    // The two image fields are also checked and cast to ImageView.
    target.receiver_photo = Utils.findRequiredViewAsType(source, R.id.receiver_photo, "field 'receiver_photo'", ImageView.class);
    target.sign_bitmap = Utils.findRequiredViewAsType(source, R.id.sign_bitmap, "field 'sign_bitmap'", ImageView.class);
    target.sendInfo = Utils.findRequiredView(source, R.id.send_info, "field 'sendInfo'");
    target.txGetPhoto = Utils.findRequiredView(source, R.id.tx_get_photo, "field 'txGetPhoto'");
    target.txGetSign = Utils.findRequiredView(source, R.id.tx_get_sign, "field 'txGetSign'");
    target.layoutReceiver = Utils.findRequiredView(source, R.id.layout_receiver, "field 'layoutReceiver'");
    target.layoutSign = Utils.findRequiredView(source, R.id.layout_sign, "field 'layoutSign'");
  }

  @Override
  public void unbind() {
    FactorActivity target = this.target;
    // Nulling target before the fields are cleared means unbind works once; a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.get_sign = null;
    target.get_picture = null;
    target.receiver_photo = null;
    target.sign_bitmap = null;
    target.sendInfo = null;
    target.txGetPhoto = null;
    target.txGetSign = null;
    target.layoutReceiver = null;
    target.layoutSign = null;
  }
}
