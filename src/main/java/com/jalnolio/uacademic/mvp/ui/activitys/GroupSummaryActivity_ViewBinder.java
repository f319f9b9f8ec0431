package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GroupSummaryActivity_ViewBinder implements ViewBinder<GroupSummaryActivity> {
  @Override
  public Unbinder bind(Finder finder, GroupSummaryActivity target, Object source) {
    return new GroupSummaryActivity_ViewBinding<>(target, finder, source);
  }
}
