/*
 * Gives Butter Knife a binder that returns a LocalTourHallRecordListActivity_ViewBinding, which
 * binds the activity's views for the given source.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LocalTourHallRecordListActivity_ViewBinder implements ViewBinder<LocalTourHallRecordListActivity> {
  @Override public Unbinder bind(Finder finder, LocalTourHallRecordListActivity target, Object source) {
    return new LocalTourHallRecordListActivity_ViewBinding<>(target, finder, source);
  }
}
