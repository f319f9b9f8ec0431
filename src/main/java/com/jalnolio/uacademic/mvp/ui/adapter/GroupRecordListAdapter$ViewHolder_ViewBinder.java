/*
 * Links ButterKnife to GroupRecordListAdapter.ViewHolder. bind passes the finder, holder and root
 * view to a new ViewBinding, which fills the holder's fields and is returned as its Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupRecordListAdapter$ViewHolder_ViewBinder implements ViewBinder<GroupRecordListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, GroupRecordListAdapter.ViewHolder target, Object source) {
    return new GroupRecordListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
