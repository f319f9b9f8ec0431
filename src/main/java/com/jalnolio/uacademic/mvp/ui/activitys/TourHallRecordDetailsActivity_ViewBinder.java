/*
 * Creates a TourHallRecordDetailsActivity_ViewBinding from the target, finder and source and
 * returns it as the Unbinder for that activity's views.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TourHallRecordDetailsActivity_ViewBinder implements ViewBinder<TourHallRecordDetailsActivity> {
  @Override
  public Unbinder bind(Finder finder, TourHallRecordDetailsActivity target, Object source) {
    return new TourHallRecordDetailsActivity_ViewBinding<>(target, finder, source);
  }
}
