/*
 * Assigns the image, title and time fields of MessageListAdapter.ViewHolder from the row by id
 * when built. On unbind it nulls them and its target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class MessageListAdapter$ViewHolder_ViewBinding<T extends MessageListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MessageListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has another view type,
    // naming the field in its message.
    target.imageView = finder.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.tvMessageTitle = finder.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.tvCreaterTime = finder.findRequiredViewAsType(source, R.id.tv_creater_time, "field 'tvCreaterTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.tvMessageTitle = null;
    target.tvCreaterTime = null;

    this.target = null;
  }
}
