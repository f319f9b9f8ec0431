/*
 * Connects the view fields of ProposalAddActivity to its layout for ButterKnife. The constructor
 * looks up each view by id in source through finder, requiring it to exist and to have the given
 * type, and stores it on target. unbind later sets the same fields back to null.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProposalAddActivity_ViewBinding<T extends ProposalAddActivity> implements Unbinder {
  protected T target;

  /**
   * The description string passed with each id names the field, so a missing or wrongly typed view
   * produces an error that says which field failed.
   */
  public ProposalAddActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.checkBox = finder.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.buttonOk = finder.findRequiredViewAsType(source, R.id.button_ok, "field 'buttonOk'", Button.class);
    target.lineStudent = finder.findRequiredViewAsType(source, R.id.line_student, "field 'lineStudent'", LinearLayout.class);
    target.userAvatar = finder.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.text = finder.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.lineTeacher = finder.findRequiredViewAsType(source, R.id.line_teacher, "field 'lineTeacher'", LinearLayout.class);
    target.tvSelect = finder.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.etContent = null;
    target.checkBox = null;
    target.buttonOk = null;
    target.lineStudent = null;
    target.userAvatar = null;
    target.text = null;
    target.lineTeacher = null;
    target.tvSelect = null;

    this.target = null;
  }
}
