/*
 * Creates the binding for a ClassRoomListAdapter row holder by passing target, finder and source
 * to ClassRoomListAdapter$ListItemViewHolder_ViewBinding.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassRoomListAdapter$ListItemViewHolder_ViewBinder implements ViewBinder<ClassRoomListAdapter.ListItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ClassRoomListAdapter.ListItemViewHolder target, Object source) {
    return new ClassRoomListAdapter$ListItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
