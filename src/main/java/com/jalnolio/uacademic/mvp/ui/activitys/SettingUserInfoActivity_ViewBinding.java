/*
 * Fills the annotated view fields of a SettingUserInfoActivity and clears them again. The
 * constructor looks up each view by its resource ID in the given source and stores it in the
 * matching field. unbind sets every one of those fields back to null and drops the held target.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class SettingUserInfoActivity_ViewBinding<T extends SettingUserInfoActivity> implements Unbinder {
  protected T target;

  public SettingUserInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when a view is missing or has another type, and it names the
    // quoted field in its error message.
    target.baseToolbarTitle = finder.findRequiredViewAsType(source, R.id.base_toolbar_title, "field 'baseToolbarTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editUserTelephone = finder.findRequiredViewAsType(source, R.id.edit_user_telephone, "field 'editUserTelephone'", EditText.class);
    target.buttonOk = finder.findRequiredViewAsType(source, R.id.button_ok, "field 'buttonOk'", Button.class);
    target.ivMenu = finder.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.editEmail = finder.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", EditText.class);
    target.lineEmail = finder.findRequiredViewAsType(source, R.id.line_email, "field 'lineEmail'", LinearLayout.class);
    target.lineTelephone = finder.findRequiredViewAsType(source, R.id.line_telephone, "field 'lineTelephone'", LinearLayout.class);
  }

  /**
   * A second call finds target already null and throws, because the first call clears it at the
   * end.
   */
  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseToolbarTitle = null;
    target.toolbar = null;
    target.editUserTelephone = null;
    target.buttonOk = null;
    target.ivMenu = null;
    target.editEmail = null;
    target.lineEmail = null;
    target.lineTelephone = null;

    this.target = null;
  }
}
