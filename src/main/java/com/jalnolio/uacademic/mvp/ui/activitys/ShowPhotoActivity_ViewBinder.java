/*
 * Binds a ShowPhotoActivity's views for the given source by building a
 * ShowPhotoActivity_ViewBinding, which the caller releases through the returned Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShowPhotoActivity_ViewBinder implements ViewBinder<ShowPhotoActivity> {
  @Override public Unbinder bind(Finder finder, ShowPhotoActivity target, Object source) {
    return new ShowPhotoActivity_ViewBinding<>(target, finder, source);
  }
}
