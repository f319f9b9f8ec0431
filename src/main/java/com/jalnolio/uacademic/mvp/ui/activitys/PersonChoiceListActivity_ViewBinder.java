/*
 * Butter Knife entry point for PersonChoiceListActivity: bind creates a
 * PersonChoiceListActivity_ViewBinding and returns it as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonChoiceListActivity_ViewBinder implements ViewBinder<PersonChoiceListActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonChoiceListActivity target, Object source) {
    return new PersonChoiceListActivity_ViewBinding<>(target, finder, source);
  }
}
