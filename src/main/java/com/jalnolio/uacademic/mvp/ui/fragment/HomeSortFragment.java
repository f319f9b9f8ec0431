/*
 * Drives a two-pane drop-down filter over a five-level hierarchy whose levels are stay classes,
 * courses, course stages, stage indexes and index scores, then shows the chosen score's details in
 * a child frame. The left list picks a level, and getData issues that level's presenter request,
 * which differs by the current user's role. Each AbsView callback turns the returned entities into
 * CommonObj rows and hands them to bindListDownTowData, which fills the right list through one
 * shared adapter. A right-list click stores the chosen id for its level and, at the class, stage
 * and index levels, clicks the next left entry so loading cascades downward. The stored ids, the
 * active level index and the shared adapter are the state all these paths read and write.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.Course;
import com.jalnolio.uacademic.mvp.entity.CourseClass;
import com.jalnolio.uacademic.mvp.entity.CourseStage;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndex;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
import com.jalnolio.uacademic.mvp.entity.Semester;
import com.jalnolio.uacademic.mvp.entity.StayClass;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.presenter.CourseClassPresenter;
import com.jalnolio.uacademic.mvp.presenter.CoursePresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexPresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexScorePresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStagePresenter;
import com.jalnolio.uacademic.mvp.presenter.SemesterPresenter;
import com.jalnolio.uacademic.mvp.presenter.StayClassPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.CourseListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.TourHallRecordListActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.ListDropDownAdapter;
import com.jalnolio.uacademic.mvp.ui.adapter.ListDropDownTwoAdapter;
import com.jalnolio.uacademic.mvp.view.AbsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Serves two listener roles itself: onItemClick handles the left level list and onClick handles
 * the two buttons, while the right list gets its own anonymous listener in onCreateView.
 */
public class HomeSortFragment extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener {

    private static final String TAG = HomeSortFragment.class.getSimpleName();
    @BindView(R.id.left_sort)
    ListView leftSort;
    @BindView(R.id.right_sort)
    ListView rightSort;
    @BindView(R.id.CourseStageIndexScoreDetailsFrame)
    FrameLayout CourseStageIndexScoreDetailsFrame;
    @BindView(R.id.line1)
    LinearLayout line1;
    @BindView(R.id.linear_view)
    LinearLayout linearView;

    Unbinder unbinder;
    private ListDropDownTwoAdapter adapter;
    /**
     * Rows shown in the right list for each level; each is rebuilt by its own request, and on the
     * non-"0" role path all five are cleared when the parent id of the requested level is empty.
     */
    private List<CommonObj> classList = new ArrayList<>();
    private ArrayList<CommonObj> courList = new ArrayList<>();
    private List<CommonObj> courseStageList = new ArrayList<>();
    private List<CommonObj> courseIndexStageList = new ArrayList<>();
    private List<CommonObj> courseIndexStageScoreList = new ArrayList<>();
    /**
     * Full score entities kept in the same order as courseIndexStageScoreList, so the position
     * clicked in the right list also picks the entity passed to the details fragment.
     */
    private List<CourseStageIndexScore> courseStageIndexScores = new ArrayList<>();
    /**
     * Left position of the level the right list currently serves; it starts at 0, so the first
     * onResume loads the class level.
     */
    private int index = 0;
    /**
     * Left-list labels; their positions 0 to 4 are the LEFT_SORT_INDEX values that getData and the
     * right-list handler branch on.
     */
    private String[] headers = {"班级","课程", "任务", "环节", "评价"};
    /**
     * Ids chosen at each level; they key the next level's request and mark the checked row through
     * the adapter, and an empty string means nothing chosen yet, as clearData leaves them.
     */
    String classID;
    String courseID;
    String courseStageID;
    String courseStageIndexID;
    String courseStageIndexScoreID;


    /**
     * Left-list positions, one per level, in the same order as headers.
     */
    private static final int LEFT_SORT_INDEX_0 = 0;
    private static final int LEFT_SORT_INDEX_1 = 1;
    private static final int LEFT_SORT_INDEX_2 = 2;
    private static final int LEFT_SORT_INDEX_3 = 3;
    private static final int LEFT_SORT_INDEX_4 = 4;

