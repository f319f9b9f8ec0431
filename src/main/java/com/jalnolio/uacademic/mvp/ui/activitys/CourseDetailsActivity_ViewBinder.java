/*
 * Hands ButterKnife a factory that binds CourseDetailsActivity's views by creating a
 * CourseDetailsActivity_ViewBinding for the target and source.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseDetailsActivity_ViewBinder implements ViewBinder<CourseDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, CourseDetailsActivity target, Object source) {
    return new CourseDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
