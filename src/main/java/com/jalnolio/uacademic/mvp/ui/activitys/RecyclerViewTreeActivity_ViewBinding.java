/*
 * Gives the activity its list, toolbar and search view from the layout when constructed, and nulls
 * them in unbind. After that the binder holds no reference to the activity.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;

public class RecyclerViewTreeActivity_ViewBinding<T extends RecyclerViewTreeActivity> implements Unbinder {
  protected T target;

  public RecyclerViewTreeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The list is bound as a plain RecyclerView, so the layout may use that class or any subclass
    // of it.
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewSearch = finder.findRequiredViewAsType(source, R.id.view_search, "field 'viewSearch'", BaseMaterialSearchView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;
    target.toolbar = null;
    target.viewSearch = null;

    this.target = null;
  }
}
