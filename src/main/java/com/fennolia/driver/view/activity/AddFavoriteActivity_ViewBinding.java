/*
 * Looks up the six views AddFavoriteActivity uses in its layout and stores them in its fields;
 * unbind clears them again. The one-argument constructor searches from the window's decor view, so
 * it must run after setContentView.
 */
package com.fennolia.driver.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.fennolia.driver.R;

public class AddFavoriteActivity_ViewBinding implements Unbinder {
  private AddFavoriteActivity target;

  public AddFavoriteActivity_ViewBinding(AddFavoriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddFavoriteActivity_ViewBinding(AddFavoriteActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent, or, for typed lookups, if
    // the view has another class. Note that rv_cities is bound from R.id.rev_cities.
    target.ic_back = Utils.findRequiredView(source, R.id.ic_back, "field 'ic_back'");
    target.rv_cities = Utils.findRequiredViewAsType(source, R.id.rev_cities, "field 'rv_cities'", RecyclerView.class);
    target.select_province = Utils.findRequiredViewAsType(source, R.id.select_province, "field 'select_province'", TextView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressWheel.class);
    target.cities_card = Utils.findRequiredView(source, R.id.cities_card, "field 'cities_card'");
    target.send_info = Utils.findRequiredViewAsType(source, R.id.send_info, "field 'send_info'", TextView.class);
  }

  @Override
  public void unbind() {
    AddFavoriteActivity target = this.target;
    // target is set to null before the fields are cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ic_back = null;
    target.rv_cities = null;
    target.select_province = null;
    target.progressbar = null;
    target.cities_card = null;
    target.send_info = null;
  }
}
