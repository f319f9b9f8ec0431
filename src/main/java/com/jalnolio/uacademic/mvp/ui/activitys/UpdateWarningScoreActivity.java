/*
 * Edits the early-warning score of one CourseStageIndexScore received as a serialized intent
 * extra. initInjector builds the presenter around the anonymous view callbacks, and initViews
 * fills the field and attaches a watcher that caps the typed value. The save menu item runs
 * update(), which sends a new object holding only the score, keyed by the received object's id.
 * When the presenter reports completion, the activity returns the typed score as a double extra
 * with RESULT_OK and finishes.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexScorePresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ToastUtil;

public class UpdateWarningScoreActivity extends BaseActivity {
    @BindView(R.id.base_toolbar_title)
    TextView baseToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_early_warning_score)
    EditText tvEarlyWarningScore;
    private Context context;
    /**
     * Set from the intent in initViews and may stay null; update() reads its nested id to address
     * the record being changed.
     */
    private CourseStageIndexScore courseStageIndexScore;
    /**
     * Result key under which the saved score is handed back to the caller as a double.
     */
    public static final String REQUEST_COURSE_STAGE_INDEX_SCORE = "request_course_stage_index_score";
    private CourseStageIndexScorePresenter courseStageIndexScorePresenter;
    /**
     * Intent key callers use to pass in the CourseStageIndexScore being edited.
     */
    public static final String COURSE_STAGE_INDEX_SCORE = "course_stage_index_score";
    /**
     * Callbacks the presenter drives; only completion acts, while the progress and error hooks do
     * nothing.
     */
    private AbsView courseStageIndexScoreView = new AbsView() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void executeCompelete() {
            super.executeCompelete();
            ToastUtil.showToast(context, "保存成功！");
            Intent intent = new Intent();
            // Re-reads the field at completion time instead of keeping the value that was sent, so
            // text "85.5" is returned as 85.5.
            intent.putExtra(REQUEST_COURSE_STAGE_INDEX_SCORE, Double.parseDouble(tvEarlyWarningScore.getText().toString()));
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void showError(String error) {

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_warning_score;
    }

    @Override
    public void initInjector() {
        courseStageIndexScorePresenter = new CourseStageIndexScorePresenter(courseStageIndexScoreView);
    }

    @Override
    public void initViews() {
        setTitle("预警分数");
        context = this;
        courseStageIndexScore = (CourseStageIndexScore) getIntent().getSerializableExtra(COURSE_STAGE_INDEX_SCORE);
        if (courseStageIndexScore != null) {
            // A null score leaves the field empty; otherwise the value's string form is shown.
            tvEarlyWarningScore.setText(courseStageIndexScore.getEarly_warning_score() == null ? "" : courseStageIndexScore.getEarly_warning_score() + "");
        }

        // Reject input that makes the score exceed 100
        tvEarlyWarningScore.addTextChangedListener(new TextWatcher() {
            // Text after the latest change, written in onTextChanged and read in afterTextChanged.
            private CharSequence temp;
            private int editStart;
            private int editEnd;
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                temp = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {

                editStart = tvEarlyWarningScore.getSelectionStart();
                editEnd = tvEarlyWarningScore.getSelectionEnd();
                // Texts of two characters or fewer are never parsed; typing "1", "0", "1" gives
                // "101", which is over 100, while "100" is kept because the test is strictly
                // greater.
                if (temp.length() > 2 && Double.parseDouble(temp.toString()) > 100) {
                    // Removes the single character just before the cursor, taken to be the one
                    // just typed, so "101" becomes "10".
                    editable.delete(editStart-1, editEnd);
                    int tempSelection = editStart;
                    // Writing the text back runs this watcher again, and the shortened text no
                    // longer passes the length test, so that second pass changes nothing.
                    tvEarlyWarningScore.setText(editable);
                    tvEarlyWarningScore.setSelection(tempSelection);
                }
            }
        });

    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemid = item.getItemId();
        switch (itemid) {
            case R.id.action_save:
                update();
                break;
        }
        // Every item, save included, is still passed on to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Validates the field, then sends a fresh object that carries only the new score; the outcome
     * arrives through courseStageIndexScoreView.
     */
    private void update() {
        // A lone decimal point is no number, so it gets the same prompt as an empty field.
        if (TextUtils.isEmpty(tvEarlyWarningScore.getText()) || ".".equals(tvEarlyWarningScore.getText().toString())) {
            ToastUtil.showToast(context, "请输入预警分数");
        } else {
            CourseStageIndexScore indexScore = new CourseStageIndexScore();
            indexScore.setEarly_warning_score(Double.parseDouble(tvEarlyWarningScore.getText().toString()));
            courseStageIndexScorePresenter.updateCourseStageIndexScore(courseStageIndexScore.getId().getId(), indexScore);
        }
    }

    
}
