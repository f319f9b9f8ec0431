/*
 * Assigns CourseTasksFragment's two ListView fields when ButterKnife binds, looking each up by id
 * and expected type through the Finder. unbind nulls both fields and then its own target, so a
 * second unbind finds target null and throws IllegalStateException.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class CourseTasksFragment_ViewBinding<T extends CourseTasksFragment> implements Unbinder {
  protected T target;

  public CourseTasksFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.leftSort = finder.findRequiredViewAsType(source, R.id.left_sort, "field 'leftSort'", ListView.class);
    target.rightSort = finder.findRequiredViewAsType(source, R.id.right_sort, "field 'rightSort'", ListView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftSort = null;
    target.rightSort = null;

    this.target = null;
  }
}
