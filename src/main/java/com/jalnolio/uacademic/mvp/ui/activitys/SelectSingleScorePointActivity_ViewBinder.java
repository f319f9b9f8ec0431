/*
 * Creates a SelectSingleScorePointActivity_ViewBinding for the given activity, passing the finder
 * and source straight through.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectSingleScorePointActivity_ViewBinder implements ViewBinder<SelectSingleScorePointActivity> {
  @Override public Unbinder bind(Finder finder, SelectSingleScorePointActivity target, Object source) {
    return new SelectSingleScorePointActivity_ViewBinding<>(target, finder, source);
  }
}
