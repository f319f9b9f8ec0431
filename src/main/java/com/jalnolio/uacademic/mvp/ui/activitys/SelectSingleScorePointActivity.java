/*
 * Shows a searchable, pull-to-refresh list of course stage index score points and returns the one
 * the user taps to the calling activity. At start-up it reads a stage index ID from the intent and
 * asks one presenter for ability classifications. When those arrive, it collects their IDs and
 * asks the second presenter for score points that match those IDs and the current keyword. Search
 * submit, clearing the search box and pull-to-refresh all reuse the shared abilityIds and keyWord
 * fields for that second request. Results land in a list the adapter holds directly, so that list
 * is refilled in place.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.AbilityClassification;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.presenter.AbilityClassificationPresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexScorePointPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.TourHallScorePointListAdapter;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;

import java.util.ArrayList;

public class SelectSingleScorePointActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra key under which callers pass the stage index; initViews casts the extra to ID,
     * so it must be put in as a Serializable ID.
     */
    public static final String STAGE_INDEX_ID = "stageIndexId";
    /**
     * Result extra key that carries the tapped score point back to the caller together with
     * RESULT_OK.
     */
    public static final String COURSE_STAGE_INDEX_SCORE_POINT = "course_stage_index_score_point";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_search)
    BaseMaterialSearchView viewSearch;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private TourHallScorePointListAdapter adapter;
    /**
     * The adapter is given this same list instance, so it is cleared and refilled rather than
     * reassigned; a new list would leave the adapter showing the old one.
     */
    private ArrayList<CourseStageIndexScorePoint> courseStageIndexScorePoints = new ArrayList<>();
    private CourseStageIndexScorePointPresenter stageIndexScorePointPresenter;
    /**
     * Keyword sent with every score point request; the empty string means no filter, and refresh
     * or clearing the search box puts it back to empty.
     */
    private String keyWord = "";
    private ID stageIndexId;
    /**
     * IDs gathered from the ability classification result; each score point request uses whatever
     * this list holds at the moment of the call.
     */
    private ArrayList<ID> abilityIds = new ArrayList<>();

    private AbilityClassificationPresenter abilityClassificationPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_single_score_point;
    }

    @Override
    public void initInjector() {
        // Both presenters report to the anonymous view objects below, which are field initializers
        // and so already exist when this method runs.
        abilityClassificationPresenter = new AbilityClassificationPresenter(abilityView);
        stageIndexScorePointPresenter = new CourseStageIndexScorePointPresenter(scorePointView);
    }

    @Override
    public void initViews() {
        setTitle("选择评价点");
        stageIndexId = (ID) getIntent().getSerializableExtra(STAGE_INDEX_ID);

        //获取所有的能力
        abilityClassificationPresenter.getAbilityClassifications("1", stageIndexId);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new TourHallScorePointListAdapter(this, courseStageIndexScorePoints);
        recyclerview.setAdapter(adapter);

        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL);
        recyclerview.addItemDecoration(itemDecoration);

        // Tapping a row ends this screen with that row's score point as the result; position
        // indexes the same list the adapter draws from.
        adapter.setOnItemClickListener(new TourHallScorePointListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent mIntent = new Intent();
                mIntent.putExtra(COURSE_STAGE_INDEX_SCORE_POINT, courseStageIndexScorePoints.get(position));
                setResult(Activity.RESULT_OK, mIntent);
                SelectSingleScorePointActivity.this.finish();
            }
        });

        swipeLayout.setOnRefreshListener(this);


        // Context.getColor is available only from API 23 (M); on older devices the color is read
        // through Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            viewSearch.setHintTextColor(getColor(R.color.gray_black));
        else
            viewSearch.setHintTextColor(getResources().getColor(R.color.gray_black));
        viewSearch.setHint("请输入搜索关键字");

        // Submitting runs a filtered request. Typing alone sends nothing until the box becomes
        // empty, and then the unfiltered list is reloaded.
        viewSearch.setOnQueryTextListener(new BaseMaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyWord = query;
                stageIndexScorePointPresenter.getAllCourseStageIndexScorePointsByAbilityIds(abilityIds,
                        keyWord);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    keyWord = "";
                    stageIndexScorePointPresenter.getAllCourseStageIndexScorePointsByAbilityIds(abilityIds,
                            keyWord);
                }
                return false;
            }
        });

        // At this point abilityIds holds only what the ability request has already delivered, so
        // the list may load again when that request answers.
        onRefresh();
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }


    /**
     * Receives ability classifications. Its progress and error callbacks are empty, so a failed
     * ability request leaves abilityIds unchanged and starts no score point request from here.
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
            // IDs are appended without clearing the list first, so a second delivery adds to the
            // first. Example: classifications with IDs A and B give abilityIds [A, B] and one
            // request covering both.
            if(collObj!=null && collObj.getmDoc()!=null && collObj.getmDoc().getDocs()!=null){
                for (AbilityClassification abilityClassification : collObj.getmDoc().getDocs()) {
                    abilityIds.add(abilityClassification.getId());
                }
                stageIndexScorePointPresenter.getAllCourseStageIndexScorePointsByAbilityIds(abilityIds, keyWord);
            }
        }
    };

    /**
     * Pull-to-refresh drops any search keyword and reloads with the collected ability IDs;
     * scorePointView stops the spinner when the request ends.
     */
    @Override
    public void onRefresh() {
        keyWord = "";
        stageIndexScorePointPresenter.getAllCourseStageIndexScorePointsByAbilityIds(abilityIds, keyWord);
    }

    /**
     * Receives score point results. Both hideProgressDialog and showError stop the refresh
     * spinner, so it ends on success and on failure.
     */
    private AbsView scorePointView = new AbsView<CourseStageIndexScorePoint>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {
            swipeLayout.setRefreshing(false);
        }

        @Override
        public void showError(String error) {
            swipeLayout.setRefreshing(false);
        }

        @Override
        public void resultColl(CollObj<CourseStageIndexScorePoint> collObj) {
            super.resultColl(collObj);
            // The list is cleared before the document is checked, so a result with no document
            // empties the list instead of keeping the previous rows.
            courseStageIndexScorePoints.clear();
            if (collObj.getmDoc() != null) {
                courseStageIndexScorePoints.addAll(collObj.getmDoc().getDocs());
            }
            adapter.notifyDataSetChanged();
        }
    };


}
