/*
 * Entry point ButterKnife uses for GroupPersonAdapter.ListItemViewHolder: bind only builds the
 * binding object, which does every lookup and serves as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupPersonAdapter$ListItemViewHolder_ViewBinder implements ViewBinder<GroupPersonAdapter.ListItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GroupPersonAdapter.ListItemViewHolder target, Object source) {
    return new GroupPersonAdapter$ListItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
