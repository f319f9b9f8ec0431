/*
 * Lets the current user rate with stars and write an evaluation, editing an existing one when it
 * is found. initViews requests evaluations through EvaluatePresenter for the current user's id,
 * and view.resultColl keeps the first result and shows its stars and text. submit updates that
 * kept evaluation when it has an id, otherwise validates the input and adds a new one with author
 * and creation date. When the presenter reports completion through executeCompelete the screen
 * closes.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.Evaluate;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;
import com.jalnolio.uacademic.mvp.entity.common.Date;
import com.jalnolio.uacademic.mvp.presenter.EvaluatePresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ToastUtil;

// 组评
public class AppraiseActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.base_toolbar_title)
    TextView basetToolBarTitle;

    private Context context;
    @BindView(R.id.rb)
    RatingBar ratingBar;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.et_content_text)
    EditText etContent;

    private EvaluatePresenter evaluatePresenter;
    private Evaluate evaluate;
    /**
     * Text form of the last rating the user set, such as 3.5, which stays null until the rating
     * bar is touched and submit then reads as no new rating.
     */
    private String stars;
    /**
     * One Date instance reused for both the update and creation stamps.
     */
    private Date date;
    private CommonObj person;

    @Override
    public int getLayoutId() {
        context = this;
        return R.layout.activity_appraise;
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void initInjector() {

    }

    AbsView<Evaluate> view = new AbsView<Evaluate>() {
        @Override
        public void resultColl(CollObj<Evaluate> evaluateCollObj) {
            // _size arrives as a numeric string, and only when it is above zero is the first
            // document taken while any others are ignored.
            int size = Integer.parseInt(evaluateCollObj.get_size());
            if (evaluateCollObj != null && size > 0) {
                evaluate = evaluateCollObj.getmDoc().getDocs().get(0);
                if (evaluate != null) {
                    // The stored star value is a string parsed as a float for the rating bar.
                    ratingBar.setRating(Float.parseFloat(evaluate.getEvaluate_setar()));
                    etContent.setText(evaluate.getEvaluate_content());
                }
            }
            super.resultColl(evaluateCollObj);
        }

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
        public void executeCompelete() {
            finish();
        }
    };

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Only user changes count, so setRating for a loaded evaluation leaves stars null and an
        // untouched rating keeps the stored stars.
        if (fromUser) {
            stars = rating+"";
        }
    }

    @Override
    public void initViews() {
        basetToolBarTitle.setText("评价");
        setTitle("");
        ratingBar.setOnRatingBarChangeListener(this);
        date = new Date();
        evaluatePresenter = new EvaluatePresenter(view);
        // Passes the literal "1" and the current user's nested id, and results come back through
        // view.resultColl.
        evaluatePresenter.getEvaluates("1", AcademicApplication.getApplication().getCurrentUser().getId().getId());

    }



    @OnClick(R.id.btn_submit)
    public void submit() {
        // On the update path, empty content is accepted. Only the create path requires both
        // content and stars. An evaluation still being created has no id and is sent again.
        if (evaluate != null && evaluate.getId() != null) {
            Log.e("tag", "evaluate="+evaluate);
            String content = etContent.getText().toString().trim();
            evaluate.setEvaluate_content(content);
            // 未重新评星级时保留原有星级
            if (!TextUtils.isEmpty(stars)) {
                evaluate.setEvaluate_setar(stars);
            }
            // Timestamp is the current time in milliseconds, set on the shared Date.
            date.setDate(System.currentTimeMillis());
            evaluate.setUpdate_date(date);
            // The update is keyed by the evaluation's nested id string.
            evaluatePresenter.updateEvaluate(evaluate.getId().getId(), evaluate);
            Log.e("tag", "evaluate="+evaluate);
        } else {
            String content = etContent.getText().toString().trim();
            // Content is checked before stars, so with both missing only the content message
            // appears.
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast(this, "组评不能为空");
                return;
            } else if (TextUtils.isEmpty(stars)) {
                ToastUtil.showToast(this, "星级不为空,请评星级");
                return;
            }

            if(evaluate == null){
                evaluate = new Evaluate();
            }
            evaluate.setEvaluate_content(content);
            evaluate.setEvaluate_setar(stars);
            if(person == null){
                person = new CommonObj();
            }
            // The author is the same getCurrentUser user whose evaluations were loaded.
            person.setName(AcademicApplication.getApplication().getCurrentUser().getName());
            person.setId(AcademicApplication.getApplication().getCurrentUser().getId().getId());
            evaluate.setPerson(person);


            date.setDate(System.currentTimeMillis());
            evaluate.setCreate_date(date);
            evaluatePresenter.addEvaluate(evaluate);
        }


    }
}
