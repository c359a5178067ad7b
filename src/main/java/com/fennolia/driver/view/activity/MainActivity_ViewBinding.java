/*
 * Unbinder that finds MainActivity's drawer parts by id: the menu icon, the drawer layout, the
 * drawer list, the header, and the phone, name and picture views. It stores them in the activity's
 * fields and nulls them all on unbind.
 */
package com.fennolia.driver.view.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialmenu.MaterialMenuView;
import com.fennolia.driver.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view covers the whole window, so each id below is looked up in the activity's full
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Typed lookups both find and cast the view. If the id is missing, or the view is of another
    // class, the error names the field.
    target.menu = Utils.findRequiredViewAsType(source, R.id.ic_menu, "field 'menu'", MaterialMenuView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.rvDrawer = Utils.findRequiredViewAsType(source, R.id.rv_drawer, "field 'rvDrawer'", RecyclerView.class);
    // header_drawer is looked up as a plain View, with no cast.
    target.header_drawer = Utils.findRequiredView(source, R.id.header_drawer, "field 'header_drawer'");
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.driverName = Utils.findRequiredViewAsType(source, R.id.driver_name, "field 'driverName'", TextView.class);
    target.driverPic = Utils.findRequiredViewAsType(source, R.id.driver_pic, "field 'driverPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The first unbind sets target to null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the activity's references to its views. The activity must not
    // use these fields after unbind.
    target.menu = null;
    target.drawerLayout = null;
    target.rvDrawer = null;
    target.header_drawer = null;
    target.phoneNumber = null;
    target.driverName = null;
    target.driverPic = null;
  }
}
