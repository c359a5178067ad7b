/*
 * Unbinder that looks up seven views of FirstActivity by id and stores them in the activity's
 * fields, then clears them on unbind. The one-argument constructor searches the window's decor
 * view, so ids anywhere in the activity's layout are found.
 */
package com.fennolia.driver.view.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennolia.driver.R;

public class FirstActivity_ViewBinding implements Unbinder {
  private FirstActivity target;

  public FirstActivity_ViewBinding(FirstActivity target) {
    // Delegates to the two-argument constructor with the decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public FirstActivity_ViewBinding(FirstActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing, and the message names the field. Only
    // progressBar is also cast, to ProgressBar.
    target.btn_sign_in = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'btn_sign_in'");
    target.btn_sign_up = Utils.findRequiredView(source, R.id.btn_sign_up, "field 'btn_sign_up'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_bar, "field 'progressBar'", ProgressBar.class);
    target.retry = Utils.findRequiredView(source, R.id.retry, "field 'retry'");
    target.retryBySms = Utils.findRequiredView(source, R.id.retry_by_sms, "field 'retryBySms'");
    target.retryConnect = Utils.findRequiredView(source, R.id.retry_connect, "field 'retryConnect'");
    target.linBoxTop = Utils.findRequiredView(source, R.id.linBoxTop, "field 'linBoxTop'");
  }

  @Override
  public void unbind() {
    FirstActivity target = this.target;
    // Target is set to null by the first unbind, so a second call throws here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.btn_sign_in = null;
    target.btn_sign_up = null;
    target.progressBar = null;
    target.retry = null;
    target.retryBySms = null;
    target.retryConnect = null;
    target.linBoxTop = null;
  }
}
