/*
 * Creates the binding that connects RecyclerViewTreeActivity's annotated view fields to views
 * found through the given finder and source.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecyclerViewTreeActivity_ViewBinder implements ViewBinder<RecyclerViewTreeActivity> {
  @Override
  public Unbinder bind(Finder finder, RecyclerViewTreeActivity target, Object source) {
    return new RecyclerViewTreeActivity_ViewBinding<>(target, finder, source);
  }
}
