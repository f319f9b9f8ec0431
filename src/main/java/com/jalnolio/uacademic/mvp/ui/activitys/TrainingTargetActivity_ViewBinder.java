/*
 * Implements ButterKnife's ViewBinder for TrainingTargetActivity by creating a
 * TrainingTargetActivity_ViewBinding for the given target, finder and source and returning it as
 * the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TrainingTargetActivity_ViewBinder implements ViewBinder<TrainingTargetActivity> {
  @Override
  public Unbinder bind(Finder finder, TrainingTargetActivity target, Object source) {
    return new TrainingTargetActivity_ViewBinding<>(target, finder, source);
  }
}
