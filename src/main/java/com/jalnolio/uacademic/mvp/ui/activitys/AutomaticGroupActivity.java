/*
 * Lets the user split the users of one class into a chosen number of groups, rearrange them by
 * dragging, and submit the result through presenters. In initViews, userPresenter loads the users
 * into users. onClick checks the count, then initDate uses splitAry to build groupTemps, and
 * changeData flattens them into compositeDatas as a title row followed by member rows. Drags
 * reorder compositeDatas in place. On confirm, onOptionsItemSelected rebuilds groups from that
 * flat list and calls groupPresenter.addGroup for each group. Each groupView callback then submits
 * the group's GroupPerson records and adds to groupRecords, which triggers one overall GroupRecord
 * once every group has reported back.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.CompositeData;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
import com.jalnolio.uacademic.mvp.entity.Group;
import com.jalnolio.uacademic.mvp.entity.GroupPerson;
import com.jalnolio.uacademic.mvp.entity.GroupRecord;
import com.jalnolio.uacademic.mvp.entity.GroupTemp;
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
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.AutoGroupAdapter;
import com.jalnolio.uacademic.mvp.ui.adapter.AutomaticGroupListAdapter;
import com.jalnolio.uacademic.mvp.ui.listener.OnRecyclerItemClickListener;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ToastUtil;
import com.jalnolio.uacademic.widget.DragListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 文件描述：自动分组页面
 */
