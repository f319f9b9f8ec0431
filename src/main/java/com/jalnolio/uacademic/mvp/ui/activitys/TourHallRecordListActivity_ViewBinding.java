/*
 * Finds seventeen views of a TourHallRecordListActivity by resource id, assigns each to its field,
 * and releases them on unbind. The constructor fills every field at once, so the activity's layout
 * must define all these ids with matching view types. unbind nulls every field and then the target
 * reference. That makes a second unbind throw rather than run twice.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class TourHallRecordListActivity_ViewBinding<T extends TourHallRecordListActivity> implements Unbinder {
  protected T target;

  public TourHallRecordListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup names its field, so a missing id or a wrong view type reports which field
    // failed.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The list must be a SwipeMenuRecyclerView from the swipe library, not a plain RecyclerView,
    // or the typed lookup fails.
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The four radio buttons and the group at radio_group are bound separately, so each button can
    // be used by itself as well as through the group.
    target.btn1 = finder.findRequiredViewAsType(source, R.id.btn1, "field 'btn1'", RadioButton.class);
    target.btn2 = finder.findRequiredViewAsType(source, R.id.btn2, "field 'btn2'", RadioButton.class);
    target.btn3 = finder.findRequiredViewAsType(source, R.id.btn3, "field 'btn3'", RadioButton.class);
    target.btn4 = finder.findRequiredViewAsType(source, R.id.btn4, "field 'btn4'", RadioButton.class);
    // Start and end date text and their layouts are bound as separate fields, so the text and its
    // container can each be changed on their own.
    target.tvStartDate = finder.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.startDateLayout = finder.findRequiredViewAsType(source, R.id.start_date_layout, "field 'startDateLayout'", LinearLayout.class);
    target.tvEndDate = finder.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.endDateLayout = finder.findRequiredViewAsType(source, R.id.end_date_layout, "field 'endDateLayout'", LinearLayout.class);
    target.lineCustom = finder.findRequiredViewAsType(source, R.id.line_custom, "field 'lineCustom'", LinearLayout.class);
    target.radioGroup = finder.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    // The search view uses the app's own BaseMaterialSearchView type, so the layout must declare
    // that class at view_search.
    target.viewSearch = finder.findRequiredViewAsType(source, R.id.view_search, "field 'viewSearch'", BaseMaterialSearchView.class);
    target.spPoint = finder.findRequiredViewAsType(source, R.id.sp_point, "field 'spPoint'", Spinner.class);
    target.spAbilityClassification = finder.findRequiredViewAsType(source, R.id.sp_ability_classification, "field 'spAbilityClassification'", Spinner.class);
    target.line = finder.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so this check turns a repeated unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.tvStartDate = null;
    target.startDateLayout = null;
    target.tvEndDate = null;
    target.endDateLayout = null;
    target.lineCustom = null;
    target.radioGroup = null;
    target.viewSearch = null;
    target.spPoint = null;
    target.spAbilityClassification = null;
    target.line = null;

    // Clearing the reference releases the activity and arms the repeat check.
    this.target = null;
  }
}
