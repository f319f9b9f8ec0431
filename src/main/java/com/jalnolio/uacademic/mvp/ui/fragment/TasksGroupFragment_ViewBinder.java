/*
 * Implements ButterKnife's ViewBinder for TasksGroupFragment by returning a new
 * TasksGroupFragment_ViewBinding for the given target, finder and source.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TasksGroupFragment_ViewBinder implements ViewBinder<TasksGroupFragment> {
  @Override public Unbinder bind(Finder finder, TasksGroupFragment target, Object source) {
    return new TasksGroupFragment_ViewBinding<>(target, finder, source);
  }
}
