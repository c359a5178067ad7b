/*
 * Looks up each ProfileFragment view by id in the inflated layout and assigns it to the matching
 * field. A required view that is absent or of the wrong type fails with the quoted field name.
 * unbind later nulls those same fields.
 */
package com.fennolia.driver.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennolia.driver.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Clearing this field marks the binding as spent, so a second
   * unbind throws IllegalStateException.
   */
  private ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // findRequiredView returns a plain View, used where the fragment only attaches click
    // listeners. The AsType variants cast to TextView or CircleImageView.
    target.favoriteRoads = Utils.findRequiredView(source, R.id.fav_roads, "field 'favoriteRoads'");
    target.truckInfo = Utils.findRequiredView(source, R.id.truck_info, "field 'truckInfo'");
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.driver_avatar = Utils.findRequiredViewAsType(source, R.id.driver_avatar, "field 'driver_avatar'", CircleImageView.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
    target.driver_card = Utils.findRequiredViewAsType(source, R.id.driver_card, "field 'driver_card'", TextView.class);
    target.ic_logout = Utils.findRequiredView(source, R.id.ic_logout, "field 'ic_logout'");
    target.editSheba = Utils.findRequiredViewAsType(source, R.id.edit_sheba, "field 'editSheba'", TextView.class);
    target.txShaba = Utils.findRequiredViewAsType(source, R.id.tx_shaba, "field 'txShaba'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoriteRoads = null;
    target.truckInfo = null;
    target.username = null;
    target.driver_avatar = null;
    target.mobile = null;
    target.driver_card = null;
    target.ic_logout = null;
    target.editSheba = null;
    target.txShaba = null;
  }
}
