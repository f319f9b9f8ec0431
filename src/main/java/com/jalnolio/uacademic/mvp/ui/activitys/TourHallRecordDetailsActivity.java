/*
 * Shows one tour hall record passed in the intent: its students, description, creator and
 * pictures, plus the score points linked to it. If the record has score point ids, initViews
 * merges them and asks CourseStageIndexScorePointPresenter for those points. scorePointView's
 * resultColl then refills the shared courseStageIndexScorePoints list that the point adapter
 * shows. If the record has no ids, the select button and the save menu let the user pick points in
 * SelectScorePointActivity. Its result refills the same list, and save sends the picked ids
 * through TourHallRecordPresenter. A successful save shows a toast and closes the screen.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
import com.jalnolio.uacademic.mvp.entity.TourHallRecord;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexScorePointPresenter;
import com.jalnolio.uacademic.mvp.presenter.TourHallRecordPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.ImageListAdapter;
import com.jalnolio.uacademic.mvp.ui.adapter.TourHallRecordPersonAdapter;
import com.jalnolio.uacademic.mvp.ui.adapter.TourHallScorePointListAdapter;
import com.jalnolio.uacademic.mvp.ui.listener.OnItemClickListener;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ToastUtil;

import java.util.ArrayList;

public class TourHallRecordDetailsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Intent extra keys; STAY_COURSE_ID, STAY_CLASS_ID and INDEX_SCORE_ID are also passed on under
     * the same names to the selection screen.
     */
    public static final String TOUR_HALL_RECORD = "tour_hall_record";
    /**
     * Set in initViews; the callbacks, adapters and click listener use it, so it is null before
     * initViews runs.
     */
    private Context context;
    public static final String STAY_COURSE_ID = "stayCourseId";
    public static final String STAY_CLASS_ID = "stayClassId";
    public static final String INDEX_SCORE_ID = "index_score_id";

    /**
     * Read as strings and forwarded unchanged to the selection screen; this screen does nothing
     * else with them.
     */
    private String stayCourseId;
    private String stayClassId;



    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recycler_view_image)
    RecyclerView recyclerViewImage;
    @BindView(R.id.tv_creater_name)
    TextView tvCreaterName;

    private TourHallRecordPersonAdapter tourHallRecordPersonAdapter;

    private TourHallRecord tourHallRecord;

    private ImageListAdapter imageListAdapter;

    /**
     * Picture file URLs in the same order as the record's picture list, so a tapped grid position
     * opens the matching image in the pager.
     */
    private ArrayList<String> imagepaths = new ArrayList<>();

    @BindView(R.id.but_select)
    TextView butSelect;

    /**
     * Backing list of the point adapter; the fetch callback and onActivityResult clear and refill
     * it in place rather than reassigning it, because the adapter was given this list object.
     */
    private ArrayList<CourseStageIndexScorePoint> courseStageIndexScorePoints = new ArrayList<>();

    private CourseStageIndexScorePointPresenter stageIndexScorePointPresenter;

    /**
     * Receives the fetched score points; progress and error hooks do nothing, so a failed fetch
     * just leaves the list empty.
     */
    private AbsView scorePointView = new AbsView<CourseStageIndexScorePoint>(){
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String message) {

        }

        @Override
        public void resultColl(CollObj<CourseStageIndexScorePoint> collObj) {
            super.resultColl(collObj);
            // Clearing first means a null result or a null doc wrapper ends with no points shown.
            courseStageIndexScorePoints.clear();

            if (collObj != null) {
                if (collObj.getmDoc() != null) {
                    courseStageIndexScorePoints.addAll(collObj.getmDoc().getDocs());
                }
            }

            adapter.notifyDataSetChanged();
        }
    };


    @BindView(R.id.point_recycler_view)
    RecyclerView pointRecyclerView;
    private TourHallScorePointListAdapter adapter;

    private TourHallRecordPresenter tourHallRecordPresenter;
    /**
     * Only completion is handled; a failed update is silent and the screen stays open.
     */
    private AbsView tourHallRecordView = new AbsView() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String message) {
        }

        @Override
        public void executeCompelete() {
            super.executeCompelete();
            ToastUtil.showToast(context, "提交成功！");
            finish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_tour_hall_record_details;
    }

    @Override
    public void initInjector() {
        stageIndexScorePointPresenter = new CourseStageIndexScorePointPresenter(scorePointView);
        tourHallRecordPresenter = new TourHallRecordPresenter(tourHallRecordView);
    }

    @Override
    public void initViews() {
        setTitle("巡堂记录详情");
        // Must be set before the adapters and the image click listener below, which use it.
        context = this;

        stayCourseId = getIntent().getStringExtra(STAY_COURSE_ID);
        stayClassId = getIntent().getStringExtra(STAY_CLASS_ID);

        // Without this extra the record sections stay empty and the select button gets no
        // listener, but the point list below is still set up.
        tourHallRecord = (TourHallRecord) getIntent().getSerializableExtra(TOUR_HALL_RECORD);

        if (tourHallRecord != null) {
            tourHallRecordPersonAdapter = new TourHallRecordPersonAdapter(this , tourHallRecord.getStudent());
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(tourHallRecordPersonAdapter);

            tvContent.setText(tourHallRecord.getDescribe());

            if (tourHallRecord.getPicture() != null) {
                // Copies each picture's URL so the pager gets plain paths; index i here matches
                // position i in the image grid.
                for (int i = 0; i < tourHallRecord.getPicture().size(); i++) {
                    imagepaths.add(tourHallRecord.getPicture().get(i).getFile_url());
                }

                imageListAdapter = new ImageListAdapter(this, tourHallRecord.getPicture());


                // Pictures are laid out three per row.
                recyclerViewImage.setLayoutManager(new GridLayoutManager(this, 3));
                recyclerViewImage.setAdapter(imageListAdapter);

                imageListAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent(context, ImageViewPagerActivity.class);
                        intent.putExtra("index_image", position);
                        intent.putExtra("imagepaths", imagepaths);
                        context.startActivity(intent);
                    }
                });
            }

            if (tourHallRecord.getPerson() != null) {
                tvCreaterName.setText(tourHallRecord.getPerson().getName());
            }

            // The listener is attached even when the button stays hidden, so tapping it only has
            // an effect once it is visible.
            butSelect.setOnClickListener(this);

            // A record with no single id and an empty or null id list has no linked points yet, so
            // the user may pick some; otherwise both sources are merged, e.g. list [a, b] plus
            // single c gives [a, b, c], and that set is fetched.
            if (tourHallRecord.getScore_point_id() == null && (tourHallRecord.getScore_point_ids() == null || tourHallRecord.getScore_point_ids().size() <= 0)) {
                butSelect.setVisibility(View.VISIBLE);
            } else {
                ArrayList<ID> ids = new ArrayList<>();
                if (tourHallRecord.getScore_point_ids() != null && tourHallRecord.getScore_point_ids().size() > 0){
                    ids.addAll(tourHallRecord.getScore_point_ids());
                }
                if (tourHallRecord.getScore_point_id() != null) {
                    ids.add(tourHallRecord.getScore_point_id());
                }
                stageIndexScorePointPresenter.getCourseStageIndexScorePoints(ids);
            }
        }


        // Created whether or not a record was passed, so onActivityResult and the fetch callback
        // always have an adapter to notify once this has run.
        adapter = new TourHallScorePointListAdapter(context, courseStageIndexScorePoints);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        pointRecyclerView.setLayoutManager(layoutManager);
        pointRecyclerView.setAdapter(adapter);
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * Identifies the result from SelectScorePointActivity in onActivityResult.
     */
    private static final int REQUEST_CODE = 1;

    @Override
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.but_select:
                Intent intent = new Intent(this, SelectScorePointActivity.class);
                intent.putExtra(STAY_COURSE_ID, stayCourseId);
                intent.putExtra(STAY_CLASS_ID, stayClassId);
                // Forwards this screen's own index score extra unchanged, which may be null.
                intent.putExtra(INDEX_SCORE_ID, getIntent().getSerializableExtra(INDEX_SCORE_ID));
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled selection leaves the current points as they are.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    courseStageIndexScorePoints.clear();
                    // The new selection replaces any earlier one instead of adding to it.
                    courseStageIndexScorePoints.addAll((ArrayList<CourseStageIndexScorePoint>) data.getSerializableExtra("course_stage_index_score_points"));
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Same condition as the select button, so saving is offered only for a record with no
        // linked points; with no record the menu is empty.
        if (tourHallRecord != null && tourHallRecord.getScore_point_id() == null && (tourHallRecord.getScore_point_ids() == null || tourHallRecord.getScore_point_ids().size() == 0)) {
            getMenuInflater().inflate(R.menu.menu_save, menu);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemid = item.getItemId();
        TourHallRecord hallRecord;
        ArrayList<ID> ids;
        switch (itemid) {
            case R.id.action_save:
                // An empty selection is refused with a toast and sends nothing.
                if (courseStageIndexScorePoints != null && courseStageIndexScorePoints.size() > 0) {
                    // A fresh record is filled with only the picked ids, and it is sent as the
                    // update for the shown record's id.
                    hallRecord = new TourHallRecord();

                    ids = new ArrayList<>();

                    for (CourseStageIndexScorePoint courseStageIndexScorePoint : courseStageIndexScorePoints) {
                        ids.add(courseStageIndexScorePoint.getId());
                    }

                    hallRecord.setScore_point_ids(ids);

                    // tourHallRecord cannot be null here, since the save item is inflated only
                    // when a record exists.
                    tourHallRecordPresenter.updateTourHallRecord(tourHallRecord.getId().getId(), hallRecord);
                } else {
                    ToastUtil.showToast(context, "请选择评价点");
                }
                break;
        }


        // The superclass gives the return value for every item, including save.
        return super.onOptionsItemSelected(item);
    }

}