public class AutomaticGroupActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = AutomaticGroupActivity.class.getSimpleName();
    /**
     * Intent extra keys read in initViews for the score item and the class id; the score point
     * extra is read with its own literal key.
     */
    public static final String COURSE_STAGE_INDEX_SCORE = "course_stage_index_score";
    public static final String STAY_CLASS_ID = "stay_class_id";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drag_list_view)
    DragListView dragListView;
    @BindView(R.id.tv_user_count)
    TextView tvUserCount;
    @BindView(R.id.edit_group_count)
    EditText editGroupCount;
    @BindView(R.id.rcy_group)
    RecyclerView rcyGroup;
    @BindView(R.id.but_group)
    Button butGroup;
    private AutomaticGroupListAdapter automaticGroupListAdapter;
    /**
     * Groups as built by initDate before flattening; rebuilt from scratch on every regroup.
     */
    private ArrayList<GroupTemp> groupTemps = new ArrayList<>();
    /**
     * Flat display list shared by both adapters: each group's title row is followed by its member
     * rows. Dragging reorders it in place and the confirm action reads groups back from it.
     */
    private ArrayList<CompositeData> compositeDatas = new ArrayList<>();
    /**
     * Users of the class, appended by each resultColl call and never cleared here; the group count
     * check and splitAry both read it.
     */
    private ArrayList<User> users = new ArrayList<>();
    private Context context;
    private CourseStageIndexScore courseStageIndexScore;
    private UserPresenter userPresenter;
    private String stayClassId;
    private GroupPresenter groupPresenter;
    private ItemTouchHelper mItemTouchHelper;
    private GroupPersonPresenter groupPersonPresenter;
    private GroupRecordPresenter groupRecordPresenter;
    /**
     * One entry per group whose creation callback has arrived; addGroupRecord compares its size
     * with groups, and it is cleared once the overall record submission completes.
     */
    private ArrayList<OidCommonObj> groupRecords = new ArrayList<>();
    /**
     * Groups rebuilt from compositeDatas on confirm; the index passed to addGroup is a position in
     * this list, and groupView uses that index to find the group again.
     */
    private ArrayList<GroupTemp> groups = new ArrayList<>();
    private AutoGroupAdapter autoGroupAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_automatic_group;
    }

    /**
     * Score point from the intent, forwarded unchanged to ClassRoomListActivity by showGroup.
     */
    private CourseStageIndexScorePoint scorePoint;

    @Override
    public void initInjector() {
        // Each presenter reports to one of the AbsView fields below; those are field initializers,
        // so they already exist when this runs.
        userPresenter = new UserPresenter(view);
        groupPresenter = new GroupPresenter(groupView);
        groupPersonPresenter = new GroupPersonPresenter(groupPersonView);
        groupRecordPresenter = new GroupRecordPresenter(groupRecordView);
    }

    private AbsView groupRecordView = new AbsView<GroupRecord>() {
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
            // Fires after the overall GroupRecord submission; clearing lets a later confirm count
            // groups from zero again.
            super.executeCompelete();
            groupRecords.clear();
        }
    };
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
    };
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
        public void executeCompelete(int index, String id) {
            // Called once per created group: index is the position j given to addGroup and id is
            // the new group's id. The group is first added to groupRecords, then one GroupPerson
            // with state "1" and the current time is submitted for each member.
            super.executeCompelete(index, id);
            OidCommonObj oidCommonObj = new OidCommonObj();
            oidCommonObj.setName(groups.get(index).getGroup_name());//组名称
            ID groupId = new ID();
            groupId.setId(id);
            oidCommonObj.setId(groupId);//组ID

            OidCommonObj groupRecord = new OidCommonObj();
            groupRecord.setId(groupId);
            groupRecord.setName(groups.get(index).getGroup_name());
            groupRecord.setGroup_persons(groups.get(index).getCommonObj());
            // addGroupRecord only submits once groupRecords holds as many entries as groups, so
            // the overall record waits for the last callback.
            groupRecords.add(groupRecord);
            addGroupRecord();

            for (int i = 0; i < groups.get(index).getCommonObj().size(); i++) {// 成员数量
                GroupPerson groupPerson = new GroupPerson();
                groupPerson.setGroup_name(oidCommonObj);
                groupPerson.setState("1");
                groupPerson.setGroup_person(groups.get(index).getCommonObj().get(i));
                Date date = new Date();
                date.setDate(System.currentTimeMillis());
                groupPerson.setCreate_date(date);
                groupPersonPresenter.addGroupPerson(groupPerson);
                // Completion is keyed on the highest index reaching its last member, not on which
                // callback arrives last. It shows a toast, closes this screen and opens the class
                // room list.
                if (groups.size() - 1 == index && groups.get(index).getCommonObj().size() - 1 == i) {
                    ToastUtil.showToast(context, "提交成功！");
                    finish();
                    showGroup();
                }
            }

            // The member loop never runs for an empty last group, so the same completion step is
            // repeated here for that case.
            if (groups.size() - 1 == index && groups.get(index).getCommonObj().size() == 0) {
                ToastUtil.showToast(context, "提交成功！");
                finish();
                showGroup();
            }
            // Posted once for every group callback, not once per submission.
            EventBus.getDefault().post(new RefreshEvent("重新分组"));
        }
    };

    private AbsView view = new AbsView<User>() {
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
        public void resultColl(CollObj<User> collObj) {
            super.resultColl(collObj);
            // The label shows the size of this response only, while users keeps every response
            // appended.
            if (collObj.getmDoc() != null) {
                users.addAll(collObj.getmDoc().getDocs());
                tvUserCount.setText(collObj.getmDoc().getDocs().size() + "");
            }
        }
    };

    private void showGroup() {
        Intent intent = new Intent(context, ClassRoomListActivity.class);
        intent.putExtra("course_stage_index_score_point",scorePoint);
        intent.putExtra("stayClassId", stayClassId);
        intent.putExtra("course_stage_index_score", courseStageIndexScore);
        intent.putExtra("if_view", true);
        // NEW_TASK is set on the intent because finish has already been called on this activity
        // when showGroup runs.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void addGroupRecord() {

        // Submits nothing until every group's callback has added its entry. The record names the
        // current user as creator and also stores the score item and class id.
        if (groupRecords.size() == groups.size()) {
            GroupRecord groupRecord = new GroupRecord();
            groupRecord.setGroup_name(groupRecords);
            CommonObj person = new CommonObj();
            person.setId(AcademicApplication.getApplication().getCurrentUser().getId().getId());
            person.setName(AcademicApplication.getApplication().getCurrentUser().getName());
            groupRecord.setPerson(person);
            groupRecord.setCreate_date(new Date(System.currentTimeMillis()));// 创建时间
            OidCommonObj oidCommonObj = new OidCommonObj();
            oidCommonObj.setName(courseStageIndexScore.getIndex_score_name());
            oidCommonObj.setId(courseStageIndexScore.getId());
            groupRecord.setIndex_score_name(oidCommonObj);
            ID id = new ID();
            id.setId(stayClassId);
            groupRecord.setStay_class(id);
            groupRecordPresenter.addGroupRecord(groupRecord);// 总组记录
        }

    }

    @Override
    public void initViews() {
        setTitle("自动分组");
        context = this;
        courseStageIndexScore = (CourseStageIndexScore) getIntent().getSerializableExtra(COURSE_STAGE_INDEX_SCORE);
        stayClassId = getIntent().getStringExtra(STAY_CLASS_ID);
        scorePoint= (CourseStageIndexScorePoint) getIntent().getSerializableExtra("course_stage_index_score_point");
        // Loads users asynchronously; the result arrives in view.resultColl.
        userPresenter.getUsers(stayClassId);
        butGroup.setOnClickListener(this);
        autoGroupAdapter = new AutoGroupAdapter(this, compositeDatas);
        // Three-column grid. A title takes the full span and a member takes one cell, so a group
        // of 4 shows a title row, then rows of 3 and 1, and the next title starts a fresh row.
        final GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return autoGroupAdapter.getItemViewType(position) == AutoGroupAdapter.TITLE ? manager.getSpanCount() : 1;   //标题占满一行，成员占一列
            }
        });
        rcyGroup.setLayoutManager(manager);
        rcyGroup.setAdapter(autoGroupAdapter);

        // Shares compositeDatas with autoGroupAdapter; changeData refreshes both.
        automaticGroupListAdapter = new AutomaticGroupListAdapter(this, compositeDatas);
        // 实现OnRecyclerItemClickListener接口来监听
        rcyGroup.addOnItemTouchListener(new OnRecyclerItemClickListener(rcyGroup) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {

                //只有成员项可以拖拽，标题不能拖拽
                if (autoGroupAdapter.getItemViewType(vh.getLayoutPosition()) == AutoGroupAdapter.PERSON) {
                    mItemTouchHelper.startDrag(vh);
                    //获取系统震动服务//震动70毫秒
                    Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    vib.vibrate(70);
                }

            }
        });


        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

            //首先回调的方法 返回int表示是否监听该方向
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // A grid can drag in all four directions and a list only vertically; 0 swipe flags
                // disable swiping.
                int dragFlags;
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                } else {
                    dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                }
                return makeMovementFlags(dragFlags, 0);

            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;//禁用默认长按拖拽，由长按监听手动开始拖拽
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Any non-idle state highlights the held item. clearView resets it.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                // Passes the state change to the default handling after the highlight is set.
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }

            //拖拽切换时的回调
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

                // Position 0 is the first group's title. Refusing it keeps every member below some
                // title, so the confirm loop always sees a title before any member.
                final int fromPosition = viewHolder.getAdapterPosition();
                final int toPosition = target.getAdapterPosition();
                if (toPosition == 0) {
                    return false;//首个标题之上不能放成员
                }

                //数据交换
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(compositeDatas, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(compositeDatas, i, i - 1);
                    }
                }
                //更新adapter数据
                autoGroupAdapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            //侧滑
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        //把ItemTouchHelper绑定到RecyclerView
        mItemTouchHelper.attachToRecyclerView(rcyGroup);

    }

    /**
     * 重新改变数据布局，分开标题和item对象
     */
    private void changeData() {
        // Example: groups with 2 and 1 members become [title 0, member 0.0, member 0.1, title 1,
        // member 1.0]. Titles carry their group index and item position -1, and members carry
        // group and member indexes.
        compositeDatas.clear();
        for (int i = 0; i < groupTemps.size(); i++) { //只取第一层
            GroupTemp groupTemp = groupTemps.get(i);
            CompositeData compositetitle = new CompositeData();
            compositetitle.setTitle(groupTemp.getGroup_name()); //分组标题
            compositetitle.setIsTitle(true); //储存标题
            compositetitle.setTitlePosition(i);
            compositetitle.setItemPosition(-1);
            compositetitle.setSize(groupTemp.getCommonObj().size());
            compositeDatas.add(compositetitle);
            List<OidCommonObj> itemDataList = groupTemp.getCommonObj(); //每个分组的成员列表
            if (itemDataList != null && itemDataList.size() > 0) {
                for (int j = 0; j < itemDataList.size(); j++) { //遍历分组的所有成员
                    OidCommonObj itemData = itemDataList.get(j); //拿到分组的每个成员
                    CompositeData compositeItem = new CompositeData();
                    compositeItem.setData(itemData);
                    compositeItem.setIsTitle(false); //表示非父级，是item
                    compositeItem.setTitlePosition(i);
                    compositeItem.setItemPosition(j);
                    compositeDatas.add(compositeItem);
                }
            }
        }
        // Both adapters are refreshed only once they exist; changeData runs only from initDate,
        // which needs a button click after initViews.
        if (automaticGroupListAdapter != null) {
            automaticGroupListAdapter.setData(compositeDatas);
            autoGroupAdapter.refreashData(compositeDatas);
        }
    }

    /**
     * Builds count groups named "第n组" from splitAry's sublists; a group with no sublist would stay
     * empty.
     */
    private void initDate(int count) {
        groupTemps.clear();
        List<List<User>> subAryList = splitAry(users, count);
        for (int i = 0; i < count; i++) {
            GroupTemp groupTemp = new GroupTemp();
            groupTemp.setGroup_name("第" + (i + 1) + "组");
            ArrayList<OidCommonObj> commonObj = new ArrayList<>();
            // This local list hides the users field inside the loop.
            List<User> users = new ArrayList<>();
            if (i < subAryList.size()) {
                users = subAryList.get(i);
            }
            for (int j = 0; j < users.size(); j++) {
                OidCommonObj person = new OidCommonObj();
                person.setName(users.get(j).getName());
                person.setId(users.get(j).getId());
                commonObj.add(person);
            }
            groupTemp.setCommonObj(commonObj);
            groupTemps.add(groupTemp);
        }
        changeData();
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * 拆分集合
     *
     * @param subSize 分隔份数
     * @param ary     要分隔的集合
     */
    private static List<List<User>> splitAry(ArrayList<User> ary, int subSize) {
        // Each part gets ary.size()/subSize users in order, then the remainder goes one each to
        // the first parts. Example: 10 users into 3 gives base 3 and begin 9, so the 10th user
        // joins part 0, giving sizes 4, 3 and 3. A subSize of 0 divides by zero; onClick only
        // passes positive counts.
        int count = ary.size() / subSize;
        int begin = 0;
        List<List<User>> subAryList = new ArrayList<List<User>>();
        for (int i = 0; i < subSize; i++) {
            List<User> temp = new ArrayList<>();
            for (int j = 0; j < count; j++) {
                temp.add(ary.get(j + begin));
            }
            begin += temp.size();
            subAryList.add(temp);
        }
        if (ary.size() > begin) {
            int k = 0;
            while (k < subAryList.size() && ary.size() > begin) {
                subAryList.get(k).add(ary.get(begin));
                begin++;
                k++;
            }
        }
        return subAryList;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        MenuItem complete = menu.findItem(R.id.action_complete);
        complete.setTitle("确认");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_complete:
                // A count over 9 is rejected. Empty text skips this check, and a non-numeric value
                // makes parseInt throw.
                String num = editGroupCount.getText().toString();
                if (!num.equals("")) {
                    if (Integer.parseInt(num) > 9) {
                        ToastUtil.showToast(context, "最多只能分9组");
                        return super.onOptionsItemSelected(item);
                    }
                }
                // Submitting needs a layout built by the group button first; otherwise the user is
                // asked to enter a group count.
                if (compositeDatas.size() > 0) {
                    // Sends a broadcast with this action string, then pauses 60 ms on the calling
                    // thread before creating groups.
                    sendBroadcast(new Intent("DeleteBroadcastReceiver"));
                    try {
                        Thread.sleep(60);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    groups.clear();
                    ArrayList<OidCommonObj> commonObj = null;
                    // A title row starts a new member list, and each member row is added to the
                    // most recent one. This relies on position 0 being a title, which onMove
                    // keeps.
                    for (int i = 0; i < compositeDatas.size(); i++) {
                        if (compositeDatas.get(i).isTitle()) {
                            commonObj = new ArrayList<>();
                            GroupTemp groupTemp = new GroupTemp();
                            groupTemp.setGroup_name(compositeDatas.get(i).getTitle());
                            groupTemp.setCommonObj(commonObj);
                            groups.add(groupTemp);
                        } else {
                            OidCommonObj people = new OidCommonObj();
                            people.setId(compositeDatas.get(i).getData().getId());
                            people.setName(compositeDatas.get(i).getData().getName());
                            commonObj.add(people);
                            Log.d(TAG, "commonObj.size():" + commonObj.size());
                        }
                        Log.d(TAG, "compositeDatas.get(i).isTitle()" + (compositeDatas.get(i).isTitle() ? compositeDatas.get(i).getTitle() : compositeDatas.get(i).getData().getName()));
                    }
                    // Creates one Group per group with state "1", the score item, the class id,
                    // and the same timestamp for create and update. Passing j lets
                    // groupView.executeCompelete look the group up in groups by index.
                    for (int j = 0; j < groups.size(); j++) {
                        //自动分组，每点击一次都分组
                        Group group = new Group();
                        group.setState("1");
                        group.setGroup_name(groups.get(j).getGroup_name());
                        OidCommonObj oidCommonObj = new OidCommonObj();
                        oidCommonObj.setId(courseStageIndexScore.getId());
                        oidCommonObj.setName(courseStageIndexScore.getIndex_score_name());
                        group.setIndex_score_name(oidCommonObj);// 项目；
                        ID id = new ID();
                        id.setId(stayClassId);
                        group.setStay_class(id);
                        Date date = new Date();
                        date.setDate(System.currentTimeMillis());
                        group.setCreate_date(date);
                        group.setUpdate_date(date);
                        groupPresenter.addGroup(j, group);
                        // Waits 60 ms between consecutive group submissions.
                        try {
                            Thread.sleep(60);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Log.d(TAG, "groups:" + groups.size() + " " + groups.get(j).getGroup_name() + " getCommonObj:" + groups.get(j).getCommonObj());
                    }
                } else {
                    ToastUtil.showToast(context, "请先输入分组数");
                    return super.onOptionsItemSelected(item);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        hideKeyboard();
        // Accepts only a positive count no larger than the number of users, so splitAry's base
        // size is at least 1 and every group gets a member; counts over 9 are also refused.
        if (!TextUtils.isEmpty(editGroupCount.getText()) && Integer.parseInt(editGroupCount.getText().toString()) > 0) {
            if (Integer.parseInt(editGroupCount.getText().toString()) > users.size()) {
                ToastUtil.showToast(context, "输入分组数不能大于总人数");
            } else if (Integer.parseInt(editGroupCount.getText().toString()) > 9) {
                ToastUtil.showToast(context, "最多只能分9组");
            } else {
                initDate(Integer.parseInt(editGroupCount.getText().toString()));
            }
        }
    }


    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard only when an input method is active and the focused view has a
        // window token.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
