/*
 * Holds the views of a course sign screen, namely the toolbar, a date row with its text and a
 * class spinner, bound by Butter Knife from activity_course_sign. initInjector and initViews do
 * nothing, so the screen shows only the layout, with up navigation enabled.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;

public class CourseSignActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.date_layout)
    LinearLayout dateLayout;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.stay_class_layout)
    LinearLayout stayClassLayout;

    @BindView(R.id.stay_class_spinner)
    Spinner stayClassSpinner;


    @Override
    public int getLayoutId() {
        return R.layout.activity_course_sign;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }
}
