/*
 * Binds GroupPersonActivity's annotated views by returning a GroupPersonActivity_ViewBinding made
 * from the target, finder and source.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupPersonActivity_ViewBinder implements ViewBinder<GroupPersonActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupPersonActivity target, Object source) {
    return new GroupPersonActivity_ViewBinding<>(target, finder, source);
  }
}
