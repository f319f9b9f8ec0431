package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder for the tour score point row holder: bind passes finder, holder and source
 * to a new ListItemViewHolder_ViewBinding, returned as the Unbinder.
 */
public final class TourHallScorePointListAdapter$ListItemViewHolder_ViewBinder implements ViewBinder<TourHallScorePointListAdapter.ListItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, TourHallScorePointListAdapter.ListItemViewHolder target, Object source) {
    return new TourHallScorePointListAdapter$ListItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
