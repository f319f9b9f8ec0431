package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates a SettingPasswordActivity_ViewBinding for the given activity, passing the finder and
 * source straight through.
 */
public final class SettingPasswordActivity_ViewBinder implements ViewBinder<SettingPasswordActivity> {
  @Override public Unbinder bind(Finder finder, SettingPasswordActivity target, Object source) {
    return new SettingPasswordActivity_ViewBinding<>(target, finder, source);
  }
}
