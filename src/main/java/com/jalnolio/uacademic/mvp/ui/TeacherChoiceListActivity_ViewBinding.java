/*
 * Binds a TeacherChoiceListActivity's list, refresh layout, toolbar and search view to the views
 * found by id in source, and clears them again in unbind. Each lookup fails if its id is missing
 * or holds another type, naming the field in the message. unbind may run once; a second call
 * throws.
 */
package com.jalnolio.uacademic.mvp.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;

public class TeacherChoiceListActivity_ViewBinding<T extends TeacherChoiceListActivity> implements Unbinder {
  protected T target;

  public TeacherChoiceListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewSearch = finder.findRequiredViewAsType(source, R.id.view_search, "field 'viewSearch'", BaseMaterialSearchView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so this guard makes repeat calls fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.refreshLayout = null;
    target.toolbar = null;
    target.viewSearch = null;

    this.target = null;
  }
}
