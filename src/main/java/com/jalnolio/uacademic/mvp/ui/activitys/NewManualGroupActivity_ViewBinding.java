/*
 * Binds two separate list views, recyclerview and recyclerview1, plus the toolbar and two buttons
 * to the activity, and nulls them again in unbind. The buttons get no listeners here.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class NewManualGroupActivity_ViewBinding<T extends NewManualGroupActivity> implements Unbinder {
  protected T target;

  public NewManualGroupActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The two lists come from different ids, so swapping the ids in the layout would swap which
    // field each list lands in.
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.recyclerview1 = finder.findRequiredViewAsType(source, R.id.recyclerview1, "field 'recyclerview1'", RecyclerView.class);
    target.butTemplate = finder.findRequiredViewAsType(source, R.id.but_template, "field 'butTemplate'", Button.class);
    target.butGroup = finder.findRequiredViewAsType(source, R.id.but_group, "field 'butGroup'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerview = null;
    target.recyclerview1 = null;
    target.butTemplate = null;
    target.butGroup = null;

    this.target = null;
  }
}
