/*
 * Screen with four spinners for major, class, course and student. It creates a StayClassPresenter
 * in onCreate and gives it the stayClassView callback. Each StayClass that the presenter returns
 * through resultColl adds one CommonObj to the majors list.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Spinner;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.StayClass;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;
import com.jalnolio.uacademic.mvp.presenter.StayClassPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.view.AbsView;

import java.util.ArrayList;
import java.util.List;

public class StatisticsStudentPersonal extends BaseActivity {
    @BindView(R.id.spin_major)
    Spinner spinMajor;
    @BindView(R.id.spin_class)
    Spinner spinClass;
    @BindView(R.id.spin_course)
    Spinner spinCourse;
    @BindView(R.id.spin_student)
    Spinner spinStudent;

    private StayClassPresenter stayClassPresenter;

    private List<CommonObj> majors = new ArrayList<>();

    /**
     * Progress and error callbacks do nothing; only resultColl changes state, and it does so only
     * by growing majors.
     */
    private AbsView stayClassView = new AbsView<StayClass>() {

        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String error) {

        }

        @Override
        public void resultColl(CollObj<StayClass> collObj) {
            super.resultColl(collObj);
            ArrayList<StayClass> classInfo = collObj.getmDoc().getDocs();
            // Appends one CommonObj per StayClass, so a result with three classes adds three
            // entries; existing entries are kept, so a second result adds to the list instead of
            // replacing it.
            for (StayClass sc : classInfo){
                CommonObj commonObj = new CommonObj();
                majors.add(commonObj);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_statistice_student_personal;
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

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built here, after super.onCreate, and holds stayClassView to deliver
        // its results.
        stayClassPresenter = new StayClassPresenter(stayClassView);
    }
}
