/*
 * Connects seven views of the activity's layout to its fields and later disconnects them. The
 * constructor looks up each view by resource id through the Finder and stores it in the target.
 * unbind nulls the same fields and drops the target, so it must follow construction and may run
 * only once.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class TourHallRecordDetailsActivity_ViewBinding<T extends TourHallRecordDetailsActivity> implements Unbinder {
  protected T target;

  public TourHallRecordDetailsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // This is a required lookup: the Finder throws if the id is missing or the view is not of the
    // given class, and it names the quoted field in the message.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.recyclerViewImage = finder.findRequiredViewAsType(source, R.id.recycler_view_image, "field 'recyclerViewImage'", RecyclerView.class);
    target.tvCreaterName = finder.findRequiredViewAsType(source, R.id.tv_creater_name, "field 'tvCreaterName'", TextView.class);
    target.butSelect = finder.findRequiredViewAsType(source, R.id.but_select, "field 'butSelect'", TextView.class);
    target.pointRecyclerView = finder.findRequiredViewAsType(source, R.id.point_recycler_view, "field 'pointRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.tvContent = null;
    target.recyclerViewImage = null;
    target.tvCreaterName = null;
    target.butSelect = null;
    target.pointRecyclerView = null;

    this.target = null;
  }
}
