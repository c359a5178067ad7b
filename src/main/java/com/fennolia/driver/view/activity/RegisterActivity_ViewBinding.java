/*
 * Connects the fields of RegisterActivity to views in its layout by id, and clears them again
 * later. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any root it is given. unbind may run only once per binding object;
 * after that, the activity's view fields are null.
 */
package com.fennolia.driver.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennolia.driver.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searching from the decor view covers the content set by setContentView, so the binding must
    // be created after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw an exception naming the field if the id is
    // absent. The AsType form also throws if the view is not of the given class.
    target.select_truck = Utils.findRequiredViewAsType(source, R.id.select_truck, "field 'select_truck'", TextView.class);
    target.select_brand = Utils.findRequiredViewAsType(source, R.id.select_brand, "field 'select_brand'", TextView.class);
    // Fields typed as plain View accept any widget with that id.
    target.btnSend = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend'");
    target.next = Utils.findRequiredView(source, R.id.next, "field 'next'");
    target.layout_enter_plaque = Utils.findRequiredView(source, R.id.layout_enter_plaque, "field 'layout_enter_plaque'");
    target.layout_enter_information = Utils.findRequiredView(source, R.id.layout_enter_information, "field 'layout_enter_information'");
    target.termsCheck = Utils.findRequiredViewAsType(source, R.id.termsCheck, "field 'termsCheck'", CheckBox.class);
    target.terms = Utils.findRequiredView(source, R.id.terms, "field 'terms'");
    target.termsTx = Utils.findRequiredView(source, R.id.termsTx, "field 'termsTx'");
    target.edit_invite_code = Utils.findRequiredViewAsType(source, R.id.edit_invite_code, "field 'edit_invite_code'", EditText.class);
    target.edit_number = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'edit_number'", EditText.class);
    target.edit_card_driver = Utils.findRequiredViewAsType(source, R.id.edit_card_driver, "field 'edit_card_driver'", EditText.class);
    target.edit_card_truck = Utils.findRequiredViewAsType(source, R.id.edit_card_truck, "field 'edit_card_truck'", EditText.class);
    target.select_class = Utils.findRequiredViewAsType(source, R.id.select_class, "field 'select_class'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to the views; any later read of these fields by the
    // activity sees null.
    target.select_truck = null;
    target.select_brand = null;
    target.btnSend = null;
    target.next = null;
    target.layout_enter_plaque = null;
    target.layout_enter_information = null;
    target.termsCheck = null;
    target.terms = null;
    target.termsTx = null;
    target.edit_invite_code = null;
    target.edit_number = null;
    target.edit_card_driver = null;
    target.edit_card_truck = null;
    target.select_class = null;
  }
}
