/*
 * Butter Knife entry point for NewManualGroupActivity: bind creates a
 * NewManualGroupActivity_ViewBinding and returns it as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewManualGroupActivity_ViewBinder implements ViewBinder<NewManualGroupActivity> {
  @Override
  public Unbinder bind(Finder finder, NewManualGroupActivity target, Object source) {
    return new NewManualGroupActivity_ViewBinding<>(target, finder, source);
  }
}
