/*
 * Lets the user view and edit the text summary for one score point in one class, and saves it
 * through ScorePointSummaryPresenter. initViews reads the two ID extras and asks the presenter for
 * any existing summaries. The anonymous view's resultColl then fills the editor and the shared
 * scorePointSummary field. The completion menu item calls save, which writes the IDs and the text
 * into that same field. It then updates or adds depending on whether the field has an id. On
 * success executeCompelete broadcasts a refresh, shows a toast and closes the screen. initViews
 * relies on the presenter created in initInjector.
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
import com.jalnolio.uacademic.mvp.entity.ScorePointSummary;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.presenter.ScorePointSummaryPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ToastUtil;

public class SummaryActivity extends BaseActivity{

    private ScorePointSummaryPresenter scorePointSummaryPresenter;
    /**
     * Starts as an empty summary, so save works even if no fetch result has arrived; without an id
     * it takes the add path.
     */
    private ScorePointSummary scorePointSummary = new ScorePointSummary();
    /**
     * Intent extra keys; callers must store Serializable ID values under them, because initViews
     * casts what it reads to ID.
     */
    public static final String STAY_CLASS_ID = "stayClassId";
    public static final String INDEX_SCORE_POINT_ID = "index_score_point_id";
    private ID indexScorePointId;
    private ID stayClassId;


    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Presenter callback for both the fetch and the save; the progress and error hooks do nothing,
     * so a failed request shows no message and leaves the screen open.
     */
    private AbsView view = new AbsView<ScorePointSummary>(){
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String message) {

        }

        @Override
        public void resultColl(CollObj<ScorePointSummary> collObj) {
            super.resultColl(collObj);

            // Both a null result and an empty doc list leave the editor blank and the empty
            // summary in place.
            if (collObj != null) {
                if (collObj.getmDoc() != null && collObj.getmDoc().getDocs().size() > 0) {
                    // Only the first returned summary is edited. Its id is kept, so a later save
                    // updates that record. With none, a save adds a new one.
                    scorePointSummary = collObj.getmDoc().getDocs().get(0);
                    // Replaces whatever the user typed before the fetch returned.
                    etContent.setText(scorePointSummary.getSummary());
                }
            }
        }

        @Override
        public void executeCompelete() {
            super.executeCompelete();
            //提交成功后，发起一个刷新评价的广播
            sendBroadcast(new Intent("refresh_index_score"));
            ToastUtil.showToast(SummaryActivity.this, "提交成功！");
            // Closing only happens here, so after a failed save the user stays on the screen with
            // their text.
            finish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_summary;
    }

    @Override
    public void initInjector() {
        scorePointSummaryPresenter = new ScorePointSummaryPresenter(view);
    }

    @Override
    public void initViews() {
        setTitle("总评");

        // A missing extra gives null here, and that null goes both to the fetch and into the saved
        // summary.
        indexScorePointId = (ID) getIntent().getSerializableExtra(INDEX_SCORE_POINT_ID);
        stayClassId = (ID) getIntent().getSerializableExtra(STAY_CLASS_ID);

        scorePointSummaryPresenter.getScorePointSummarys(indexScorePointId, stayClassId);
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    public void save(){
        // isEmpty is true for null or zero length only, so text of just spaces counts as content
        // and is saved.
        if (TextUtils.isEmpty(etContent.getText())) {
            ToastUtil.showToast(this, "请输入内容");
        } else {
            scorePointSummary.setScore_point_id(indexScorePointId);
            scorePointSummary.setStay_class_id(stayClassId);
            scorePointSummary.setSummary(etContent.getText().toString());

            // Whether save updates or adds depends on the id: a summary filled by resultColl keeps
            // its id, but the initial empty one has none.
            if (scorePointSummary.getId() != null) {
                scorePointSummaryPresenter.updateScorePointSummary(scorePointSummary.getId().getId(), scorePointSummary);
            } else {
                scorePointSummaryPresenter.addScorePointSummary(scorePointSummary);
            }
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
        }
        // The superclass supplies the return value even after save runs, so this method does not
        // itself report the completion item as consumed.
        return super.onOptionsItemSelected(item);
    }

}
