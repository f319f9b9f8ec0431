/*
 * Butter Knife binder that builds the view binding for the template list ViewHolder, with the
 * finder looking views up in the given source.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseStageIndexScoreTemplateListAdapter$ViewHolder_ViewBinder implements ViewBinder<CourseStageIndexScoreTemplateListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, CourseStageIndexScoreTemplateListAdapter.ViewHolder target, Object source) {
    return new CourseStageIndexScoreTemplateListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
