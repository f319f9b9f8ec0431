/*
 * Assigns the three TextView fields of CourseListAdapter.ViewHolder from the row by id when built.
 * On unbind it nulls them and its own target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class CourseListAdapter$ViewHolder_ViewBinding<T extends CourseListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CourseListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has another view type,
    // naming the field in its message.
    target.tvCourseName = finder.findRequiredViewAsType(source, R.id.tv_course_name, "field 'tvCourseName'", TextView.class);
    target.tvDescribe = finder.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.tvCreaterTime = finder.findRequiredViewAsType(source, R.id.tv_creater_time, "field 'tvCreaterTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCourseName = null;
    target.tvDescribe = null;
    target.tvCreaterTime = null;

    this.target = null;
  }
}
