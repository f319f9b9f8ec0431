/*
 * Fills the three view fields of a score point row holder from its item view and clears them again
 * on unbind. Each instance serves one holder, and unbind may be called only once.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class ScorePointListAdapter$ListItemViewHolder_ViewBinding<T extends ScorePointListAdapter.ListItemViewHolder> implements Unbinder {
  protected T target;

  public ScorePointListAdapter$ListItemViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is of another type, and the
    // quoted field name appears in that error.
    target.tvScorePointName = finder.findRequiredViewAsType(source, R.id.tv_score_point_name, "field 'tvScorePointName'", TextView.class);
    target.butSwitch = finder.findRequiredViewAsType(source, R.id.but_switch, "field 'butSwitch'", Button.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvScorePointName = null;
    target.butSwitch = null;
    target.progressBar = null;

    this.target = null;
  }
}
