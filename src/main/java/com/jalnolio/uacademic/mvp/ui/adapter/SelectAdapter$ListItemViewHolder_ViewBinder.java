/*
 * Gives ButterKnife the binding for a SelectAdapter.ListItemViewHolder by building the matching
 * ViewBinding, which fills the row's view fields and returns the Unbinder that later clears them.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectAdapter$ListItemViewHolder_ViewBinder implements ViewBinder<SelectAdapter.ListItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SelectAdapter.ListItemViewHolder target, Object source) {
    return new SelectAdapter$ListItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
