/*
 * Loads one student's score record for one score point, the student's profile and the tour hall
 * records for that point, through three presenters that each answer into their own AbsView
 * callback. The record's teacher entries are split in two. The current teacher's entry fills the
 * score input, and the record's summary and extra points fill the other inputs. The other
 * teachers' entries are listed read-only. Every edit of the score input or the extra-points
 * spinner recomputes the comprehensive score from the record, the live input and the weights
 * passed in the intent. Pressing OK updates the existing record or adds a new one, then broadcasts
 * refreshes to two group screens and closes.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
import com.jalnolio.uacademic.mvp.entity.GroupPerson;
import com.jalnolio.uacademic.mvp.entity.GroupPersonScore;
import com.jalnolio.uacademic.mvp.entity.TourHallRecord;
import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.Date;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;
import com.jalnolio.uacademic.mvp.presenter.GroupPersonScorePresenter;
import com.jalnolio.uacademic.mvp.presenter.TourHallRecordPresenter;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.TeacherRatingAdapter;
import com.jalnolio.uacademic.mvp.ui.adapter.TourHallRecordListAdapter;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.GlideLoad;
import com.jalnolio.uacademic.utils.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 教师评分详情：一名学生在一个评价点上的自评、组内互评、其他老师评分和巡堂评价记录，
 * 由当前老师填写教师评分、评语和附加分，按计分项的比例算出综合得分后保存
 */
public class ScoreDetailsActivity extends BaseActivity implements View.OnClickListener, SwipeItemClickListener {

    /**
     * Intent keys read in initViews. The GROUP_PERSON and COURSE_STAGE_INDEX_SCORE values are
     * dereferenced there without null checks, so callers must pass both.
     */
    public static final String GROUP_PERSON = "GROUP_PERSON";
    public static final String INDEX_SCORE_POINT_ID = "index_score_point_id";
    public static final String COURSE_STAGE_INDEX_SCORE = "course_stage_index_score";
    public static final String STAY_COURSE_ID = "stayCourseId";
    /**
     * Read with a default of false, so a caller that omits it opens the screen editable.
     */
    public static final String COMPLETE = "complete";

