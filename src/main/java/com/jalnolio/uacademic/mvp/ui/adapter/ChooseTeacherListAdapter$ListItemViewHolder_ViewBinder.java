/*
 * Creates the binding for a ChooseTeacherListAdapter row holder by handing target, finder and
 * source to ChooseTeacherListAdapter$ListItemViewHolder_ViewBinding.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChooseTeacherListAdapter$ListItemViewHolder_ViewBinder implements ViewBinder<ChooseTeacherListAdapter.ListItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ChooseTeacherListAdapter.ListItemViewHolder target, Object source) {
    return new ChooseTeacherListAdapter$ListItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
