/*
 * Hands Butter Knife's bind request for a StudentScoreActivity to a new
 * StudentScoreActivity_ViewBinding, which fills and later clears its views.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StudentScoreActivity_ViewBinder
    implements ViewBinder<StudentScoreActivity> {
  @Override
  public Unbinder bind(final Finder finder, final StudentScoreActivity target, Object source) {
    return new StudentScoreActivity_ViewBinding<>(target, finder, source);
  }
}
