/*
 * Shows a text handed over by the launching screen: initViews sets a fixed title and puts the
 * Intent extra stored under TRAINING_TARGET into the bound TextView. The toolbar and search view
 * are bound but not used here, and up navigation is turned on.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;

public class TrainingTargetActivity extends BaseActivity {

    /**
     * Intent extra key the caller must use for the text; if the extra is absent, getStringExtra
     * returns null and that null is passed to setText.
     */
    public static final String TRAINING_TARGET = "training_target";
    @BindView(R.id.tv_training_target)
    TextView tvTrainingTarget;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_search)
    BaseMaterialSearchView viewSearch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_training_target;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void initViews() {
        // The title is a fixed literal, not taken from the Intent.
        setTitle("培养目标");
        String trainingTraget = getIntent().getStringExtra(TRAINING_TARGET);
        tvTrainingTarget.setText(trainingTraget);
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind runs only after super.onCreate, so the annotated fields are filled from
        // the layout that the base class inflates.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
