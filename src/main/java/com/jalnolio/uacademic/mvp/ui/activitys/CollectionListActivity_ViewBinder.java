/*
 * Builds a CollectionListActivity_ViewBinding for the given target and source and returns it as
 * the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectionListActivity_ViewBinder implements ViewBinder<CollectionListActivity> {
  @Override
  public Unbinder bind(Finder finder, CollectionListActivity target, Object source) {
    return new CollectionListActivity_ViewBinding<>(target, finder, source);
  }
}
