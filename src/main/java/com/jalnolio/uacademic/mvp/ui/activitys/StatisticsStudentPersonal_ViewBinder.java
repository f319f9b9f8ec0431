/*
 * Binds a StatisticsStudentPersonal's views for the given source by building a
 * StatisticsStudentPersonal_ViewBinding, which the caller releases through the returned Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StatisticsStudentPersonal_ViewBinder implements ViewBinder<StatisticsStudentPersonal> {
  @Override public Unbinder bind(Finder finder, StatisticsStudentPersonal target, Object source) {
    return new StatisticsStudentPersonal_ViewBinding<>(target, finder, source);
  }
}
