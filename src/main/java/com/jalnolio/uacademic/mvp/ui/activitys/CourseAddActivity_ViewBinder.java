/*
 * Hands ButterKnife a factory that binds CourseAddActivity's views by creating a
 * CourseAddActivity_ViewBinding for the target and source.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseAddActivity_ViewBinder implements ViewBinder<CourseAddActivity> {
  @Override
  public Unbinder bind(Finder finder, CourseAddActivity target, Object source) {
    return new CourseAddActivity_ViewBinding<>(target, finder, source);
  }
}
