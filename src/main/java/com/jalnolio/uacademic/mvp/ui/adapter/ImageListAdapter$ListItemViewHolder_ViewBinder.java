/*
 * Entry point ButterKnife uses for ImageListAdapter.ListItemViewHolder: bind only builds the
 * binding object, which does the lookup and serves as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageListAdapter$ListItemViewHolder_ViewBinder implements ViewBinder<ImageListAdapter.ListItemViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ImageListAdapter.ListItemViewHolder target, Object source) {
    return new ImageListAdapter$ListItemViewHolder_ViewBinding<>(target, finder, source);
  }
}
