/*
 * Finds spin_major, spin_class, spin_course and spin_student as Spinners and assigns them to the
 * matching target fields on construction; unbind sets all four fields and the stored target to
 * null.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class StatisticsStudentPersonal_ViewBinding<T extends StatisticsStudentPersonal> implements Unbinder {
  protected T target;

  public StatisticsStudentPersonal_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The field description string is used in findRequiredViewAsType's exception message when the
    // id is missing or the view has a different type.
    target.spinMajor = finder.findRequiredViewAsType(source, R.id.spin_major, "field 'spinMajor'", Spinner.class);
    target.spinClass = finder.findRequiredViewAsType(source, R.id.spin_class, "field 'spinClass'", Spinner.class);
    target.spinCourse = finder.findRequiredViewAsType(source, R.id.spin_course, "field 'spinCourse'", Spinner.class);
    target.spinStudent = finder.findRequiredViewAsType(source, R.id.spin_student, "field 'spinStudent'", Spinner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.spinMajor = null;
    target.spinClass = null;
    target.spinCourse = null;
    target.spinStudent = null;

    this.target = null;
  }
}
