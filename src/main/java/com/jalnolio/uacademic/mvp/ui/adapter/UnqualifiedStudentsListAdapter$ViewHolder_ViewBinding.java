/*
 * Finds the row's image view, name, score and score-name views by resource id and stores them in
 * the view holder's fields; unbind sets the same four fields back to null. Each lookup is
 * required, and the quoted field name is what ButterKnife reports if a view is missing or of
 * another type.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.widget.ScrollTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class UnqualifiedStudentsListAdapter$ViewHolder_ViewBinding<T extends UnqualifiedStudentsListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public UnqualifiedStudentsListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.imageView = finder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", CircleImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvScore = finder.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvScoreName = finder.findRequiredViewAsType(source, R.id.tv_score_name, "field 'tvScoreName'", ScrollTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.tvName = null;
    target.tvScore = null;
    target.tvScoreName = null;

    this.target = null;
  }
}
