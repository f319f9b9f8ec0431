/*
 * Shows a course's stages as an expandable list whose children are each stage's indexes, and hands
 * the scoring points of a tapped index to a host callback. On resume or pull-to-refresh it asks
 * the stage presenter for all stages of courseID. The stage reply rebuilds mGroup and, for each
 * stage, asks the index presenter for that stage's indexes, tagged with the group position. The
 * index reply then fills that group's children. Tapping a child queries the scores for its id, and
 * the score reply fills courseStageIndexScores and passes it to callBack. All three replies arrive
 * through AbsView instances that share mGroup and the adapter.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.CourseStage;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndex;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;
import com.jalnolio.uacademic.mvp.entity.common.ExpandableGroup;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexPresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexScorePresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStagePresenter;
import com.jalnolio.uacademic.mvp.ui.adapter.TasksGroupAdapter;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.MyUtil;
import com.jalnolio.uacademic.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TasksGroupFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener,//刷新
        ExpandableListView.OnGroupExpandListener,//展开监听器
        TasksGroupAdapter.OnSwipeChildClickListener {//item点击

    /**
     * Bundle key under which newInstance stores the course id and onCreate reads it back.
     */
    private static final String COURSE_ID = "course_id";

    /**
     * Course whose stages are queried; it stays null when the fragment was created without
     * arguments.
     */
    String courseID;
    @BindView(R.id.mExpandableListView)
    ExpandableListView mExpandableListView;
    @BindView(R.id.swiperereshlayout)
    SwipeRefreshLayout swiperereshlayout;
    Unbinder unbinder;


    /**
     * Request tag passed with the stage query; the stage view rebuilds the list only when the
     * reply carries this same tag.
     */
    private static final int RESULT_TYPE_7 = 7;

    private CallBack callBack;

    /**
     * One list instance is reused for every score reply: it is cleared and refilled, then handed
     * to callBack, so a host that keeps the reference sees its contents replaced on the next
     * reply.
     */
    private ArrayList<CourseStageIndexScore> courseStageIndexScores = new ArrayList<>();

    /**
     * 分组数据集合
     */
    private List<ExpandableGroup<CommonObj>> mGroup = new ArrayList<>();

    private TasksGroupAdapter tasksGroupAdapter;

    /**
     * Keeping the id in the arguments Bundle rather than only in a field lets it survive when the
     * framework recreates the fragment, because onCreate reads it back from there.
     */
    public static TasksGroupFragment newInstance(String courseId) {
        TasksGroupFragment fragment = new TasksGroupFragment();
        Bundle args = new Bundle();
        args.putString(COURSE_ID, courseId);
        fragment.setArguments(args);
        return fragment;
    }

    /********************************************* presenter **********************************************/
    AbsView<CourseStage> courseStagePresenterView = new AbsView<CourseStage>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {
            // Both the normal finish and the error path stop the pull-to-refresh spinner, so it
            // does not keep turning after a failed load.
            swiperereshlayout.setRefreshing(false);
        }

        @Override
        public void showError(String msg) {
            swiperereshlayout.setRefreshing(false);
        }

        //查询
        @Override
        public void resultColl(int result_type, CollObj<CourseStage> result) {
            super.resultColl(result_type, result);
            switch (result_type) {
                case RESULT_TYPE_7://查询
                    // The old groups are dropped first, so a refresh replaces the list instead of
                    // appending to it; a reply with no document leaves the list empty.
                    mGroup.clear();
                    if (result.getmDoc() != null) {
                        ExpandableGroup<CommonObj> commonObjExpandableGroup;
                        for (int i = 0; i < result.getmDoc().getDocs().size(); i++) {
                            // Each stage becomes one group. The index query below is tagged with
                            // i, the position this group takes in mGroup once it is added at the
                            // end of the iteration, so the index reply can attach its children to
                            // the right group.
                            commonObjExpandableGroup = new ExpandableGroup<>();//新建一个分组
                            //查询阶段时挂子节点
                            courseStageIndexPresenter.getAllCourseStageIndexs(
                                    i,
                                    result.getmDoc().getDocs().get(i).getId().getId());
                            // The label puts the manual percentage before the stage name; for
                            // example, percent 30 and name "Midterm" give "(30%)Midterm".
                            commonObjExpandableGroup.setGroupName(
                                    "(" + result.getmDoc().getDocs().get(i).getPercent_manual() + "%)" +
                                            result.getmDoc().getDocs().get(i).getCourse_stage_name());

                            // Stages without a create date get no date on their group header.
                            if (result.getmDoc().getDocs().get(i).getCreate_date() != null) {
                                commonObjExpandableGroup.setDateTime(MyUtil.getTime_yyyy_MM_dd(new Date(result.getmDoc().getDocs().get(i).getCreate_date().getDate())));
                            }
                            mGroup.add(commonObjExpandableGroup);
                        }
                    }
                    // Runs even when the reply had no document, so the emptied list is redrawn.
                    tasksGroupAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    AbsView<CourseStageIndex> courseStageIndexView = new AbsView<CourseStageIndex>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String msg) {

        }

        /**
         * 查询结果
         * @param result_type，分组位置
         * @param result
         */
        @Override
        public void resultColl(int result_type, CollObj<CourseStageIndex> result) {
            super.resultColl(result_type, result);
            // A missing document gives the group an empty child list instead of leaving its
            // children unset.
            if (result.getmDoc() == null) {
                mGroup.get(result_type).setChildList(new ArrayList<CommonObj>());
            } else {
                List<CommonObj> courseIndexStageList = new ArrayList<>();
                for (int i = 0; i < result.getmDoc().getDocs().size(); i++) {
                    // Each index is reduced to a CommonObj holding its name for display and its
                    // id, which onChildClick later sends to the score query.
                    CommonObj commonObj = new CommonObj();
                    commonObj.setName(result.getmDoc().getDocs().get(i).getIndex_name());
                    commonObj.setId(result.getmDoc().getDocs().get(i).getId().getId());
                    courseIndexStageList.add(commonObj);
                }
                mGroup.get(result_type).setChildList(courseIndexStageList);
            }
            tasksGroupAdapter.notifyDataSetChanged();
        }
    };

    AbsView<CourseStageIndexScore> courseStageIndexScoreView = new AbsView<CourseStageIndexScore>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String msg) {
            // On error the previous scores are discarded, but callBack is not called.
            courseStageIndexScores.clear();
        }

        @Override
        public void resultColl(CollObj<CourseStageIndexScore> result) {
            super.resultColl(result);
            // The list is cleared before the document is checked, so a reply with no document also
            // leaves it empty and only shows a toast.
            courseStageIndexScores.clear();
            if (result.getmDoc() != null) {
                courseStageIndexScores.addAll(result.getmDoc().getDocs());
                callBack.getResult(courseStageIndexScores);
            } else {
                ToastUtil.showToast(getContext(), "没有评价点！");
            }
        }
    };

    /**
     * These presenters are declared after the three view fields because field initializers run top
     * to bottom; if they were placed earlier they would receive null views.
     */
    private CourseStagePresenter courseStagePresenter = new CourseStagePresenter(courseStagePresenterView);
    private CourseStageIndexPresenter courseStageIndexPresenter = new CourseStageIndexPresenter(courseStageIndexView);
    private CourseStageIndexScorePresenter courseStageIndexScorePresenter = new CourseStageIndexScorePresenter(courseStageIndexScoreView);

    public interface CallBack {
        void getResult(ArrayList<CourseStageIndexScore> result);
    }

    /******************************************** 生命周期 *******************************************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            courseID = getArguments().getString(COURSE_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tasks_group, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The adapter is built over mGroup. The replies change that list in place and never
        // reassign it, and each change is followed by notifyDataSetChanged.
        tasksGroupAdapter = new TasksGroupAdapter(getContext(), mGroup, mExpandableListView);
        mExpandableListView.setAdapter(tasksGroupAdapter);
        swiperereshlayout.setOnRefreshListener(this);
        mExpandableListView.setOnGroupExpandListener(this);
        tasksGroupAdapter.setOnSwipeChildClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        // This runs on every resume, not only the first, so returning to the fragment reloads the
        // stages and rebuilds all groups.
        super.onResume();
        //查询所有的课程阶段
        courseStagePresenter.getAllCourseStages("1", courseID, RESULT_TYPE_7);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views through the ButterKnife binding; the bind in onCreateView and
        // this unbind form one pair for each created view.
        unbinder.unbind();
    }

    /*********************************************************** 方法 ***********************************************/
    public void setCallBack(CallBack callBack) {
        // Must be set before a score reply with data arrives, because that reply calls callBack
        // directly.
        this.callBack = callBack;
    }

    /******************************************* 刷新 ****************************************************/
    @Override
    public void onRefresh() {
        // Same query as onResume; the stage view's hideProgressDialog or showError then ends the
        // refresh spinner.
        courseStagePresenter.getAllCourseStages("1",courseID, RESULT_TYPE_7);
    }

    /*****************************************  展开监听 *******************************************/
    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapses every group except the one just expanded, so only that stage stays open; with
        // four groups, expanding group 2 collapses groups 0, 1 and 3.
        int count = mExpandableListView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < count; i++) {
            if (i != groupPosition) {
                mExpandableListView.collapseGroup(i);
            }
        }
    }

    /**************************************** item监听 *************************************************/
    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition,
                                int childPosition, long id) {
        // The score presenter takes a list of ids; here the list always holds exactly one entry,
        // the tapped child's index id.
        ArrayList<ID> coursesStageIndexID = new ArrayList<>();
        ID courseStageIndexID = new ID();
        courseStageIndexID.setId(mGroup.get(groupPosition).getChildList().get(childPosition).getId());
        coursesStageIndexID.add(courseStageIndexID);
        //查询该阶段指标下所有的评价点
        courseStageIndexScorePresenter.getAllCourseStageIndexScores(coursesStageIndexID);
        return false;
    }

    @Override
    public boolean onChildRemoveClick(ExpandableListView parent, View v, int groupPosition,
                                      int childPosition, long id) {
        return false;
    }
}
