/*
 * Binds an ExplorationEvaluationActivity's views by creating its ViewBinding, which is returned as
 * the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ExplorationEvaluationActivity_ViewBinder implements ViewBinder<com.jalnolio.uacademic.mvp.ui.activitys.ExplorationEvaluationActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jalnolio.uacademic.mvp.ui.activitys.ExplorationEvaluationActivity target, Object source) {
    return new ExplorationEvaluationActivity_ViewBinding<>(target, finder, source);
  }
}
