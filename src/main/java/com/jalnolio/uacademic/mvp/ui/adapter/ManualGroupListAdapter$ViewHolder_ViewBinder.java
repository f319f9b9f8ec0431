/*
 * Links ButterKnife to ManualGroupListAdapter.ViewHolder. bind passes the finder, holder and root
 * view to a new ViewBinding, which fills the holder's fields and returns as its Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ManualGroupListAdapter$ViewHolder_ViewBinder implements ViewBinder<ManualGroupListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ManualGroupListAdapter.ViewHolder target, Object source) {
    return new ManualGroupListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
