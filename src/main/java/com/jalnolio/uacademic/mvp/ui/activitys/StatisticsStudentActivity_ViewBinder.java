/*
 * Binds a StatisticsStudentActivity's views for the given source by building a
 * StatisticsStudentActivity_ViewBinding, which the caller releases through the returned Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StatisticsStudentActivity_ViewBinder implements ViewBinder<StatisticsStudentActivity> {
  @Override public Unbinder bind(Finder finder, StatisticsStudentActivity target, Object source) {
    return new StatisticsStudentActivity_ViewBinding<>(target, finder, source);
  }
}
