/*
 * Assigns the holder's single ImageView field from the row by id when built. On unbind it nulls
 * that field and its target reference, so a second unbind throws IllegalStateException.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class ImageListAdapter$ListItemViewHolder_ViewBinding<T extends ImageListAdapter.ListItemViewHolder> implements Unbinder {
  protected T target;

  public ImageListAdapter$ListItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ivPicture = finder.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPicture = null;

    this.target = null;
  }
}
