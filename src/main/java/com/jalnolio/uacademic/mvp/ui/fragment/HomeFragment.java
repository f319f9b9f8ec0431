/*
 * Shows the current user's courses as expandable groups, each filled with that course's stages.
 * onRefresh asks CoursePresenter for the courses. The view callback rebuilds mGroup from the
 * result and, for each course, asks CourseStagePresenter for its stages along with the group's
 * index. absView's resultColl then puts those stages into the group at that index. Both callbacks
 * change mGroup in place and then notify courseGroupAdapter. Only one group stays open at a time,
 * and tapping a child opens CourseStageIndexActivity for that stage.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import android.content.Intent;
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

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.Course;
import com.jalnolio.uacademic.mvp.entity.CourseStage;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.ExpandableGroup;
import com.jalnolio.uacademic.mvp.presenter.CoursePresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStagePresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.CourseStageIndexActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.CourseGroupAdapter;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.MyUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 主页课程
 */

public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnGroupExpandListener, CourseGroupAdapter.OnSwipeChildClickListener {

    private CourseGroupAdapter courseGroupAdapter;
    /**
     * This list is handed to courseGroupAdapter. The callbacks below edit it in place and then
     * call notifyDataSetChanged.
     */
    private List<ExpandableGroup<CourseStage>> mGroup = new ArrayList<>();
    @BindView(R.id.mExpandableListView)
    ExpandableListView mExpandableListView;
    @BindView(R.id.swiperereshlayout)
    SwipeRefreshLayout swiperereshlayout;

    Unbinder unbinder;

    public HomeFragment() {
    }

    public static Fragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Receives the stages for one course. position is the index given to getAllCourseStages, so it
     * selects the group in mGroup.
     */
    AbsView absView = new AbsView<CourseStage>() {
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
        public void resultColl(int position, CollObj<CourseStage> coll) {
            super.resultColl(position, coll);
            // A null document gives the group an empty child list, so the group is still filled.
            if (coll.getmDoc() == null) {
                mGroup.get(position).setChildList(new ArrayList<CourseStage>());
            } else {
                mGroup.get(position).setChildList(coll.getmDoc().getDocs());
            }
            courseGroupAdapter.notifyDataSetChanged();
        }
    };
        /**
         * Receives the course list. hideProgressDialog and showError both stop the swipe-refresh
         * spinner.
         */
        private AbsView<Course> view = new AbsView<Course>() {

        @Override
        public void showProgressDialog() {


        }

        @Override
        public void hideProgressDialog() {
            swiperereshlayout.setRefreshing(false);

        }

        @Override
        public void showError(String error) {
            swiperereshlayout.setRefreshing(false);

        }

        @Override
        public void resultColl(CollObj<Course> coll) {
            super.resultColl(coll);
            // Old groups are dropped first, so a refresh replaces the list rather than adding to
            // it. With a null document the list stays empty.
            mGroup.clear();
            if (coll.getmDoc() == null) {
            } else {
                for (int i = 0; i < coll.getmDoc().getDocs().size(); i++) {
                    ExpandableGroup<CourseStage> group = new ExpandableGroup<>();

                    // stages are loaded per course; the index tells which group they fill
                    courseStagePresenter.getAllCourseStages("1", coll.getmDoc().getDocs().get(i).getId().getId(), i);
                    group.setGroupName(coll.getmDoc().getDocs().get(i).getCourse_name());
                    // A date is set only when the course has a create date. Otherwise the group
                    // has no date.
                    if (coll.getmDoc().getDocs().get(i).getCreate_date() != null) {
                        group.setDateTime(MyUtil.getTime_yyyy_MM_dd(new Date(coll.getmDoc().getDocs().get(i).getCreate_date().getDate())));
                    }
                    mGroup.add(group);
                }
            }
            courseGroupAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Java runs field initializers in the order they are written, and view and absView are
     * declared above these presenters. If the presenters were moved above them, they would receive
     * null.
     */
    private CoursePresenter coursePresenter = new CoursePresenter(view);
    private CourseStagePresenter courseStagePresenter = new CourseStagePresenter(absView);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The views must be bound before the adapter and the listeners below use them.
        unbinder = ButterKnife.bind(this, view);
        courseGroupAdapter = new CourseGroupAdapter(getContext(), mGroup, mExpandableListView);
        mExpandableListView.setAdapter(courseGroupAdapter);
        swiperereshlayout.setOnRefreshListener(this);
        mExpandableListView.setOnGroupExpandListener(this);
        courseGroupAdapter.setOnSwipeChildClickListener(this);
        // Courses load as soon as the view is created, not only on a swipe.
        onRefresh();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references taken by ButterKnife.bind in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // role "0": courses are looked up by major and class
        if (AcademicApplication.getApplication().getCurrentUser().getUser_role().equals("0")) {
            // If the user has no major or no class, no course request is sent.
            if(AcademicApplication.getApplication().getCurrentUser().getMajor()!=null&&AcademicApplication.getApplication().getCurrentUser().getStay_class()!=null) {
                coursePresenter.getAllCoursesByUserId("1", AcademicApplication.getApplication().getCurrentUser().getMajor().getId(), AcademicApplication.getApplication().getCurrentUser().getStay_class().getId());
            }
            else{
                return;
            }
        } else {
            // Users with any other role have their courses looked up by their own id.
            coursePresenter.getAllCoursesByUserId("1", AcademicApplication.getApplication().getCurrentUser().getId().getId());
        }

    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Collapses every other group, so only the group that was just expanded stays open.
        int count = mExpandableListView.getExpandableListAdapter().getGroupCount();
        for (int j = 0; j < count; j++) {
            if (j != groupPosition) {
                mExpandableListView.collapseGroup(j);
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Intent intent = new Intent(getContext(), CourseStageIndexActivity.class);
        // The stage is found in mGroup by group position and then by child position, and its id is
        // passed as "courseStageId".
        intent.putExtra("courseStageId", mGroup.get(groupPosition).getChildList().get(childPosition).getId().getId());
        startActivity(intent);
        // Returns false, so the click is reported as not handled.
        return false;
    }

    @Override
    public boolean onChildRemoveClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Removal does nothing, and the click is reported as not handled.
        return false;
    }
}
