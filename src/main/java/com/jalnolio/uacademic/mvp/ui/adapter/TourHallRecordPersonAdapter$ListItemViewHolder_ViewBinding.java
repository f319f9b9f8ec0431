package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

/**
 * Fills the name field of a tour record person row from its item view and clears it on unbind.
 * Only one unbind is allowed per instance.
 */
public class TourHallRecordPersonAdapter$ListItemViewHolder_ViewBinding<T extends TourHallRecordPersonAdapter.ListItemViewHolder> implements Unbinder {
  protected T target;

  public TourHallRecordPersonAdapter$ListItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // This lookup throws if the id is missing or the view is not a TextView.
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;

    this.target = null;
  }
}
