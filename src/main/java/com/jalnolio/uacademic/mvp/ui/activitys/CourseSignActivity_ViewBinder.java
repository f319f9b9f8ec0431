/*
 * Butter Knife binder for CourseSignActivity: bind creates a CourseSignActivity_ViewBinding that
 * fills the activity's bound view fields from source through the finder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseSignActivity_ViewBinder implements ViewBinder<CourseSignActivity> {
  @Override
  public Unbinder bind(Finder finder, CourseSignActivity target, Object source) {
    return new CourseSignActivity_ViewBinding<>(target, finder, source);
  }
}
