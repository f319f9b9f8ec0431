/*
 * Lets the user create a course or edit one passed in the intent, then submits it through a course
 * presenter. initViews fills the form from the incoming Course and asks the user presenter to look
 * up teacher names for the stored ids. The teacher button sends the current selection to
 * TeacherChoiceListActivity, and onActivityResult replaces the selection with the returned list.
 * save() copies the form and the selection into the same Course object and chooses update or add
 * by whether it has an id. The presenter callbacks in view show a toast and close the screen.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.Course;
import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.Date;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;
import com.jalnolio.uacademic.mvp.presenter.CoursePresenter;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.ui.TeacherChoiceListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ToastUtil;

import java.util.ArrayList;

public class CourseAddActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys a caller uses to pass the course to edit and the toolbar title; when there
     * is no COURSE extra, the screen starts a new course.
     */
    public static final String COURSE = "Course";
    public static final String TITLE = "title";
    private static final String TAG = CourseAddActivity.class.getSimpleName();
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.base_toolbar_title)
    TextView baseToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_course_name)
    EditText editCourseName;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.button_teacher)
    Button buttonTeacher;
    @BindView(R.id.edit_describe)
    EditText editDescribe;
    @BindView(R.id.sp_state)
    Spinner spState;
    @BindView(R.id.button_ok)
    Button buttonOk;
    @BindView(R.id.button_draft_ok)
    Button buttonDraftOk;
    private Context context;
    private CoursePresenter coursePresenter;
    private UserPresenter userPresenter;
    private Course course;
    /**
     * Selected teachers, shared by initViews, the picker round trip and save(). Only each entry's
     * id reaches the saved course; names are used only to build the label after a pick.
     */
    private ArrayList<OidCommonObj> commonObjs = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_add;
    }

    @Override
    public void initInjector() {
        // Each presenter reports to its own callback object: course saves go to view and teacher
        // lookups go to userView. Both fields are set by their initializers when the activity is
        // constructed, so they are already non-null here.
        coursePresenter = new CoursePresenter(view);
        userPresenter = new UserPresenter(userView);
    }

    @Override
    public void initViews() {
        context = this;
        setTitle(getIntent().getStringExtra(TITLE));
        // A null extra means add mode; otherwise this same Course instance is edited in place and
        // later passed to updateCourse.
        course = (Course) getIntent().getSerializableExtra(COURSE);
        if (course != null) {
            editCourseName.setText(course.getCourse_name());
            editDescribe.setText(course.getDescribe());
            // Only state "1" selects position 1; null, "0" or any other value selects 0. save()
            // maps the choice back by the selected item's text, not its position.
            if ("1".equals(course.getState())) {
                spState.setSelection(1);
            } else {
                spState.setSelection(0);
            }
            // For each stored teacher id, one ID goes into the lookup request and one OidCommonObj
            // holding only that id goes into commonObjs. Saving without reopening the picker
            // therefore keeps the same teachers. The label is filled later, in
            // userView.resultColl.
            ArrayList<ID> ids = new ArrayList<>();
            if (course.getTeacher()!=null){
                for (String id : course.getTeacher()) {
                    ids.add(new ID(id));
                    OidCommonObj commonObj=new OidCommonObj();
                    commonObj.setId(new ID(id));
                    commonObjs.add(commonObj);
                }
                userPresenter.getUsersByid(ids);
            }
        } else {
            // New courses default to position 1, the same position the edit branch chooses for
            // state "1".
            spState.setSelection(1);
            course = new Course();
        }
        buttonOk.setOnClickListener(this);
        buttonDraftOk.setOnClickListener(this);
        buttonTeacher.setOnClickListener(this);
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * Validates the name first, then the teacher label; the first failure shows a toast and
     * nothing is sent. The name is written into the course before the teacher check, so a failed
     * check still leaves the edited name on the object.
     */
    private void save() {
        if (TextUtils.isEmpty(editCourseName.getText())) {
            ToastUtil.showToast(this, "请输入课程名称");
        } else {
            course.setCourse_name(editCourseName.getText().toString());
            // The check reads the label text, which is set either by the user lookup or by the
            // picker result, not by the contents of commonObjs.
            if (TextUtils.isEmpty(tvTeacher.getText())) {
                ToastUtil.showToast(this, "请选择任课老师");
            } else {
                course.setDescribe(editDescribe.getText().toString());
                // The create date is reset to the current time on every save, edits included.
                course.setCreate_date(new Date(System.currentTimeMillis()));
                // Only the spinner item equal to this literal gives state "0"; every other item
                // gives "1".
                if ("关".equals(spState.getSelectedItem())) {
                    course.setState("0");
                } else {
                    course.setState("1");
                }
                // The teacher list is rebuilt from commonObjs on each save, so removals made in
                // the picker carry through. For example, selected entries with ids a and b give
                // teacher [a, b].
                ArrayList<String> teacher=new ArrayList<>();
                for (OidCommonObj commonObj : commonObjs) {
                    teacher.add(commonObj.getId().getId());
                }
                course.setTeacher(teacher);
                // A course that already has an id is updated under that id; a course without one
                // is added as new.
                if (course.getId() != null) {
                    coursePresenter.updateCourse(course.getId().getId(), course);
                } else {
                    coursePresenter.addCourse(course);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_ok:
                save();
                break;
            // The current selection goes to the picker so it can show what is already chosen; the
            // reply is handled in onActivityResult.
            case R.id.button_teacher:
                Intent intent = new Intent(CourseAddActivity.this, TeacherChoiceListActivity.class);
                intent.putExtra("choice_commonobjs", commonObjs);
                // The list goes out as "choice_commonobjs" and comes back as "commonObjs".
                startActivityForResult(intent, TeacherChoiceListActivity.REQUEST_COMMONOBJS_SCORE_CODE);
                break;
            // This button closes the screen without saving anything.
            case R.id.button_draft_ok:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Receives the teacher lookup started in initViews. Its progress and error callbacks do
     * nothing, so a failed lookup leaves the label empty, and save() will then ask for a teacher.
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
            // Each name is followed by a comma, so users A and B give "A,B,".
            if (collObj != null && collObj.getmDoc().getDocs() != null) {
                StringBuffer stringBuffer = new StringBuffer();
                for (User user : collObj.getmDoc().getDocs()) {
                    stringBuffer.append(user.getName() + ",");
                }
                tvTeacher.setText(stringBuffer.toString());
            }
        }
    };

    /**
     * Receives course save results. Both completion callbacks show a toast and close the screen;
     * errors show nothing and leave the form open.
     */
    private AbsView view = new AbsView() {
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
        public void executeCompelete() {
            super.executeCompelete();
            ToastUtil.showToast(context, "提交成功");
            finish();
        }

        @Override
        public void executeUpdateCompelete() {
            super.executeUpdateCompelete();
            ToastUtil.showToast(context, "更新成功");
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current selection and label unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TeacherChoiceListActivity.REQUEST_COMMONOBJS_SCORE_CODE:
                    ArrayList<OidCommonObj> commonObjs = (ArrayList<OidCommonObj>) data.getSerializableExtra("commonObjs");
                    // The local commonObjs shadows the field, hence this.commonObjs. The selection
                    // is replaced, not merged, and a null list clears both the selection and the
                    // label.
                    this.commonObjs.clear();
                    if (commonObjs != null) {
                        this.commonObjs.addAll(commonObjs);
                        StringBuffer stringBuffer = new StringBuffer();
                        for (OidCommonObj commonObj : commonObjs) {
                            stringBuffer.append(commonObj.getName() + ",");
                        }
                        tvTeacher.setText(stringBuffer.toString());
                    } else {
                        tvTeacher.setText("");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
