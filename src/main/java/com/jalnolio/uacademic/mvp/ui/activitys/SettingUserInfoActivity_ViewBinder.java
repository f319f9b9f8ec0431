package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Creates a SettingUserInfoActivity_ViewBinding for the given activity, passing the finder and
 * source straight through.
 */
public final class SettingUserInfoActivity_ViewBinder implements ViewBinder<SettingUserInfoActivity> {
  @Override public Unbinder bind(Finder finder, SettingUserInfoActivity target, Object source) {
    return new SettingUserInfoActivity_ViewBinding<>(target, finder, source);
  }
}
