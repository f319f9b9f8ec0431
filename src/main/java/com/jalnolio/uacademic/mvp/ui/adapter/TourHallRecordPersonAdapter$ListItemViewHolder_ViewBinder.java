package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder for the tour record person row holder: bind passes finder, holder and source
 * to a new ListItemViewHolder_ViewBinding, returned as the Unbinder.
 */
public final class TourHallRecordPersonAdapter$ListItemViewHolder_ViewBinder implements ViewBinder<TourHallRecordPersonAdapter.ListItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TourHallRecordPersonAdapter.ListItemViewHolder target, Object source) {
    return new TourHallRecordPersonAdapter$ListItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
