/*
 * Binds TasksGroupFragment's two views: the constructor looks each one up by id in source and
 * assigns it to the fragment's fields, failing if either is missing or has the wrong type. unbind
 * nulls those fields and drops the target.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class TasksGroupFragment_ViewBinding<T extends TasksGroupFragment> implements Unbinder {
  protected T target;

  public TasksGroupFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mExpandableListView = finder.findRequiredViewAsType(source, R.id.mExpandableListView, "field 'mExpandableListView'", ExpandableListView.class);
    target.swiperereshlayout = finder.findRequiredViewAsType(source, R.id.swiperereshlayout, "field 'swiperereshlayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mExpandableListView = null;
    target.swiperereshlayout = null;

    this.target = null;
  }
}