    @BindView(R.id.lly_evaluate)
    LinearLayout llyEvaluate;
    @BindView(R.id.lly_evaluate_score)
    LinearLayout llyEvaluateScore;
    @BindView(R.id.tv_str)
    TextView tvStr;
    @BindView(R.id.tv_percent_self_rating)
    TextView tvPercentSelfRating;
    @BindView(R.id.tv_percent_average)
    TextView tvPercentAverage;
    @BindView(R.id.tv_percent_teacher_rating)
    TextView tvPercentTeacherRating;
    @BindView(R.id.rcy_rating_list)
    RecyclerView rcyRatingList;
    @BindView(R.id.tv_evaluation)
    TextView tvEvaluation;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.user_avatar)
    CircleImageView userAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_student_number)
    TextView tvStudentNumber;
    @BindView(R.id.tv_self_rating)
    TextView tvSelfRating;
    @BindView(R.id.tv_group_mutual_score)
    TextView tvGroupMutualScore;
    @BindView(R.id.et_teacher_score)
    EditText etTeacherScore;
    @BindView(R.id.et_summary)
    EditText etSummary;
    @BindView(R.id.additional_points_spinner)
    Spinner additionalPointsSpinner;
    @BindView(R.id.button_ok)
    Button buttonOk;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.tv_comprehensive_score)
    TextView tvComprehensiveScore;

    /**
     * At most one decimal place with a trailing zero dropped: 87.0 shows as "87" and 86.75 as
     * "86.8". It is shared by every display and by no computation.
     */
    private static DecimalFormat df = new DecimalFormat("0.#");

    /**
     * Set in initViews and used by the toasts and intents raised from the callbacks.
     */
    private Context context;
    private GroupPersonScorePresenter groupPersonScorePresenter;
    private UserPresenter userPresenter;
    private TourHallRecordPresenter tourHallRecordPresenter;

    /**
     * Values from the intent. stayCourseId is only forwarded to the record details screen, and
     * indexScorePointId keys both the score lookup and the tour hall lookup.
     */
    private GroupPerson groupPerson;
    private ID indexScorePointId;
    private CourseStageIndexScore courseStageIndexScore;
    private String stayCourseId;
    /**
     * 评价点已结束评分：只查看，不能修改
     */
    private boolean isComplete;

    /**
     * 已有的成绩记录；为空时提交新增一条
     */
    private GroupPersonScore groupPersonScore;
    /**
     * 其他老师的评分（不含当前老师）
     */
    private ArrayList<OidCommonObj> otherTeachers = new ArrayList<>();
    private TeacherRatingAdapter teacherRatingAdapter;
    /**
     * Holds "0" to "10", so an item's index equals its value. This lets showScore find a saved
     * value with indexOf and lets getAdditionalPoints parse the selection.
     */
    private ArrayList<String> additionalPoints = new ArrayList<>();
    /**
     * Shared by tourHallRecordView and onItemClick, so a clicked position maps to the record the
     * adapter was given.
     */
    private ArrayList<TourHallRecord> tourHallRecords = new ArrayList<>();
    private TourHallRecordListAdapter tourHallRecordListAdapter;

    private AbsView<GroupPersonScore> groupPersonScoreView = new AbsView<GroupPersonScore>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String errorMsg) {
            ToastUtil.showToast(context, errorMsg);
        }

        // Keeps only the first returned record. showScore runs even when nothing came back, so the
        // labels fall back to 未评 and the score is still computed.
        @Override
        public void resultColl(CollObj<GroupPersonScore> collObj) {
            super.resultColl(collObj);
            if (collObj != null && collObj.getmDoc() != null && collObj.getmDoc().getDocs() != null
                    && collObj.getmDoc().getDocs().size() > 0) {
                groupPersonScore = collObj.getmDoc().getDocs().get(0);
            }
            showScore();
        }

        // 保存成功：通知分组界面和组内成员界面刷新成绩，然后关闭
        @Override
        public void executeCompelete() {
            super.executeCompelete();
            ToastUtil.showToast(context, "提交成功！");
            sendBroadcast(new Intent(ClassRoomListActivity.REFRESH_GROUP));
            sendBroadcast(new Intent(GroupPersonActivity.REFRESH_GROUP));
            finish();
        }
    };

    /**
     * Errors are silent here. A user answer only overwrites the student number and avatar when it
     * carries them, so the values set from the intent otherwise stay.
     */
    private AbsView<User> userView = new AbsView<User>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String errorMsg) {

        }

        @Override
        public void resultObj(User user) {
            super.resultObj(user);
            if (user == null) {
                return;
            }
            if (!TextUtils.isEmpty(user.getStudent_number())) {
                tvStudentNumber.setText(user.getStudent_number());
            }
            if (user.getHead_picture() != null && !TextUtils.isEmpty(user.getHead_picture().getFile_url())) {
                GlideLoad.glideIntoView(user.getHead_picture().getFile_url(), userAvatar, R.mipmap.person_avatar);
            }
        }
    };

    private AbsView<TourHallRecord> tourHallRecordView = new AbsView<TourHallRecord>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String errorMsg) {

        }

        // Clears before refilling, so a repeated answer replaces the list instead of appending to
        // it.
        @Override
        public void resultColl(CollObj<TourHallRecord> collObj) {
            super.resultColl(collObj);
            tourHallRecords.clear();
            if (collObj != null && collObj.getmDoc() != null && collObj.getmDoc().getDocs() != null) {
                tourHallRecords.addAll(collObj.getmDoc().getDocs());
            }
            // 没有巡堂评价记录时不显示这一栏
            llyEvaluate.setVisibility(tourHallRecords.size() > 0 ? View.VISIBLE : View.GONE);
            tvEvaluation.setText("巡堂评价记录（" + tourHallRecords.size() + "）");
            tourHallRecordListAdapter.notifyDataSetChanged(tourHallRecords);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_score_details;
    }

    @Override
    public void initInjector() {
        groupPersonScorePresenter = new GroupPersonScorePresenter(groupPersonScoreView);
        userPresenter = new UserPresenter(userView);
        tourHallRecordPresenter = new TourHallRecordPresenter(tourHallRecordView);
    }

    @Override
    public void initViews() {
        setTitle("学生评分");
        context = this;

        // These extras are read before any view work because every later step depends on them.
        groupPerson = (GroupPerson) getIntent().getSerializableExtra(GROUP_PERSON);
        indexScorePointId = (ID) getIntent().getSerializableExtra(INDEX_SCORE_POINT_ID);
        courseStageIndexScore = (CourseStageIndexScore) getIntent().getSerializableExtra(COURSE_STAGE_INDEX_SCORE);
        stayCourseId = getIntent().getStringExtra(STAY_COURSE_ID);
        isComplete = getIntent().getBooleanExtra(COMPLETE, false);

        // 学生信息
        OidCommonObj student = groupPerson.getGroup_person();
        // Name and number come straight from the intent; the user lookup started below may later
        // replace the number and the placeholder avatar.
        tvUserName.setText(student.getName());
        tvStudentNumber.setText(student.getStudent_number() == null ? "" : student.getStudent_number());
        userAvatar.setImageResource(R.mipmap.person_avatar);
        userPresenter.getUserByID(student.getId().getId());

        // 计分比例
        tvPercentSelfRating.setText("自评：" + df.format(percent(courseStageIndexScore.getSelf_rating_percen())) + "%");
        tvPercentAverage.setText("互评：" + df.format(percent(courseStageIndexScore.getGroup_mutual_score_percen())) + "%");
        tvPercentTeacherRating.setText("教师：" + df.format(percent(courseStageIndexScore.getTeacher_score_percen())) + "%");
        tvStr.setText("综合得分 = 自评分×" + df.format(percent(courseStageIndexScore.getSelf_rating_percen()))
                + "% + 组内互评平均分×" + df.format(percent(courseStageIndexScore.getGroup_mutual_score_percen()))
                + "% + 教师评分平均分×" + df.format(percent(courseStageIndexScore.getTeacher_score_percen())) + "% + 附加分");

        // 其他老师评分
        teacherRatingAdapter = new TeacherRatingAdapter(this, otherTeachers);
        rcyRatingList.setLayoutManager(new LinearLayoutManager(this));
        rcyRatingList.setNestedScrollingEnabled(false);
        rcyRatingList.setAdapter(teacherRatingAdapter);

        // 附加分：计分项允许附加分时才可选
        for (int i = 0; i <= 10; i++) {
            additionalPoints.add(String.valueOf(i));
        }
        additionalPointsSpinner.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, additionalPoints));
        // Only a whether_additional of exactly "1" enables picking. A disabled spinner still shows
        // a saved value that showScore selects, and that value still counts in the score.
        additionalPointsSpinner.setEnabled("1".equals(courseStageIndexScore.getWhether_additional()));
        additionalPointsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any change of extra points updates the displayed comprehensive score at once.
                showComprehensiveScore();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Watches the teacher score so the displayed comprehensive score follows each keystroke.
        etTeacherScore.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = etTeacherScore.getSelectionStart();
                editEnd = etTeacherScore.getSelectionEnd();
                // 评分不超过100
                if (temp.length() > 2 && Double.parseDouble(temp.toString()) > 100) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    etTeacherScore.setText(s);
                    etTeacherScore.setSelection(tempSelection);
                }
                // Runs after every edit, including an empty field, which counts as no score from
                // this teacher.
                showComprehensiveScore();
            }
        });

        // 巡堂评价记录
        tourHallRecordListAdapter = new TourHallRecordListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color)));
        recyclerView.setSwipeItemClickListener(this);
        recyclerView.setAdapter(tourHallRecordListAdapter);
        // Hidden until tourHallRecordView reports at least one record.
        llyEvaluate.setVisibility(View.GONE);

        buttonOk.setOnClickListener(this);
        // 评价点已结束评分：只能查看
        if (isComplete) {
            etTeacherScore.setEnabled(false);
            etSummary.setEnabled(false);
            additionalPointsSpinner.setEnabled(false);
            buttonOk.setVisibility(View.GONE);
        }

        // The lookups start last, once the adapters, spinner and watcher exist, because their
        // answers write into those views.
        groupPersonScorePresenter.getGroupPersonScores(groupPerson.getId(), indexScorePointId);
        tourHallRecordPresenter.getTourHallRecords(indexScorePointId, student.getId().getId());
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * 显示已有成绩：自评、互评平均分、其他老师评分，并把当前老师的评分、评语、附加分填入输入框
     */
    private void showScore() {
        // Cleared first so a repeated answer does not list the same teachers twice.
        otherTeachers.clear();
        if (groupPersonScore != null) {
            tvSelfRating.setText(groupPersonScore.getSelf_rating() == null ? "未评" : df.format(groupPersonScore.getSelf_rating()));
            // The mutual score is the mean of the entries that have a score, e.g. 70, null and 90
            // give 80. A missing list or no scored entry shows 未评.
            Double mutual = average(groupPersonScore.getGroup_mutual_score());
            tvGroupMutualScore.setText(mutual == null ? "未评" : df.format(mutual));
            if (groupPersonScore.getTeacher_score() != null) {
                // The current user's id decides which entry is this teacher's own.
                String userId = AcademicApplication.getApplication().getCurrentUser().getId().getId();
                for (OidCommonObj oidCommonObj : groupPersonScore.getTeacher_score()) {
                    // The matching entry goes into the input, whose watcher recomputes the score.
                    // Any other entry, including one with a null id, is listed as another
                    // teacher's rating.
                    if (oidCommonObj.getId() != null && userId.equals(oidCommonObj.getId().getId())) {
                        if (oidCommonObj.getScore() != null) {
                            etTeacherScore.setText(df.format(oidCommonObj.getScore()));
                        }
                    } else {
                        otherTeachers.add(oidCommonObj);
                    }
                }
            }
            if (groupPersonScore.getSummary() != null) {
                etSummary.setText(groupPersonScore.getSummary());
            }
            // indexOf finds the saved value only when it equals one of the strings "0" to "10";
            // any other value leaves the spinner where it was.
            int index = additionalPoints.indexOf(groupPersonScore.getAdditional_points());
            if (index >= 0) {
                additionalPointsSpinner.setSelection(index);
            }
        } else {
            tvSelfRating.setText("未评");
            tvGroupMutualScore.setText("未评");
        }
        teacherRatingAdapter.notifyDataSetChanged();
        // Recomputed once more because the watcher may have fired before otherTeachers was
        // complete.
        showComprehensiveScore();
    }

    private void showComprehensiveScore() {
        // Rounded for display only; onClick recomputes the unrounded value for saving.
        tvComprehensiveScore.setText(df.format(getComprehensiveScore()));
    }

    /**
     * 综合得分 = 自评分×自评比例 + 组内互评平均分×互评比例 + 教师评分平均分×教师比例 + 附加分（比例为百分数）
     * 教师评分平均分包含当前老师输入的评分；没有的分数按0计
     */
    private double getComprehensiveScore() {
        // A record without a self rating or mutual scores counts them as 0 rather than leaving
        // them out.
        double selfRating = 0;
        double mutualScore = 0;
        if (groupPersonScore != null) {
            if (groupPersonScore.getSelf_rating() != null) {
                selfRating = groupPersonScore.getSelf_rating();
            }
            Double mutual = average(groupPersonScore.getGroup_mutual_score());
            if (mutual != null) {
                mutualScore = mutual;
            }
        }
        Double teacher = average(getTeacherScores());
        double teacherScore = teacher == null ? 0 : teacher;
        // Worked example: self 80 at 20%, mutual average 80 at 30%, teacher scores 85 and 95
        // averaging 90 at 50%, plus extra points 2. This gives 16 + 24 + 45 + 2 = 87.
        return selfRating * percent(courseStageIndexScore.getSelf_rating_percen()) / 100
                + mutualScore * percent(courseStageIndexScore.getGroup_mutual_score_percen()) / 100
                + teacherScore * percent(courseStageIndexScore.getTeacher_score_percen()) / 100
                + Double.parseDouble(getAdditionalPoints());
    }

    /**
     * 其他老师的评分加上当前老师输入的评分
     */
    private ArrayList<OidCommonObj> getTeacherScores() {
        // Other teachers come first and this teacher's entry goes last. otherTeachers never holds
        // the current user, so the result has at most one entry for them.
        ArrayList<OidCommonObj> teacherScores = new ArrayList<>();
        teacherScores.addAll(otherTeachers);
        Double score = getTeacherScore();
        if (score != null) {
            User user = AcademicApplication.getApplication().getCurrentUser();
            // The entry is rebuilt from the current user on each call, so the saved list always
            // carries the id and name of whoever submits.
            OidCommonObj teacher = new OidCommonObj();
            teacher.setId(user.getId());
            teacher.setName(user.getName());
            teacher.setScore(score);
            teacherScores.add(teacher);
        }
        return teacherScores;
    }

    /**
     * 当前老师输入的评分；未输入或只输入了小数点时为null
     */
    private Double getTeacherScore() {
        try {
            // An empty field or a lone decimal point throws NumberFormatException. That becomes
            // null, which blocks onClick and leaves this teacher out of the average.
            return Double.parseDouble(etTeacherScore.getText().toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private String getAdditionalPoints() {
        // A missing selection counts as "0". Any item is one of "0" to "10", so the
        // Double.parseDouble call in getComprehensiveScore always succeeds.
        Object item = additionalPointsSpinner.getSelectedItem();
        return item == null ? "0" : item.toString();
    }

    /**
     * Returns null for a missing list or when no entry has a score. It skips scoreless entries
     * instead of counting them as 0, so 80, null and 90 average 85.
     */
    private static Double average(ArrayList<OidCommonObj> scores) {
        if (scores == null) {
            return null;
        }
        double sum = 0;
        int count = 0;
        for (OidCommonObj oidCommonObj : scores) {
            if (oidCommonObj.getScore() != null) {
                sum += oidCommonObj.getScore();
                count++;
            }
        }
        return count == 0 ? null : sum / count;
    }

    /**
     * Treats a missing percentage as 0, so that part adds nothing to the score.
     */
    private static double percent(Double percen) {
        return percen == null ? 0 : percen;
    }

    @Override
    public void onClick(View v) {
        // Nothing is sent without a parseable teacher score from this teacher.
        if (getTeacherScore() == null) {
            ToastUtil.showToast(context, "请输入教师评分");
            return;
        }
        // A fresh object holds only the fields this screen edits, with the comprehensive score
        // taken from the same inputs as the display.
        GroupPersonScore score = new GroupPersonScore();
        score.setTeacher_score(getTeacherScores());
        score.setSummary(etSummary.getText().toString());
        score.setAdditional_points(getAdditionalPoints());
        score.setComprehensive_score(getComprehensiveScore());
        score.setUpdate_date(new Date(System.currentTimeMillis()));
        // 已有成绩记录则更新，否则新增一条
        if (groupPersonScore != null && groupPersonScore.getId() != null) {
            groupPersonScorePresenter.updateGroupPersonScore(groupPersonScore.getId().getId(), score);
        } else {
            score.setGroup_of_person_id(groupPerson.getId());
            score.setScore_point_id(indexScorePointId);
            score.setCreate_date(new Date(System.currentTimeMillis()));
            groupPersonScorePresenter.addGroupPersonScore(score);
        }
    }

    /**
     * 查看巡堂评价记录详情
     */
    @Override
    public void onItemClick(View itemView, int position) {
        // The position indexes tourHallRecords, the list the adapter was last given.
        Intent intent = new Intent(context, TourHallRecordDetailsActivity.class);
        intent.putExtra(TourHallRecordDetailsActivity.TOUR_HALL_RECORD, tourHallRecords.get(position));
        intent.putExtra(TourHallRecordDetailsActivity.STAY_COURSE_ID, stayCourseId);
        startActivity(intent);
    }
}
