package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

/**
 * Fills the point name field of a tour score point row from its item view and clears it on unbind.
 * Only one unbind is allowed per instance.
 */
public class TourHallScorePointListAdapter$ListItemViewHolder_ViewBinding<T extends TourHallScorePointListAdapter.ListItemViewHolder> implements Unbinder {
  protected T target;

  public TourHallScorePointListAdapter$ListItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // This lookup throws if the id is missing or the view is not a TextView.
    target.tvScorePointName = finder.findRequiredViewAsType(source, R.id.tv_score_point_name, "field 'tvScorePointName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvScorePointName = null;

    this.target = null;
  }
}
