/*
 * Butter Knife binder for the score point row holder: bind passes the finder, holder and source to
 * a new ListItemViewHolder_ViewBinding, which fills the fields and is returned as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScorePointListAdapter$ListItemViewHolder_ViewBinder implements ViewBinder<ScorePointListAdapter.ListItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ScorePointListAdapter.ListItemViewHolder target, Object source) {
    return new ScorePointListAdapter$ListItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
