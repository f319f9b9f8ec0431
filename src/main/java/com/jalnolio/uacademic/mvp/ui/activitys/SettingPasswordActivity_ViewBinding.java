/*
 * Connects SettingPasswordActivity's three password inputs and its button. The constructor fetches
 * each view from source by id and type into the target's fields, and unbind() nulls those fields
 * and the target.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class SettingPasswordActivity_ViewBinding<T extends SettingPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup requires its id in the layout and fails with the quoted field name otherwise.
   */
  public SettingPasswordActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.editPassword = finder.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editNewPassword = finder.findRequiredViewAsType(source, R.id.edit_new_password, "field 'editNewPassword'", EditText.class);
    target.editConfirmPassword = finder.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'editConfirmPassword'", EditText.class);
    target.btnOk = finder.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), which finds target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editPassword = null;
    target.editNewPassword = null;
    target.editConfirmPassword = null;
    target.btnOk = null;

    this.target = null;
  }
}
