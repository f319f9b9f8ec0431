/*
 * Shows a class's groups as a three-column grid of rooms above a grid of tables, and opens member
 * score details or group pages from that grid. Loading runs in a fixed order. First, initViews
 * reads the intent extras, registers the refresh receiver and requests the training classroom. The
 * classroom result picks the room type and calls initView, which builds the adapters and requests
 * the groups. Each groups result then requests the members of every group by index. The groups and
 * groupTemps lists are shared by the callbacks, the adapter and the click handlers. REFRESH_GROUP
 * broadcasts reload the groups until onDestroy unregisters the receiver.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
import com.jalnolio.uacademic.mvp.entity.Group;
import com.jalnolio.uacademic.mvp.entity.GroupPerson;
import com.jalnolio.uacademic.mvp.entity.GroupTemp;
import com.jalnolio.uacademic.mvp.entity.TrainingClassRoom;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.Date;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.presenter.GroupPersonPresenter;
import com.jalnolio.uacademic.mvp.presenter.GroupPresenter;
import com.jalnolio.uacademic.mvp.presenter.TrainingClassRoomPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.ClassRoomListAdapter;
import com.jalnolio.uacademic.mvp.ui.adapter.RoomTableListAdapter;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 教室分布
 */

public class ClassRoomListActivity extends BaseActivity {

    /**
     * COURSE_STAGE_INDEX_SCORE and STAY_CLASS_ID are read from the starting intent;
     * INDEX_SCORE_POINT_ID and COURSE_STAGE_INDEX_SCORE are also put into the intents for the
     * detail screens.
     */
    public static final String INDEX_SCORE_POINT_ID = "index_score_point_id";
    public static final String COURSE_STAGE_INDEX_SCORE = "course_stage_index_score";
    public static final String STAY_CLASS_ID = "stayClassId";

    /**
     * Broadcast action that makes this screen reload its groups, from the registerReceiver in
     * initViews until the unregisterReceiver in onDestroy.
     */
    public static final String REFRESH_GROUP = "class_room_list_refresh_group";

