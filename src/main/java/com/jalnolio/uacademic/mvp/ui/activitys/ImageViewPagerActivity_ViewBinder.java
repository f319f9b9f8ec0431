/*
 * Binds ImageViewPagerActivity's annotated views by returning an
 * ImageViewPagerActivity_ViewBinding made from the target, finder and source.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageViewPagerActivity_ViewBinder implements ViewBinder<ImageViewPagerActivity> {
  @Override
  public Unbinder bind(Finder finder, ImageViewPagerActivity target, Object source) {
    return new ImageViewPagerActivity_ViewBinding<>(target, finder, source);
  }
}
