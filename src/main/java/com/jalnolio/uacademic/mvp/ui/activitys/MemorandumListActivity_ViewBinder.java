/*
 * Hands ButterKnife the binder for MemorandumListActivity: bind wraps the target, finder and
 * source in a MemorandumListActivity_ViewBinding.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MemorandumListActivity_ViewBinder implements ViewBinder<MemorandumListActivity> {
  @Override public Unbinder bind(Finder finder, MemorandumListActivity target, Object source) {
    return new MemorandumListActivity_ViewBinding<>(target, finder, source);
  }
}
