/*
 * Builds a TourHallRecordAddActivity_ViewBinding from the target, finder and source and returns it
 * as the Unbinder for that activity.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TourHallRecordAddActivity_ViewBinder implements ViewBinder<TourHallRecordAddActivity> {
  @Override
  public Unbinder bind(Finder finder, TourHallRecordAddActivity target, Object source) {
    return new TourHallRecordAddActivity_ViewBinding<>(target, finder, source);
  }
}
