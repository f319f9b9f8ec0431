/*
 * Assigns UserSettingsActivity's five bound view fields at construction and sets them back to null
 * in unbind.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class UserSettingsActivity_ViewBinding<T extends UserSettingsActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType looks each view up by id and checks its class; the quoted field name is
   * used in the message if the lookup fails.
   */
  public UserSettingsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.linePassword = finder.findRequiredViewAsType(source, R.id.line_password, "field 'linePassword'", LinearLayout.class);
    target.tvCache = finder.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.lineCleanUpCache = finder.findRequiredViewAsType(source, R.id.line_clean_up_cache, "field 'lineCleanUpCache'", LinearLayout.class);
    target.lineCheckVersion = finder.findRequiredViewAsType(source, R.id.line_check_version, "field 'lineCheckVersion'", LinearLayout.class);
    target.exitLogin = finder.findRequiredViewAsType(source, R.id.exit_login, "field 'exitLogin'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.linePassword = null;
    target.tvCache = null;
    target.lineCleanUpCache = null;
    target.lineCheckVersion = null;
    target.exitLogin = null;

    this.target = null;
  }
}
