/*
 * Assigns the toolbar, refresh layout, list and search view to the activity when built and clears
 * them in unbind. Unlike the swipe-menu list screens, this list is bound as a standard
 * RecyclerView.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;

public class PersonChoiceListActivity_ViewBinding<T extends PersonChoiceListActivity> implements Unbinder {
  protected T target;

  public PersonChoiceListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text only names the field in the failure message when the id is missing.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.viewSearch = finder.findRequiredViewAsType(source, R.id.view_search, "field 'viewSearch'", BaseMaterialSearchView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind is single-use; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.refreshLayout = null;
    target.recyclerview = null;
    target.viewSearch = null;

    this.target = null;
  }
}
