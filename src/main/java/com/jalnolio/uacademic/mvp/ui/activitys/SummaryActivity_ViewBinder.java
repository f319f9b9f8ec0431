/*
 * Creates a SummaryActivity_ViewBinding for the given activity, finder and source and returns it
 * as the activity's Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SummaryActivity_ViewBinder implements ViewBinder<SummaryActivity> {
  @Override
  public Unbinder bind(Finder finder, SummaryActivity target, Object source) {
    return new SummaryActivity_ViewBinding<>(target, finder, source);
  }
}
