/*
 * Binds a CourseStageIndexScoreTemplateListActivity's annotated views by delegating to its
 * ViewBinding class, which also serves as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseStageIndexScoreTemplateListActivity_ViewBinder implements ViewBinder<com.jalnolio.uacademic.mvp.ui.activitys.CourseStageIndexScoreTemplateListActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jalnolio.uacademic.mvp.ui.activitys.CourseStageIndexScoreTemplateListActivity target, Object source) {
    return new CourseStageIndexScoreTemplateListActivity_ViewBinding<>(target, finder, source);
  }
}
