/*
 * Creates the binding object for a ResourceListAdapter view holder by passing the finder, the
 * target holder and the source view to its binding's constructor.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ResourceListAdapter$ViewHolder_ViewBinder implements ViewBinder<ResourceListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ResourceListAdapter.ViewHolder target, Object source) {
    return new ResourceListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
