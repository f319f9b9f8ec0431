/*
 * Binds twenty view fields of a ScoreDetailsActivity to views looked up by id in a source object,
 * and clears them again on unbind. The constructor asks the Finder for each id as a required view
 * of the named class, and the quoted text names the field for error messages. The binding keeps
 * its target until unbind, which nulls every bound field and then the target itself, so unbind
 * works only once per binding.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jalnolio.uacademic.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ScoreDetailsActivity_ViewBinding<T extends ScoreDetailsActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; a null value is how unbind knows
     * the bindings were already cleared.
     */
    protected T target;

    /**
     * Fields are filled one after another through required lookups, so a layout missing any of
     * these ids or holding a view of another class makes binding fail rather than leave a field
     * null.
     */
    public ScoreDetailsActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.llyEvaluate = finder.findRequiredViewAsType(source, R.id.lly_evaluate, "field 'llyEvaluate'", LinearLayout.class);
        target.llyEvaluateScore = finder.findRequiredViewAsType(source, R.id.lly_evaluate_score, "field 'llyEvaluateScore'", LinearLayout.class);
        target.tvStr = finder.findRequiredViewAsType(source, R.id.tv_str, "field 'tvStr'", TextView.class);
        target.tvPercentSelfRating = finder.findRequiredViewAsType(source, R.id.tv_percent_self_rating, "field 'tvPercentSelfRating'", TextView.class);
        target.tvPercentAverage = finder.findRequiredViewAsType(source, R.id.tv_percent_average, "field 'tvPercentAverage'", TextView.class);
        target.tvPercentTeacherRating = finder.findRequiredViewAsType(source, R.id.tv_percent_teacher_rating, "field 'tvPercentTeacherRating'", TextView.class);
        // rcyRatingList is bound as a plain RecyclerView, while recyclerView below is bound as a
        // SwipeMenuRecyclerView.
        target.rcyRatingList = finder.findRequiredViewAsType(source, R.id.rcy_rating_list, "field 'rcyRatingList'", RecyclerView.class);
        target.tvEvaluation = finder.findRequiredViewAsType(source, R.id.tv_evaluation, "field 'tvEvaluation'", TextView.class);
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.userAvatar = finder.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
        target.tvUserName = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvStudentNumber = finder.findRequiredViewAsType(source, R.id.tv_student_number, "field 'tvStudentNumber'", TextView.class);
        target.tvSelfRating = finder.findRequiredViewAsType(source, R.id.tv_self_rating, "field 'tvSelfRating'", TextView.class);
        target.tvGroupMutualScore = finder.findRequiredViewAsType(source, R.id.tv_group_mutual_score, "field 'tvGroupMutualScore'", TextView.class);
        target.etTeacherScore = finder.findRequiredViewAsType(source, R.id.et_teacher_score, "field 'etTeacherScore'", EditText.class);
        target.etSummary = finder.findRequiredViewAsType(source, R.id.et_summary, "field 'etSummary'", EditText.class);
        target.additionalPointsSpinner = finder.findRequiredViewAsType(source, R.id.additional_points_spinner, "field 'additionalPointsSpinner'", Spinner.class);
        target.buttonOk = finder.findRequiredViewAsType(source, R.id.button_ok, "field 'buttonOk'", Button.class);
        target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", SwipeMenuRecyclerView.class);
        target.tvComprehensiveScore = finder.findRequiredViewAsType(source, R.id.tv_comprehensive_score, "field 'tvComprehensiveScore'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reads the field into a local once so the null check and all the clearing below act on
        // the same object.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping every reference means the activity no longer holds these views after unbind.
        target.llyEvaluate = null;
        target.llyEvaluateScore = null;
        target.tvStr = null;
        target.tvPercentSelfRating = null;
        target.tvPercentAverage = null;
        target.tvPercentTeacherRating = null;
        target.rcyRatingList = null;
        target.tvEvaluation = null;
        target.toolbar = null;
        target.userAvatar = null;
        target.tvUserName = null;
        target.tvStudentNumber = null;
        target.tvSelfRating = null;
        target.tvGroupMutualScore = null;
        target.etTeacherScore = null;
        target.etSummary = null;
        target.additionalPointsSpinner = null;
        target.buttonOk = null;
        target.recyclerView = null;
        target.tvComprehensiveScore = null;
        // Clearing the target last makes any second call to unbind fail the check above.
        this.target = null;
    }
}
