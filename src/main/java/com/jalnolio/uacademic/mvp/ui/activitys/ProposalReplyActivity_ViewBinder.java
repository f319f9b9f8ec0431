/*
 * Connects ButterKnife's ViewBinder lookup to ProposalReplyActivity. bind passes target, finder
 * and source to ProposalReplyActivity_ViewBinding and returns it as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProposalReplyActivity_ViewBinder implements ViewBinder<ProposalReplyActivity> {
  @Override
  public Unbinder bind(Finder finder, ProposalReplyActivity target, Object source) {
    return new ProposalReplyActivity_ViewBinding<>(target, finder, source);
  }
}
