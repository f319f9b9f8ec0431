/*
 * Binds the register screen's eight views: the toolbar and its title, the phone number field, the
 * get-code button, the security code field, the new and confirm password fields and the register
 * button. None gets a listener here, and unbind nulls all eight before dropping the target.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  public RegisterActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.baseToolbarTitle = finder.findRequiredViewAsType(source, R.id.base_toolbar_title, "field 'baseToolbarTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Field and id keep their spelling as written, eidtPhoneNumber and eidt_phoneNumber, so
    // renaming either one needs matching changes in the activity and the layout.
    target.eidtPhoneNumber = finder.findRequiredViewAsType(source, R.id.eidt_phoneNumber, "field 'eidtPhoneNumber'", EditText.class);
    target.butGetcode = finder.findRequiredViewAsType(source, R.id.but_getcode, "field 'butGetcode'", Button.class);
    target.editSecurityCode = finder.findRequiredViewAsType(source, R.id.edit_securityCode, "field 'editSecurityCode'", EditText.class);
    target.fpNewPassword = finder.findRequiredViewAsType(source, R.id.fp_new_password, "field 'fpNewPassword'", EditText.class);
    target.fpConfirmPassword = finder.findRequiredViewAsType(source, R.id.fp_confirm_password, "field 'fpConfirmPassword'", EditText.class);
    target.btnRegister = finder.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end, so a second unbind throws here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseToolbarTitle = null;
    target.toolbar = null;
    target.eidtPhoneNumber = null;
    target.butGetcode = null;
    target.editSecurityCode = null;
    target.fpNewPassword = null;
    target.fpConfirmPassword = null;
    target.btnRegister = null;

    this.target = null;
  }
}
