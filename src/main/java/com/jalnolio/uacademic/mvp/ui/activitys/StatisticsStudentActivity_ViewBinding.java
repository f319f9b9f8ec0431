/*
 * Gives StatisticsStudentActivity its toolbar and title text view from source, and unbind() nulls
 * both fields and the target.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class StatisticsStudentActivity_ViewBinding<T extends StatisticsStudentActivity> implements Unbinder {
  protected T target;

  public StatisticsStudentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.basetToolBarTitle = finder.findRequiredViewAsType(source, R.id.base_toolbar_title, "field 'basetToolBarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind() may run once; a second call throws because target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.basetToolBarTitle = null;

    this.target = null;
  }
}
