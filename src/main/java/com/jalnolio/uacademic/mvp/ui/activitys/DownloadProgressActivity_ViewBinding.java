/*
 * Looks up four views by id in source and stores them in the target activity's fields; unbind
 * clears those fields and the target reference.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.widget.CircleProgress;

public class DownloadProgressActivity_ViewBinding<T extends DownloadProgressActivity> implements Unbinder {
  protected T target;

  public DownloadProgressActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or has the wrong type; the quoted field
    // name is used in that error message.
    target.ivMenu = finder.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.baseToolbarTitle = finder.findRequiredViewAsType(source, R.id.base_toolbar_title, "field 'baseToolbarTitle'", TextView.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.circleProgress = finder.findRequiredViewAsType(source, R.id.circle_progress, "field 'circleProgress'", CircleProgress.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMenu = null;
    target.baseToolbarTitle = null;
    target.toolbar = null;
    target.circleProgress = null;

    this.target = null;
  }
}
