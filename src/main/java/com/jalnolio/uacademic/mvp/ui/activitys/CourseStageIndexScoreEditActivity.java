/*
 * Form to add or edit one course stage index score template, made of a target, a requirement and
 * an early warning score. initViews reads the record, the title word and the type (0 add, 1 edit)
 * from the intent, and fills in the fields when editing. onClick checks the fields and sends
 * either a new record or the changed record through CourseStageIndexScoreRecordPresenter. When the
 * presenter reports completion, the AbsView field shows a success toast and closes the screen. The
 * warning score box is watched as it changes, so text longer than two characters whose value
 * exceeds 100 loses the character before the cursor.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScoreRecord;
import com.jalnolio.uacademic.mvp.entity.common.Date;
import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexScoreRecordPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ToastUtil;

/**
 * 功能： 课程阶段指标模板编辑页面
 */
public class CourseStageIndexScoreEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys: the record to edit, the word used in the toolbar, button and toast, and
     * the add or edit type.
     */
    public static final String COURSE_STAGE_INDEX_SCORE = "CourseStageIndexScore";
    public static final String TITLE = "title";
    public static final String TYPE = "type";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.et_target)
    EditText etTarget;

    @BindView(R.id.et_requirement)
    EditText etRequirement;

    @BindView(R.id.et_early_warning_score)
    EditText etEarlyWarningScore;

    @BindView(R.id.button_ok)
    Button buttonOk;

    private Context context;
    /**
     * Record passed in for editing; the edit path changes this same object and sends it back.
     */
    private CourseStageIndexScoreRecord courseStageIndexScoreRecord;
    private CourseStageIndexScoreRecordPresenter courseStageIndexScoreRecordPresenter;
    private String title;

    private int type = 0; // 类型为，新增：0，编辑：1。

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_stage_index_score_edit;
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void initInjector() {
        courseStageIndexScoreRecordPresenter = new CourseStageIndexScoreRecordPresenter(view);
    }

    @Override
    public void initViews() {

        courseStageIndexScoreRecord = (CourseStageIndexScoreRecord) getIntent().getSerializableExtra(COURSE_STAGE_INDEX_SCORE);
        title = getIntent().getStringExtra(TITLE);
        type = getIntent().getIntExtra(TYPE, 0);

        // The same title word prefixes the toolbar text, labels the button and starts the success
        // toast.
        setTitle(title + "指标模板");
        context = this;

        buttonOk.setOnClickListener(this);
        buttonOk.setText(title);

        // 编辑
        if (courseStageIndexScoreRecord != null && type == 1) {
            // Fields are filled in only for type 1 with a record; a record sent with type 0 is
            // ignored and the form starts empty.
            etTarget.setText(courseStageIndexScoreRecord.getTarget());
            etRequirement.setText(courseStageIndexScoreRecord.getRequirement());
            // The double score becomes text by concatenation, e.g. 60.0 shows as "60.0".
            etEarlyWarningScore.setText(courseStageIndexScoreRecord.getEarly_warning_score() + "");
        }

        etEarlyWarningScore.addTextChangedListener(new TextWatcher() {

            // temp keeps the whole text after each change, for the check in afterTextChanged.
            private CharSequence temp;//变化后的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置


            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                temp = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                editStart = etEarlyWarningScore.getSelectionStart();
                editEnd = etEarlyWarningScore.getSelectionEnd();

                // Only text longer than two characters can go past 100. For example, typing "1"
                // after "10" gives "101", which is over 100, so with the cursor at 3 the range 2
                // to 3 is deleted, leaving "10"; "100" itself is kept.
                if (temp.length() > 2 && Double.parseDouble(temp.toString()) > 100) {
                    {
                        editable.delete(editStart - 1, editEnd);
                        int tempSelection = editStart;
                        // Setting the text runs this watcher again on the shortened value, which
                        // no longer passes the check, so the trimming happens once.
                        etEarlyWarningScore.setText(editable);
                        etEarlyWarningScore.setSelection(tempSelection);
                    }
                }

            }

        });

    }

    @Override
    public void onClick(View v) {
        // The fields are checked in order. The first empty one (a lone "." in the warning score counts
        // as empty) shows a toast and nothing is sent.
        if (TextUtils.isEmpty(etTarget.getText())) {
            ToastUtil.showToast(context, "课堂任务不能为空！");
        } else if (TextUtils.isEmpty(etRequirement.getText())) {
            ToastUtil.showToast(context, "要求不能为空！");
        } else if (TextUtils.isEmpty(etEarlyWarningScore.getText()) || ".".equals(etEarlyWarningScore.getText().toString())) {
            ToastUtil.showToast(context, "预警分数不能为空！");
        } else {

            // Type 0 builds a fresh record; any other type updates the record passed in.
            if (type == 0) {
                // This local hides the field, so on the add path the field is left untouched.
                CourseStageIndexScoreRecord courseStageIndexScoreRecord = new CourseStageIndexScoreRecord();

                courseStageIndexScoreRecord.setState("1");
                courseStageIndexScoreRecord.setTarget(etTarget.getText().toString());
                courseStageIndexScoreRecord.setRequirement(etRequirement.getText().toString());
                // Parsing is reached only after the empty and lone "." checks, since
                // Double.parseDouble throws on either.
                courseStageIndexScoreRecord.setEarly_warning_score(Double.parseDouble(etEarlyWarningScore.getText().toString()));

                OidCommonObj person = new OidCommonObj();
                person.setId(AcademicApplication.getApplication().getCurrentUser().getId());
                person.setName(AcademicApplication.getApplication().getCurrentUser().getName());
                courseStageIndexScoreRecord.setPerson(person);

                Date date = new Date();
                // Both create and update dates use the device clock in milliseconds since the
                // epoch.
                date.setDate(System.currentTimeMillis());
                courseStageIndexScoreRecord.setCreate_date(date);

                courseStageIndexScoreRecordPresenter.addCourseStageIndexScoreRecord(courseStageIndexScoreRecord);

            } else {
                this.courseStageIndexScoreRecord.setTarget(etTarget.getText().toString());
                this.courseStageIndexScoreRecord.setRequirement(etRequirement.getText().toString());
                this.courseStageIndexScoreRecord.setEarly_warning_score(Double.parseDouble(etEarlyWarningScore.getText().toString()));

                Date date = new Date();
                date.setDate(System.currentTimeMillis());
                this.courseStageIndexScoreRecord.setUpdate_date(date);

                // The update is addressed by the record's own id, so the edit path needs a record
                // that arrived with an id.
                courseStageIndexScoreRecordPresenter.updateCourseStageIndexScoreRecord(this.courseStageIndexScoreRecord.getId().getId(), this.courseStageIndexScoreRecord);

            }
        }
    }

    /**
     * No progress or error handling: on failure the form stays open with its input.
     */
    private AbsView view = new AbsView() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String e) {

        }

        @Override
        public void executeCompelete() {
            // Add and update both end here: the toast starts with the title word, and finish
            // returns to the previous screen.
            super.executeCompelete();
            ToastUtil.showToast(context, title + "成功！");
            finish();
        }
    };
}
