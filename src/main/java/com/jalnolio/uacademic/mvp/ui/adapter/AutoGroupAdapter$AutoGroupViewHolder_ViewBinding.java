/*
 * Wires the six view fields of an AutoGroupViewHolder to views found in source by id, and clears
 * them again on unbind. The constructor keeps the target so that unbind can null the same fields
 * later. A binding can be unbound only once.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AutoGroupAdapter$AutoGroupViewHolder_ViewBinding<T extends AutoGroupAdapter.AutoGroupViewHolder> implements Unbinder {
  protected T target;

  public AutoGroupAdapter$AutoGroupViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view there has a
    // different class, so the row layout must contain all six ids.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.lineTitle = finder.findRequiredViewAsType(source, R.id.line_title, "field 'lineTitle'", LinearLayout.class);
    target.userAvatar = finder.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.iv = finder.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.linePerson = finder.findRequiredViewAsType(source, R.id.line_person, "field 'linePerson'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.lineTitle = null;
    target.userAvatar = null;
    target.tvName = null;
    target.iv = null;
    target.linePerson = null;

    // Dropping the target reference is what makes any later unbind call throw.
    this.target = null;
  }
}
