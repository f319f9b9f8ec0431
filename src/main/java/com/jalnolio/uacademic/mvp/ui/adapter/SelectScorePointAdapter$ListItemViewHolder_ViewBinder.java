/*
 * Gives ButterKnife the binding for a SelectScorePointAdapter.ListItemViewHolder by building the
 * matching ViewBinding, which looks up the row's views and returns the Unbinder that clears them.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectScorePointAdapter$ListItemViewHolder_ViewBinder implements ViewBinder<SelectScorePointAdapter.ListItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SelectScorePointAdapter.ListItemViewHolder target, Object source) {
    return new SelectScorePointAdapter$ListItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