    /**
     * Tags passed with presenter requests and returned as _id in resultColl(int, ...), so one view
     * can tell a chained request from an ordinary one.
     */
    private static final int RESULT_TYPE_1 = 1;
    private static final int RESULT_TYPE_7 = 7;


    /**
     * Stay classes from the latest class lookup; classList holds the matching id and name rows in
     * the same order.
     */
    private ArrayList<StayClass> stayClasses=new ArrayList<>();
    /**
     * Only the first semester of a reply is kept; its id keys the course lookup that follows.
     */
    private Semester mSemester;
    private CourseStageIndexScore courseStageIndexScore;
    /**
     * True while a selection comes from the right list; bindListDownTowData then leaves the scroll
     * position alone instead of jumping to the checked row.
     */
    private boolean isRightSortClick = false;

    @BindView(R.id.but_course)
    Button butCourse;
    @BindView(R.id.but_tour_hall_records)
    Button butTourHallRecords;

    /**
     * Created once in onCreateView; setCheckItem on it marks the active level in onResume,
     * sortHome and onItemClick.
     */
    private ListDropDownAdapter leftSortAdapter=null;

    /**
     * Handles course-class results in two ways: untagged results, from the class-level chain,
     * yield stay class ids for stayClassPresenter, while results tagged RESULT_TYPE_1, from the
     * course level, yield course ids for coursePresenter.
     */
    private AbsView courseClassView = new AbsView<CourseClass>() {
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
        public void resultColl(CollObj<CourseClass> collObj) {
            super.resultColl(collObj);
            if (collObj!=null&&collObj.getmDoc()!=null&&collObj.getmDoc().getDocs()!=null) {
                ArrayList<ID> classIds=new ArrayList<>();
                for (CourseClass courseClass:collObj.getmDoc().getDocs()){
                    classIds.add(courseClass.getStay_class_id());
                }
                stayClassPresenter.getStayClass(classIds);
            }
        }

        @Override
        public void resultColl(int _id, CollObj<CourseClass> collObj) {
            super.resultColl(_id, collObj);
            if (_id==RESULT_TYPE_1){
                if (collObj!=null&&collObj.getmDoc()!=null&&collObj.getmDoc().getDocs()!=null) {
                    ArrayList<ID> courseIds=new ArrayList<>();
                    for (CourseClass courseClass:collObj.getmDoc().getDocs()){
                        courseIds.add(courseClass.getCourse_id());
                    }
                    Log.d(TAG, "获取老师班级所有课程");
                    coursePresenter.getCourses("1",courseIds);
                }
            }

        }
    };

