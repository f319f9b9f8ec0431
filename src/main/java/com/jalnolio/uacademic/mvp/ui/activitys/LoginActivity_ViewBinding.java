/*
 * Binds the login screen's username and password fields and its register and sign-in buttons, and
 * nulls them in unbind. No click listeners are attached here; these four fields are plain
 * references.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  public LoginActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.editUserName = finder.findRequiredViewAsType(source, R.id.edit_user_name, "field 'editUserName'", EditText.class);
    target.editPassWord = finder.findRequiredViewAsType(source, R.id.edit_pass_word, "field 'editPassWord'", EditText.class);
    target.registerButton = finder.findRequiredViewAsType(source, R.id.register_button, "field 'registerButton'", Button.class);
    target.signInButton = finder.findRequiredViewAsType(source, R.id.sign_in_button, "field 'signInButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once target is cleared at the end of unbind, any further call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editUserName = null;
    target.editPassWord = null;
    target.registerButton = null;
    target.signInButton = null;

    this.target = null;
  }
}
