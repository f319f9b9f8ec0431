/*
 * Creates the binding that connects ScanSignActivity's annotated view fields to views found
 * through the given finder and source.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ScanSignActivity_ViewBinder implements ViewBinder<ScanSignActivity> {
  @Override
  public Unbinder bind(Finder finder, ScanSignActivity target, Object source) {
    return new ScanSignActivity_ViewBinding<>(target, finder, source);
  }
}
