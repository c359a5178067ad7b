/*
 * Connects a HomeScreenFragment's view fields to the views of an inflated layout, and later clears
 * them. The constructor looks up each view by its resource id inside the source view and stores it
 * in the fragment. unbind sets those same eleven fields back to null, so the fragment stops
 * holding the views.
 */
package com.fennolia.driver.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennolia.driver.R;
import com.fennolia.driver.view.customView.AppButton;

public class HomeScreenFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields get filled. It is set to null by unbind, which is how a
   * second unbind call is detected.
   */
  private HomeScreenFragment target;

  /**
   * Every lookup is required, so a missing id makes the constructor fail. The quoted field name is
   * used in that failure's message. The typed lookups also cast the view to the class given.
   */
  public HomeScreenFragment_ViewBinding(HomeScreenFragment target, View source) {
    this.target = target;

    target.txCredit = Utils.findRequiredViewAsType(source, R.id.tv_credit, "field 'txCredit'", TextView.class);
    target.tv_debt = Utils.findRequiredViewAsType(source, R.id.tv_debt, "field 'tv_debt'", TextView.class);
    target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.imgRefresh, "field 'imgRefresh'", ImageView.class);
    target.btnSwitchState = Utils.findRequiredViewAsType(source, R.id.btn_switch_state, "field 'btnSwitchState'", AppButton.class);
    // These seven fields are stored as plain View references, with no cast to a subclass.
    target.layoutMainMenu = Utils.findRequiredView(source, R.id.layout_main_menu, "field 'layoutMainMenu'");
    target.layoutOffline = Utils.findRequiredView(source, R.id.layout_offline, "field 'layoutOffline'");
    target.layoutOnline = Utils.findRequiredView(source, R.id.layout_online, "field 'layoutOnline'");
    target.recommendedLoads = Utils.findRequiredView(source, R.id.recommended_loads, "field 'recommendedLoads'");
    target.allLoads = Utils.findRequiredView(source, R.id.all_loads, "field 'allLoads'");
    target.requestedLoads = Utils.findRequiredView(source, R.id.requested_loads, "field 'requestedLoads'");
    target.messages = Utils.findRequiredView(source, R.id.massages, "field 'messages'");
  }

  @Override
  public void unbind() {
    HomeScreenFragment target = this.target;
    // Reading target and then clearing it makes unbind one-shot. A repeat call throws
    // IllegalStateException instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txCredit = null;
    target.tv_debt = null;
    target.imgRefresh = null;
    target.btnSwitchState = null;
    target.layoutMainMenu = null;
    target.layoutOffline = null;
    target.layoutOnline = null;
    target.recommendedLoads = null;
    target.allLoads = null;
    target.requestedLoads = null;
    target.messages = null;
  }
}
