/*
 * Binds a DownloadProgressActivity's views by creating DownloadProgressActivity_ViewBinding, which
 * is returned as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DownloadProgressActivity_ViewBinder implements ViewBinder<com.jalnolio.uacademic.mvp.ui.activitys.DownloadProgressActivity> {
  @Override
  public Unbinder bind(Finder finder, com.jalnolio.uacademic.mvp.ui.activitys.DownloadProgressActivity target, Object source) {
    return new DownloadProgressActivity_ViewBinding<>(target, finder, source);
  }
}
