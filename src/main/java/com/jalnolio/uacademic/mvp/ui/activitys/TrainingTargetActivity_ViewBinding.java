/*
 * Binds the training target text, toolbar and search view of the activity's layout to the target's
 * fields, and unbind later clears all three again.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;

public class TrainingTargetActivity_ViewBinding<T extends TrainingTargetActivity> implements Unbinder {
  protected T target;

  public TrainingTargetActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTrainingTarget = finder.findRequiredViewAsType(source, R.id.tv_training_target, "field 'tvTrainingTarget'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The view under view_search must be a BaseMaterialSearchView or a subclass of it, or the
    // lookup throws instead of binding.
    target.viewSearch = finder.findRequiredViewAsType(source, R.id.view_search, "field 'viewSearch'", BaseMaterialSearchView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTrainingTarget = null;
    target.toolbar = null;
    target.viewSearch = null;

    // With the target gone, any later call to unbind throws.
    this.target = null;
  }
}
