/*
 * Generated ButterKnife binder that wraps the target, finder and source in an
 * AppraiseActivity_ViewBinding and returns it as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AppraiseActivity_ViewBinder implements ViewBinder<AppraiseActivity> {
  @Override
  public Unbinder bind(Finder finder, AppraiseActivity target, Object source) {
    return new AppraiseActivity_ViewBinding<>(target, finder, source);
  }
}
