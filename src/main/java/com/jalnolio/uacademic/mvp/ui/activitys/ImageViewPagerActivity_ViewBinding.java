/*
 * Supplies the pager and indicator fields that ImageViewPagerActivity reads in initViews, and
 * clears both in unbind.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;

public class ImageViewPagerActivity_ViewBinding<T extends ImageViewPagerActivity> implements Unbinder {
  protected T target;

  public ImageViewPagerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Both views are required, so the layout must define view_pager and tv_indicator with these
    // types.
    target.viewPager = finder.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tvIndicator = finder.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.tvIndicator = null;

    this.target = null;
  }
}
