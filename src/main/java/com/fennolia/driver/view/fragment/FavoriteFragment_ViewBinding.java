/*
 * Looks up the four view fields of FavoriteFragment by id in the inflated layout, and clears them
 * again in unbind.
 */
package com.fennolia.driver.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennolia.driver.R;

public class FavoriteFragment_ViewBinding implements Unbinder {
  private FavoriteFragment target;

  /**
   * Each lookup is required; a missing or wrongly typed view makes ButterKnife throw, naming the
   * field.
   */
  public FavoriteFragment_ViewBinding(FavoriteFragment target, View source) {
    this.target = target;

    target.rvFavorite = Utils.findRequiredViewAsType(source, R.id.rv_fav, "field 'rvFavorite'", RecyclerView.class);
    target.add_new = Utils.findRequiredView(source, R.id.add_new, "field 'add_new'");
    target.swipe_refresh = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipe_refresh'", SwipeRefreshLayout.class);
    target.layout_not_path = Utils.findRequiredView(source, R.id.layout_not_path, "field 'layout_not_path'");
  }

  /**
   * Clears the target first, so a second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    FavoriteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFavorite = null;
    target.add_new = null;
    target.swipe_refresh = null;
    target.layout_not_path = null;
  }
}
