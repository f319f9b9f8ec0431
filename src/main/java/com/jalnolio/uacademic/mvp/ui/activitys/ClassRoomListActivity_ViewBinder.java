/*
 * Butter Knife binder for ClassRoomListActivity: bind only returns a new
 * ClassRoomListActivity_ViewBinding built from the target, finder and source.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ClassRoomListActivity_ViewBinder implements ViewBinder<ClassRoomListActivity> {
  @Override public Unbinder bind(Finder finder, ClassRoomListActivity target, Object source) {
    return new ClassRoomListActivity_ViewBinding<>(target, finder, source);
  }
}
