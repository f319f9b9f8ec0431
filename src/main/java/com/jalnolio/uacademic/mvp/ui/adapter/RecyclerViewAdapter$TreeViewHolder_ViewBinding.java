/*
 * Assigns the icon, checkbox and name fields of RecyclerViewAdapter.TreeViewHolder from the row by
 * id when built. On unbind it nulls them and its target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class RecyclerViewAdapter$TreeViewHolder_ViewBinding<T extends RecyclerViewAdapter.TreeViewHolder> implements Unbinder {
  protected T target;

  public RecyclerViewAdapter$TreeViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has another view type,
    // naming the field in its message.
    target.ivTreeIcon = finder.findRequiredViewAsType(source, R.id.iv_tree_icon, "field 'ivTreeIcon'", ImageView.class);
    target.cbTreeCheck = finder.findRequiredViewAsType(source, R.id.cb_tree_check, "field 'cbTreeCheck'", CheckBox.class);
    target.tvTreeName = finder.findRequiredViewAsType(source, R.id.tv_tree_name, "field 'tvTreeName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTreeIcon = null;
    target.cbTreeCheck = null;
    target.tvTreeName = null;

    this.target = null;
  }
}
