/*
 * Links the four view fields of ResourceListActivity to views in the given source, and clears them
 * again on unbind.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ResourceListActivity_ViewBinding<T extends ResourceListActivity> implements Unbinder {
  protected T target;

  public ResourceListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup finds a required view by id and casts it to the field's type. The quoted name
    // identifies the field in the error raised when the view is absent.
    target.viewSearch = finder.findRequiredViewAsType(source, R.id.view_search, "field 'viewSearch'", BaseMaterialSearchView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null below once the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewSearch = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvContent = null;

    this.target = null;
  }
}
