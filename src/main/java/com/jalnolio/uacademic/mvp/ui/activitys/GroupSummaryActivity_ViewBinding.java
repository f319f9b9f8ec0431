/*
 * Fills the activity's content edit field and toolbar from its layout when built, and nulls them
 * in unbind so the views are no longer held.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class GroupSummaryActivity_ViewBinding<T extends GroupSummaryActivity> implements Unbinder {
  protected T target;

  public GroupSummaryActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Target is nulled as the last step, so any call after the first lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etContent = null;
    target.toolbar = null;

    this.target = null;
  }
}
