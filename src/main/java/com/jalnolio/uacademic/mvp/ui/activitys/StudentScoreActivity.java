/*
 * Lets a student enter a self-rating for one score point and rate each teammate in their group.
 * Loading runs as a chain of presenter callbacks. The groups reply starts the member queries, the
 * current user's member record picks the group whose members are loaded, and that member list
 * starts the score query that fills the adapter and the self-rating field. The fields groups,
 * person, groupPersons and hashMap carry state between these callbacks, so each step relies on the
 * one before it having filled them. Submitting goes through GroupPersonScorePresenter, and its
 * completion either closes the screen or reruns the chain from the groups query.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
import com.jalnolio.uacademic.mvp.entity.Group;
import com.jalnolio.uacademic.mvp.entity.GroupPerson;
import com.jalnolio.uacademic.mvp.entity.GroupPersonScore;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.Date;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;
import com.jalnolio.uacademic.mvp.presenter.GroupPersonPresenter;
import com.jalnolio.uacademic.mvp.presenter.GroupPersonScorePresenter;
import com.jalnolio.uacademic.mvp.presenter.GroupPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.StudentScoreListAdapter;
import com.jalnolio.uacademic.mvp.ui.listener.OnItemClickListener;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serves as click listener for the submit button and as item click listener for the teammate list.
 */
public class StudentScoreActivity extends BaseActivity implements View.OnClickListener, OnItemClickListener {

    private static final String TAG = StudentScoreActivity.class.getSimpleName();
    /**
     * Request tags passed to GroupPersonPresenter and handed back to the typed resultColl. Type 0
     * marks the member list of the user's own group, and type 1 marks the members of all loaded
     * groups.
     */
    public static final int RESULT_TYPE_0 = 0;
    public static final int RESULT_TYPE_1 = 1;
    /**
     * Intent key for the serializable score point whose id scopes every score query and every new
     * score record.
     */
    public static final String COURSE_STAGE_INDEX_SCORE_POINT = "course_stage_index_score_point";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Intent key for a string id that is wrapped in an ID and passed, with the user's class id, to
     * each groups query.
     */
    public static final String COURSE_STAGE_INDEX_SCORE_ID = "course_stage_index_score_id";
    @BindView(R.id.et_self_rating)
    EditText etSelfRating;
    @BindView(R.id.button_ok)
    Button buttonOk;
    @BindView(R.id.tv_group_name)
    TextView tvGroupName;
    @BindView(R.id.line_self_rating)
    LinearLayout lineSelfRating;

    private GroupPresenter groupPresenter;
    private ArrayList<Group> groups = new ArrayList<>();
    private GroupPersonPresenter groupPersonPresenter;
    /**
     * Current user's own member record; it starts as an empty object and is replaced when the type
     * 0 member list contains the user.
     */
    private GroupPerson person = new GroupPerson();
    /**
     * Teammates shown in the list; the user's own record is removed after each load, so adapter
     * positions index this list.
     */
    private ArrayList<GroupPerson> groupPersons = new ArrayList<>();
    private StudentScoreListAdapter studentScoreListAdapter;
    private CourseStageIndexScorePoint courseStageIndexScorePoint;
    /**
     * Loaded score record of the current user for this score point, if one exists; the submit
     * button then updates it instead of adding a new record.
     */
    private GroupPersonScore groupPersonScore;
    private GroupPersonScorePresenter groupPersonScorePresenter;
    private ArrayList<GroupPersonScore> groupPersonScores = new ArrayList<>();
    /**
     * Maps a member id string to that member's score record, so the rating dialog can find an
     * existing record for the clicked teammate.
     */
    private HashMap<String, GroupPersonScore> hashMap = new HashMap<>();
    private Context context;
    /**
     * Set once the score count returned for the members of all groups equals their member count.
     */
    private boolean notScore;
    /**
     * Set by the submit button, so the next completion closes the screen instead of reloading.
     */
    private boolean selfRating;
    /**
     * Number of members over all loaded groups, taken from the type 1 reply.
     */
    private int groupPersonCount;

