/*
 * Butter Knife entry point that builds a PersonSettingsActivity_ViewBinding for the given activity
 * and view source.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PersonSettingsActivity_ViewBinder implements ViewBinder<PersonSettingsActivity> {
  @Override
  public Unbinder bind(Finder finder, PersonSettingsActivity target, Object source) {
    return new PersonSettingsActivity_ViewBinding<>(target, finder, source);
  }
}
