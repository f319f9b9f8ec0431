/*
 * Shows a pull-to-refresh list of score points for the current user's class, reached through a
 * chain of seven presenters, each paired with one anonymous AbsView. Each step's resultColl
 * gathers the ids of the items it received and asks the next presenter: semesters, courses of the
 * first semester, course stages, stage indexes, index scores, ability classifications, then score
 * points for the class. Only pointView fills courseStageIndexScorePoints, which is handed to the
 * adapter and read by position when a row is clicked. A swipe down or a new onCreateView restarts
 * the chain from semesters.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.AbilityClassification;
import com.jalnolio.uacademic.mvp.entity.Course;
import com.jalnolio.uacademic.mvp.entity.CourseStage;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndex;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
import com.jalnolio.uacademic.mvp.entity.Semester;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.presenter.AbilityClassificationPresenter;
import com.jalnolio.uacademic.mvp.presenter.CoursePresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexPresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexScorePointPresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexScorePresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStagePresenter;
import com.jalnolio.uacademic.mvp.presenter.SemesterPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.ClassroomTasksActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.ScorePointListAdapter;
import com.jalnolio.uacademic.mvp.view.AbsView;

import java.util.ArrayList;

/**
 * 学生控件等指标详情
 */
public class CourseStageIndexScorePointFragment extends Fragment {

