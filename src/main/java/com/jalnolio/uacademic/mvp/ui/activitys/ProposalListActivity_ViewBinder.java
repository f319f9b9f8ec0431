/*
 * Connects ButterKnife's ViewBinder lookup to ProposalListActivity. bind passes target, finder and
 * source to ProposalListActivity_ViewBinding and returns it as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProposalListActivity_ViewBinder implements ViewBinder<ProposalListActivity> {
  @Override
  public Unbinder bind(Finder finder, ProposalListActivity target, Object source) {
    return new ProposalListActivity_ViewBinding<>(target, finder, source);
  }
}
