/*
 * Fills MyFragment's view fields from a layout and later clears them. The constructor looks up
 * each id through the Finder and stores the view in the matching field. unbind sets all those
 * fields and its own target to null, so each binding can be unbound only once.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * The bound fragment; it is null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Every lookup is required: a missing id or a view of another type fails here, and the quoted
   * field name goes into that error. source holds the views, which here is the inflated fragment
   * layout.
   */
  public MyFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.userAvatar = finder.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    target.tvUserNickname = finder.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.lineMemorandum = finder.findRequiredViewAsType(source, R.id.line_memorandum, "field 'lineMemorandum'", LinearLayout.class);
    target.lineUnqualifiedStudents = finder.findRequiredViewAsType(source, R.id.line_unqualified_students, "field 'lineUnqualifiedStudents'", LinearLayout.class);
    target.lineEarlyWarningIndicators = finder.findRequiredViewAsType(source, R.id.line_early_warning_indicators, "field 'lineEarlyWarningIndicators'", LinearLayout.class);
    target.lineStudentAdvice = finder.findRequiredViewAsType(source, R.id.line_student_advice, "field 'lineStudentAdvice'", LinearLayout.class);
    target.lineMessage = finder.findRequiredViewAsType(source, R.id.line_message, "field 'lineMessage'", LinearLayout.class);
    target.lineSetting = finder.findRequiredViewAsType(source, R.id.line_setting, "field 'lineSetting'", LinearLayout.class);
    target.lineTeacher = finder.findRequiredViewAsType(source, R.id.line_teacher, "field 'lineTeacher'", LinearLayout.class);
    target.lineNoteTaking = finder.findRequiredViewAsType(source, R.id.line_note_taking, "field 'lineNoteTaking'", LinearLayout.class);
    target.lineTeacherAdvice = finder.findRequiredViewAsType(source, R.id.line_teacher_advice, "field 'lineTeacherAdvice'", LinearLayout.class);
    target.lineCollection = finder.findRequiredViewAsType(source, R.id.line_collection, "field 'lineCollection'", LinearLayout.class);
    target.lineStudent = finder.findRequiredViewAsType(source, R.id.line_student, "field 'lineStudent'", LinearLayout.class);
    target.lineUser = finder.findRequiredViewAsType(source, R.id.line_user, "field 'lineUser'", LinearLayout.class);
    target.tvLoginName = finder.findRequiredViewAsType(source, R.id.tv_login_name, "field 'tvLoginName'", TextView.class);
    target.ivQrcode = finder.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'ivQrcode'", ImageView.class);
    target.lineResource = finder.findRequiredViewAsType(source, R.id.line_resource, "field 'lineResource'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userAvatar = null;
    target.tvUserNickname = null;
    target.lineMemorandum = null;
    target.lineUnqualifiedStudents = null;
    target.lineEarlyWarningIndicators = null;
    target.lineStudentAdvice = null;
    target.lineMessage = null;
    target.lineSetting = null;
    target.lineTeacher = null;
    target.lineNoteTaking = null;
    target.lineTeacherAdvice = null;
    target.lineCollection = null;
    target.lineStudent = null;
    target.lineUser = null;
    target.tvLoginName = null;
    target.ivQrcode = null;
    target.lineResource = null;

    // Clearing the target also drops this binding's reference to the fragment.
    this.target = null;
  }
}
