/*
 * Binds ten views of the details fragment's layout to its fields by resource id, and unbind nulls
 * all ten again. Names go as declared: tvTarget and tvRequirement are looked up as EditText and
 * lyRefreash as a SwipeRefreshLayout, so the fragment's fields must have matching types.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class CourseStageIndexScoreDetailsFragment_ViewBinding<T extends CourseStageIndexScoreDetailsFragment> implements Unbinder {
  protected T target;

  public CourseStageIndexScoreDetailsFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Every lookup is required, so the layout must contain all ten ids; the quoted field name is
    // what ButterKnife reports for a missing or mistyped view.
    target.llyNotePoint = finder.findRequiredViewAsType(source, R.id.lly_note_point, "field 'llyNotePoint'", LinearLayout.class);
    target.tvEvaluate = finder.findRequiredViewAsType(source, R.id.tv_evaluate, "field 'tvEvaluate'", TextView.class);
    target.tvComplete = finder.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.lyRefreash = finder.findRequiredViewAsType(source, R.id.ly_refreash, "field 'lyRefreash'", SwipeRefreshLayout.class);
    target.butTemplate = finder.findRequiredViewAsType(source, R.id.but_template, "field 'butTemplate'", Button.class);
    target.tvTarget = finder.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", EditText.class);
    target.tvRequirement = finder.findRequiredViewAsType(source, R.id.tv_requirement, "field 'tvRequirement'", EditText.class);
    target.tvEarlyWarningScore = finder.findRequiredViewAsType(source, R.id.tv_early_warning_score, "field 'tvEarlyWarningScore'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.butGroup = finder.findRequiredViewAsType(source, R.id.but_group, "field 'butGroup'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llyNotePoint = null;
    target.tvEvaluate = null;
    target.tvComplete = null;
    target.lyRefreash = null;
    target.butTemplate = null;
    target.tvTarget = null;
    target.tvRequirement = null;
    target.tvEarlyWarningScore = null;
    target.recyclerView = null;
    target.butGroup = null;

    // Dropping the reference is what marks the binding as cleared and lets the fragment be
    // released.
    this.target = null;
  }
}
