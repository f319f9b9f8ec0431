/*
 * Binds the memo screen's toolbar, content field, OK button and edit row, and routes OK-button
 * clicks to target.onClick through a debouncing listener. The clicked view is kept in viewButtonOk
 * so that unbind can detach the listener, which holds the final target.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class MemorandumAddActivity_ViewBinding<T extends MemorandumAddActivity> implements Unbinder {
  protected T target;

  private View viewButtonOk;

  public MemorandumAddActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etMemorandumContent = finder.findRequiredViewAsType(source, R.id.et_memorandum_content, "field 'etMemorandumContent'", EditText.class);
    // One lookup serves both the field and the click handler; the view is then cast to Button for
    // the field.
    view = finder.findRequiredView(source, R.id.button_ok, "field 'buttonOk' and method 'onClick'");
    target.buttonOk = finder.castView(view, R.id.button_ok, "field 'buttonOk'", Button.class);
    viewButtonOk = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the current one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.lineEdit = finder.findRequiredViewAsType(source, R.id.line_edit, "field 'lineEdit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.etMemorandumContent = null;
    target.buttonOk = null;
    target.lineEdit = null;

    // Removing the listener drops the anonymous class's reference to the target.
    viewButtonOk.setOnClickListener(null);
    viewButtonOk = null;

    this.target = null;
  }
}
