/*
 * Fills the fragment's recycler view, content text and SwipeRefreshLayout fields from its root
 * view, and clears them on unbind. One unbind is allowed per instance.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class CourseStageIndexScorePointFragment_ViewBinding<T extends CourseStageIndexScorePointFragment> implements Unbinder {
  protected T target;

  public CourseStageIndexScorePointFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has a different type, naming
    // the field in the error.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.swiperereshlayout = finder.findRequiredViewAsType(source, R.id.swiperereshlayout, "field 'swiperereshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.tvContent = null;
    target.swiperereshlayout = null;

    this.target = null;
  }
}
