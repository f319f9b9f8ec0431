/*
 * Binds AppraiseActivity's toolbar, title, rating bar, submit button and content field to views
 * found by id, and wires the button's click to submit. unbind clears the fields and the listener,
 * and throws if called a second time.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class AppraiseActivity_ViewBinding<T extends AppraiseActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View viewBtnSubmit;

  public AppraiseActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.basetToolBarTitle = finder.findRequiredViewAsType(source, R.id.base_toolbar_title, "field 'basetToolBarTitle'", TextView.class);
    target.ratingBar = finder.findRequiredViewAsType(source, R.id.rb, "field 'ratingBar'", RatingBar.class);
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content_text, "field 'etContent'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.basetToolBarTitle = null;
    target.ratingBar = null;
    target.btnSubmit = null;
    target.etContent = null;

    // The listener holds the final target, so it is removed to stop the button keeping the
    // activity reachable.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;

    this.target = null;
  }
}
