/*
 * Connects SelectSingleScorePointActivity's four views. The constructor looks up each view in
 * source by id, checks its type and assigns it to the matching field of target, and unbind() nulls
 * those fields and the target. The fields must stay non-private for these direct assignments.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;

public class SelectSingleScorePointActivity_ViewBinding<T extends SelectSingleScorePointActivity> implements Unbinder {
  protected T target;

  /**
   * A missing id or a wrong view type fails at once, with the quoted field name in the error.
   */
  public SelectSingleScorePointActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewSearch = finder.findRequiredViewAsType(source, R.id.view_search, "field 'viewSearch'", BaseMaterialSearchView.class);
    target.swipeLayout = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind() twice throws instead of clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.viewSearch = null;
    target.swipeLayout = null;
    target.recyclerview = null;

    this.target = null;
  }
}
