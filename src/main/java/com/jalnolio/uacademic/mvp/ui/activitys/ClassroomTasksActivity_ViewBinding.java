/*
 * Binds ClassroomTasksActivity's toolbar, check box, OK button and content text to views found by
 * id. A missing or mistyped view stops the constructor with an error naming the field. unbind
 * nulls the four fields and then target, so it can run only once.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class ClassroomTasksActivity_ViewBinding<T extends ClassroomTasksActivity> implements Unbinder {
  protected T target;

  public ClassroomTasksActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.checkBox = finder.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.buttonOk = finder.findRequiredViewAsType(source, R.id.button_ok, "field 'buttonOk'", Button.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared; a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.checkBox = null;
    target.buttonOk = null;
    target.tvContent = null;

    this.target = null;
  }
}