    /**
     * Receives score replies: completion of an add or update, the score list for the user's group,
     * and the count for all groups.
     */
    private AbsView<GroupPersonScore> groupPersonScoreView = new AbsView<GroupPersonScore>() {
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
        public void executeCompelete() {
            super.executeCompelete();
            ToastUtil.showToast(context, "提交成功");
            // After a self-rating submit the screen closes; after a teammate rating the chain
            // reruns from the groups query so the list shows the saved scores.
            if (selfRating) {
                StudentScoreActivity.this.finish();
            } else
                groupPresenter.getGroups("1", new ID(getIntent().getStringExtra(COURSE_STAGE_INDEX_SCORE_ID)),
                        AcademicApplication.getApplication().getCurrentUser().getStay_class().getId());
        }

        @Override
        public void resultColl(CollObj<GroupPersonScore> collObj) {
            super.resultColl(collObj);
            // Cleared first so records from an earlier load cannot survive a reload.
            groupPersonScores.clear();
            hashMap.clear();
            if (collObj != null) {
                if (collObj.getmDoc() != null) {
                    groupPersonScores.addAll(collObj.getmDoc().getDocs());
                    for (GroupPersonScore groupPersonScore : groupPersonScores) {
                        // Keyed by the plain id string, which matches the lookup in the rating
                        // dialog.
                        hashMap.put(groupPersonScore.getGroup_of_person_id().getId(), groupPersonScore);
                        // Only the record of the current user for this score point fills the
                        // self-rating field and becomes the record the submit button updates.
                        if (groupPersonScore.getGroup_of_person_id().equals(person.getId())) {
                            if (groupPersonScore.getScore_point_id().equals(courseStageIndexScorePoint.getId())) {
                                if (groupPersonScore.getSelf_rating() != null) {
                                    etSelfRating.setText(groupPersonScore.getSelf_rating() + "");
                                }
                                StudentScoreActivity.this.groupPersonScore = groupPersonScore;
                            }
                        }
                    }
                    // The adapter gets both the teammates and the score map, so each row can show
                    // its member's stored score.
                    studentScoreListAdapter.notifyDataSetChanged(groupPersons, hashMap);
                    lineSelfRating.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void resultColl(int type, CollObj<GroupPersonScore> collObj) {
            super.resultColl(type, collObj);
            if (collObj != null) {
                // The size is parsed as a decimal integer; for example, 5 members over all groups
                // and a size of "5" set notScore.
                if (groupPersonCount == Integer.parseInt(collObj.get_size()))
                    notScore = true;
            }
        }
    };

    /**
     * Receives member replies: the untyped reply is read as the user's own membership records, and
     * the typed one as a member list tagged by request type.
     */
    private AbsView<GroupPerson> groupPersonview = new AbsView<GroupPerson>() {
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
        public void resultColl(CollObj<GroupPerson> collObj) {
            super.resultColl(collObj);
            // Reads only the first member record. A user in none of the groups gets no record, and
            // the screen then stays without group name and self-rating.
            if (collObj.getmDoc() != null && collObj.getmDoc().getDocs() != null && collObj.getmDoc().getDocs().size() > 0) {

                if (groups != null && groups.size() > 0) {
                    for (int i = 0; i < groups.size(); i++) {
                        // Shows the name of the loaded group whose id matches the group of the
                        // first record.
                        if (collObj.getmDoc().getDocs().get(0).getGroup_name().getId().getId().equals(groups.get(i).getId().getId())) {
                            tvGroupName.setText(groups.get(i).getGroup_name());
                        }
                    }

                }
                Log.d(TAG, "获取人员分组" + collObj.getmDoc().getDocs().get(0).getGroup_name().getName() + " getId:" +
                        collObj.getmDoc().getDocs().get(0).getGroup_name().getId());
                // Loads all members of that group, tagged as type 0.
                groupPersonPresenter.getAllGroupPersons(RESULT_TYPE_0, collObj.getmDoc().getDocs().get(0).getGroup_name().getId().getId());
            }
        }

        @Override
        public void resultColl(int type, CollObj<GroupPerson> collObj) {
            super.resultColl(type, collObj);
            switch (type) {
                case RESULT_TYPE_0:

                    // Replaces the teammate list and collects every member id for the score query.
                    // It also picks out the current user's record by comparing each member's user
                    // id with the logged-in user's id.
                    groupPersons.clear();
                    if (collObj.getmDoc() != null) {
                        groupPersons.addAll(collObj.getmDoc().getDocs());

                        ArrayList<ID> ids = new ArrayList<>();
                        for (int i = 0; i < groupPersons.size(); i++) {
                            ids.add(groupPersons.get(i).getId());
                            if (groupPersons.get(i).getGroup_person().getId().getId().equals(AcademicApplication.getApplication().getCurrentUser().getId().getId())) {
                                Log.d(StudentScoreActivity.TAG, "getUser:" + AcademicApplication.getApplication().getCurrentUser().getId().getId());
                                person = groupPersons.get(i);
                            }
                        }
                        // The score query carries all ids, the user's own included, so the reply
                        // can also hold the user's self-rating record. The user is dropped from
                        // the shown list only after the query is sent. If no member matches,
                        // person keeps its earlier value.
                        groupPersonScorePresenter.getAllGroupPersonScores(ids, courseStageIndexScorePoint.getId());
                        groupPersons.remove(person);
                    }

                    studentScoreListAdapter.notifyDataSetChanged(groupPersons);
                    lineSelfRating.setVisibility(View.VISIBLE);
                    break;
                case RESULT_TYPE_1:
                    // A local list that shadows the field, so counting the members of all groups
                    // leaves the teammate list untouched.
                    ArrayList<GroupPerson> groupPersons = new ArrayList<>();
                    groupPersons.addAll(collObj.getmDoc().getDocs());
                    ArrayList<ID> groupPersonIds = new ArrayList<>();
                    for (GroupPerson groupPerson : groupPersons) {
                        groupPersonIds.add(groupPerson.getId());
                    }
                    // Example: groups of 4 and 5 members give a count of 9, which the count in the
                    // score reply is later compared with.
                    groupPersonCount = groupPersonIds.size();
                    groupPersonScorePresenter.getGroupPersonScores(groupPersonIds, courseStageIndexScorePoint.getId());
                    break;
            }
        }
    };

    private AbsView<Group> view = new AbsView<Group>() {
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
        public void resultColl(CollObj<Group> collObj) {
            // Groups are cleared before the null check, so an empty reply leaves none and only the
            // toast is shown.
            groups.clear();

            super.resultColl(collObj);
            if (collObj.getmDoc() != null && collObj.getmDoc().getDocs() != null) {

                groups.addAll(collObj.getmDoc().getDocs());
                Log.d(TAG, "获取到小组:" + groups.size());
                // Two member queries go out over the same groups: one for the current user's own
                // membership, and one tagged type 1 for all members, used only for counting.
                groupPersonPresenter.getAllGroupPersons(StudentScoreActivity.this.groups, AcademicApplication.getApplication().getCurrentUser().getId());
                groupPersonPresenter.getAllGroupPersons(RESULT_TYPE_1, StudentScoreActivity.this.groups);
            } else
                ToastUtil.showToast(context, "评分人员未分组");
        }

    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_student_score;
    }

    @Override
    public void initInjector() {
        // Presenters and adapter are created here and used by initViews, so they must exist before
        // it runs.
        groupPresenter = new GroupPresenter(view);
        groupPersonPresenter = new GroupPersonPresenter(groupPersonview);
        studentScoreListAdapter = new StudentScoreListAdapter(StudentScoreActivity.this);
        groupPersonScorePresenter = new GroupPersonScorePresenter(groupPersonScoreView);
    }

    @Override
    public void initViews() {
        setTitle("评分");
        context = StudentScoreActivity.this;
        buttonOk.setOnClickListener(this);
        // Read before any reply can arrive, because the member and score callbacks use its id.
        courseStageIndexScorePoint = (CourseStageIndexScorePoint) getIntent().getSerializableExtra(COURSE_STAGE_INDEX_SCORE_POINT);
        // Starts the loading chain.
        groupPresenter.getGroups("1", new ID(getIntent().getStringExtra(COURSE_STAGE_INDEX_SCORE_ID)),
                AcademicApplication.getApplication().getCurrentUser().getStay_class().getId());
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(studentScoreListAdapter);
        studentScoreListAdapter.setOnItemClickListener(this);
        etSelfRating.addTextChangedListener(new TextWatcher() {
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
                                                    editStart = etSelfRating.getSelectionStart();
                                                    editEnd = etSelfRating.getSelectionEnd();
                                                    // Once the text has three or more characters, a
                                                    // value above 100 is rejected by deleting the
                                                    // character before the cursor. For example, typing
                                                    // 101 leaves 10, while 100 is kept. Shorter texts
                                                    // are not parsed, so 99 passes this check.
                                                    if (temp.length() > 2 && Double.parseDouble(temp.toString()) > 100) {
                                                        s.delete(editStart - 1, editEnd);
                                                        int tempSelection = editStart;
                                                        etSelfRating.setText(s);
                                                        etSelfRating.setSelection(tempSelection);
                                                    }
                                                }
                                            }

        );
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {

        // Starts the self-rating submit; an empty field or a lone decimal point only shows a toast.
        if (TextUtils.isEmpty(etSelfRating.getText()) || ".".equals(etSelfRating.getText().toString())) {
            ToastUtil.showToast(StudentScoreActivity.this, "请输入自评分");
        } else {
            // A fresh object carries only the self-rating and dates. When a loaded record exists,
            // the object is sent as the update for that record's id; otherwise it becomes a new
            // record tied to the user's member id and this score point.
            GroupPersonScore groupPersonScore = new GroupPersonScore();
            groupPersonScore.setSelf_rating(Double.parseDouble(etSelfRating.getText().toString()));
            Date date = new Date();
            date.setDate(System.currentTimeMillis());
            groupPersonScore.setUpdate_date(date);
            // Set before the request so that its completion closes the screen.
            selfRating = true;
            if (this.groupPersonScore != null && this.groupPersonScore.getId() != null) {
                groupPersonScore.setUpdate_date(new Date(System.currentTimeMillis()));
                groupPersonScorePresenter.updateGroupPersonScore(this.groupPersonScore.getId().getId(), groupPersonScore);
            } else {
                groupPersonScore.setGroup_of_person_id(person.getId());
                groupPersonScore.setScore_point_id(courseStageIndexScorePoint.getId());
                groupPersonScore.setUpdate_date(new Date(System.currentTimeMillis()));
                groupPersonScorePresenter.addGroupPersonScore(groupPersonScore);
            }
        }
    }

    @Override
    public void onItemClick(View view, final int position) {

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_edit_view, null);
        final EditText edit = (EditText) dialogView.findViewById(R.id.edit_text);
        // Input is capped at 5 characters of decimal numbers. The watcher below drops characters
        // that push the value above 100, as in the self-rating field.
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edit.setHint("请输入评分");
        edit.addTextChangedListener(new TextWatcher() {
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
                                            editStart = edit.getSelectionStart();
                                            editEnd = edit.getSelectionEnd();
                                            if (temp.length() > 2 && Double.parseDouble(temp.toString()) > 100) {
                                                s.delete(editStart - 1, editEnd);
                                                int tempSelection = editStart;
                                                edit.setText(s);
                                                edit.setSelection(tempSelection);
                                            }
                                        }
                                    }

        );
        new AlertDialog.Builder(context)
                .setTitle("小组互评")
                .setView(dialogView)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty field or a lone point is ignored, and the dialog simply closes.
                        if (!TextUtils.isEmpty(edit.getText().toString()) && !".".equals(edit.getText().toString())) {
                            // position indexes groupPersons, the list the adapter received, which
                            // no longer contains the current user.
                            GroupPersonScore groupPersonScore = hashMap.get(groupPersons.get(position).getId().getId());
                            if (groupPersonScore == null) {
                                groupPersonScore = new GroupPersonScore();
                            }
                            ArrayList<OidCommonObj> groupMutualScore;
                            if (groupPersonScore.getGroup_mutual_score() == null) {
                                groupMutualScore = new ArrayList<>();
                            } else
                                groupMutualScore = groupPersonScore.getGroup_mutual_score();
                            OidCommonObj person = new OidCommonObj();
                            // Any earlier entry of this rater is taken out and reused, so each
                            // rater keeps one entry. The break right after the removal ends the
                            // loop before iteration would continue over the changed list.
                            for (OidCommonObj oidCommonObj : groupMutualScore) {
                                if (oidCommonObj.getId().getId().equals(AcademicApplication.getApplication().getCurrentUser().getId().getId())) {
                                    person = oidCommonObj;
                                    groupMutualScore.remove(oidCommonObj);
                                    break;
                                }
                            }
                            person.setName(AcademicApplication.getApplication().getCurrentUser().getName());
                            person.setId(AcademicApplication.getApplication().getCurrentUser().getId());
                            person.setScore(Double.parseDouble(edit.getText().toString()));
                            groupMutualScore.add(person);
                            groupPersonScore.setGroup_mutual_score(groupMutualScore);

                            // A record without an id has never been saved, so it is created with
                            // its score point, member and both dates. Otherwise the whole record,
                            // with the edited mutual score list, is sent as an update. The
                            // completion reloads the list unless a self-rating was submitted
                            // earlier on this screen.
                            if (groupPersonScore.getId() == null) {
                                groupPersonScore.setScore_point_id(courseStageIndexScorePoint.getId());
                                groupPersonScore.setGroup_of_person_id(groupPersons.get(position).getId());
                                groupPersonScore.setCreate_date(new Date(System.currentTimeMillis()));
                                groupPersonScore.setUpdate_date(new Date(System.currentTimeMillis()));
                                groupPersonScorePresenter.addGroupPersonScore(groupPersonScore);
                            } else {
                                groupPersonScore.setUpdate_date(new Date(System.currentTimeMillis()));
                                groupPersonScorePresenter.updateGroupPersonScore(groupPersonScore.getId().getId(), groupPersonScore);
                            }
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