    public static final String TAG = ClassRoomListActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.recyclerview1)
    RecyclerView recyclerview1;
    @BindView(R.id.room_distribution)
    LinearLayout roomDistribution;

    private GroupPersonPresenter groupPersonPresenter;
    private GroupPresenter groupPresenter;
    private ClassRoomListAdapter classRoomListAdapter;
    private RoomTableListAdapter roomTableListAdapter;
    private TrainingClassRoomPresenter trainingClassRoomPresenter;

    /**
     * groups holds only the groups returned by the server. groupTemps holds one display entry per
     * group, padded with empty entries to at least nine cells, so their indexes match only below
     * groups.size().
     */
    private ArrayList<Group> groups = new ArrayList<>();
    private ArrayList<GroupTemp> groupTemps = new ArrayList<>();

    // 指数分解ID
    private ID indexScorePointId;
    private String stayClassId;
    private CourseStageIndexScore courseStageIndexScore;

    private String stayCourseId;
    /**
     * Copied from the "complete" extra. When true, group renaming is disabled, and the flag is
     * passed on to both detail screens.
     */
    private Boolean isComplete = false;

    /**
     * Room layout type. It stays 1 if the classroom response carries no type; values 1, 2 and 3
     * each select a different table grid in initView.
     */
    private int type = 1;

    private AbsView typeView = new AbsView<TrainingClassRoom>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String msg) {

        }

        @Override
        public void resultColl(CollObj<TrainingClassRoom> collObj) {
            super.resultColl(collObj);
            // Every step of the chain is checked, so a missing or empty response keeps the current
            // type instead of throwing; only the first classroom's type is used.
            if (collObj.getmDoc() != null && collObj.getmDoc().getDocs() != null &&
                    !collObj.getmDoc().getDocs().isEmpty() &&
                    collObj.getmDoc().getDocs().get(0) != null &&
                    collObj.getmDoc().getDocs().get(0).getType() != null) {
                type = Integer.parseInt(collObj.getmDoc().getDocs().get(0).getType());
            }
            // initView is called only from here, so the adapters and the group request exist only
            // after the classroom response arrives.
            initView(type);
        }

    };

    private AbsView view = new AbsView<GroupPerson>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String msg) {

        }

        // Here type is the group index that was passed to getAllGroupPersons, not the room type.
        @Override
        public void resultColl(int type, CollObj<GroupPerson> collObj) {
            super.resultColl(type, collObj);
            if (collObj.getmDoc() != null) {
                // The index selects the matching groupTemps entry, so it does not matter which
                // group's response arrives first.
                groupTemps.get(type).setGroupPerson(collObj.getmDoc().getDocs());
            }
            classRoomListAdapter.notifyDataSetChanged();
        }
    };

    private AbsView groupView = new AbsView<Group>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void executeCompelete() {
            super.executeCompelete();

        }

        @Override
        public void showError(String msg) {

        }

        @Override
        public void resultColl(CollObj<Group> collObj) {
            super.resultColl(collObj);
            groups.clear();
            groupTemps.clear();
            if (collObj.getmDoc() != null && collObj.getmDoc().getDocs().size() > 0) {
                groups.addAll(collObj.getmDoc().getDocs());
                // For each group, the member request carries index i, and the GroupTemp at index i
                // is added in the same pass; the member callback later fills groupTemps.get(i).
                for (int i = 0; i < groups.size(); i++) {
                    groupPersonPresenter.getAllGroupPersons(i, groups.get(i).getId().getId());
                    GroupTemp groupTemp = new GroupTemp();
                    groupTemp.setId(groups.get(i).getId());
                    groupTemp.setGroup_name(groups.get(i).getGroup_name());
                    groupTemp.setSummary(groups.get(i).getSummary());
                    groupTemp.setTable_type(groups.get(i).getTable_type());
                    groupTemps.add(groupTemp);
                }
            }
            // Pads the grid to nine cells. For example, with 4 groups, count is 5 and five empty
            // GroupTemp entries are added; with 9 or more groups, nothing is added.
            if (groups.size() < 9) {
                int count = 9 - groups.size();
                for (int i = 0; i < count; i++) {
                    groupTemps.add(new GroupTemp());
                }
            }
            classRoomListAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_class_room_list;
    }

    @Override
    public void initInjector() {
        groupPresenter = new GroupPresenter(groupView);
        groupPersonPresenter = new GroupPersonPresenter(view);
        trainingClassRoomPresenter = new TrainingClassRoomPresenter(typeView);
    }

    @Override
    public void initViews() {
        setTitle("教室分布");

        // The course_stage_index_score_point extra must be present, because its id is read
        // directly.
        indexScorePointId = ((CourseStageIndexScorePoint) getIntent().getSerializableExtra("course_stage_index_score_point")).getId();
        stayClassId = getIntent().getStringExtra(STAY_CLASS_ID);
        courseStageIndexScore = (CourseStageIndexScore) getIntent().getSerializableExtra(COURSE_STAGE_INDEX_SCORE);
        stayCourseId = getIntent().getStringExtra("stayCourseId");
        //数据是否完成导入
        isComplete = getIntent().getBooleanExtra("complete", false);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(REFRESH_GROUP);
        registerReceiver(refreshReceiver, intentFilter);

        // Starts the load chain; the groups are not requested until typeView's result calls
        // initView.
        trainingClassRoomPresenter.getTrainingClassRooms("1", stayClassId, stayCourseId);
    }

    private void initView(int type) {
        // The adapter is built on the shared groupTemps list, so later results only need to notify
        // it.
        classRoomListAdapter = new ClassRoomListAdapter(this, groupTemps, type);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerview.setAdapter(classRoomListAdapter);
        // The group request is sent after the adapter is set, because groupView's callback calls
        // notifyDataSetChanged on classRoomListAdapter.
        groupPresenter.getGroups("1", courseStageIndexScore.getId(), stayClassId);
        classRoomListAdapter.setOnItemClickGroupPersonListener(new ClassRoomListAdapter.OnItemClickGroupPersonListener() {

            @Override
            public void onItemClick(View view, int groupPosition, int position) {
                Intent intent = new Intent(ClassRoomListActivity.this, ScoreDetailsActivity.class);
                // Passes the tapped member along with the score context, the course id and the
                // completion flag to ScoreDetailsActivity.
                intent.putExtra("GROUP_PERSON", groupTemps.get(groupPosition).getGroupPerson().get(position));
                intent.putExtra(INDEX_SCORE_POINT_ID, indexScorePointId);
                intent.putExtra(COURSE_STAGE_INDEX_SCORE, courseStageIndexScore);
                intent.putExtra("stayCourseId", stayCourseId);
                intent.putExtra("complete", isComplete);
                startActivity(intent);
            }

            @Override
            public void onItemClick(View view, int groupPosition) {
                // Padding cells have no id, so tapping one does nothing.
                if (groupTemps.get(groupPosition).getId() != null) {
                    Intent intent = new Intent(ClassRoomListActivity.this, GroupPersonActivity.class);
                    intent.putExtra("group_id", groupTemps.get(groupPosition).getId().getId());
                    intent.putExtra(INDEX_SCORE_POINT_ID, indexScorePointId);
                    intent.putExtra("Title", groupTemps.get(groupPosition).getGroup_name());
                    intent.putExtra(COURSE_STAGE_INDEX_SCORE, courseStageIndexScore);
                    intent.putExtra("stayCourseId", stayCourseId);
                    intent.putExtra("complete", isComplete);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, final int groupPosition) {
                // Renaming is offered only before the import completes, and only for real groups;
                // positions at or beyond groups.size() are padding cells.
                if (!isComplete) {
                    if (groups.size() > groupPosition) {
                        View dialogView = getLayoutInflater().inflate(R.layout.dialog_edit_view, null);
                        final EditText edit = dialogView.findViewById(R.id.edit_text);
                        edit.setText(groups.get(groupPosition).getGroup_name());
                        new AlertDialog.Builder(ClassRoomListActivity.this)
                                .setTitle("修改分组名")
                                .setView(dialogView)
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        // An empty name is rejected with a toast. Otherwise the
                                        // local group and its display entry are renamed at once, a
                                        // Group holding only the new name and the update time is
                                        // sent to updateGroup, and that one cell is refreshed.
                                        if (!TextUtils.isEmpty(edit.getText().toString())) {
                                            Group group = new Group();
                                            group.setGroup_name(edit.getText().toString());
                                            groups.get(groupPosition).setGroup_name(edit.getText().toString());
                                            groupTemps.get(groupPosition).setGroup_name(edit.getText().toString());
                                            group.setUpdate_date(new Date(System.currentTimeMillis()));
                                            groupPresenter.updateGroup(groups.get(groupPosition).getId().getId(), group);
                                            classRoomListAdapter.notifyItemChanged(groupPosition);
                                        } else {
                                            ToastUtil.showToast(ClassRoomListActivity.this, "组名不能为空！");
                                        }
                                    }
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    }
                }
                // Always reports the long click as not consumed.
                return false;
            }
        });

        // The table grid depends on the room type. Type 1 shows 8 cells in 2 columns and makes
        // room_distribution visible, type 2 shows 9 cells in 3 columns, and type 3 shows 2 cells
        // in 2 columns. For any other type, roomTableListAdapter keeps its earlier value, which is
        // null on the first call.
        final ArrayList<Integer> types = new ArrayList<>();
        if (this.type == 1) {
            for (int i = 0; i < 8; i++) {
                types.add(1);
            }

            roomTableListAdapter = new RoomTableListAdapter(this, types);
            recyclerview1.setLayoutManager(new GridLayoutManager(this, 2));
            roomDistribution.setVisibility(View.VISIBLE);
        } else if (this.type == 2) {
            for (int i = 0; i < 9; i++) {
                types.add(2);
            }
            roomTableListAdapter = new RoomTableListAdapter(this, types);
            recyclerview1.setLayoutManager(new GridLayoutManager(this, 3));
        } else if (this.type == 3) {
            for (int i = 0; i < 2; i++) {
                types.add(3);
            }
            roomTableListAdapter = new RoomTableListAdapter(this, types);
            recyclerview1.setLayoutManager(new GridLayoutManager(this, 2));
        }
        recyclerview1.setAdapter(roomTableListAdapter);
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
        }
        // The adapter is created only after the classroom response, so it can still be null when
        // an early configuration change arrives.
        if (classRoomListAdapter != null) {
            classRoomListAdapter.notifyDataSetChanged();
        }
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each REFRESH_GROUP broadcast repeats the group request, which again clears both
            // lists and re-requests the members of every group.
            if (intent.getAction().equals(REFRESH_GROUP)) {
                groupPresenter.getGroups("1", courseStageIndexScore.getId(), stayClassId);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initViews.
        unregisterReceiver(refreshReceiver);
    }
}
