/*
 * Binds GroupTemplateListActivity's annotated views by returning a
 * GroupTemplateListActivity_ViewBinding made from the target, finder and source.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupTemplateListActivity_ViewBinder implements ViewBinder<GroupTemplateListActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupTemplateListActivity target, Object source) {
    return new GroupTemplateListActivity_ViewBinding<>(target, finder, source);
  }
}
