/*
 * Creates the binding object for a ProposalListAdapter view holder by passing the finder, the
 * target holder and the source view to its binding's constructor.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProposalListAdapter$ViewHolder_ViewBinder implements ViewBinder<ProposalListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ProposalListAdapter.ViewHolder target, Object source) {
    return new ProposalListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