    /**
     * Last step of the class-level lookup: turns stay classes into class rows and binds them with
     * classID as the checked id.
     */
    private AbsView stayClassView = new AbsView<StayClass>() {
        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {
        }

        @Override
        public void showError(String msg) {
            // Emptying the rows and redrawing on failure removes classes left from an earlier
            // load.
            classList.clear();
            if (adapter!=null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void resultColl(CollObj<StayClass> collObj) {
            super.resultColl(collObj);
            // Both lists are cleared before refilling, so a reply with no documents binds an empty
            // class list rather than keeping old rows.
            stayClasses.clear();
            classList.clear();
            if (collObj.getmDoc()!=null&&collObj.getmDoc().getDocs()!=null){
                stayClasses.addAll(collObj.getmDoc().getDocs());
                for (StayClass stayClass:stayClasses){
                    CommonObj commonObj=new CommonObj();
                    commonObj.setId(stayClass.getId().getId());
                    commonObj.setName(stayClass.getStay_class_name());
                    classList.add(commonObj);
                }
            }
            bindListDownTowData(classList,classID);
        }
    };
    /**
     * First link of the class-level chain: a semester lookup whose first entry keys the course
     * query for the current user.
     */
    private AbsView semesterView = new AbsView<Semester>() {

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
        public void resultColl(CollObj<Semester> collObj) {
            super.resultColl(collObj);
            // Only the first semester returned is used, and an empty list ends the lookup. The
            // trailing 1 of the course request matches RESULT_TYPE_1 in the course view, which
            // continues the class lookup.
            if (collObj != null && collObj.getmDoc() != null&& collObj.getmDoc().getDocs() != null && !collObj.getmDoc().getDocs().isEmpty()){
                mSemester=collObj.getmDoc().getDocs().get(0);
                Log.d(TAG, "获取学期对应的课程");
                //去查询学期对应的课程
                coursePresenter.getAllCoursesBySemesterId("1",AcademicApplication.getApplication().getCurrentUser().getId().getId(),mSemester.getId().getId(),RESULT_TYPE_1);
            }
        }
    };

    /**
     * Shared by the course level and the class-level chain: untagged results become course rows,
     * while RESULT_TYPE_1 results only supply course ids for the next course-class lookup.
     */
    private AbsView<Course> courseView = new AbsView<Course>() {
        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {
        }

        @Override
        public void showError(String msg) {
            classList.clear();
            if (adapter!=null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void resultColl(CollObj<Course> collObj) {
            super.resultColl(collObj);
            courList.clear();
            if (collObj.getmDoc()!=null) {
                for (int i=0;i<collObj.getmDoc().getDocs().size();i++){
                    CommonObj commonObj=new CommonObj();
                    commonObj.setId(collObj.getmDoc().getDocs().get(i).getId().getId());
                    commonObj.setName(collObj.getmDoc().getDocs().get(i).getCourse_name());
                    courList.add(commonObj);
                }
            }
            bindListDownTowData(courList,courseID);
        }

        @Override
        public void resultColl(int _id, CollObj<Course> collObj) {
            super.resultColl(_id, collObj);
            if (_id==RESULT_TYPE_1){
                // The id list is built even when the reply is empty, so the course-class request
                // still goes out, with no course ids.
                ArrayList<ID> ids=new ArrayList<>();
                if (collObj!=null&&collObj.getmDoc()!=null&&collObj.getmDoc().getDocs()!=null) {
                    for (Course course:collObj.getmDoc().getDocs()){
                        ids.add(course.getId());
                    }
                }
//                老师查询班级
                courseClassPresenter.getCourseClasss("1",AcademicApplication.getApplication().getCurrentUser().getId().getId(),ids);
            }
        }
    };

    /**
     * Only replies tagged RESULT_TYPE_7 are bound, and getData tags every course stage request
     * that way.
     */
    private AbsView<CourseStage> courseStagePresenterView = new AbsView<CourseStage>() {
        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {
        }

        @Override
        public void showError(String msg) {
            courseStageList.clear();
            if (adapter!=null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void resultColl(int _id, CollObj<CourseStage> collObj) {
            super.resultColl(_id, collObj);
            if (_id==RESULT_TYPE_7){
                courseStageList.clear();
                if (collObj.getmDoc()!=null) {
                    for (int i=0;i<collObj.getmDoc().getDocs().size();i++){
                        CommonObj commonObj=new CommonObj();
                        // Labels prefix the manual percentage; a percent of 30 and a stage name
                        // Lab give "(30%)Lab".
                        commonObj.setName("("+collObj.getmDoc().getDocs().get(i).getPercent_manual()+"%)"
                                        + (collObj.getmDoc().getDocs().get(i).getCourse_stage_name()));
                        commonObj.setId(collObj.getmDoc().getDocs().get(i).getId().getId());
                        courseStageList.add(commonObj);
                    }
                }
                bindListDownTowData(courseStageList,courseStageID);
            }
        }
    };
    /**
     * Turns stage indexes into rows named by index name and binds them with courseStageIndexID
     * checked.
     */
    private AbsView<CourseStageIndex> courseStageIndexView = new AbsView<CourseStageIndex>() {
        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {
        }

        @Override
        public void showError(String msg) {
            courseIndexStageList.clear();
            if (adapter!=null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void resultColl(CollObj<CourseStageIndex> collObj) {
            super.resultColl(collObj);
            courseIndexStageList.clear();
            if (collObj.getmDoc()!=null) {
                for (int i=0;i<collObj.getmDoc().getDocs().size();i++){
                    CommonObj commonObj=new CommonObj();
                    commonObj.setName(collObj.getmDoc().getDocs().get(i).getIndex_name());
                    commonObj.setId(collObj.getmDoc().getDocs().get(i).getId().getId());
                    courseIndexStageList.add(commonObj);
                }
            }
            bindListDownTowData(courseIndexStageList,courseStageIndexID);
        }
    };
    /**
     * Keeps the score rows and the parallel entity list in step: every branch fills both or clears
     * both.
     */
    private AbsView<CourseStageIndexScore> courseStageIndexScoreView = new AbsView<CourseStageIndexScore>() {
        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {
        }

        @Override
        public void showError(String msg) {
            courseIndexStageScoreList.clear();
            courseStageIndexScores.clear();
            if (adapter!=null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void resultColl(CollObj<CourseStageIndexScore> collObj) {
            super.resultColl(collObj);
            bindListDownTowData(courseIndexStageScoreList,courseStageIndexScoreID);
            if(collObj.getmDoc()!=null) {
                courseIndexStageScoreList.clear();
                courseStageIndexScores.clear();
                for (int i=0;i<collObj.getmDoc().getDocs().size();i++){
                    CommonObj commonObj=new CommonObj();
                    commonObj.setId(collObj.getmDoc().getDocs().get(i).getId().getId());
                    // Uses the same "(percent%)name" label format as the stage rows.
                    commonObj.setName("("+collObj.getmDoc().getDocs().get(i).getPercent_manual()+"%)"+collObj.getmDoc().getDocs().get(i).getIndex_score_name());
                    courseIndexStageScoreList.add(commonObj);
                }
                courseStageIndexScores.addAll(collObj.getmDoc().getDocs());
                if (adapter!=null) {
                    adapter.notifyDataSetChanged();
                }
            }else {
                courseIndexStageScoreList.clear();
                courseStageIndexScores.clear();
                if (adapter!=null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };


    /**
     * Presenters come after the views because field initializers run in textual order; placed
     * above them, each presenter would receive a null view.
     */
    private SemesterPresenter semesterPresenter = new SemesterPresenter(semesterView);
    private CourseClassPresenter courseClassPresenter = new CourseClassPresenter(courseClassView);
    private StayClassPresenter stayClassPresenter = new StayClassPresenter(stayClassView);
    private CoursePresenter coursePresenter=new CoursePresenter(courseView);
    private CourseStagePresenter courseStagePresenter = new CourseStagePresenter(courseStagePresenterView);
    private CourseStageIndexPresenter courseStageIndexPresenter = new CourseStageIndexPresenter(courseStageIndexView);
    private CourseStageIndexScorePresenter courseStageIndexScorePresenter = new CourseStageIndexScorePresenter(courseStageIndexScoreView);


    /**
     * Shows a row list in the right pane through one shared adapter. The first call after adapter
     * is reset creates it with the given list and checked id, and later calls swap both in through
     * reFresh.
     */
    private void bindListDownTowData(List<CommonObj> list,String id) {
        // Null after onDestroyView unbinds, while a request may still complete; onResume reloads.
        if (rightSort == null) {
            return;
        }
        if (adapter == null) {
            adapter = new ListDropDownTwoAdapter(getActivity(), list,id);
            rightSort.setAdapter(adapter);
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.reFresh(list,id);
            // The list scrolls to the adapter's position only after a left-list change; a
            // right-list click keeps the user's current scroll.
            if (!isRightSortClick){
                rightSort.setSelection(adapter.getTempPosition());
            }
        }
    }

    public HomeSortFragment() {
        // Required empty public constructor
    }

    public static HomeSortFragment newInstance() {
        return new HomeSortFragment();
    }

    /**
     * Binds the views, puts a blank DefaultFragment in the details frame, installs the left list
     * and the listeners, and sizes the right list to match the left one; loading data is left to
     * onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_sort, container, false);
        unbinder = ButterKnife.bind(this, view);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = DefaultFragment.newInstance();
        ft.replace(R.id.CourseStageIndexScoreDetailsFrame, fragment);
        // commitAllowingStateLoss lets the replacement go through even after the activity has
        // saved its state, at the cost of that change being lost if the state is restored.
        ft.commitAllowingStateLoss();
        leftSort.setOnItemClickListener(this);
        leftSortAdapter = new ListDropDownAdapter(getContext(), Arrays.asList(headers));
        leftSort.setAdapter(leftSortAdapter);
        leftSortAdapter.notifyDataSetChanged();
        // Must follow setAdapter, since the height is measured from the left adapter's rows.
        setListViewHeightBasedOnChildren();
        // Tapping the dim area hides all three views with GONE, while sortHome uses INVISIBLE when
        // it closes them.
        linearView.setOnClickListener(new View.OnClickListener(){//关闭排序
            @Override
            public void onClick(View v) {
                leftSort.setVisibility(View.GONE);
                rightSort.setVisibility(View.GONE);
                linearView.setVisibility(View.GONE);
            }
        });
        rightSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before any cascaded performItemClick, which runs onItemClick and resets it
                // to false, so it stays true only after course and score picks.
                isRightSortClick = true;
                if (index==LEFT_SORT_INDEX_0){//班级选择结束
                    if (classList!=null&&classList.size()>0) {
                        // Picking a class clears every stored id first, so choices made under the
                        // previous class do not feed the next requests.
                        clearData();
                        if (position<classList.size()){
                            classID=classList.get(position).getId();
                        }
                        // performItemClick runs this fragment's onItemClick for left position 1,
                        // which switches index to the course level and loads it.
                        leftSort.performItemClick(leftSort.getChildAt(LEFT_SORT_INDEX_1),LEFT_SORT_INDEX_1,leftSort.getItemIdAtPosition(LEFT_SORT_INDEX_1));//获取课程
                    }
                }else if (index==LEFT_SORT_INDEX_1) {//课程选择结束
                    if (courList!=null&&courList.size()>0) {
                        if (position<courList.size()){
                            // Choosing a course does not cascade; it shows the tour-hall button
                            // and its divider and resets the details frame to a blank
                            // DefaultFragment.
                            courseID=courList.get(position).getId();
                            butTourHallRecords.setVisibility(View.VISIBLE);
                            line1.setVisibility(View.VISIBLE);
                            FragmentManager fm = getActivity().getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment fragment = DefaultFragment.newInstance();
                            ft.replace(R.id.CourseStageIndexScoreDetailsFrame, fragment);
                            ft.commitAllowingStateLoss();
                        }
                    }

                } else if (index==LEFT_SORT_INDEX_2){//阶段选择结束
                    if (courseStageList!=null&&courseStageList.size()>0) {
                        if (position<courseStageList.size()){
                            courseStageID=courseStageList.get(position).getId();
                        }
                        leftSort.performItemClick(leftSort.getChildAt(LEFT_SORT_INDEX_3),LEFT_SORT_INDEX_3,leftSort.getItemIdAtPosition(LEFT_SORT_INDEX_3));//获取节点
                    }
                }else if (index==LEFT_SORT_INDEX_3){//节点选择结束
                    if (courseIndexStageList!=null&&courseIndexStageList.size()>0) {
                        if (position<courseIndexStageList.size()){
                            courseStageIndexID=courseIndexStageList.get(position).getId();
                        }
                        leftSort.performItemClick(leftSort.getChildAt(LEFT_SORT_INDEX_4),LEFT_SORT_INDEX_4,leftSort.getItemIdAtPosition(LEFT_SORT_INDEX_4));//获取指标点
                    }
                }else if (index==LEFT_SORT_INDEX_4){//指标点选择结束
                    // There is no emptiness check at this level; the position bound alone guards
                    // both the row list and the parallel entity list.
                    if (position<courseIndexStageScoreList.size()){
                        courseStageIndexScoreID=courseIndexStageScoreList.get(position).getId();
                        courseStageIndexScore=courseStageIndexScores.get(position);
                        showCourseStageIndexScoreDetailsFrame();
                    }
                }
                // Marks the clicked row at once through its ViewHolder image, before any reload
                // redraws the list.
                ListDropDownTwoAdapter.ViewHolder holder = (ListDropDownTwoAdapter.ViewHolder) view.getTag();
                holder.img.setVisibility(View.VISIBLE);
                // After a cascade click, index already points at the next level, so this requests
                // that level again; after course and score picks it reloads the same level with
                // the new id checked.
                getData(index);
            }
        });
        // Fields outlive the view, so when the view is rebuilt for the same fragment instance, a
        // score chosen earlier reopens its details.
        if (!TextUtils.isEmpty(courseStageIndexScoreID)) {
            showCourseStageIndexScoreDetailsFrame();
        }
        butTourHallRecords.setOnClickListener(this);
        butCourse.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        adapter=null;
        if (index!=-1) {
            Log.d(TAG, "onResume index:"+index);
            leftSortAdapter.setCheckItem(index);
            getData(index);
        }
    }
    /**
     * Replaces the details frame with a fragment built from the chosen class, course and score
     * entity, and hides the filter panes.
     */
    private void showCourseStageIndexScoreDetailsFrame() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = CourseStageIndexScoreDetailsFragment.newInstance(classID, courseID, courseStageIndexScore);
        ft.replace(R.id.CourseStageIndexScoreDetailsFrame, fragment);
        ft.commitAllowingStateLoss();
        leftSort.setVisibility(View.GONE);
        rightSort.setVisibility(View.GONE);
        linearView.setVisibility(View.GONE);
    }

    /**
     * Sets empty strings rather than null; the checks in getData, onItemClick and onCreateView use
     * TextUtils.isEmpty, which treats both alike.
     */
    private void clearData(){
        classID="";
        courseID="";
        courseStageID="";
        courseStageIndexID="";
        courseStageIndexScoreID="";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, which is why bindListDownTowData checks
        // rightSort before using it.
        unbinder.unbind();
    }

    /**
     * Toggles the filter panes with enter or exit animations, then reloads the active level either
     * way. isShown is false when the left list or any ancestor is not visible, so after a dim-area
     * tap the next call reopens the panes.
     */
    public void sortHome(){
        if(!leftSort.isShown()){
            leftSort.setVisibility(View.VISIBLE);
            leftSort.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.dd_menu_in));
            linearView.setVisibility(View.VISIBLE);
            linearView.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.dd_menu_in));
            rightSort.setVisibility(View.VISIBLE);
            rightSort.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.dd_mask_in));
        }else{
            leftSort.setVisibility(View.INVISIBLE);
            leftSort.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.dd_menu_out));
            linearView.setVisibility(View.INVISIBLE);
            linearView.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.dd_menu_out));
            rightSort.setVisibility(View.INVISIBLE);
            rightSort.setAnimation(AnimationUtils.loadAnimation(getContext(),R.anim.dd_mask_out));
        }
        if (index!=-1) {
            Log.d(TAG, "sortHome index:"+index);
            leftSortAdapter.setCheckItem(index);
            getData(index);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        isRightSortClick=false;
        leftSortAdapter.setCheckItem(position);
        index=position;
        rightSort.setVisibility(View.VISIBLE);
        getData(position);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Returning to the course level with a course already chosen brings back the tour-hall
        // button and a blank details frame.
        if (position == LEFT_SORT_INDEX_1&&!TextUtils.isEmpty(courseID)) {
            butTourHallRecords.setVisibility(View.VISIBLE);
            Fragment fragment = DefaultFragment.newInstance();
            ft.replace(R.id.CourseStageIndexScoreDetailsFrame, fragment);
            ft.commitAllowingStateLoss();
        }else if (butTourHallRecords.getVisibility()==View.VISIBLE){
            butTourHallRecords.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(courseStageIndexScoreID)) {
                Fragment fragment = CourseStageIndexScoreDetailsFragment.newInstance(classID, courseID, courseStageIndexScore);
                ft.replace(R.id.CourseStageIndexScoreDetailsFrame, fragment);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Issues the request for one level. For role "0", levels 1 to 3 request rows one step further
     * down, keyed by the id from the level above (level 1 asks for course stages by courseID), and
     * level 4 requests nothing. Other roles request the level's own rows keyed by the parent id.
     */
    private void getData(int position){
        if (position==LEFT_SORT_INDEX_0){//班级
            // Both role branches start the semester chain, which ends with stayClassView binding
            // the class list.
            if (AcademicApplication.getApplication().getCurrentUser().getUser_role().equals("0")){//学生
                Log.d(TAG, "学生获取当前学期");
                semesterPresenter.getSemesters();
            }else {//老师
                Log.d(TAG, "老师获取当前学期");
                semesterPresenter.getSemesters();
            }
        }else if (position==LEFT_SORT_INDEX_1){
            if (AcademicApplication.getApplication().getCurrentUser().getUser_role().equals("0")){//学生
                courseStagePresenter.getAllCourseStages("1",courseID,RESULT_TYPE_7);
            }else {//老师
                // With no parent id chosen, all row lists are emptied before the request, so the
                // right list does not show rows from another level while waiting. This needs an
                // existing adapter, which is null right after onResume.
                if (TextUtils.isEmpty(classID)&&adapter!=null){
                    classList.clear();
                    courList.clear();
                    courseStageList.clear();
                    courseIndexStageList.clear();
                    courseIndexStageScoreList.clear();
                    if (adapter!=null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // The RESULT_TYPE_1 tag makes courseClassView answer with a course request built
                // from the returned course ids.
                courseClassPresenter.getCourseClasss("1",AcademicApplication.getApplication().getCurrentUser().getId().getId(),classID,RESULT_TYPE_1);
            }
        }else if (position==LEFT_SORT_INDEX_2){
            if (AcademicApplication.getApplication().getCurrentUser().getUser_role().equals("0")){//学生
                courseStageIndexPresenter.getAllCourseStageIndexs("1",courseStageID);
            }else {//老师
                if (TextUtils.isEmpty(courseID)&&adapter!=null){
                    classList.clear();
                    courList.clear();
                    courseStageList.clear();
                    courseIndexStageList.clear();
                    courseIndexStageScoreList.clear();
                    if (adapter!=null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                courseStagePresenter.getAllCourseStages("1",courseID,RESULT_TYPE_7);
            }
        }else if (position==LEFT_SORT_INDEX_3){
            if (AcademicApplication.getApplication().getCurrentUser().getUser_role().equals("0")){//学生
                courseStageIndexScorePresenter.getCourseStageIndexScores("1",courseStageIndexID);
            }else {//老师
                if (TextUtils.isEmpty(courseStageID)&&adapter!=null){
                    classList.clear();
                    courList.clear();
                    courseStageList.clear();
                    courseIndexStageList.clear();
                    courseIndexStageScoreList.clear();
                    if (adapter!=null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                courseStageIndexPresenter.getAllCourseStageIndexs("1",courseStageID);
            }
        }else if (position==LEFT_SORT_INDEX_4){
            if (AcademicApplication.getApplication().getCurrentUser().getUser_role().equals("0")){//学生：不查询
            }else {//老师（查询指标点）
                if (TextUtils.isEmpty(courseStageIndexID)&&adapter!=null){
                    classList.clear();
                    courList.clear();
                    courseStageList.clear();
                    courseIndexStageList.clear();
                    courseIndexStageScoreList.clear();
                    if (adapter!=null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                courseStageIndexScorePresenter.getCourseStageIndexScores("1",courseStageIndexID);
                Log.d(TAG, "courseStageIndexID:" + courseStageIndexID);
            }
        }
    }

    /**
     * 按左侧列表的高度动态设置右侧ListView的高度
     */
    public void setListViewHeightBasedOnChildren() {
        ListAdapter listAdapter = leftSort.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height whatever
        // the list width.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, leftSort);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params =  rightSort.getLayoutParams();
        // n rows have n − 1 dividers between them; five rows of 120 px with a 2 px divider give
        // 600 + 2 × 4 = 608 px.
        params.height = totalHeight + (leftSort.getDividerHeight() * (listAdapter.getCount() - 1));
        rightSort.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        // The course button passes courList as a Serializable ArrayList extra. The tour-hall
        // button passes the chosen class, course and score ids, any of which may be an empty
        // string after a class change.
        switch (view.getId()){
            case R.id.but_course:
                Intent intent=new Intent(getContext(), CourseListActivity.class);
                intent.putExtra("CourseList",courList);
                startActivity(intent);
                break;
            case R.id.but_tour_hall_records:
                Intent intent2=new Intent(getContext(), TourHallRecordListActivity.class);
                intent2.putExtra("stayClassId",classID);
                intent2.putExtra("stayCourseId",courseID);
                intent2.putExtra("index_score_id",courseStageIndexScoreID);
                intent2.putExtra("tour_hall_record_type",true);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }
}
