/*
 * Attaches AutomaticGroupActivity's views by returning a new AutomaticGroupActivity_ViewBinding
 * for the target and source.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AutomaticGroupActivity_ViewBinder implements ViewBinder<AutomaticGroupActivity> {
  @Override
  public Unbinder bind(Finder finder, AutomaticGroupActivity target, Object source) {
    return new AutomaticGroupActivity_ViewBinding<>(target, finder, source);
  }
}
