/*
 * Shows the details text of one course stage index score point passed in by the caller, and makes
 * the user tick a checkbox before the OK button works. On OK, the point's ability id is sent to
 * AbilityClassificationPresenter. When the presenter returns the classification through the view
 * callback, this screen closes and opens StudentScoreActivity. That activity receives the
 * classification's index score id and the same score point.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.AbilityClassification;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
import com.jalnolio.uacademic.mvp.presenter.AbilityClassificationPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ToastUtil;

public class ClassroomTasksActivity extends BaseActivity implements View.OnClickListener {

    public static final String TITLE = "Title";
    /**
     * Intent extra key for the Serializable CourseStageIndexScorePoint. It is read in initViews
     * and forwarded unchanged to StudentScoreActivity.
     */
    public static final String COURSE_STAGE_INDEX_SCORE_POINT = "course_stage_index_score_point";// 指标评分点
    private Context context;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.button_ok)
    Button buttonOk;
    @BindView(R.id.tv_content)
    TextView tvContent;
    private AbilityClassificationPresenter abilityClassificationPresenter;
    private CourseStageIndexScorePoint courseStageIndexScorePoint;


    @Override
    public int getLayoutId() {
        return R.layout.activity_classroom_tasks;
    }

    @Override
    public void initInjector() {
        // The view field's initializer runs when the activity is constructed, before any method
        // call, so the presenter never receives a null callback here.
        abilityClassificationPresenter = new AbilityClassificationPresenter(view);
    }

    /**
     * Only resultObj reacts. Progress and error callbacks do nothing on this screen.
     */
    private AbsView<AbilityClassification> view = new AbsView<AbilityClassification>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String error) {

        }

        // finish() removes this screen from the back stack, so pressing back in
        // StudentScoreActivity does not return here. The score id comes from the returned
        // classification, not from the point itself.
        @Override
        public void resultObj(AbilityClassification abilityClassification) {
            super.resultObj(abilityClassification);
            finish();
            Intent intent = new Intent(ClassroomTasksActivity.this, StudentScoreActivity.class);
            intent.putExtra("course_stage_index_score_id", abilityClassification.getIndex_score_id().getId());
            intent.putExtra(COURSE_STAGE_INDEX_SCORE_POINT, courseStageIndexScorePoint);
            startActivity(intent);
        }
    };

    @Override
    public void initViews() {
        context = this;
        setTitle(getIntent().getStringExtra(TITLE));
        // If the caller omits this extra, the field is null and the next line throws. Callers must
        // always supply it.
        courseStageIndexScorePoint = (CourseStageIndexScorePoint) getIntent().getSerializableExtra(COURSE_STAGE_INDEX_SCORE_POINT);
        tvContent.setText(courseStageIndexScorePoint.getDetails());

        // OK starts disabled, so the request can only be sent after the checkbox is ticked.
        buttonOk.setEnabled(false);
        buttonOk.setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                buttonOk.setEnabled(isChecked);
                // The background follows the checked state, so the button's look always matches
                // whether it is enabled.
                if (isChecked) {
                    buttonOk.setBackgroundResource(R.drawable.btn_ok);
                } else {
                    buttonOk.setBackgroundResource(R.drawable.btn_cancel);
                }
            }
        });
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // A point with no linked ability cannot be looked up. The user gets a toast saying the
        // point has no ability classification and to contact the platform administrator, and no
        // request is sent.
        if (courseStageIndexScorePoint.getAbility_id() == null) {
            ToastUtil.showToast(context, "数据错误、评价点没有关联能力分类，请联系平台管理员");
        } else {
            abilityClassificationPresenter.getAbilityClassifications(courseStageIndexScorePoint.getAbility_id().getId());
        }
    }
}
