/*
 * Binds the reply screen's toolbar, its title text and the reply edit field, and clears them in
 * unbind. The title is a separate TextView bound by its own id.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class ProposalReplyActivity_ViewBinding<T extends ProposalReplyActivity> implements Unbinder {
  protected T target;

  public ProposalReplyActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.baseToolbarTitle = finder.findRequiredViewAsType(source, R.id.base_toolbar_title, "field 'baseToolbarTitle'", TextView.class);
    // Each lookup casts to the given class, so et_content must be an EditText.
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws if unbind was already called.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.baseToolbarTitle = null;
    target.etContent = null;

    this.target = null;
  }
}
