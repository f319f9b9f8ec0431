/*
 * Gives ButterKnife the binding for a TourHallRecordListAdapter.ViewHolder by building the
 * ViewBinding, which finds the six row views and returns the Unbinder that clears them.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TourHallRecordListAdapter$ViewHolder_ViewBinder implements ViewBinder<TourHallRecordListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TourHallRecordListAdapter.ViewHolder target, Object source) {
    return new TourHallRecordListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
