/*
 * Creates the binding that connects ScoreDetailsActivity's annotated view fields to views found
 * through the given finder and source.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScoreDetailsActivity_ViewBinder implements ViewBinder<ScoreDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, ScoreDetailsActivity target, Object source) {
    return new ScoreDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
