/*
 * Butter Knife binder for ChooseTeacherListActivity: bind only returns a new
 * ChooseTeacherListActivity_ViewBinding built from the target, finder and source.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseTeacherListActivity_ViewBinder implements ViewBinder<ChooseTeacherListActivity> {
  @Override public Unbinder bind(Finder finder, ChooseTeacherListActivity target, Object source) {
    return new ChooseTeacherListActivity_ViewBinding<>(target, finder, source);
  }
}
