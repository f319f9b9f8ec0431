/*
 * Entry point ButterKnife uses to bind the adapter's view holder: bind passes target, finder and
 * source to a new ViewHolder_ViewBinding and returns it as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UnqualifiedStudentsListAdapter$ViewHolder_ViewBinder implements ViewBinder<UnqualifiedStudentsListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, UnqualifiedStudentsListAdapter.ViewHolder target,
      Object source) {
    return new UnqualifiedStudentsListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
