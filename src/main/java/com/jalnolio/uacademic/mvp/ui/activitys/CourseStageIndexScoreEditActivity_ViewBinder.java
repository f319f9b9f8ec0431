/*
 * Butter Knife binder for CourseStageIndexScoreEditActivity: bind creates a
 * CourseStageIndexScoreEditActivity_ViewBinding that fills the activity's bound view fields from
 * source through the finder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseStageIndexScoreEditActivity_ViewBinder implements ViewBinder<CourseStageIndexScoreEditActivity> {
  @Override
  public Unbinder bind(Finder finder, CourseStageIndexScoreEditActivity target, Object source) {
    return new CourseStageIndexScoreEditActivity_ViewBinding<>(target, finder, source);
  }
}
