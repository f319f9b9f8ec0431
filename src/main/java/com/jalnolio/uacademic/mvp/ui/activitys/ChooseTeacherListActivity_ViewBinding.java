/*
 * Binds ChooseTeacherListActivity's toolbar, list and search view to views found by id in source.
 * A missing or wrongly typed view makes the constructor fail with the field's name. unbind nulls
 * the three fields and clears target, so a second unbind throws.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;

public class ChooseTeacherListActivity_ViewBinding<T extends ChooseTeacherListActivity> implements Unbinder {
  protected T target;

  public ChooseTeacherListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.viewSearch = finder.findRequiredViewAsType(source, R.id.view_search, "field 'viewSearch'", BaseMaterialSearchView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second call: target is null only after unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerview = null;
    target.viewSearch = null;

    this.target = null;
  }
}
