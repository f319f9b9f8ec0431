/*
 * Connects SelectScorePointActivity to its layout. The constructor looks up five views in source
 * by id, checks each one's type and stores it in the matching field of target. unbind() clears
 * those fields and then the target, so the activity no longer holds the views. The activity's
 * fields must stay non-private because they are assigned here directly.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;

public class SelectScorePointActivity_ViewBinding<T extends SelectScorePointActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails with an error naming the field when the id is absent or the view
   * has another type.
   */
  public SelectScorePointActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.swipeLayout = finder.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.layFrame = finder.findRequiredViewAsType(source, R.id.layFrame, "field 'layFrame'", FrameLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewSearch = finder.findRequiredViewAsType(source, R.id.view_search, "field 'viewSearch'", BaseMaterialSearchView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swipeLayout = null;
    target.recyclerview = null;
    target.layFrame = null;
    target.toolbar = null;
    target.viewSearch = null;

    this.target = null;
  }
}
