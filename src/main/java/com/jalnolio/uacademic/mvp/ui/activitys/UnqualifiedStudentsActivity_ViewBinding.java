/*
 * Binds five views of the activity's layout to the target's fields: a class spinner, a swipe-menu
 * list, its refresh layout, the toolbar and a search view. Each lookup in the constructor is
 * required and typed. unbind sets all five back to null and releases the target.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class UnqualifiedStudentsActivity_ViewBinding<T extends UnqualifiedStudentsActivity> implements Unbinder {
  protected T target;

  public UnqualifiedStudentsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.spStayClass = finder.findRequiredViewAsType(source, R.id.sp_stay_class, "field 'spStayClass'", Spinner.class);
    // Here the recycler_view id must hold a SwipeMenuRecyclerView, not just any RecyclerView, or
    // the required lookup fails.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewSearch = finder.findRequiredViewAsType(source, R.id.view_search, "field 'viewSearch'", BaseMaterialSearchView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This check turns a repeated unbind into an IllegalStateException rather than a silent second
    // pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spStayClass = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.toolbar = null;
    target.viewSearch = null;

    this.target = null;
  }
}
