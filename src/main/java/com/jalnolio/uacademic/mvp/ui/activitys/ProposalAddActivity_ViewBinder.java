/*
 * Butter Knife entry point that builds a ProposalAddActivity_ViewBinding for the given activity
 * and view source.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProposalAddActivity_ViewBinder implements ViewBinder<ProposalAddActivity> {
  @Override
  public Unbinder bind(Finder finder, ProposalAddActivity target, Object source) {
    return new ProposalAddActivity_ViewBinding<>(target, finder, source);
  }
}
