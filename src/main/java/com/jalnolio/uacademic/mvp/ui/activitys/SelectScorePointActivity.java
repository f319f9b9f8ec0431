/*
 * Lets the user pick evaluation points for a course and returns them to the caller as the activity
 * result. A TasksGroupFragment shown in layFrame first hands back chosen stage index scores. Their
 * ids query ability classifications, and those ids together with keyWord query the score points
 * shown in the list. Tapping a row starts a chain of groups, then group persons, then person
 * scores, and any end or failure of that chain returns the tapped point and finishes. The complete
 * menu item instead returns the adapter's selected points. Back and home first close the search or
 * show the fragment again before leaving.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.AbilityClassification;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
import com.jalnolio.uacademic.mvp.entity.Group;
import com.jalnolio.uacademic.mvp.entity.GroupPerson;
import com.jalnolio.uacademic.mvp.entity.GroupPersonScore;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.presenter.AbilityClassificationPresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexScorePointPresenter;
import com.jalnolio.uacademic.mvp.presenter.GroupPersonPresenter;
import com.jalnolio.uacademic.mvp.presenter.GroupPersonScorePresenter;
import com.jalnolio.uacademic.mvp.presenter.GroupPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.SelectScorePointAdapter;
import com.jalnolio.uacademic.mvp.ui.fragment.TasksGroupFragment;
import com.jalnolio.uacademic.mvp.ui.listener.OnItemClickListener;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ToastUtil;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;

import java.util.ArrayList;

public class SelectScorePointActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = SelectScorePointActivity.class.getSimpleName();
    /**
     * Result extra key holding the single point stored by the last row tap, written by
     * setResult().
     */
    public final static String COURSE_STAGE_INDEX_SCORE_POINT = "course_stage_index_score_point";
    /**
     * Result extra key holding the adapter's selected points, written by the complete menu item.
     */
    public final static String COURSE_STAGE_INDEX_SCORE_POINTS = "course_stage_index_score_points";
    /**
     * Intent extra read on each row tap and wrapped in an ID for the group query.
     */
    public final static String INDEX_SCORE_ID = "index_score_id";
    /**
     * Intent extras read once in initViews; the course id goes to the fragment and the class id to
     * the group query.
     */
    public final static String STAY_COURSE_ID = "stayCourseId";
    public final static String STAY_CLASS_ID = "stayClassId";
    private Context context;
    private String stayCourseId;
    private String stayClassId;
    private AbilityClassificationPresenter abilityClassificationPresenter;
    private CourseStageIndexScorePointPresenter stageIndexScorePointPresenter;
    private GroupPresenter groupPresenter;
    private GroupPersonPresenter groupPersonPresenter;
    private GroupPersonScorePresenter groupPersonScorePresenter;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.layFrame)
    FrameLayout layFrame;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_search)
    BaseMaterialSearchView viewSearch;
    /**
     * Both items are assigned in onCreateOptionsMenu and stay hidden until the fragment hands back
     * stage indexes; the callbacks and back handling that toggle them assume the menu already
     * exists.
     */
    MenuItem searchItem;
    MenuItem completeItem;
    /**
     * The adapter is built over this same list, so it is cleared and refilled in place followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<CourseStageIndexScorePoint> courseStageIndexScorePoints = new ArrayList<>();
    private SelectScorePointAdapter mAdapter;
    /**
     * Search keyword sent with every score point query; refresh and a cleared search box reset it
     * to empty.
     */
    private String keyWord = "";
    /**
     * Set on each row tap; groupPersonView sends its id and setResult() puts it in the result.
     */
    private CourseStageIndexScorePoint courseStageIndexScorePoint;
    private ArrayList<GroupPerson> groupPersons = new ArrayList<>();
    /**
     * Kept so refresh and search can rebuild the stage index id list without going back to the
     * fragment.
     */
    private ArrayList<CourseStageIndexScore> courseStageIndexScores = new ArrayList<>();
    private ArrayList<ID> abilityIds = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_score_point;
    }

    @Override
    public void initInjector() {
        // Each presenter reports to its own AbsView below; those are field initializers, so they
        // already exist by the time this runs.
        stageIndexScorePointPresenter = new CourseStageIndexScorePointPresenter(scorePointView);
        abilityClassificationPresenter = new AbilityClassificationPresenter(abilityView);
        groupPresenter = new GroupPresenter(groupView);
        groupPersonPresenter = new GroupPersonPresenter(groupPersonView);
        groupPersonScorePresenter = new GroupPersonScorePresenter(groupPersonScoreView);
    }

    /**
     * Second step of loading the list: turns ability classifications into ids and starts the score
     * point query.
     */
    private AbsView abilityView = new AbsView<AbilityClassification>() {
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
        public void resultColl(CollObj<AbilityClassification> collObj) {
            super.resultColl(collObj);
            // Each answer replaces the ids of the last one. Any missing level of the result is
            // skipped, but the score point query still runs with the ids gathered here.
            abilityIds.clear();
            if (collObj != null && collObj.getmDoc() != null && collObj.getmDoc().getDocs() != null) {
                for (AbilityClassification abilityClassification : collObj.getmDoc().getDocs()) {
                    abilityIds.add(abilityClassification.getId());
                }
            }
            // Uses the current keyWord, so a submitted search filters the reload it starts.
            stageIndexScorePointPresenter.getAllCourseStageIndexScorePointsByAbilityIds(abilityIds, keyWord);
        }
    };

    /**
     * Last step of the tap chain; the scores themselves are not read here, and both success and
     * failure return the tapped point.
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
            // A failed step ends the tap chain as a missing document does: the point is returned.
            setResult();
        }

        @Override
        public void resultColl(int type, CollObj<GroupPersonScore> collObj) {
            super.resultColl(type, collObj);
            setResult();
        }
    };

    /**
     * Fills the list; both outcomes stop the refresh indicator, but an error leaves the old list
     * shown.
     */
    private AbsView scorePointView = new AbsView<CourseStageIndexScorePoint>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String error) {
            swipeLayout.setRefreshing(false);
        }

        @Override
        public void resultColl(CollObj<CourseStageIndexScorePoint> collObj) {
            super.resultColl(collObj);
            swipeLayout.setRefreshing(false);
            courseStageIndexScorePoints.clear();
            // With no document the list stays empty after the clear above, and the adapter is
            // still told to redraw.
            if (collObj.getmDoc() != null) {
                courseStageIndexScorePoints.addAll(collObj.getmDoc().getDocs());
            }
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Second step of the tap chain: collects group person ids and asks for their scores on the
     * tapped point.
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
            setResult();
        }

        @Override
        public void resultColl(CollObj<GroupPerson> collObj) {
            super.resultColl(collObj);
            if (collObj.getmDoc() != null) {
                groupPersons.addAll(collObj.getmDoc().getDocs());
                ArrayList<ID> ids = new ArrayList<>();
                for (GroupPerson groupPerson : groupPersons) {
                    ids.add(groupPerson.getId());
                }
                // The ids come from every entry held in groupPersons, paired with the id of the
                // point stored by the tap.
                groupPersonScorePresenter.getGroupPersonScores(ids, courseStageIndexScorePoint.getId());
            } else {
                // With no document there is nothing to score, so the tapped point is returned at
                // once.
                setResult();
            }
        }
    };

    /**
     * First step of the tap chain: the groups found for the index score and class lead to the
     * group person query.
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
            setResult();
        }

        @Override
        public void resultColl(CollObj<Group> collObj) {
            super.resultColl(collObj);
            if (collObj.getmDoc() != null) {
                ArrayList<Group> groups = collObj.getmDoc().getDocs();
                ArrayList<ID> ids = new ArrayList<>();
                for (Group group : groups) {
                    ids.add(group.getId());
                }
                groupPersonPresenter.getGroupPersons(ids);
            } else {
                setResult();
            }
        }
    };

    @Override
    public void initViews() {
        setTitle("选择评价点");

        context = this;
        stayCourseId = getIntent().getStringExtra(STAY_COURSE_ID);
        stayClassId = getIntent().getStringExtra(STAY_CLASS_ID);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The fragment fills layFrame first; the list only shows once getResult hides that frame.
        TasksGroupFragment fragment = TasksGroupFragment.newInstance(stayCourseId);
        ft.replace(R.id.layFrame, fragment);
        // commitAllowingStateLoss lets the commit go ahead even after the activity state has been
        // saved.
        ft.commitAllowingStateLoss();
        fragment.setCallBack(new TasksGroupFragment.CallBack() {
            @Override
            public void getResult(ArrayList<CourseStageIndexScore> courseStageIndexScore) {
                // The picked stage indexes replace any earlier pick and are kept because refresh
                // and search rebuild their id list from courseStageIndexScores.
                courseStageIndexScores.clear();
                courseStageIndexScores.addAll(courseStageIndexScore);
                // Hiding the frame reveals the list and shows search and complete; home and back
                // undo exactly these three changes.
                layFrame.setVisibility(View.GONE);
                searchItem.setVisible(true);
                completeItem.setVisible(true);
                // For example, two picked stage indexes give a two-id list, which starts the
                // ability query and, through abilityView, the score point query.
                ArrayList<ID> stageIndexIds = new ArrayList<>();
                for (int i = 0; i < courseStageIndexScore.size(); i++) {
                    stageIndexIds.add(courseStageIndexScore.get(i).getId());
                }
                abilityClassificationPresenter.getAbilityClassifications("1", stageIndexIds);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        // The adapter shares courseStageIndexScorePoints with this activity, so scorePointView's
        // in-place refills are what it shows.
        mAdapter = new SelectScorePointAdapter(this, courseStageIndexScorePoints);
        recyclerview.setAdapter(mAdapter);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerview.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Besides starting the group query, a tap stores the point at that position;
                // groupPersonView and setResult() read this stored point.
                groupPresenter.getGroups("1", new ID(getIntent().getStringExtra(INDEX_SCORE_ID)), stayClassId);
                courseStageIndexScorePoint = courseStageIndexScorePoints.get(position);
            }
        });

        swipeLayout.setOnRefreshListener(this);
        // Context.getColor(int) exists only from API 23, so older versions use the Resources
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewSearch.setHintTextColor(getColor(R.color.gray_black));
        } else {
            viewSearch.setHintTextColor(getResources().getColor(R.color.gray_black));
        }
        viewSearch.setHint("请输入搜索关键字");
        viewSearch.setOnQueryTextListener(new BaseMaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query becomes keyWord and reruns the full load from the kept stage
                // indexes.
                keyWord = query;
                ArrayList<ID> stageIndexIds = new ArrayList<>();
                for (int i = 0; i < courseStageIndexScores.size(); i++) {
                    stageIndexIds.add(courseStageIndexScores.get(i).getId());
                }
                abilityClassificationPresenter.getAbilityClassifications("1", stageIndexIds);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only an emptied box acts here: it resets keyWord and reloads unfiltered, while
                // other edits wait for submit.
                if (TextUtils.isEmpty(newText)) {
                    keyWord = "";
                    ArrayList<ID> stageIndexIds = new ArrayList<>();
                    for (int i = 0; i < courseStageIndexScores.size(); i++) {
                        stageIndexIds.add(courseStageIndexScores.get(i).getId());
                    }
                    abilityClassificationPresenter.getAbilityClassifications("1", stageIndexIds);
                }
                return false;
            }
        });
    }

    /**
     * Ends the tap chain: returns the stored point under COURSE_STAGE_INDEX_SCORE_POINT with
     * RESULT_OK and closes the activity. The inner call reaches the framework's two-argument
     * setResult, not this method.
     */
    private void setResult() {
        Intent mIntent = new Intent();
        mIntent.putExtra(COURSE_STAGE_INDEX_SCORE_POINT, courseStageIndexScorePoint);
        // 设置结果，并进行传送
        this.setResult(RESULT_OK, mIntent);
        finish();
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onRefresh() {
        // A pull to refresh drops any search keyword, then reloads from the kept stage indexes;
        // with none picked the id list is empty.
        keyWord = "";
        ArrayList<ID> stageIndexIds = new ArrayList<>();
        for (int i = 0; i < courseStageIndexScores.size(); i++) {
            stageIndexIds.add(courseStageIndexScores.get(i).getId());
        }
        abilityClassificationPresenter.getAbilityClassifications("1", stageIndexIds);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        // Search and complete start hidden and are shown by the fragment callback; the search view
        // is given the search item to work with.
        searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
        viewSearch.setMenuItem(searchItem);
        completeItem = menu.findItem(R.id.action_complete);
        completeItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // While the list is shown, home returns to the fragment and consumes the event;
                // while the fragment is shown it falls through to the base handling.
                if (layFrame.getVisibility() == View.GONE) {
                    layFrame.setVisibility(View.VISIBLE);
                    searchItem.setVisible(false);
                    completeItem.setVisible(false);
                    return true;
                }
                break;
            case R.id.action_complete:
                // With nothing selected the user gets a toast and stays on the list; otherwise the
                // selected points are returned and the activity finishes.
                if (mAdapter.getSelectedItem().size() > 0) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra(COURSE_STAGE_INDEX_SCORE_POINTS, mAdapter.getSelectedItem());
                    // 设置结果，并进行传送
                    this.setResult(RESULT_OK, mIntent);
                    finish();
                } else {
                    ToastUtil.showToast(context, "请选择评价点！");
                }
                break;
        }
        // Reached after complete as well, including after finish() was called.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back unwinds one level at a time: open search first, then the list back to the fragment,
        // and only then the default back behavior.
        if (viewSearch.isSearchOpen()) {
            viewSearch.closeSearch();
        } else if (layFrame.getVisibility() == View.GONE) {
            layFrame.setVisibility(View.VISIBLE);
            searchItem.setVisible(false);
            completeItem.setVisible(false);
        } else {
            super.onBackPressed();
        }
    }
}
