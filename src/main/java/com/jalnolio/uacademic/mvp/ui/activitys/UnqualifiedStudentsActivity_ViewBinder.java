/*
 * Implements ButterKnife's ViewBinder for UnqualifiedStudentsActivity; bind creates an
 * UnqualifiedStudentsActivity_ViewBinding for the target, finder and source and returns it as the
 * Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UnqualifiedStudentsActivity_ViewBinder implements ViewBinder<UnqualifiedStudentsActivity> {
  @Override
  public Unbinder bind(Finder finder, UnqualifiedStudentsActivity target, Object source) {
    return new UnqualifiedStudentsActivity_ViewBinding<>(target, finder, source);
  }
}
