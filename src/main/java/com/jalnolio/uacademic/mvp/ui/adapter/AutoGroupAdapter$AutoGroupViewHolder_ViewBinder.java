/*
 * Creates the binding for an AutoGroupAdapter row holder. It passes target, finder and source to
 * AutoGroupAdapter$AutoGroupViewHolder_ViewBinding and returns that binding as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AutoGroupAdapter$AutoGroupViewHolder_ViewBinder implements ViewBinder<AutoGroupAdapter.AutoGroupViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AutoGroupAdapter.AutoGroupViewHolder target, Object source) {
    return new AutoGroupAdapter$AutoGroupViewHolder_ViewBinding<>(target, finder, source);
  }
}
