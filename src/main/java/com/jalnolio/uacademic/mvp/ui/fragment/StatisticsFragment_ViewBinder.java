/*
 * Factory that binds a StatisticsFragment by returning a new StatisticsFragment_ViewBinding, which
 * fills the view fields as it is built.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StatisticsFragment_ViewBinder implements ViewBinder<StatisticsFragment> {
  @Override public Unbinder bind(Finder finder, StatisticsFragment target, Object source) {
    return new StatisticsFragment_ViewBinding<>(target, finder, source);
  }
}
