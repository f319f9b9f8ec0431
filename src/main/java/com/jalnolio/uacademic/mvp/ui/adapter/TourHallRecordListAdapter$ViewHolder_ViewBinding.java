/*
 * Binds the six views of a tour hall record row (picture, description, bound label, creation time,
 * student names, creator name) by id, and clears them on unbind. The constructor must run before
 * the holder's fields are used.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class TourHallRecordListAdapter$ViewHolder_ViewBinding<T extends TourHallRecordListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required, so a layout that lacks any of these ids, or holds a view of another
   * type there, makes binding throw.
   */
  public TourHallRecordListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imageView = finder.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.tvDescribe = finder.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.tvBound = finder.findRequiredViewAsType(source, R.id.tv_bound, "field 'tvBound'", TextView.class);
    target.tvCreaterTime = finder.findRequiredViewAsType(source, R.id.tv_creater_time, "field 'tvCreaterTime'", TextView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCreaterName = finder.findRequiredViewAsType(source, R.id.tv_creater_name, "field 'tvCreaterName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran once, so a repeated call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.tvDescribe = null;
    target.tvBound = null;
    target.tvCreaterTime = null;
    target.tvName = null;
    target.tvCreaterName = null;

    this.target = null;
  }
}
