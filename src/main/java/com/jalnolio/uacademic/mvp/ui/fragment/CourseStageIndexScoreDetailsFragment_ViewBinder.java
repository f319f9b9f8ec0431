/*
 * ButterKnife entry for the details fragment: bind hands target, finder and source to a new
 * binding object and returns it as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseStageIndexScoreDetailsFragment_ViewBinder implements ViewBinder<CourseStageIndexScoreDetailsFragment> {
  @Override
  public Unbinder bind(Finder finder, CourseStageIndexScoreDetailsFragment target, Object source) {
    return new CourseStageIndexScoreDetailsFragment_ViewBinding<>(target, finder, source);
  }
}
