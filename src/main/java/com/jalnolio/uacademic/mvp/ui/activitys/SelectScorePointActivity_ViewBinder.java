/*
 * Creates the view binding for a SelectScorePointActivity by passing target, finder and source to
 * SelectScorePointActivity_ViewBinding and returning it as the Unbinder.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SelectScorePointActivity_ViewBinder implements ViewBinder<SelectScorePointActivity> {
    @Override
    public Unbinder bind(Finder finder, SelectScorePointActivity target, Object source) {
        return new SelectScorePointActivity_ViewBinding<>(target, finder, source);
    }
}
