/*
 * Fills UpdateVersionActivity's two bound view fields and later clears them. The constructor looks
 * up each view by id in source through the Finder and assigns it to the target. unbind sets both
 * fields and the held target to null, so each binding can be released once.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class UpdateVersionActivity_ViewBinding<T extends UpdateVersionActivity> implements Unbinder {
  protected T target;

  public UpdateVersionActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing from the layout
    // or the view is not a TextView.
    target.currentVersionTv = finder.findRequiredViewAsType(source, R.id.current_version_tv, "field 'currentVersionTv'", TextView.class);
    target.updateVersionBtn = finder.findRequiredViewAsType(source, R.id.update_version_btn, "field 'updateVersionBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because the target is nulled at the end, a second unbind call throws here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.currentVersionTv = null;
    target.updateVersionBtn = null;

    this.target = null;
  }
}
