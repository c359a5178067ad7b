/*
 * Binds nine views of a WaybillActivity layout to the activity's fields and later clears them. The
 * one-argument constructor searches the activity window's decor view; the two-argument one
 * searches any root it is given. Every lookup is required, so a missing id or a view of the wrong
 * type fails at bind time, with the field name in the message. unbind nulls each field and works
 * once; a second call throws IllegalStateException.
 */
package com.fennolia.driver.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennolia.driver.R;

public class WaybillActivity_ViewBinding implements Unbinder {
  private WaybillActivity target;

  public WaybillActivity_ViewBinding(WaybillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaybillActivity_ViewBinding(WaybillActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.call = Utils.findRequiredView(source, R.id.call, "field 'call'");
    target.save = Utils.findRequiredView(source, R.id.save, "field 'save'");
    target.parent = Utils.findRequiredView(source, R.id.parent, "field 'parent'");
    target.pic_surplus_cost = Utils.findRequiredViewAsType(source, R.id.pic_surplus_cost, "field 'pic_surplus_cost'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    WaybillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of nulling the
    // fields twice.
    this.target = null;

    target.title = null;
    target.address = null;
    target.number = null;
    target.picture = null;
    target.call = null;
    target.save = null;
    target.parent = null;
    target.pic_surplus_cost = null;
    target.refreshLayout = null;
  }
}
