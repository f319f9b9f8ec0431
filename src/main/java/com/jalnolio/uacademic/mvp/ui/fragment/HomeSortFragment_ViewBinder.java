/*
 * Implements ButterKnife's ViewBinder for HomeSortFragment by returning a
 * HomeSortFragment_ViewBinding, which looks up the views and serves as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeSortFragment_ViewBinder implements ViewBinder<HomeSortFragment> {
  @Override public Unbinder bind(Finder finder, HomeSortFragment target, Object source) {
    return new HomeSortFragment_ViewBinding<>(target, finder, source);
  }
}
