/*
 * Shows the members of one group with their scores for a single index score point, and opens a
 * member's score details on tap. Loading is a two-step chain. groupPersonPresenter fetches page 1
 * of the group's members into groupPersons, and its result callback then asks
 * groupPersonScorePresenter for those members' scores. The scores fill hashMap, keyed by each
 * score's group-of-person id. Both callbacks stop the refresh spinner and notify the adapter built
 * over these two collections. Pull-to-refresh and a REFRESH_GROUP broadcast each restart the chain
 * from the member request.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
import com.jalnolio.uacademic.mvp.entity.GroupPerson;
import com.jalnolio.uacademic.mvp.entity.GroupPersonScore;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.presenter.GroupPersonPresenter;
import com.jalnolio.uacademic.mvp.presenter.GroupPersonScorePresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.GroupPersonAdapter;
import com.jalnolio.uacademic.mvp.ui.listener.OnItemClickListener;
import com.jalnolio.uacademic.mvp.view.AbsView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 组内个人成绩列表界面
 */
public class GroupPersonActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Intent extra keys. INDEX_SCORE_POINT_ID, COURSE_STAGE_INDEX_SCORE and STAY_COURSE_ID are
     * reused as keys when forwarding to ScoreDetailsActivity. REFRESH_GROUP is a broadcast action,
     * not an extra.
     */
    public static final String GROUP_ID = "group_id";
    public static final String TITLE = "Title";
    public static final String INDEX_SCORE_POINT_ID = "index_score_point_id";
    public static final String COURSE_STAGE_INDEX_SCORE = "course_stage_index_score";
    public static final String STAY_COURSE_ID = "stayCourseId";
    public static final String REFRESH_GROUP = "group_person_refresh_group";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private GroupPersonPresenter groupPersonPresenter;
    private GroupPersonScorePresenter groupPersonScorePresenter;

    private GroupPersonAdapter groupPersonAdapter;
    private ArrayList<GroupPerson> groupPersons = new ArrayList<>();
    /**
     * Scores keyed by group-of-person id. The map is rebuilt in full on every score result so each
     * member row can look up its own score.
     */
    private HashMap<String, GroupPersonScore> hashMap = new HashMap<>();
    private ID indexScorePointId;
    private CourseStageIndexScore courseStageIndexScore;
    private String stayCourseId;
    private Boolean isComplete;

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_person;
    }

    @Override
    public void initInjector() {
        groupPersonPresenter = new GroupPersonPresenter(view);
        groupPersonScorePresenter = new GroupPersonScorePresenter(groupPersonScoreView);
    }

    @Override
    public void initViews() {
        setTitle(getIntent().getStringExtra(TITLE));
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH_GROUP);
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(refreshReceiver, filter);
        indexScorePointId = (ID) getIntent().getSerializableExtra(INDEX_SCORE_POINT_ID);
        courseStageIndexScore = (CourseStageIndexScore) getIntent().getSerializableExtra(COURSE_STAGE_INDEX_SCORE);
        stayCourseId = getIntent().getStringExtra(STAY_COURSE_ID);
        // Only page 1 is ever requested; nothing in this activity asks for further pages.
        groupPersonPresenter.getAllGroupPersons(1, getIntent().getStringExtra(GROUP_ID));

        // Defaults to false when the caller did not pass the flag. It is forwarded unchanged to
        // the details screen under the same "complete" key.
        isComplete = getIntent().getBooleanExtra("complete", false);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Requires the COURSE_STAGE_INDEX_SCORE extra, since its early-warning score is read right
        // here. The list and map passed in are the same fields the view callbacks change before
        // calling notifyDataSetChanged.
        groupPersonAdapter = new GroupPersonAdapter(this, groupPersons, courseStageIndexScore.getEarly_warning_score(), hashMap);
        recyclerview.setAdapter(groupPersonAdapter);
        groupPersonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(GroupPersonActivity.this, ScoreDetailsActivity.class);
                // position indexes groupPersons directly, which is the list the member callback
                // refills before notifying the adapter.
                intent.putExtra("GROUP_PERSON", groupPersons.get(position));
                intent.putExtra(GroupPersonActivity.INDEX_SCORE_POINT_ID, indexScorePointId);
                intent.putExtra(GroupPersonActivity.COURSE_STAGE_INDEX_SCORE, courseStageIndexScore);
                intent.putExtra(GroupPersonActivity.STAY_COURSE_ID, stayCourseId);
                intent.putExtra("complete", isComplete);
                startActivity(intent);
            }
        });
        swipeLayout.setOnRefreshListener(this);
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    private AbsView groupPersonScoreView = new AbsView<GroupPersonScore>(){
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String errorMsg) {
            // Only the spinner is stopped; the members and scores already shown stay on screen.
            swipeLayout.setRefreshing(false);
        }

        @Override
        public void resultColl(CollObj<GroupPersonScore> groupPersonScoreCollObj) {
            super.resultColl(groupPersonScoreCollObj);
            swipeLayout.setRefreshing(false);
            // The map is cleared before the null check, so a null or empty result removes all
            // earlier scores instead of keeping stale ones. If two scores share a group-of-person
            // id, the later one in the list wins.
            hashMap.clear();
            if(groupPersonScoreCollObj != null && groupPersonScoreCollObj.getmDoc() != null) {
                ArrayList<GroupPersonScore> list = new ArrayList<>();
                list.addAll(groupPersonScoreCollObj.getmDoc().getDocs());
                for (int i = 0; i < list.size(); i++) {
                    hashMap.put(list.get(i).getGroup_of_person_id().getId(), list.get(i));
                }
            }
            groupPersonAdapter.notifyDataSetChanged();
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
        public void showError(String errorMsg) {
            swipeLayout.setRefreshing(false);
        }

        @Override
        public void resultColl(int resultType, CollObj<GroupPerson> groupPersons) {
            super.resultColl(resultType, groupPersons);
            swipeLayout.setRefreshing(false);
            // Replaces and never appends: each member result fully defines the list.
            GroupPersonActivity.this.groupPersons.clear();
            if(groupPersons != null && groupPersons.getmDoc() != null) {
                GroupPersonActivity.this.groupPersons.addAll(groupPersons.getmDoc().getDocs());
            }
            groupPersonAdapter.notifyDataSetChanged();

            // Ids are taken from the refreshed list. For example, 5 members give 5 ids in one
            // score request. With no members the score request is still sent, with an empty id
            // list.
            ArrayList<ID> ids = new ArrayList<>();
            for (int i = 0; i < GroupPersonActivity.this.groupPersons.size(); i++) {
                ids.add(GroupPersonActivity.this.groupPersons.get(i).getId());
            }
            // Scores are requested only after the members arrive, so the score request always
            // matches the member set just shown.
            groupPersonScorePresenter.getAllGroupPersonScores(ids, indexScorePointId);
        }
    };

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Reloads with the GROUP_ID extra the activity was started with. The score reload then
            // follows through the member callback.
            if (action.equals(REFRESH_GROUP)) {
                groupPersonPresenter.getAllGroupPersons(1, getIntent().getStringExtra(GROUP_ID));
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in initViews.
        unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onRefresh() {
        // Same request as the first load. Either view callback clears the spinner, on success or
        // on error.
        groupPersonPresenter.getAllGroupPersons(1, getIntent().getStringExtra(GROUP_ID));
    }
}
