/*
 * Shows one course stage index score: its target, requirement and early-warning score, plus a list
 * of its scoring points, and lets the user pick a template, edit the warning score and split the
 * class into groups. Loading runs as chains of presenter callbacks. The score's ability
 * classifications yield ability IDs, which fetch the scoring points into the adapter. Separately,
 * the group query leads to a group-person query, whose IDs feed the adapter and a group-person
 * score query. Shared fields such as groups, courseStageIndexScorePoints, abilityIds, index and
 * isButtonClick carry state between these callbacks, which arrive at different times.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.AbilityClassification;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScoreRecord;
import com.jalnolio.uacademic.mvp.entity.Group;
import com.jalnolio.uacademic.mvp.entity.GroupPerson;
import com.jalnolio.uacademic.mvp.entity.GroupPersonScore;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.entity.eventbus.RefreshEvent;
import com.jalnolio.uacademic.mvp.presenter.AbilityClassificationPresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexScorePointPresenter;
import com.jalnolio.uacademic.mvp.presenter.GroupPersonPresenter;
import com.jalnolio.uacademic.mvp.presenter.GroupPersonScorePresenter;
import com.jalnolio.uacademic.mvp.presenter.GroupPresenter;
import com.jalnolio.uacademic.mvp.presenter.ScorePointSummaryPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.AutomaticGroupActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.CourseStageIndexScoreTemplateListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.ClassRoomListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.MainActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.NewManualGroupActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.UpdateWarningScoreActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.ScorePointListAdapter;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ToastUtil;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseStageIndexScoreDetailsFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_target)
    EditText tvTarget;
    @BindView(R.id.tv_requirement)
    EditText tvRequirement;
    @BindView(R.id.tv_early_warning_score)
    TextView tvEarlyWarningScore;
    @BindView(R.id.tv_evaluate)
    TextView tvEvaluate;
    @BindView(R.id.tv_complete)
    TextView tvComplete;
    @BindView(R.id.but_template)
    Button butTemplate;
    @BindView(R.id.but_group)
    Button butGroup;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.lly_note_point)
    LinearLayout llyNotePoint;
    @BindView(R.id.ly_refreash)
    SwipeRefreshLayout lyRefreash;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    /**
     * Read from the arguments and passed on to every group query, to the adapter and to each
     * screen launched from here.
     */
    private String stayClassId;
    private String stayCourseId;

    /**
     * Intent action that DeleteBroadcastReceiver is registered for; a broadcast with this action
     * clears the class's grouping.
     */
    public static final String DELETE_BROADCAST_RECEIVER = "DeleteBroadcastReceiver";
    /**
     * The two request codes tell onActivityResult which screen replied: 0 for the template picker,
     * 1 for the warning score editor.
     */
    public static final int REQUEST_COURSE_STAGE_INDEX_SCORE_CODE = 0x00000000;
    /**
     * Result extra key shared by both requests: it holds a CourseStageIndexScoreRecord after the
     * template picker and a Double after the warning score editor.
     */
    public static final String REQUEST_COURSE_STAGE_INDEX_SCORE = "request_course_stage_index_score";
    public static final int REQUEST_COURSE_UPDATE_STAGE_INDEX_SCORE_CODE = 0x00000001;
    /**
     * Key for the score both in the fragment arguments and in the intents sent to other screens.
     */
    public static final String COURSE_STAGE_INDEX_SCORE = "course_stage_index_score";
    /**
     * Set true only by a tap on the group button and cleared once that tap is handled, so group
     * loads from onCreateView and onResume never open the grouping dialog.
     */
    private boolean isButtonClick = false;
    private Context context;
    /**
     * Wraps stayClassId as an ID for deleteScorePointSummary; it is only built when arguments are
     * present.
     */
    private ID classId;
    /**
     * Edited in place by onActivityResult, so later intents carry the values the user just
     * changed.
     */
    private CourseStageIndexScore courseStageIndexScore;
    private static final String STAY_CLASS_ID = "stay_class_id";
    private static final String STAY_COURSE_ID = "stay_course_id";
    private CourseStageIndexScorePointPresenter courseStageIndexScorePointPresenter;
    private GroupPersonScorePresenter groupPersonScorePresenter;
    private GroupPersonPresenter groupPersonPresenter;
    private ScorePointListAdapter adapter;
    /**
     * Last group list received; a non-empty list means the class is already grouped, which
     * showGroup, the grouping dialog and the delete receiver all check.
     */
    private ArrayList<Group> groups = new ArrayList<>();
    private DeleteBroadcastReceiver deleteBroadcastReceiver;
    private ScorePointSummaryPresenter scorePointSummaryPresenter;
    public static final String TITLE = "Title";
    private AbilityClassificationPresenter abilityClassificationPresenter;
    private static final String TAG = CourseStageIndexScoreDetailsFragment.class.getSimpleName();
    /**
     * Refilled on every point load and handed to the adapter, so adapter positions index straight
     * into this list.
     */
    private ArrayList<CourseStageIndexScorePoint> courseStageIndexScorePoints = new ArrayList<>();
    /**
     * Position of the last tapped point, 0 until a tap; both showGroup and the grouping dialog
     * pass the point at this position.
     */
    private int index;
    private GroupPresenter groupPresenter;
    /**
     * Filled from the ability classification result and reused by the refresh, the post-update
     * reload and the initial point query.
     */
    ArrayList<ID> abilityIds = new ArrayList<>();

    /**
     * Ignores every callback; it exists only so the summary presenter used by the delete receiver
     * has a listener.
     */
    private AbsView scorePointSummaryView = new AbsView() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }
        @Override
        public void showError(String error) {
        }
    };

    /**
     * First step of point loading: classifications become ability IDs, which drive the point
     * query.
     */
    private AbsView abilityVeiw = new AbsView<AbilityClassification>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String error) {
            // A failure hides the group button, the note area and the evaluate label, then shows a
            // notice that the classification has no evaluation points. Pressing OK casts the host
            // to MainActivity and calls sortHome on its homeSortFragment.
            butGroup.setVisibility(View.GONE);
            llyNotePoint.setVisibility(View.GONE);
            tvEvaluate.setVisibility(View.GONE);
            new AlertDialog.Builder(getActivity()).setTitle("提示").
                    setMessage("该分类没有评价点").setPositiveButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ((MainActivity) getActivity()).homeSortFragment.sortHome();
                        }
                    }).show();
        }

        @Override
        public void resultColl(CollObj<AbilityClassification> abilityClassificationCollObj) {
            super.resultColl(abilityClassificationCollObj);
            // Every layer is null-checked before use; each classification's ID is collected, then
            // the points are requested with an empty second argument.
            if (abilityClassificationCollObj != null && abilityClassificationCollObj.getmDoc()!=null && abilityClassificationCollObj.getmDoc().getDocs()!=null){
                for (AbilityClassification abilityClassification:abilityClassificationCollObj.getmDoc().getDocs()){
                    abilityIds.add(abilityClassification.getId());
                }
                courseStageIndexScorePointPresenter.getAllCourseStageIndexScorePointsByAbilityIds(abilityIds,"");
            }else{
                // Same handling as showError, so a missing result and a failed request look alike
                // to the user.
                butGroup.setVisibility(View.GONE);
                llyNotePoint.setVisibility(View.GONE);
                tvEvaluate.setVisibility(View.GONE);
                new AlertDialog.Builder(getActivity()).setTitle("提示").
                        setMessage("该分类没有评价点").setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ((MainActivity) getActivity()).homeSortFragment.sortHome();
                            }
                        }).show();
            }
        }
    };

    /**
     * Last step of the group chain; it decides whether a group-button tap may lead to regrouping.
     */
    private AbsView groupPersonScoreView = new AbsView<GroupPersonScore>() {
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
        public void resultColl(CollObj<GroupPersonScore> groupPersonScoreCollObj) {
            super.resultColl(groupPersonScoreCollObj);
            // When the button was tapped, any returned score document blocks regrouping with the
            // can_not_group toast. With no score document, the tap opens the grouping type dialog
            // instead.
            if (groupPersonScoreCollObj != null && groupPersonScoreCollObj.getmDoc() != null && isButtonClick) {
                ToastUtil.showToast(context, getResources().getString(R.string.can_not_group));
            } else {
                if (isButtonClick) {
                    showGroupTypeDialog();
                }
            }
            // Cleared in every case so that a later automatic group load does not reopen the
            // dialog.
            isButtonClick = false;
        }
    };

    /**
     * Middle step of the group chain: turns group members into the IDs used for the score lookup.
     */
    private AbsView groupPersonView = new AbsView<GroupPerson>() {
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
        public void resultColl(CollObj<GroupPerson> collGroupPerson) {
            super.resultColl(collGroupPerson);
            // Collects the member IDs and the IDs of whatever points are loaded; if the points
            // have not arrived yet, pointIds is empty. The adapter gets the member IDs, then
            // scores are requested for those members across those points.
            if (collGroupPerson != null && collGroupPerson.getmDoc() != null) {
                ArrayList<GroupPerson> groupPersons = new ArrayList<>();
                groupPersons.addAll(collGroupPerson.getmDoc().getDocs());
                ArrayList<ID> ids = new ArrayList<>();
                for (int i = 0; i < groupPersons.size(); i++) {
                    ids.add(groupPersons.get(i).getId());
                }
                ArrayList<ID> pointIds = new ArrayList<>();
                if (courseStageIndexScorePoints != null) {
                    for (int i = 0; i < courseStageIndexScorePoints.size(); i++) {
                        pointIds.add(courseStageIndexScorePoints.get(i).getId());
                    }
                }
                adapter.setIds(ids);
                Log.d(TAG, "size:" + ids.size());
                groupPersonScorePresenter.getAllGroupPersonScores(ids, pointIds);
            }
        }
    };

    /**
     * Owns the point list: each result replaces courseStageIndexScorePoints and updates the
     * adapter.
     */
    private AbsView pointView = new AbsView<CourseStageIndexScorePoint>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        // On completion it reloads all points for the collected ability IDs, rather than patching
        // the local list.
        @Override
        public void executeCompelete() {
            super.executeCompelete();
            courseStageIndexScorePointPresenter.getAllCourseStageIndexScorePointsByAbilityIds(abilityIds,"");
        }

        @Override
        public void showError(String error) {
        }

        @Override
        public void resultColl(CollObj<CourseStageIndexScorePoint> collCourseStageIndexScorePoint) {
            // Cleared first, so an empty result also empties the adapter.
            courseStageIndexScorePoints.clear();
            // An absent document, absent docs or an empty docs list all mean there are no points:
            // the grouping controls are hidden and the same notice as in abilityVeiw is shown.
            if (collCourseStageIndexScorePoint.getmDoc() == null || collCourseStageIndexScorePoint.getmDoc().getDocs() == null || (collCourseStageIndexScorePoint.getmDoc().getDocs().size() == 0)) {
                butGroup.setVisibility(View.GONE);
                llyNotePoint.setVisibility(View.GONE);
                tvEvaluate.setVisibility(View.GONE);
                new AlertDialog.Builder(getActivity()).setTitle("提示").
                        setMessage("该分类没有评价点").setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ((MainActivity) getActivity()).homeSortFragment.sortHome();
                            }
                        }).show();
            } else {
                if (collCourseStageIndexScorePoint.getmDoc() != null && collCourseStageIndexScorePoint.getmDoc().getDocs() != null) {
                    // Visibility is restored here, so a non-empty load undoes the hiding done by
                    // an earlier empty one.
                    butGroup.setVisibility(View.VISIBLE);
                    llyNotePoint.setVisibility(View.VISIBLE);
                    tvEvaluate.setVisibility(View.VISIBLE);
                    courseStageIndexScorePoints.addAll(collCourseStageIndexScorePoint.getmDoc().getDocs());
                }
            }
            // Runs in both branches; it refreshes the adapter and stops the swipe spinner started
            // by onRefresh.
            adapter.notifyDataSetChanged(courseStageIndexScorePoints);
            lyRefreash.setRefreshing(false);
        }
    };
    /**
     * First step of the group chain, started from onCreateView, onResume and the group button.
     */
    private AbsView groupView = new AbsView<Group>() {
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
        public void resultColl(CollObj<Group> collGroup) {
            super.resultColl(collGroup);
            // Replaced on every result, so a result with no document leaves groups empty.
            groups.clear();
            // A document means the class is already grouped. The button is relabelled "重新分组" and
            // the member fetch starts, leaving any tap decision to groupPersonScoreView. With no
            // document, a tap opens the dialog at once, without the score check.
            if (collGroup.getmDoc() != null) {
                groups.addAll(collGroup.getmDoc().getDocs());
                butGroup.setText("重新分组");
                ArrayList<ID> ids = new ArrayList<>();
                for (int i = 0; i < groups.size(); i++) {
                    ids.add(groups.get(i).getId());
                }
                groupPersonPresenter.getGroupPersons(ids);
            } else {
                if (isButtonClick) {
                    showGroupTypeDialog();
                }
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Three controls share this listener: the template button, the complete label and the
        // group button.
        switch (view.getId()) {
            case R.id.but_template:
                Intent intent = new Intent(context, CourseStageIndexScoreTemplateListActivity.class);
                // The picked record returns through onActivityResult under request code 0.
                startActivityForResult(intent, REQUEST_COURSE_STAGE_INDEX_SCORE_CODE);
                break;
            case R.id.tv_complete:
                Intent completeIntent = new Intent(context, UpdateWarningScoreActivity.class);
                completeIntent.putExtra(COURSE_STAGE_INDEX_SCORE,courseStageIndexScore);
                // Passes the current score; the edited warning score returns under request code 1.
                startActivityForResult(completeIntent, REQUEST_COURSE_UPDATE_STAGE_INDEX_SCORE_CODE);
                break;
            case R.id.but_group:
                // The tap itself opens nothing; it marks the tap and reloads groups, and the
                // callbacks decide whether the dialog appears.
                isButtonClick = true;
                groupPresenter.getGroups("1", courseStageIndexScore.getId(), stayClassId);
                break;
            default:
                break;
        }
    }

    /**
     * 显示本班分组
     */
    private void showGroup(Boolean complete) {
        // Opens the class room list only when groups exist. It passes the point at index and the
        // complete flag reported by the adapter; otherwise it shows a toast asking the user to
        // group first.
        if (groups.size() > 0) {
            Intent groupIntent = new Intent(context, ClassRoomListActivity.class);
            groupIntent.putExtra("course_stage_index_score_point", courseStageIndexScorePoints.get(index));
            groupIntent.putExtra("stayClassId", stayClassId);
            groupIntent.putExtra("stayCourseId", stayCourseId);
            groupIntent.putExtra(COURSE_STAGE_INDEX_SCORE, courseStageIndexScore);
            groupIntent.putExtra("complete", complete);
            startActivity(groupIntent);
        } else {
            ToastUtil.showToast(context, "请先分组");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_COURSE_STAGE_INDEX_SCORE_CODE) {
                CourseStageIndexScoreRecord courseStageIndexScoreRecord = (CourseStageIndexScoreRecord) data.getSerializableExtra(REQUEST_COURSE_STAGE_INDEX_SCORE);
                // Copies the picked template's target, requirement and warning score into the
                // three fields and into courseStageIndexScore. Empty strings and a null score are
                // shown as blank.
                if (courseStageIndexScore != null) {
                    tvTarget.setText(TextUtils.isEmpty(courseStageIndexScoreRecord.getTarget()) ? "" : courseStageIndexScoreRecord.getTarget());
                    tvRequirement.setText(TextUtils.isEmpty(courseStageIndexScoreRecord.getRequirement()) ? "" : courseStageIndexScoreRecord.getRequirement());
                    tvEarlyWarningScore.setText(courseStageIndexScoreRecord.getEarly_warning_score() == null ? "" : courseStageIndexScoreRecord.getEarly_warning_score() + "");
                    courseStageIndexScore.setTarget(courseStageIndexScoreRecord.getTarget());
                    courseStageIndexScore.setRequirement(courseStageIndexScoreRecord.getRequirement());
                    courseStageIndexScore.setEarly_warning_score(courseStageIndexScoreRecord.getEarly_warning_score());
                }
            } else if (requestCode == REQUEST_COURSE_UPDATE_STAGE_INDEX_SCORE_CODE) {
                // Same extra key as the template result, here holding a Double.
                Double EarlyWarningScore = (Double) data.getSerializableExtra(REQUEST_COURSE_STAGE_INDEX_SCORE);
                if (EarlyWarningScore != null) {
                    // String concatenation formats the Double, so 60.0 appears as "60.0"; a null
                    // result leaves the field and the score unchanged.
                    tvEarlyWarningScore.setText(EarlyWarningScore + "");
                    courseStageIndexScore.setEarly_warning_score(EarlyWarningScore);
                }
            }
        }
    }

    public CourseStageIndexScoreDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are stored in a Bundle so they survive recreation by the system. putSerializable
     * requires the score to be Serializable.
     */
    public static CourseStageIndexScoreDetailsFragment newInstance(String stayClassId, String stayCourseId, CourseStageIndexScore courseStageIndexScore) {
        CourseStageIndexScoreDetailsFragment fragment = new CourseStageIndexScoreDetailsFragment();
        Bundle args = new Bundle();
        args.putString(STAY_CLASS_ID, stayClassId);
        args.putString(STAY_COURSE_ID, stayCourseId);
        args.putSerializable(COURSE_STAGE_INDEX_SCORE, courseStageIndexScore);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            stayClassId = getArguments().getString(STAY_CLASS_ID);
            stayCourseId = getArguments().getString(STAY_COURSE_ID);
            classId = new ID();
            classId.setId(stayClassId);
            courseStageIndexScore = (CourseStageIndexScore) getArguments().getSerializable(COURSE_STAGE_INDEX_SCORE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_course_stage_index_score_details, container, false);
        context = getContext();
        unbinder = ButterKnife.bind(this, view);
        lyRefreash.setOnRefreshListener(this);
        groupPresenter = new GroupPresenter(groupView);
        groupPersonPresenter = new GroupPersonPresenter(groupPersonView);
        courseStageIndexScorePointPresenter = new CourseStageIndexScorePointPresenter(pointView);
        groupPersonScorePresenter = new GroupPersonScorePresenter(groupPersonScoreView);
        abilityClassificationPresenter = new AbilityClassificationPresenter(abilityVeiw);
        // Starts the classification request, whose result in abilityVeiw triggers the point query.
        abilityClassificationPresenter.getAbilityClassifications("1",courseStageIndexScore.getId());
        scorePointSummaryPresenter = new ScorePointSummaryPresenter(scorePointSummaryView);
        if (courseStageIndexScore != null) {
            groupPresenter.getGroups("1", courseStageIndexScore.getId(), stayClassId);

            // Fills the three fields from the passed score; empty values are shown as blank text.
            tvTarget.setText(TextUtils.isEmpty(courseStageIndexScore.getTarget()) ? "" : courseStageIndexScore.getTarget());
            tvRequirement.setText(TextUtils.isEmpty(courseStageIndexScore.getRequirement()) ? "" : courseStageIndexScore.getRequirement());
            tvEarlyWarningScore.setText(courseStageIndexScore.getEarly_warning_score() == null ? "" : courseStageIndexScore.getEarly_warning_score() + "");
        }


        butTemplate.setOnClickListener(this);
        tvComplete.setOnClickListener(this);
        butGroup.setOnClickListener(this);
        Log.d(TAG, "stayClassId:" + stayClassId);
        // Registered on the host activity once per view, and unregistered in onDestroyView.
        deleteBroadcastReceiver = new DeleteBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DELETE_BROADCAST_RECEIVER);
        getActivity().registerReceiver(deleteBroadcastReceiver, intentFilter);
        // The adapter gets the class ID and the score at construction; points and member IDs
        // arrive later through notifyDataSetChanged and setIds.
        adapter = new ScorePointListAdapter(getContext(), stayClassId, courseStageIndexScore);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ScorePointListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Boolean complete) {
                index = position;

                showGroup(complete);
            }

            @Override
            public void onItemButtonClick(View view, int position) {
                ID id = new ID();
                id.setId(stayClassId);
                CourseStageIndexScorePoint point = new CourseStageIndexScorePoint();
                if (courseStageIndexScorePoints.get(position).getClass_ids() != null) {
                    if (courseStageIndexScorePoints.get(position).getClass_ids().contains(id)) {
                        courseStageIndexScorePoints.get(position).getClass_ids().remove(id);
                    } else {
                        courseStageIndexScorePoints.get(position).getClass_ids().add(id);
                    }
                } else {
                    ArrayList<ID> ids = new ArrayList<>();
                    ids.add(id);
                    courseStageIndexScorePoints.get(position).setClass_ids(ids);
                }
                // The local point is changed first. The update request then sends a new point that
                // carries only the class_ids list, under the existing point's ID.
                point.setClass_ids(courseStageIndexScorePoints.get(position).getClass_ids());
                courseStageIndexScorePointPresenter.updateCourseStageIndexScorePoint(courseStageIndexScorePoints.get(position).getId().getId(), point);
            }
        });
        return view;
    }

    private void showGroupTypeDialog() {
        // Returns without a dialog when no points are loaded, since both options pass the point at
        // index.
        if ((courseStageIndexScorePoints == null) || (courseStageIndexScorePoints.size() == 0)) {
            return;
        }
        // The two options are manual and automatic grouping, matching cases 0 and 1 below.
        String[] items = new String[]{"手动分组", "自动分组"};
        new CircleDialog.Builder(getActivity())
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams dialogParams) {
                    }
                })
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Cleared on any choice, so later group loads do not reopen the dialog.
                        isButtonClick = false;
                        switch (position) {
                            case 0:
                                Intent intent = new Intent(context, NewManualGroupActivity.class);
                                intent.putExtra(COURSE_STAGE_INDEX_SCORE, courseStageIndexScore);
                                // The manual screen gets the course ID and the class ID under
                                // "stayClassId", while the automatic screen below gets the class
                                // ID under STAY_CLASS_ID.
                                intent.putExtra(STAY_COURSE_ID, stayCourseId);
                                intent.putExtra("stayClassId", stayClassId);
                                intent.putExtra("course_stage_index_score_point", courseStageIndexScorePoints.get(index));
                                startActivity(intent);
                                break;
                            case 1:
                                Intent automaticGroupintent = new Intent(context, AutomaticGroupActivity.class);
                                automaticGroupintent.putExtra(COURSE_STAGE_INDEX_SCORE, courseStageIndexScore);
                                automaticGroupintent.putExtra(STAY_CLASS_ID, stayClassId);
                                automaticGroupintent.putExtra("course_stage_index_score_point", courseStageIndexScorePoints.get(index));
                                startActivity(automaticGroupintent);
                                break;
                            default:
                                break;
                        }
                        // After either screen is launched, existing groups are passed to
                        // updateGroups and the button returns to the "分组" label.
                        if (groups.size() > 0) {
                            groupPresenter.updateGroups(courseStageIndexScore.getId(), stayClassId);
                        }
                        butGroup.setText("分组");
                    }
                }).setNegative("取消", null).configNegative(new ConfigButton() {
            @Override
            public void onConfig(ButtonParams buttonParams) {

                // Colours the cancel button red; cancelling leaves isButtonClick unchanged.
                buttonParams.textColor = Color.RED;
            }
        }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (groupPresenter != null) {
            groupPresenter.getGroups("1", courseStageIndexScore.getId(), stayClassId);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerReceiver in onCreateView, which registers a new receiver per view.
        getActivity().unregisterReceiver(deleteBroadcastReceiver);
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        // Null while the view is destroyed; a new view reads the groups again.
        if (butGroup != null) {
            butGroup.setText(event.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        courseStageIndexScorePointPresenter.getAllCourseStageIndexScorePointsByAbilityIds(abilityIds,"");
    }

    /**
     * Handles the DELETE_BROADCAST_RECEIVER action. When the class has groups, it deletes them,
     * then deletes the members of the current group IDs, then deletes the score point summaries
     * for every loaded point in this class. With no groups it does nothing.
     */
    public class DeleteBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (groups.size() > 0) {
                groupPresenter.deleteGroup(courseStageIndexScore.getId(), stayClassId);
                ArrayList<ID> ids = new ArrayList<>();
                for (int i = 0; i < groups.size(); i++) {
                    ids.add(groups.get(i).getId());
                }
                groupPersonPresenter.deleteGroupPerson(ids);
                ArrayList<ID> mIds = new ArrayList<>();
                if (courseStageIndexScorePoints != null) {
                    for (int i = 0; i < courseStageIndexScorePoints.size(); i++) {
                        mIds.add(courseStageIndexScorePoints.get(i).getId());
                    }
                }
                scorePointSummaryPresenter.deleteScorePointSummary(mIds, classId);
            }
        }
    }
}
