/*
 * Looks up the five views a ClassroomTasksFragment uses from its layout source and stores them in
 * the fragment's fields. unbind sets those fields back to null, so the fragment keeps no view
 * references once it has been unbound.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class ClassroomTasksFragment_ViewBinding<T extends ClassroomTasksFragment> implements Unbinder {
  protected T target;

  public ClassroomTasksFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required, so ButterKnife fails with the quoted field name if the id is
    // missing or the view has another type.
    target.tvTarget = finder.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    target.tvRequirement = finder.findRequiredViewAsType(source, R.id.tv_requirement, "field 'tvRequirement'", TextView.class);
    target.checkBox = finder.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.buttonOk = finder.findRequiredViewAsType(source, R.id.button_ok, "field 'buttonOk'", Button.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTarget = null;
    target.tvRequirement = null;
    target.checkBox = null;
    target.buttonOk = null;
    target.recyclerView = null;

    this.target = null;
  }
}
