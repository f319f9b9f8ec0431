/*
 * Shows a read-only view of a Course passed in the intent. The name, description and state label
 * are set directly, and teacher names arrive later from a user lookup by the stored ids. With no
 * course extra, the fields keep their layout defaults and no lookup is made.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.Course;
import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.view.AbsView;

import java.util.ArrayList;

public class CourseDetailsActivity extends BaseActivity {
    public static final String COURSE_DETAILS = "CourseDetails";
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.base_toolbar_title)
    TextView baseToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_state)
    TextView tvState;
    private Course course;
    private UserPresenter userPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_details;
    }

    @Override
    public void initInjector() {
        userPresenter = new UserPresenter(userView);
    }

    @Override
    public void initViews() {
        course = (Course) getIntent().getSerializableExtra(COURSE_DETAILS);
        if (course != null) {
            tvCourseName.setText(course.getCourse_name());
            tvDescribe.setText(course.getDescribe());
            // An empty or "0" state shows the same literal that CourseAddActivity saves as "0";
            // any other value shows the other label.
            tvState.setText(TextUtils.isEmpty(course.getState())||"0".equals(course.getState())?"关":"开");
            // One ID is requested per stored teacher id, and the names are returned in
            // userView.resultColl.
            ArrayList<ID> ids = new ArrayList<>();
            if (course.getTeacher() != null) {
                OidCommonObj commonObj = new OidCommonObj();
                for (String id : course.getTeacher()) {
                    ids.add(new ID(id));
                    commonObj.setId(new ID(id));
                }
                userPresenter.getUsersByid(ids);
            }
        }
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * Progress and error callbacks do nothing, so a failed lookup leaves the teacher label as the
     * layout sets it.
     */
    private AbsView userView = new AbsView<User>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String msg) {

        }

        @Override
        public void resultColl(CollObj<User> collObj) {
            super.resultColl(collObj);
            // Each name is followed by a comma, so two users A and B show "A,B,".
            if (collObj != null && collObj.getmDoc().getDocs() != null) {
                StringBuffer stringBuffer = new StringBuffer();
                for (User user : collObj.getmDoc().getDocs()) {
                    stringBuffer.append(user.getName() + ",");
                }
                tvTeacher.setText(stringBuffer.toString());
            }
        }
    };
}
