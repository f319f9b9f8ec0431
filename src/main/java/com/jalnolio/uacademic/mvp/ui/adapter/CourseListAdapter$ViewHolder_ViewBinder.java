/*
 * Entry point ButterKnife uses for CourseListAdapter.ViewHolder: bind only builds the binding
 * object, which does every lookup and serves as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseListAdapter$ViewHolder_ViewBinder implements ViewBinder<CourseListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CourseListAdapter.ViewHolder target, Object source) {
    return new CourseListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
