/*
 * Creates the ClassroomTasksFragment_ViewBinding that ButterKnife returns as the Unbinder when it
 * binds a ClassroomTasksFragment to its views.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassroomTasksFragment_ViewBinder implements ViewBinder<ClassroomTasksFragment> {
  @Override public Unbinder bind(Finder finder, ClassroomTasksFragment target, Object source) {
    return new ClassroomTasksFragment_ViewBinding<>(target, finder, source);
  }
}
