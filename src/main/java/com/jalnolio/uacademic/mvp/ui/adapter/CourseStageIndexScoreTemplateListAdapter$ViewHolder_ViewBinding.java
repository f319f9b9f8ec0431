/*
 * Assigns the template list ViewHolder's three TextViews from the source by id, failing with the
 * quoted field name if any of them is missing, and sets them to null again on unbind.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class CourseStageIndexScoreTemplateListAdapter$ViewHolder_ViewBinding<T extends CourseStageIndexScoreTemplateListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CourseStageIndexScoreTemplateListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTarget = finder.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    target.tvRequirement = finder.findRequiredViewAsType(source, R.id.tv_requirement, "field 'tvRequirement'", TextView.class);
    target.tvEarlyWarningScore = finder.findRequiredViewAsType(source, R.id.tv_early_warning_score, "field 'tvEarlyWarningScore'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already nulled by the first one and throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTarget = null;
    target.tvRequirement = null;
    target.tvEarlyWarningScore = null;

    this.target = null;
  }
}
