/*
 * Assigns the avatar, name and score fields of GroupPersonAdapter.ListItemViewHolder from the row
 * by id when built. On unbind it nulls them and its target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class GroupPersonAdapter$ListItemViewHolder_ViewBinding<T extends GroupPersonAdapter.ListItemViewHolder> implements Unbinder {
  protected T target;

  public GroupPersonAdapter$ListItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has another view type,
    // naming the field in its message.
    target.userAvatar = finder.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScore = finder.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userAvatar = null;
    target.tvName = null;
    target.tvScore = null;

    this.target = null;
  }
}