    /**
     * Last presenter in the chain, called from abilityClassificationView; its replies go to
     * pointView.
     */
    private CourseStageIndexScorePointPresenter courseStageIndexScorePointPresenter;
    Unbinder unbinder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.swiperereshlayout)
    SwipeRefreshLayout swiperereshlayout;
    private ScorePointListAdapter adapter;
    private SemesterPresenter semesterPresenter;
    private CoursePresenter coursePresenter;
    private CourseStagePresenter courseStagePresenter;

    private CourseStageIndexScorePresenter courseStageIndexScorePresenter;
    private AbilityClassificationPresenter abilityClassificationPresenter;
    /**
     * One list instance for the screen: pointView clears and refills it and hands it to the
     * adapter, and onItemClick reads it by the clicked position, so the two stay in the same
     * order.
     */
    private ArrayList<CourseStageIndexScorePoint> courseStageIndexScorePoints = new ArrayList<>();

    private CourseStageIndexPresenter courseStageIndexPresenter;
    /**
     * Sixth step: turns the ability classifications into an id list and requests score points for
     * the current user's stay class with those ids; getCurrentUser must not return null here.
     */
    private AbsView abilityClassificationView = new AbsView<AbilityClassification>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String err) {
            // A failed step ends the chain, so only the spinner is stopped; the list keeps
            // whatever the last full load put in it.
            swiperereshlayout.setRefreshing(false);
        }

        @Override
        public void resultColl(CollObj<AbilityClassification> coll) {
            super.resultColl(coll);
            // Without a document or a docs list nothing is requested; an empty docs list still
            // passes this check and sends an empty id list on.
            if (coll.getmDoc() != null && coll.getmDoc().getDocs() != null) {
                ArrayList<ID> ids = new ArrayList<ID>();

                for (AbilityClassification abilityClassification : coll.getmDoc().getDocs()) {
                    ids.add(abilityClassification.getId());
                }
                courseStageIndexScorePointPresenter.getCourseStageIndexScorePointsByClassId("1",AcademicApplication.getApplication().getCurrentUser().getStay_class(), ids);
            }
        }
    };
    /**
     * Fifth step: index score ids go to getAbilityClassifications.
     */
    private AbsView courseStageIndexScoreView = new AbsView<CourseStageIndexScore>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String err) {
            swiperereshlayout.setRefreshing(false);
        }

        @Override
        public void resultColl(CollObj<CourseStageIndexScore> coll) {
            super.resultColl(coll);
            if (coll.getmDoc() != null && coll.getmDoc().getDocs() != null) {
                ArrayList<ID> ids = new ArrayList<ID>();

                for (CourseStageIndexScore courseStageIndexScore : coll.getmDoc().getDocs()) {
                    ids.add(courseStageIndexScore.getId());
                }
                abilityClassificationPresenter.getAbilityClassifications("1", ids);
            }
        }
    };
    /**
     * Fourth step: stage index ids go to getAllCourseStageIndexScores.
     */
    private AbsView courseStageIndexView = new AbsView<CourseStageIndex>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String err) {
            swiperereshlayout.setRefreshing(false);
        }

        @Override
        public void resultColl(CollObj<CourseStageIndex> coll) {
            super.resultColl(coll);
            if (coll.getmDoc() != null && coll.getmDoc().getDocs() != null) {
                ArrayList<ID> ids = new ArrayList<ID>();

                for (CourseStageIndex courseStageIndex : coll.getmDoc().getDocs()) {
                    ids.add(courseStageIndex.getId());
                }
                courseStageIndexScorePresenter.getAllCourseStageIndexScores(ids);
            }
        }
    };
    /**
     * Third step: course stage ids go to getAllCourseStageIndexs.
     */
    private AbsView courseStageView = new AbsView<CourseStage>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String err) {
            swiperereshlayout.setRefreshing(false);
        }

        // Unlike the other steps, this one overrides the resultColl overload that also carries a
        // type.
        @Override
        public void resultColl(int type, CollObj<CourseStage> coll) {
            super.resultColl(type, coll);
            if (coll.getmDoc() != null && coll.getmDoc().getDocs() != null) {
                ArrayList<ID> ids = new ArrayList<ID>();

                for (CourseStage courseStage : coll.getmDoc().getDocs()) {
                    ids.add(courseStage.getId());
                }
                courseStageIndexPresenter.getAllCourseStageIndexs(ids);
            }
        }
    };
    /**
     * Second step: ids of the semester's courses go to getAllCourseStages.
     */
    private AbsView courseView = new AbsView<Course>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String err) {
            swiperereshlayout.setRefreshing(false);
        }

        @Override
        public void resultColl(CollObj<Course> coll) {
            super.resultColl(coll);
            if (coll.getmDoc() != null && coll.getmDoc().getDocs() != null) {
                ArrayList<ID> ids = new ArrayList<ID>();

                for (Course course : coll.getmDoc().getDocs()) {
                    ids.add(course.getId());
                }
                courseStagePresenter.getAllCourseStages("1",ids,1);
            }
        }
    };
    /**
     * First step. Only the first semester returned is used, and an empty list ends the chain and
     * stops the refresh spinner.
     */
    private AbsView semesterView = new AbsView<Semester>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String err) {
            swiperereshlayout.setRefreshing(false);
        }

        @Override
        public void resultColl(CollObj<Semester> coll) {
            super.resultColl(coll);
            if (coll.getmDoc() != null && coll.getmDoc().getDocs() != null && !coll.getmDoc().getDocs().isEmpty()) {
                // The isEmpty check above is what keeps get(0) from throwing on an empty reply.
                Semester semester = coll.getmDoc().getDocs().get(0);
                coursePresenter.getAllCoursesBySemesterId("1", semester.getId().getId());
            } else {
                swiperereshlayout.setRefreshing(false);
            }
        }
    };

    /**
     * The platform re-creates fragments through this public no-argument constructor, so state must
     * not depend on constructor arguments; newInstance only wraps it.
     */
    public CourseStageIndexScorePointFragment() {
        // Required empty public constructor
    }

    public static CourseStageIndexScorePointFragment newInstance() {
        return new CourseStageIndexScorePointFragment();
    }


    /**
     * Builds the view on each creation: binds views, wires the refresh gesture, creates the
     * presenters with their fixed view callbacks, starts the first load and sets up the list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_course_stage_index_score_point, container, false);
        // Binding has to come first, since the refresh listener, the view callbacks and the list
        // setup all use the bound fields; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);


        // A swipe restarts the whole chain from semesters. The listener is registered before
        // semesterPresenter is assigned, which works because onRefresh only runs on a later user
        // gesture, after this method has returned.
        swiperereshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                semesterPresenter.getSemesters();
            }
        });
        // New presenters on each call, each tied to the callback of its step.
        semesterPresenter = new SemesterPresenter(semesterView);
        coursePresenter = new CoursePresenter(courseView);
        courseStagePresenter = new CourseStagePresenter(courseStageView);
        courseStageIndexPresenter = new CourseStageIndexPresenter(courseStageIndexView);
        courseStageIndexScorePresenter = new CourseStageIndexScorePresenter(courseStageIndexScoreView);
        abilityClassificationPresenter = new AbilityClassificationPresenter(abilityClassificationView);

        // First load; the result arrives at semesterView and flows down the chain.
        semesterPresenter.getSemesters();

        // pointView is already set even though it is declared further down: field initializers run
        // when the fragment is constructed, before onCreateView.
        courseStageIndexScorePointPresenter =new CourseStageIndexScorePointPresenter(pointView);
        adapter=new ScorePointListAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // A click opens ClassroomTasksActivity for the point at that position, with its name as
        // the title; putting the point itself in the Intent requires the entity to be Serializable
        // or Parcelable. The isFlag argument is not used.
        adapter.setOnItemClickListener(new ScorePointListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position,Boolean isFlag) {
                Intent intent = new Intent(getContext(), ClassroomTasksActivity.class);
                intent.putExtra("Title",courseStageIndexScorePoints.get(position).getIndex_score_point_name());
                intent.putExtra("course_stage_index_score_point",courseStageIndexScorePoints.get(position));
                startActivity(intent);
            }

            // Button clicks inside a row do nothing on this screen.
            @Override
            public void onItemButtonClick(View view, int position) {

            }
        });
        return view;
    }

    /**
     * Receives the final list. Both hideProgressDialog and showError stop the refresh spinner, as
     * the showError of every earlier step does.
     */
    private AbsView pointView = new AbsView<CourseStageIndexScorePoint>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {
            swiperereshlayout.setRefreshing(false);
        }

        @Override
        public void showError(String err) {
            swiperereshlayout.setRefreshing(false);
        }

        @Override
        public void resultColl(CollObj<CourseStageIndexScorePoint> coll) {
            // Clearing comes before the null check, so a reply without documents empties the list
            // and shows the empty-state text.
            courseStageIndexScorePoints.clear();
            if (coll.getmDoc() != null && coll.getmDoc().getDocs() != null) {

                    courseStageIndexScorePoints.addAll(coll.getmDoc().getDocs());

            }
            // The same list instance is passed each time, after being refilled in place.
            adapter.notifyDataSetChanged(courseStageIndexScorePoints);
            // tvContent acts as the empty-state message: shown for 0 points and gone otherwise, so
            // a reply with 3 points hides it.
            if(courseStageIndexScorePoints.size()==0){
                tvContent.setVisibility(View.VISIBLE);
            }else{

                tvContent.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the load chain, whose replies would reach the views unbound below; the next
        // onCreateView builds new presenters and loads again.
        semesterPresenter.unsubcrible();
        coursePresenter.unsubcrible();
        courseStagePresenter.unsubcrible();
        courseStageIndexPresenter.unsubcrible();
        courseStageIndexScorePresenter.unsubcrible();
        abilityClassificationPresenter.unsubcrible();
        courseStageIndexScorePointPresenter.unsubcrible();
        unbinder.unbind();
    }
}
