/*
 * Entry point ButterKnife uses for MessageListAdapter.ViewHolder: bind only builds the binding
 * object, which does every lookup and serves as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageListAdapter$ViewHolder_ViewBinder implements ViewBinder<MessageListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MessageListAdapter.ViewHolder target, Object source) {
    return new MessageListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
