/*
 * Builds a ClassroomTasksActivity_ViewBinding for the given target and source and returns it as
 * the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassroomTasksActivity_ViewBinder implements ViewBinder<ClassroomTasksActivity> {
  @Override
  public Unbinder bind(Finder finder, ClassroomTasksActivity target, Object source) {
    return new ClassroomTasksActivity_ViewBinding<>(target, finder, source);
  }
}
