/*
 * Hands ButterKnife the binder for MemorandumAddActivity: bind wraps the target, finder and source
 * in a MemorandumAddActivity_ViewBinding.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MemorandumAddActivity_ViewBinder implements ViewBinder<MemorandumAddActivity> {
  @Override public Unbinder bind(Finder finder, MemorandumAddActivity target, Object source) {
    return new MemorandumAddActivity_ViewBinding<>(target, finder, source);
  }
}
