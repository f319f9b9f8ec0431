/*
 * Looks up four TextViews by id under the holder's root view and stores them in the holder's
 * fields. It keeps the holder in target until unbind nulls those fields again, and a binding can
 * be unbound only once.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class GroupRecordListAdapter$ViewHolder_ViewBinding<T extends GroupRecordListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public GroupRecordListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if no view with this id exists or it is not a TextView, and
    // puts the quoted field name in the message, so the layout must contain all four ids.
    target.tvEvaluate = finder.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.tvSetUpUser = finder.findRequiredViewAsType(source, R.id.tv_set_up_user, "field 'tvSetUpUser'", TextView.class);
    target.tvGroupNum = finder.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tvGroupNum'", TextView.class);
    target.tvSetUpTime = finder.findRequiredViewAsType(source, R.id.tv_set_up_time, "field 'tvSetUpTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvEvaluate = null;
    target.tvSetUpUser = null;
    target.tvGroupNum = null;
    target.tvSetUpTime = null;

    this.target = null;
  }
}
