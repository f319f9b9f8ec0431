/*
 * Assigns the activity's bound fields from views found in the given source when constructed, and
 * clears them again on unbind. The target is held between the two calls.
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

public class StudentScoreActivity_ViewBinding<T extends StudentScoreActivity> implements Unbinder {
  protected T target;

  public StudentScoreActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes the finder fail,
    // naming the quoted field in its message.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.etSelfRating = finder.findRequiredViewAsType(source, R.id.et_self_rating, "field 'etSelfRating'", EditText.class);
    target.buttonOk = finder.findRequiredViewAsType(source, R.id.button_ok, "field 'buttonOk'", Button.class);
    target.tvGroupName = finder.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.lineSelfRating = finder.findRequiredViewAsType(source, R.id.line_self_rating, "field 'lineSelfRating'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields keeps the activity from holding views after unbinding.
    target.toolbar = null;
    target.recyclerview = null;
    target.etSelfRating = null;
    target.buttonOk = null;
    target.tvGroupName = null;
    target.lineSelfRating = null;

    this.target = null;
  }
}
