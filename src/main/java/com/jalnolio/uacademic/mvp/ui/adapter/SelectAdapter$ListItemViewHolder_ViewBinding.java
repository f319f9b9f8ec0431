/*
 * Binds the three view fields of a SelectAdapter row (avatar, text, checkbox) by id, and clears
 * them again on unbind. The constructor must run before the holder's fields are read, and unbind
 * may be called once only, because a second call finds target already null and throws.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelectAdapter$ListItemViewHolder_ViewBinding<T extends SelectAdapter.ListItemViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: a missing id or a view of the wrong type makes the finder throw, so
   * the layout must contain all three views.
   */
  public SelectAdapter$ListItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.userAvatar = finder.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.text = finder.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.selectCheckbox = finder.findRequiredViewAsType(source, R.id.select_checkbox, "field 'selectCheckbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null target marks an Unbinder that was already used, so a repeated unbind fails loudly
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userAvatar = null;
    target.text = null;
    target.selectCheckbox = null;

    this.target = null;
  }
}
