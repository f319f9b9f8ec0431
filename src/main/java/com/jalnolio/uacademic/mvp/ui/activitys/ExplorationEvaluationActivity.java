/*
 * Collects a free-text evaluation for the course and person whose IDs arrive in the starting
 * intent, and submits it through the presenter. The complete menu item calls save, which builds an
 * ExplorationEvaluation with the current time. When the presenter reports completion, the view
 * broadcasts "refresh_exploration_evaluation" and closes the screen. Errors are ignored, so the
 * screen stays open.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.ExplorationEvaluation;
import com.jalnolio.uacademic.mvp.entity.common.Date;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.presenter.ExplorationEvaluationPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ToastUtil;

public class ExplorationEvaluationActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Intent extra keys read in initViews; callers put Serializable ID values under them.
     */
    public static final String STAY_COURSE_ID = "stayCourseId";
    public static final String STAY_PERSON_ID = "stay_person_id";

    private ExplorationEvaluationPresenter explorationEvaluationPresenter;
    private ID courseId;
    private ID personId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exploration_evaluation;
    }

    @Override
    public void initInjector() {
        explorationEvaluationPresenter = new ExplorationEvaluationPresenter(view);
    }

    private AbsView view = new AbsView() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void executeCompelete() {
            super.executeCompelete();
            // Lets other screens listening for this action reload, then closes this one.
            sendBroadcast(new Intent("refresh_exploration_evaluation"));
            finish();
        }

        @Override
        public void showError(String error) {

        }

    };

    public void save() {

        // Blocks empty input with a toast. TextUtils.isEmpty also treats null as empty, but
        // whitespace-only text passes.
        if (TextUtils.isEmpty(etContent.getText())) {
            ToastUtil.showToast(this, "请输入内容");
        } else {
            ExplorationEvaluation explorationEvaluation = new ExplorationEvaluation();
            explorationEvaluation.setEvaluation(etContent.getText().toString());
            explorationEvaluation.setCourse_id(courseId);
            explorationEvaluation.setPerson_id(personId);
            Date date = new Date();
            // The create date is the device's current time in epoch milliseconds.
            date.setDate(System.currentTimeMillis());
            explorationEvaluation.setCreate_date(date);
            explorationEvaluationPresenter.addExplorationEvaluation(explorationEvaluation);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_complete:
                save();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void initViews() {
        setTitle("摸底评估");
        // If the extra is missing, the cast yields null, and that null is later sent as the course
        // or person id.
        courseId = (ID) getIntent().getSerializableExtra(STAY_COURSE_ID);
        personId = (ID) getIntent().getSerializableExtra(STAY_PERSON_ID);
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

}
