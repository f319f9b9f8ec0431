/*
 * Binds the score point name and checkbox of a SelectScorePointAdapter row by id, and clears them
 * on unbind. Each lookup is required, so the layout must hold both ids with the stated view types,
 * and a second unbind throws because target is already null.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class SelectScorePointAdapter$ListItemViewHolder_ViewBinding<T extends SelectScorePointAdapter.ListItemViewHolder> implements Unbinder {
  protected T target;

  public SelectScorePointAdapter$ListItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvScorePointName = finder.findRequiredViewAsType(source, R.id.tv_score_point_name, "field 'tvScorePointName'", TextView.class);
    target.selectCheckbox = finder.findRequiredViewAsType(source, R.id.select_checkbox, "field 'selectCheckbox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvScorePointName = null;
    target.selectCheckbox = null;

    this.target = null;
  }
}
