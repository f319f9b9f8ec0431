/*
 * Fills the avatar, name text and checkbox fields of a ListItemViewHolder from views found in
 * source by id, and nulls them on unbind. The stored target lets unbind clear the same fields. A
 * second unbind is not allowed.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChooseTeacherListAdapter$ListItemViewHolder_ViewBinding<T extends ChooseTeacherListAdapter.ListItemViewHolder> implements Unbinder {
  protected T target;

  public ChooseTeacherListAdapter$ListItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails when the id is absent or the view has a different class.
    target.userAvatar = finder.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.text = finder.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.selectCheckbox = finder.findRequiredViewAsType(source, R.id.select_checkbox, "field 'selectCheckbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws when unbind is called again after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userAvatar = null;
    target.text = null;
    target.selectCheckbox = null;

    this.target = null;
  }
}
