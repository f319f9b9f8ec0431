/*
 * Entry point ButterKnife uses for RecyclerViewAdapter.TreeViewHolder: bind only builds the
 * binding object, which does every lookup and serves as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecyclerViewAdapter$TreeViewHolder_ViewBinder implements ViewBinder<RecyclerViewAdapter.TreeViewHolder> {
  @Override
  public Unbinder bind(Finder finder, RecyclerViewAdapter.TreeViewHolder target, Object source) {
    return new RecyclerViewAdapter$TreeViewHolder_ViewBinding<>(target, finder, source);
  }
}
