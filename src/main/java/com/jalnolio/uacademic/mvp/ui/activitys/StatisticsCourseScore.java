/*
 * Supplies the activity_statistice_course_score layout to BaseActivity, leaves injection and view
 * setup empty, and answers false to isHomeAsUpEnabled.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;

public class StatisticsCourseScore extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_statistice_course_score;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return false;
    }
}
