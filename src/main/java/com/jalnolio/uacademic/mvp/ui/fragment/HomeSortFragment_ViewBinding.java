/*
 * Assigns seven HomeSortFragment fields when ButterKnife binds that fragment, looking each view up
 * by id and expected type: two ListViews, one FrameLayout, two LinearLayouts and two Buttons. Each
 * lookup also carries a description naming the field it fills. unbind sets the same seven fields
 * back to null, then clears its own target, so the binding can be released once only.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class HomeSortFragment_ViewBinding<T extends HomeSortFragment> implements Unbinder {
  protected T target;

  public HomeSortFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.leftSort = finder.findRequiredViewAsType(source, R.id.left_sort, "field 'leftSort'", ListView.class);
    target.rightSort = finder.findRequiredViewAsType(source, R.id.right_sort, "field 'rightSort'", ListView.class);
    target.CourseStageIndexScoreDetailsFrame = finder.findRequiredViewAsType(source, R.id.CourseStageIndexScoreDetailsFrame, "field 'CourseStageIndexScoreDetailsFrame'", FrameLayout.class);
    target.linearView = finder.findRequiredViewAsType(source, R.id.linear_view, "field 'linearView'", LinearLayout.class);
    target.butTourHallRecords = finder.findRequiredViewAsType(source, R.id.but_tour_hall_records, "field 'butTourHallRecords'", Button.class);
    target.butCourse = finder.findRequiredViewAsType(source, R.id.but_course, "field 'butCourse'", Button.class);
    target.line1 = finder.findRequiredViewAsType(source, R.id.line1, "field 'line1'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftSort = null;
    target.rightSort = null;
    target.CourseStageIndexScoreDetailsFrame = null;
    target.linearView = null;
    target.butTourHallRecords = null;
    target.butCourse = null;
    target.line1 = null;

    // Cleared last so that a second unbind call hits the null check at the top and throws
    // IllegalStateException.
    this.target = null;
  }
}
