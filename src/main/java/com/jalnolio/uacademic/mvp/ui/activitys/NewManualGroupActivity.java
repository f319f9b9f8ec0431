/*
 * Lets a user split a class's students into named group cards by hand and then submit the
 * grouping. Students not yet placed on any card are fetched through userPresenter with commonObjs
 * as the exclusion list, and shown for multi-selection. Tapping a card either moves the selection
 * onto it or, when nothing is selected, empties it back into the list; every such change fetches
 * the list again. A saved record picked from GroupTemplateListActivity can replace all cards
 * instead. Submitting needs every student counted on first load to be placed, creates one Group
 * per non-empty card, and the per-group callbacks add members, save one GroupRecord and finally
 * open ClassRoomListActivity.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
import com.jalnolio.uacademic.mvp.entity.Group;
import com.jalnolio.uacademic.mvp.entity.GroupPerson;
import com.jalnolio.uacademic.mvp.entity.GroupRecord;
import com.jalnolio.uacademic.mvp.entity.GroupTemp;
import com.jalnolio.uacademic.mvp.entity.TrainingClassRoom;
import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;
import com.jalnolio.uacademic.mvp.entity.common.Date;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;
import com.jalnolio.uacademic.mvp.entity.eventbus.RefreshEvent;
import com.jalnolio.uacademic.mvp.presenter.GroupPersonPresenter;
import com.jalnolio.uacademic.mvp.presenter.GroupPresenter;
import com.jalnolio.uacademic.mvp.presenter.GroupRecordPresenter;
import com.jalnolio.uacademic.mvp.presenter.TrainingClassRoomPresenter;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.ClassRoomListAdapter;
import com.jalnolio.uacademic.mvp.ui.adapter.SelectPersonAdapter;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ComparatorUser;
import com.jalnolio.uacademic.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

public class NewManualGroupActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Extra keys read from the launching intent and passed on to ClassRoomListActivity;
     * REQUEST_GROUP_TEMPLATE and its request code identify the template picker's result in
     * onActivityResult.
     */
    public static final String COURSE_STAGE_INDEX_SCORE = "course_stage_index_score";
    public static final String REQUEST_GROUP_TEMPLATE = "request_group_template";
    public static final int REQUEST_GROUP_TEMPLATE_CODE = 10;
    public static final String STAY_CLASS_ID = "stayClassId";
    public static final String STAY_COURSE_ID = "stay_course_id";
    private static final String TAG = NewManualGroupActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.recyclerview1)
    RecyclerView recyclerview1;
    @BindView(R.id.but_template)
    Button butTemplate;
    @BindView(R.id.but_group)
    Button butGroup;

    /**
     * Adapter for the two-column grid of cards backed by groupTemps.
     */
    private ClassRoomListAdapter classRoomListAdapter;
    private Context context;
    /**
     * Display type handed to the card adapter; it starts at 1 and is replaced only when the
     * classroom query returns a parsable type.
     */
    private int type = 1;
    private CourseStageIndexScore courseStageIndexScore;
    private CourseStageIndexScorePoint scorePoint;
    /**
     * Total number of students in the class, or -1 until the first user result arrives; only that
     * first result sets it, because later results leave out placed students and shrink.
     */
    private int personCount = -1;
    private SelectPersonAdapter mAdapter;
    /**
     * One entry per card. Each card holds its members twice, as OidCommonObj in getCommonObj and
     * as GroupPerson in getGroupPerson; submit counts cards by the GroupPerson list, while the
     * group callback reads the OidCommonObj list.
     */
    private ArrayList<GroupTemp> groupTemps = new ArrayList<>();
    private TrainingClassRoomPresenter trainingClassRoomPresenter;
    /**
     * Every student currently placed on any card. It is sent as the exclusion list when fetching
     * users, and its size is the placed count in the title and in the submit check.
     */
    private ArrayList<OidCommonObj> commonObjs = new ArrayList<>();
    /**
     * Backing list shared with mAdapter; each user result clears and refills it.
     */
    private ArrayList<User> users = new ArrayList<>();
    /**
     * IDs of all students from the first user result; template members whose ID is not in it are
     * dropped.
     */
    private ArrayList<ID> userIds = new ArrayList<>();
    private String stayClassId;
    private String stayCourseId;
    private UserPresenter userPresenter;

    /**
     * Groups created by the current submit, each with its new ID, name and members, gathered until
     * their count reaches groupCount.
     */
    private ArrayList<OidCommonObj> groupRecords = new ArrayList<>();
    /**
     * Number of non-empty cards at submit time; statisticalGroup counts the group callbacks
     * received so far, and finishing happens when the two match.
     */
    private int groupCount = 0;
    private GroupPersonPresenter groupPersonPresenter;
    private GroupRecordPresenter groupRecordPresenter;
    private GroupPresenter groupPresenter;
    private int statisticalGroup = 0;
    /**
     * Members released when a filled card is tapped with nothing selected; after the next user
     * result their rows are checked again so they can go straight onto another card. Filling an
     * empty card clears it.
     */
    private ArrayList<OidCommonObj> oidCommonObjs = new ArrayList<>();

    /**
     * Receives user list results; its progress and error callbacks do nothing.
     */
    AbsView userView = new AbsView<User>(){
        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {
        }


        @Override
        public void showError(String error) {

        }

        // Clears the list first, so a result with a null document leaves it empty.
        @Override
        public void resultColl(CollObj<User> collObj) {
            super.resultColl(collObj);
            users.clear();
            if (collObj.getmDoc() !=null) {
                users.addAll(collObj.getmDoc().getDocs());
            }
            Log.d(TAG, "users.size():" + users.size());
            // The first request is sent from initViews while commonObjs is still empty, so only
            // that result holds the whole class.
            if (personCount == -1) {
                personCount = users.size();
                if (users != null) {
                    for (User user : users) {
                        userIds.add(user.getId());
                    }
                }
            }

            ComparatorUser cpr1 = new ComparatorUser();
            Collections.sort(users, cpr1);
            // Title shows total over placed, for example 30 students with 12 placed gives 30/12.
            setTitle("手动分组 "+personCount + "/" + commonObjs.size());
            mAdapter.updateDataSet(users);
            // Rows are re-checked by comparing ID strings with oidCommonObjs, so students just
            // released from a card stay selected.
            if (oidCommonObjs != null) {
                for (int i = 0; i < users.size(); i++) {
                    for (OidCommonObj user : oidCommonObjs) {
                        if (user.getId().getId().equals(users.get(i).getId().getId())) {
                            mAdapter.setItemChecked(i, true);
                            Log.d(TAG, "setItemChecked: true");
                        }
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Callback for adding group members; none of its results are acted on.
     */
    private AbsView groupPersonview = new AbsView<GroupPerson>(){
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
     * Callback for saving the grouping record.
     */
    private AbsView groupRecordView = new AbsView<GroupRecord>(){
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        // Empties the collected groups once the record call completes.
        @Override
        public void executeCompelete() {
            super.executeCompelete();
            groupRecords.clear();
        }

        @Override
        public void showError(String error) {

        }
    };

    /**
     * Callback for group creation; its positional completion drives the rest of the submit.
     */
    private AbsView groupView = new AbsView<Group>(){
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }



        // The no-argument completion only shows a deletion-success toast.
        @Override
        public void executeCompelete() {
            super.executeCompelete();
            ToastUtil.showToast(context, "删除成功！");
        }

        // Handles one created group: the new object ID and the card at position become an entry in
        // groupRecords, then each member on that card is posted as a GroupPerson pointing at the
        // new group.
        @Override
        public void executeCompelete(int position, String objectID) {
            super.executeCompelete(position, objectID);

            OidCommonObj oidCommonObj = new OidCommonObj();
            oidCommonObj.setName(groupTemps.get(position).getGroup_name());
            ID id = new ID();
            id.setId(objectID);
            oidCommonObj.setId(id);
            OidCommonObj groupRecord = new OidCommonObj();
            groupRecord.setId(id);
            groupRecord.setName(groupTemps.get(position).getGroup_name());
            groupRecord.setGroup_persons(groupTemps.get(position).getCommonObj());
            groupRecords.add(groupRecord);

            // addGroupRecord sends nothing until this entry brings groupRecords up to groupCount,
            // so the record carries all groups of the submit.
            addGroupRecord();

            //添加分组成员记录
            statisticalGroup++;
            for (int i = 0; i < groupTemps.get(position).getCommonObj().size(); i++) {
                GroupPerson groupPerson = new GroupPerson();
                groupPerson.setGroup_name(oidCommonObj);
                groupPerson.setState("1");
                groupPerson.setGroup_person(groupTemps.get(position).getCommonObj().get(i));
                Date date = new Date();
                date.setDate(System.currentTimeMillis());
                groupPerson.setCreate_date(date);
                groupPersonPresenter.addGroupPerson(groupPerson);
                // Finishing happens on the last member of whichever callback brings
                // statisticalGroup up to groupCount, not necessarily the highest position; with 3
                // non-empty cards, the third callback to arrive triggers it.
                if (groupCount == statisticalGroup && groupTemps.get(position).getCommonObj().size() - 1 == i) {
                    ToastUtil.showToast(context, "提交成功！");
                    finish();
                    showGroup();
                }
            }
            // When the card's member list is empty the loop body never runs, so the finish step is
            // repeated here.
            if (groupCount == statisticalGroup && groupTemps.get(position).getCommonObj().size() == 0) {
                ToastUtil.showToast(context, "提交成功！");
                finish();
                showGroup();
            }

            //通知刷新界面
            EventBus.getDefault().post(new RefreshEvent("重新分组"));


        }

        // finish() only schedules closing, so this launch still runs; it passes the score point,
        // class ID and score on and sets if_view to true.
        private void showGroup() {
            Intent intent = new Intent(context, ClassRoomListActivity.class);
            intent.putExtra("course_stage_index_score_point", scorePoint);
            intent.putExtra(STAY_CLASS_ID, stayClassId);
            intent.putExtra(COURSE_STAGE_INDEX_SCORE, courseStageIndexScore);
            intent.putExtra("if_view",true);
            startActivity(intent);
        }

        @Override
        public void showError(String error) {
            // A failed group call only shows a toast; statisticalGroup does not advance, so that
            // submit never finishes, and the reset on the next submit allows retrying.
            ToastUtil.showToast(context, "提交失败！");
        }

        @Override
        public void resultColl(CollObj<Group> collObj) {
            super.resultColl(collObj);
        }
    };

    private AbsView typeView = new AbsView<TrainingClassRoom>(){
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }


        @Override
        public void showError(String error) {

        }

        // The type comes from the first classroom only when the document, its list, the first
        // entry and its type are all present; otherwise the current type stays.
        @Override
        public void resultColl(CollObj<TrainingClassRoom> collObj) {
            super.resultColl(collObj);
            if (collObj.getmDoc() !=null&&collObj.getmDoc().getDocs()
                    !=null&&!collObj.getmDoc().getDocs().isEmpty()
                    &&collObj.getmDoc().getDocs().get(0)!=null
                    &&collObj.getmDoc().getDocs().get(0).getType()!= null) {
                type = Integer.parseInt(collObj.getmDoc().getDocs().get(0).getType());
                classRoomListAdapter.setType(type);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_manual_group;
    }

    /**
     * initViews calls userPresenter and trainingClassRoomPresenter, so these presenters must be
     * built before it runs.
     */
    @Override
    public void initInjector() {
        userPresenter = new UserPresenter(userView);
        groupPresenter = new GroupPresenter(groupView);
        groupPersonPresenter = new GroupPersonPresenter(groupPersonview);
        groupRecordPresenter = new GroupRecordPresenter(groupRecordView);
        trainingClassRoomPresenter = new TrainingClassRoomPresenter(typeView);
    }

    /**
     * Requests the class's students with commonObjs as the exclusion list; the answer lands in
     * userView.resultColl and refreshes both the list and the title.
     */
    private void initUserData() {

        ID id = new ID();
        id.setId(stayClassId);
        userPresenter.getUsersFilter(commonObjs, id);

    }

    /**
     * Reads the intent extras first, because the classroom query and the user request below both
     * use the class ID.
     */
    @Override
    public void initViews() {
        setTitle("手动分组");
        context = this;
        courseStageIndexScore = (CourseStageIndexScore) getIntent().getSerializableExtra(COURSE_STAGE_INDEX_SCORE);
        scorePoint = (CourseStageIndexScorePoint) getIntent().getSerializableExtra("course_stage_index_score_point");
        stayClassId = getIntent().getStringExtra(STAY_CLASS_ID);
        stayCourseId = getIntent().getStringExtra(STAY_COURSE_ID);

        trainingClassRoomPresenter.getTrainingClassRooms("1", stayClassId, stayCourseId);

        // Nine empty cards by default, named with their 1-based number.
        for (int i = 0; i < 9; i++) {
            GroupTemp groupTemp = new GroupTemp();
            groupTemp.setGroup_name("第" + (i + 1) + "组");
            groupTemps.add(groupTemp);
        }

        classRoomListAdapter = new ClassRoomListAdapter(this, groupTemps, type);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setAdapter(classRoomListAdapter);

        // Card taps add or remove members, and long presses rename the card.
        classRoomListAdapter.setOnItemClickGroupPersonListener(new ClassRoomListAdapter.OnItemClickGroupPersonListener() {
            @Override
            public void onItemClick(View view, int parentPosition, int position) {

            }

            // After any of the branches below the card is redrawn and the user list is fetched
            // again, so placed students disappear from it and released ones reappear.
            @Override
            public void onItemClick(View view, int position) {
                // A card that already has members gets the selection appended when something is
                // selected, and is emptied otherwise.
                if (groupTemps.get(position).getCommonObj() != null && groupTemps.get(position).getCommonObj().size() > 0) {

                    if (mAdapter.getSelectedItem().size() > 0) {

                        // Each selected User is copied into a new OidCommonObj (name, ID, student
                        // number) and wrapped in a GroupPerson, so both member lists of the card
                        // grow together.
                        ArrayList<OidCommonObj> commonObjs1 = new ArrayList<>();
                        ArrayList<GroupPerson> groupPersons = new ArrayList<>();
                        for (int i = 0; i < mAdapter.getSelectedItem().size(); i++) {

                            OidCommonObj oidCommonObj = new OidCommonObj();
                            oidCommonObj.setName(mAdapter.getSelectedItem().get(i).getName());
                            oidCommonObj.setId(mAdapter.getSelectedItem().get(i).getId());
                            oidCommonObj.setStudent_number(mAdapter.getSelectedItem().get(i).getStudent_number());

                            commonObjs1.add(oidCommonObj);

                            GroupPerson g = new GroupPerson();
                            g.setGroup_person(oidCommonObj);
                            groupPersons.add(g);
                        }
                        if (commonObjs1.size() > 0) {

                            groupTemps.get(position).getGroupPerson().addAll(groupPersons);
                            commonObjs.addAll(commonObjs1);
                            groupTemps.get(position).getCommonObj().addAll(commonObjs1);
                        }
                    } else {
                        // The same member objects sit in commonObjs and on the card, so removeAll
                        // drops them from the exclusion list; they go into oidCommonObjs so they
                        // show checked after the fetch.
                        oidCommonObjs.addAll(groupTemps.get(position).getCommonObj());
                        commonObjs.removeAll(groupTemps.get(position).getCommonObj());
                        groupTemps.get(position).getCommonObj().clear();
                        groupTemps.get(position).getGroupPerson().clear();
                    }


                } else {
                    // An empty card takes the whole selection as fresh lists; with nothing
                    // selected it stays empty and a toast asks for students first.
                    oidCommonObjs.clear();
                    ArrayList<OidCommonObj> commonObjs1 = new ArrayList<>();
                    ArrayList<GroupPerson> groupPersons = new ArrayList<>();
                    for (int i = 0; i < mAdapter.getSelectedItem().size(); i++) {

                        OidCommonObj oidCommonObj = new OidCommonObj();
                        oidCommonObj.setName(mAdapter.getSelectedItem().get(i).getName());
                        oidCommonObj.setId(mAdapter.getSelectedItem().get(i).getId());
                        oidCommonObj.setStudent_number(mAdapter.getSelectedItem().get(i).getStudent_number());
                        commonObjs1.add(oidCommonObj);

                        GroupPerson g = new GroupPerson();
                        g.setGroup_person(oidCommonObj);
                        groupPersons.add(g);
                    }

                    if (commonObjs1.size() > 0) {
                        groupTemps.get(position).setGroupPerson(groupPersons);
                        commonObjs.addAll(commonObjs1);
                        groupTemps.get(position).setCommonObj(commonObjs1);
                    }else {
                        ToastUtil.showToast(context, "请先选择学生");
                    }
                }
                classRoomListAdapter.notifyItemChanged(position);
                //从user的集合中去除已经选择了的
                initUserData();

            }

            // Opens a rename dialog prefilled with the card's name; an empty entry is rejected
            // with a toast and the name is kept. Returning false leaves the long press unconsumed.
            @Override
            public boolean onItemLongClick(View view, final int position) {

                View dialogView = NewManualGroupActivity.this.getLayoutInflater().inflate(R.layout.dialog_edit_view, null);
                final EditText edit = (EditText) dialogView.findViewById(R.id.edit_text);
                edit.setText(groupTemps.get(position).getGroup_name());
                new AlertDialog.Builder(NewManualGroupActivity.this)
                        .setTitle("修改分组名")
                        .setView(dialogView)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!TextUtils.isEmpty(edit.getText().toString())) {
                                    groupTemps.get(position).setGroup_name(edit.getText().toString());
                                    classRoomListAdapter.notifyItemChanged(position);
                                } else {
                                    ToastUtil.showToast(NewManualGroupActivity.this, "组名不能为空！");
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .show();

                return false;
            }
        });


        initUserData();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview1.setLayoutManager(layoutManager);
        // The adapter reads the same users list that userView refills on each result.
        mAdapter = new SelectPersonAdapter(this, users);
        recyclerview1.setAdapter(mAdapter);

        RecyclerView.ItemDecoration decoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        recyclerview1.addItemDecoration(decoration);


        butTemplate.setOnClickListener(this);
        butGroup.setOnClickListener(this);

    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.but_template:
                Intent intent = new Intent(context, GroupTemplateListActivity.class);
                intent.putExtra("stay_class_id", stayClassId);
                startActivityForResult(intent, REQUEST_GROUP_TEMPLATE_CODE);
                break;
            case R.id.but_group:

                // Submit proceeds only once students have loaded, there is at least one, and every
                // one is placed; for example 30 students with 28 placed shows the not-finished
                // toast instead.
                if (personCount != -1 && personCount != 0 && personCount == commonObjs.size()) {

                    // A broadcast with this action goes out first, followed by a 60 ms pause on
                    // the calling thread before any group is created.
                    sendBroadcast(new Intent("DeleteBroadcastReceiver"));
                    try {
                        Thread.sleep(60);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Reset for this submit, so a second submit after a failed one counts and
                    // collects only its own groups; every group callback compares it with groupCount.
                    statisticalGroup = 0;
                    groupCount = 0;
                    groupRecords.clear();
                    //统计组
                    for (int i = 0; i < groupTemps.size(); i++) {

                        if (groupTemps.get(i).getGroupPerson() != null && groupTemps.get(i).getGroupPerson().size() > 0) {
                            groupCount++;
                        }
                    }
                    // groupCount is complete before the first addGroup, because every callback
                    // compares against it.
                    for (int i = 0; i < groupTemps.size(); i++) {

                        if (groupTemps.get(i).getGroupPerson() != null && groupTemps.get(i).getGroupPerson().size() > 0) {


                            // Each group links to the score by its ID and name and to the class by
                            // ID; created and updated dates share one timestamp.
                            Group group = new Group();
                            group.setState("1");
                            group.setGroup_name(groupTemps.get(i).getGroup_name());

                            OidCommonObj oidCommonObj = new OidCommonObj();
                            oidCommonObj.setId(courseStageIndexScore.getId());
                            oidCommonObj.setName(courseStageIndexScore.getIndex_score_name());
                            group.setIndex_score_name(oidCommonObj);

                            ID id = new ID();
                            id.setId(stayClassId);
                            group.setStay_class(id);

                            Date date = new Date();
                            date.setDate(System.currentTimeMillis());
                            group.setCreate_date(date);
                            group.setUpdate_date(date);

                            // i is returned as position in the callback, which reads that card's
                            // name and members.
                            groupPresenter.addGroup(i, group);

                            try {
                                Thread.sleep(60);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                } else {
                    ToastUtil.showToast(context, "分组尚未结束，不能完成分组");
                }

                break;
        }
    }

    /**
     * Builds one GroupRecord from all collected groups, the current user, the score and the class,
     * and sends it. It does nothing until groupRecords.size() equals groupCount; with 3 groups,
     * the first two callbacks return here without sending and the third sends.
     */
    private void addGroupRecord() {
        if (groupRecords.size() == groupCount) {
            GroupRecord groupRecord = new GroupRecord();
            groupRecord.setGroup_name(groupRecords);

            CommonObj commonObj = new CommonObj();
            commonObj.setId(AcademicApplication.getApplication().getCurrentUser().getId().getId());
            commonObj.setName(AcademicApplication.getApplication().getCurrentUser().getName());
            groupRecord.setPerson(commonObj);
            groupRecord.setCreate_date(new Date(System.currentTimeMillis()));

            OidCommonObj oidCommonObj = new OidCommonObj();
            oidCommonObj.setName(courseStageIndexScore.getIndex_score_name());
            oidCommonObj.setId(courseStageIndexScore.getId());
            groupRecord.setIndex_score_name(oidCommonObj);

            ID classId = new ID();
            classId.setId(stayClassId);
            groupRecord.setStay_class(classId);

            groupRecordPresenter.addGroupRecord(groupRecord);
        }
    }

    /**
     * Applies a chosen template; the title is recomputed below for every result, cancelled ones
     * included.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GROUP_TEMPLATE_CODE:

                // The result intent is read only on RESULT_OK.
                if (resultCode == RESULT_OK) {
                    GroupRecord groupRecord = (GroupRecord) data.getSerializableExtra(REQUEST_GROUP_TEMPLATE);
                    if (groupRecord != null) {

                        // A template replaces every card and every placement.
                        groupTemps.clear();
                        commonObjs.clear();
                        for (OidCommonObj oidCommonObj : groupRecord.getGroup_name()) {
                            GroupTemp groupTemp = new GroupTemp();
                            groupTemp.setGroup_name(oidCommonObj.getName());
                            groupTemp.setIndex_score_name(groupRecord.getIndex_score_name());
                            ArrayList<GroupPerson> groupPersons = new ArrayList<>();
                            ArrayList<OidCommonObj> oidCommonObjs = new ArrayList<>();
                            if (oidCommonObj.getGroup_persons() != null) {
                                for (OidCommonObj member : oidCommonObj.getGroup_persons()) {
                                    // Only members whose ID is among the students from the first
                                    // load are kept. The others are collected and removed
                                    // afterwards, because removing from the list while iterating
                                    // it with for-each would throw.
                                    if (userIds.contains(member.getId())) {
                                        GroupPerson groupPerson = new GroupPerson();
                                        OidCommonObj memberCopy = new OidCommonObj();
                                        memberCopy.setName(member.getName());
                                        memberCopy.setId(member.getId());
                                        groupPerson.setGroup_name(memberCopy);
                                        groupPerson.setGroup_person(member);
                                        groupPersons.add(groupPerson);

                                    } else {
                                        oidCommonObjs.add(member);
                                    }
                                }

                                // removeAll changes the record's own list, which then serves as
                                // the card's member list and feeds commonObjs.
                                oidCommonObj.getGroup_persons().removeAll(oidCommonObjs);

                                commonObjs.addAll(oidCommonObj.getGroup_persons());

                                // Stored as text, counted from the kept members only.
                                groupTemp.setPeople_number(oidCommonObj.getGroup_persons().size() + "");
                            } else {
                                groupTemp.setPeople_number("0");
                            }

                            groupTemp.setGroupPerson(groupPersons);
                            groupTemp.setCommonObj(oidCommonObj.getGroup_persons());
                            groupTemps.add(groupTemp);

                        }

                        // Pads with blank cards up to nine, numbering on from size + 1; a template
                        // with 4 groups gets cards 5 to 9, while one with 9 or more groups gets
                        // none.
                        if (groupTemps.size() < 10) {
                            int size = groupTemps.size();
                            for (int i = 0; i < 9 - size; i++) {
                                GroupTemp groupTemp = new GroupTemp();
                                groupTemp.setGroup_name("第" + (size + i + 1) + "组");
                                groupTemps.add(groupTemp);
                            }
                        }


                        classRoomListAdapter.notifyDataSetChanged();

                        // Fetches again so students placed by the template drop out of the list.
                        initUserData();
                    }

                }
                break;
        }
        setTitle("手动分组 "+personCount+"/"+commonObjs.size());

    }
}
