/*
 * Finds each view of CourseAddActivity in the given source by its resource id and stores it in the
 * matching activity field. unbind() nulls those fields and its own target reference so the views
 * can be released. The constructor must run before the activity touches any bound field.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class CourseAddActivity_ViewBinding<T extends CourseAddActivity> implements Unbinder {
  protected T target;

  public CourseAddActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, and the
    // quoted field description appears in the message. The layout ids and field types must stay in
    // step.
    target.ivMenu = finder.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.baseToolbarTitle = finder.findRequiredViewAsType(source, R.id.base_toolbar_title, "field 'baseToolbarTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editCourseName = finder.findRequiredViewAsType(source, R.id.edit_course_name, "field 'editCourseName'", EditText.class);
    target.tvTeacher = finder.findRequiredViewAsType(source, R.id.tv_teacher, "field 'tvTeacher'", TextView.class);
    target.buttonTeacher = finder.findRequiredViewAsType(source, R.id.button_teacher, "field 'buttonTeacher'", Button.class);
    target.editDescribe = finder.findRequiredViewAsType(source, R.id.edit_describe, "field 'editDescribe'", EditText.class);
    target.spState = finder.findRequiredViewAsType(source, R.id.sp_state, "field 'spState'", Spinner.class);
    target.buttonOk = finder.findRequiredViewAsType(source, R.id.button_ok, "field 'buttonOk'", Button.class);
    target.buttonDraftOk = finder.findRequiredViewAsType(source, R.id.button_draft_ok, "field 'buttonDraftOk'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() call throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMenu = null;
    target.baseToolbarTitle = null;
    target.toolbar = null;
    target.editCourseName = null;
    target.tvTeacher = null;
    target.buttonTeacher = null;
    target.editDescribe = null;
    target.spState = null;
    target.buttonOk = null;
    target.buttonDraftOk = null;

    this.target = null;
  }
}
