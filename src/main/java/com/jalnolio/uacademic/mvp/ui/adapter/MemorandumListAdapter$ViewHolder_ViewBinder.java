/*
 * Links ButterKnife to MemorandumListAdapter.ViewHolder. bind wraps the finder, holder and root
 * view in a new ViewBinding, which fills the holder's fields and is returned as its Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MemorandumListAdapter$ViewHolder_ViewBinder implements ViewBinder<MemorandumListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MemorandumListAdapter.ViewHolder target, Object source) {
    return new MemorandumListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
