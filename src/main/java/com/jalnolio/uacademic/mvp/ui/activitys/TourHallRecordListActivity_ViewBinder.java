/*
 * Builds a TourHallRecordListActivity_ViewBinding from the target, finder and source and returns
 * it as that activity's Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TourHallRecordListActivity_ViewBinder implements ViewBinder<TourHallRecordListActivity> {
  @Override
  public Unbinder bind(Finder finder, TourHallRecordListActivity target, Object source) {
    return new TourHallRecordListActivity_ViewBinding<>(target, finder, source);
  }
}
