/*
 * Connects TruckInfoFragment's view fields to the views of an inflated layout and later releases
 * them. The constructor looks up each field's view by id in the given root. unbind drops the
 * stored fragment reference and sets every bound field to null, so the fragment holds no views
 * afterwards.
 */
package com.fennolia.driver.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennolia.driver.R;

public class TruckInfoFragment_ViewBinding implements Unbinder {
  private TruckInfoFragment target;

  /**
   * Must run on the UI thread with a root that contains every listed id. A missing id or a view of
   * the wrong type makes the lookup throw, with the field named in the message.
   */
  @UiThread
  public TruckInfoFragment_ViewBinding(TruckInfoFragment target, View source) {
    this.target = target;

    target.plaque_num_1 = Utils.findRequiredViewAsType(source, R.id.plaque_num_1, "field 'plaque_num_1'", TextView.class);
    target.plaque_num_2 = Utils.findRequiredViewAsType(source, R.id.plaque_num_2, "field 'plaque_num_2'", TextView.class);
    target.plaque_num_3 = Utils.findRequiredViewAsType(source, R.id.plaque_num_3, "field 'plaque_num_3'", TextView.class);
    target.plaque_num_4 = Utils.findRequiredViewAsType(source, R.id.plaque_num_4, "field 'plaque_num_4'", TextView.class);
    target.brand = Utils.findRequiredViewAsType(source, R.id.brand, "field 'brand'", TextView.class);
    target.truck_card = Utils.findRequiredViewAsType(source, R.id.truck_card, "field 'truck_card'", TextView.class);
    target.truck_mode = Utils.findRequiredViewAsType(source, R.id.truck_mode, "field 'truck_mode'", TextView.class);
    target.classes = Utils.findRequiredViewAsType(source, R.id.classes, "field 'classes'", TextView.class);
    target.iran = Utils.findRequiredViewAsType(source, R.id.iran, "field 'iran'", TextView.class);
    // dash, plaque_layout and updatePhoto are looked up as plain Views, since the fragment calls
    // only View methods on them.
    target.dash = Utils.findRequiredView(source, R.id.dash, "field 'dash'");
    target.plaque_layout = Utils.findRequiredView(source, R.id.plaque_layout, "field 'plaque_layout'");
    target.truckImage = Utils.findRequiredViewAsType(source, R.id.truck_image, "field 'truckImage'", ImageView.class);
    target.updatePhoto = Utils.findRequiredView(source, R.id.update_photo, "field 'updatePhoto'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TruckInfoFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plaque_num_1 = null;
    target.plaque_num_2 = null;
    target.plaque_num_3 = null;
    target.plaque_num_4 = null;
    target.brand = null;
    target.truck_card = null;
    target.truck_mode = null;
    target.classes = null;
    target.iran = null;
    target.dash = null;
    target.plaque_layout = null;
    target.truckImage = null;
    target.updatePhoto = null;
  }
}
