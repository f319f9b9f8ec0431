/*
 * Binds CourseSignActivity's toolbar, date row and date text, and stay-class row and spinner to
 * views found by id in source. Each lookup fails with the field's name if the view is missing or
 * of another type. unbind nulls the five fields, then target, so it can be called once.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class CourseSignActivity_ViewBinding<T extends CourseSignActivity> implements Unbinder {
  protected T target;

  public CourseSignActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.dateLayout = finder.findRequiredViewAsType(source, R.id.date_layout, "field 'dateLayout'", LinearLayout.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.stayClassLayout = finder.findRequiredViewAsType(source, R.id.stay_class_layout, "field 'stayClassLayout'", LinearLayout.class);
    target.stayClassSpinner = finder.findRequiredViewAsType(source, R.id.stay_class_spinner, "field 'stayClassSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only once unbind has finished, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.dateLayout = null;
    target.tvDate = null;
    target.stayClassLayout = null;
    target.stayClassSpinner = null;

    this.target = null;
  }
}
