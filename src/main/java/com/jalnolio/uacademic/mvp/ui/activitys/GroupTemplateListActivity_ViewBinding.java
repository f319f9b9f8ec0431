/*
 * Attaches four views to the activity's fields on construction (toolbar, search view, refresh
 * layout and swipe-menu list) and detaches them in unbind.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class GroupTemplateListActivity_ViewBinding<T extends GroupTemplateListActivity> implements Unbinder {
  protected T target;

  public GroupTemplateListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The search view is the project's own widget class, so the layout element must be of that
    // type or the typed lookup fails at construction.
    target.viewSearch = finder.findRequiredViewAsType(source, R.id.view_search, "field 'viewSearch'", BaseMaterialSearchView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only the first unbind succeeds; later calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.viewSearch = null;
    target.refreshLayout = null;
    target.recyclerView = null;

    this.target = null;
  }
}
