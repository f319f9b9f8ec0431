/*
 * Butter Knife entry point that binds a UserSettingsActivity by creating
 * UserSettingsActivity_ViewBinding, returned as its Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserSettingsActivity_ViewBinder implements ViewBinder<UserSettingsActivity> {
  @Override public Unbinder bind(Finder finder, UserSettingsActivity target, Object source) {
    return new UserSettingsActivity_ViewBinding<>(target, finder, source);
  }
}
