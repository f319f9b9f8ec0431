/*
 * Looks up the group-name and people-number TextViews by id under the holder's root, stores them
 * in the holder, and clears both fields on unbind. findRequiredViewAsType throws if either id is
 * missing or is not a TextView.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class ManualGroupListAdapter$ViewHolder_ViewBinding<T extends ManualGroupListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ManualGroupListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvGroupName = finder.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvPeopleNumber = finder.findRequiredViewAsType(source, R.id.tv_people_number, "field 'tvPeopleNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGroupName = null;
    target.tvPeopleNumber = null;

    this.target = null;
  }
}
