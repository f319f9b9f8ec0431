/*
 * Butter Knife binder for CourseListActivity: bind creates a CourseListActivity_ViewBinding that
 * fills the activity's bound view fields from source through the finder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseListActivity_ViewBinder implements ViewBinder<CourseListActivity> {
  @Override
  public Unbinder bind(Finder finder, CourseListActivity target, Object source) {
    return new CourseListActivity_ViewBinding<>(target, finder, source);
  }
}
