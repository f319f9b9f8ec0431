/*
 * Implements ButterKnife's ViewBinder for CourseTasksFragment by returning a
 * CourseTasksFragment_ViewBinding, which looks up the views and serves as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseTasksFragment_ViewBinder implements ViewBinder<CourseTasksFragment> {
  @Override public Unbinder bind(Finder finder, CourseTasksFragment target, Object source) {
    return new CourseTasksFragment_ViewBinding<>(target, finder, source);
  }
}
