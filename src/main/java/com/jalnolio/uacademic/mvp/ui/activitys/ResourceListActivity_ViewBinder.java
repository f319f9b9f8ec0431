/*
 * Creates the binding that connects ResourceListActivity's annotated view fields to views found
 * through the given finder and source.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResourceListActivity_ViewBinder implements ViewBinder<ResourceListActivity> {
  @Override
  public Unbinder bind(Finder finder, ResourceListActivity target, Object source) {
    return new ResourceListActivity_ViewBinding<>(target, finder, source);
  }
}
