/*
 * Binds CourseStageIndexScoreEditActivity's toolbar, three text inputs and OK button to views
 * found by id in source. Each input has its own id: et_target, et_requirement and
 * et_early_warning_score. A missing or mistyped view stops the constructor with the field's name.
 * unbind nulls all five fields and target, and allows one call.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class CourseStageIndexScoreEditActivity_ViewBinding<T extends CourseStageIndexScoreEditActivity> implements Unbinder {
  protected T target;

  public CourseStageIndexScoreEditActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etTarget = finder.findRequiredViewAsType(source, R.id.et_target, "field 'etTarget'", EditText.class);
    target.etRequirement = finder.findRequiredViewAsType(source, R.id.et_requirement, "field 'etRequirement'", EditText.class);
    target.etEarlyWarningScore = finder.findRequiredViewAsType(source, R.id.et_early_warning_score, "field 'etEarlyWarningScore'", EditText.class);
    target.buttonOk = finder.findRequiredViewAsType(source, R.id.button_ok, "field 'buttonOk'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.etTarget = null;
    target.etRequirement = null;
    target.etEarlyWarningScore = null;
    target.buttonOk = null;

    this.target = null;
  }
}
