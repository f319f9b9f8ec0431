package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Returns the binding that fills the five ListItemViewHolder fields from the given source.
 */
public final class GroupAdapter$ListItemViewHolder_ViewBinder implements ViewBinder<GroupAdapter.ListItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GroupAdapter.ListItemViewHolder target, Object source) {
    return new GroupAdapter$ListItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
