/*
 * Binds the toolbar, its title text and the warning score input of the activity's layout to the
 * target's fields, and clears them on unbind.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class UpdateWarningScoreActivity_ViewBinding<T extends UpdateWarningScoreActivity> implements Unbinder {
  protected T target;

  public UpdateWarningScoreActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.baseToolbarTitle = finder.findRequiredViewAsType(source, R.id.base_toolbar_title, "field 'baseToolbarTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The view under tv_early_warning_score is looked up as an EditText, so a plain TextView under
    // that id makes the typed lookup throw.
    target.tvEarlyWarningScore = finder.findRequiredViewAsType(source, R.id.tv_early_warning_score, "field 'tvEarlyWarningScore'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.baseToolbarTitle = null;
    target.toolbar = null;
    target.tvEarlyWarningScore = null;

    // Dropping the target makes any later unbind throw.
    this.target = null;
  }
}
