/*
 * Finds eleven views of a TourHallRecordAddActivity by resource id, assigns them to its fields,
 * and later releases them. The constructor keeps the target. unbind nulls each field and then the
 * target, so a second unbind call throws. Each lookup passes the field name so that a view that is
 * missing or of the wrong type can be named in the error.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.widget.MyGridView;

public class TourHallRecordAddActivity_ViewBinding<T extends TourHallRecordAddActivity> implements Unbinder {
  protected T target;

  public TourHallRecordAddActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookups run in the constructor, so the layout must already contain every id below; one
    // missing or mistyped view stops the binding.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.butSelect = finder.findRequiredViewAsType(source, R.id.but_select, "field 'butSelect'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.buttonOk = finder.findRequiredViewAsType(source, R.id.button_ok, "field 'buttonOk'", Button.class);
    target.lineStudent = finder.findRequiredViewAsType(source, R.id.line_student, "field 'lineStudent'", LinearLayout.class);
    target.gridViewImages = finder.findRequiredViewAsType(source, R.id.gridViewImages, "field 'gridViewImages'", MyGridView.class);
    target.buttonDraftOk = finder.findRequiredViewAsType(source, R.id.button_draft_ok, "field 'buttonDraftOk'", Button.class);
    target.lineLocal = finder.findRequiredViewAsType(source, R.id.line_local, "field 'lineLocal'", LinearLayout.class);
    target.pointRecyclerView = finder.findRequiredViewAsType(source, R.id.point_recycler_view, "field 'pointRecyclerView'", RecyclerView.class);
    target.butSelectPoint = finder.findRequiredViewAsType(source, R.id.but_select_point, "field 'butSelectPoint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check makes a repeated unbind fail with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.butSelect = null;
    target.recyclerView = null;
    target.etContent = null;
    target.buttonOk = null;
    target.lineStudent = null;
    target.gridViewImages = null;
    target.buttonDraftOk = null;
    target.lineLocal = null;
    target.pointRecyclerView = null;
    target.butSelectPoint = null;

    // Dropping the reference releases the activity and arms the repeat check above.
    this.target = null;
  }
}
