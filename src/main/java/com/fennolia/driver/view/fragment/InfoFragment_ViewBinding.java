/*
 * Binds five view fields of an InfoFragment to views found by id in the given source view, and
 * sets them back to null on unbind.
 */
package com.fennolia.driver.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.fennolia.driver.R;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  /**
   * txInfo and tx_version are cast to TextView and progressWheel to ProgressWheel. layout_info and
   * rules stay plain View. Any missing id makes the constructor fail.
   */
  public InfoFragment_ViewBinding(InfoFragment target, View source) {
    this.target = target;

    target.txInfo = Utils.findRequiredViewAsType(source, R.id.tx_info, "field 'txInfo'", TextView.class);
    target.layout_info = Utils.findRequiredView(source, R.id.layout_info, "field 'layout_info'");
    target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressWheel'", ProgressWheel.class);
    target.tx_version = Utils.findRequiredViewAsType(source, R.id.tx_version, "field 'tx_version'", TextView.class);
    target.rules = Utils.findRequiredView(source, R.id.rules, "field 'rules'");
  }

  @Override
  public void unbind() {
    InfoFragment target = this.target;
    // Clearing target first makes unbind one-shot, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txInfo = null;
    target.layout_info = null;
    target.progressWheel = null;
    target.tx_version = null;
    target.rules = null;
  }
}
