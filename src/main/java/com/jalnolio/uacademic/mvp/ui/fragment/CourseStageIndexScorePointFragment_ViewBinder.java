/*
 * ButterKnife entry for the score point fragment: bind hands target, finder and source to a new
 * CourseStageIndexScorePointFragment_ViewBinding and returns it as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseStageIndexScorePointFragment_ViewBinder implements ViewBinder<CourseStageIndexScorePointFragment> {
  @Override
  public Unbinder bind(Finder finder, CourseStageIndexScorePointFragment target, Object source) {
    return new CourseStageIndexScorePointFragment_ViewBinding<>(target, finder, source);
  }
}
