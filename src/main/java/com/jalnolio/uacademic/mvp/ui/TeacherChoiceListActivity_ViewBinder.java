/*
 * Generated ButterKnife binder where bind wraps the target activity, finder and source in a
 * TeacherChoiceListActivity_ViewBinding and returns it as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TeacherChoiceListActivity_ViewBinder implements ViewBinder<TeacherChoiceListActivity> {
  @Override
  public Unbinder bind(Finder finder, TeacherChoiceListActivity target, Object source) {
    return new TeacherChoiceListActivity_ViewBinding<>(target, finder, source);
  }
}
