/*
 * Binds ClassRoomListActivity's toolbar, two lists and distribution layout to views found by id,
 * then nulls them on unbind. The two lists are separate required views, recyclerview and
 * recyclerview1, each looked up by its own id. A lookup fails if its view is missing or of another
 * type.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class ClassRoomListActivity_ViewBinding<T extends ClassRoomListActivity> implements Unbinder {
  protected T target;

  public ClassRoomListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.recyclerview1 = finder.findRequiredViewAsType(source, R.id.recyclerview1, "field 'recyclerview1'", RecyclerView.class);
    target.roomDistribution = finder.findRequiredViewAsType(source, R.id.room_distribution, "field 'roomDistribution'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerview = null;
    target.recyclerview1 = null;
    target.roomDistribution = null;

    this.target = null;
  }
}
