/*
 * Fills the menu layout, table image and group name fields of a ClassRoomListAdapter row holder
 * from views found in source by id, and nulls them on unbind. Each lookup fails if the id is
 * missing or the view has another class. The stored target lets unbind clear the fields once.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.widget.CircleMenuLayout;

public class ClassRoomListAdapter$ListItemViewHolder_ViewBinding<T extends ClassRoomListAdapter.ListItemViewHolder> implements Unbinder {
  protected T target;

  public ClassRoomListAdapter$ListItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.idMenuLayout = finder.findRequiredViewAsType(source, R.id.id_menu_layout, "field 'idMenuLayout'", CircleMenuLayout.class);
    target.imageTeble = finder.findRequiredViewAsType(source, R.id.image_teble, "field 'imageTeble'", ImageView.class);
    target.tvGroupName = finder.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws because the target is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idMenuLayout = null;
    target.imageTeble = null;
    target.tvGroupName = null;

    this.target = null;
  }
}
