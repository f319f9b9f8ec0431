/*
 * Butter Knife entry point that binds an UpdateWarningScoreActivity by creating its _ViewBinding,
 * returned as the Unbinder that later clears the bindings.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateWarningScoreActivity_ViewBinder implements ViewBinder<UpdateWarningScoreActivity> {
  @Override public Unbinder bind(Finder finder, UpdateWarningScoreActivity target, Object source) {
    return new UpdateWarningScoreActivity_ViewBinding<>(target, finder, source);
  }
}
