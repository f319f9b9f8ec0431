package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife binder for the student score row holder: bind passes finder, holder and source to a
 * new ViewHolder_ViewBinding, returned as the Unbinder.
 */
public final class StudentScoreListAdapter$ViewHolder_ViewBinder implements ViewBinder<StudentScoreListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, StudentScoreListAdapter.ViewHolder target, Object source) {
    return new StudentScoreListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
