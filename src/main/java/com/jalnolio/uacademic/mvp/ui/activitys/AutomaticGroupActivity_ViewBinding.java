/*
 * Connects the six @BindView fields of AutomaticGroupActivity to views found by id in a source,
 * and clears them again on unbind. The constructor does all lookups at once, and unbind can
 * succeed only once per instance.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.widget.DragListView;

public class AutomaticGroupActivity_ViewBinding<T extends AutomaticGroupActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: a missing view or one of the wrong type fails with an exception
   * message naming the field, so the layout must contain all six ids.
   */
  public AutomaticGroupActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.dragListView = finder.findRequiredViewAsType(source, R.id.drag_list_view, "field 'dragListView'", DragListView.class);
    target.tvUserCount = finder.findRequiredViewAsType(source, R.id.tv_user_count, "field 'tvUserCount'", TextView.class);
    target.editGroupCount = finder.findRequiredViewAsType(source, R.id.edit_group_count, "field 'editGroupCount'", EditText.class);
    target.rcyGroup = finder.findRequiredViewAsType(source, R.id.rcy_group, "field 'rcyGroup'", RecyclerView.class);
    target.butGroup = finder.findRequiredViewAsType(source, R.id.but_group, "field 'butGroup'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views after unbinding.
    target.toolbar = null;
    target.dragListView = null;
    target.tvUserCount = null;
    target.editGroupCount = null;
    target.rcyGroup = null;
    target.butGroup = null;

    this.target = null;
  }
}
