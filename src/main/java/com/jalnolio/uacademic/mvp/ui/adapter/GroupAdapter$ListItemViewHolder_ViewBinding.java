package com.jalnolio.uacademic.mvp.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class GroupAdapter$ListItemViewHolder_ViewBinding<T extends GroupAdapter.ListItemViewHolder> implements Unbinder {
  protected T target;

  /**
   * Every lookup is required. A missing id or a view of the wrong type throws with the field name,
   * so item_details_group must contain all five views.
   */
  public GroupAdapter$ListItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvGroupName = finder.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvSummary = finder.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.lineSummary = finder.findRequiredViewAsType(source, R.id.line_summary, "field 'lineSummary'", LinearLayout.class);
    target.tvComment = finder.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvGroupName = null;
    target.recyclerView = null;
    target.tvSummary = null;
    target.lineSummary = null;
    target.tvComment = null;

    // Clearing target marks this binding as released.
    this.target = null;
  }
}
