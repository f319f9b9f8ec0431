/*
 * Implements ButterKnife's ViewBinder for UpdateVersionActivity by creating an
 * UpdateVersionActivity_ViewBinding from the target, finder and source and returning it as the
 * Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UpdateVersionActivity_ViewBinder implements ViewBinder<UpdateVersionActivity> {
  @Override
  public Unbinder bind(Finder finder, UpdateVersionActivity target, Object source) {
    return new UpdateVersionActivity_ViewBinding<>(target, finder, source);
  }
}
