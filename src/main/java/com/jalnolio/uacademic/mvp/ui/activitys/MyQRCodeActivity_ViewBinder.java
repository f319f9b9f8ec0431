/*
 * Butter Knife entry point for MyQRCodeActivity: bind constructs the binding that looks up its
 * four views and returns it.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyQRCodeActivity_ViewBinder implements ViewBinder<MyQRCodeActivity> {
  @Override
  public Unbinder bind(Finder finder, MyQRCodeActivity target, Object source) {
    return new MyQRCodeActivity_ViewBinding<>(target, finder, source);
  }
}
