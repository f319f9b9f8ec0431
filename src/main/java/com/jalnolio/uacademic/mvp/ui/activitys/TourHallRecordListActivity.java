/*
 * Shows a paged, searchable list of TourHallRecord items, with filters for a date range, a score
 * point and an ability label, plus swipe actions to edit or delete a record. On start, five
 * presenters run in a chain: course stages lead to stage indexes, then index scores, then ability
 * classifications, and the score points found last fill the point spinner. Every record query
 * reads the shared currentPage, keyWord, startDate, endDate, classId and indexScorePointId fields.
 * isLoadingMore tells the record callback whether to replace the list or append to it. When
 * tourHallRecordType is set and no point is chosen, queries go by course id instead of point id.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.TimePickerView;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.AbilityClassification;
import com.jalnolio.uacademic.mvp.entity.CourseStage;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndex;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
import com.jalnolio.uacademic.mvp.entity.TourHallRecord;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.Date;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.presenter.AbilityClassificationPresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexPresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexScorePointPresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexScorePresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStagePresenter;
import com.jalnolio.uacademic.mvp.presenter.TourHallRecordPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.TourHallRecordListAdapter;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.MyUtil;
import com.jalnolio.uacademic.utils.ToastUtil;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;
import com.jalnolio.uacademic.widget.DefineLoadMoreView;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * <p>描述：巡堂记录列表<p>
 */

public class TourHallRecordListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SwipeMenuRecyclerView.LoadMoreListener, SwipeItemClickListener, View.OnClickListener {
    /**
     * Tag for the Log calls in the presenter callbacks below.
     */
    public final static String TAG = TourHallRecordListActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.view_search)
    BaseMaterialSearchView viewSearch;

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    @BindView(R.id.btn1)
    RadioButton btn1;

    @BindView(R.id.btn2)
    RadioButton btn2;

    @BindView(R.id.btn3)
    RadioButton btn3;

    @BindView(R.id.btn4)
    RadioButton btn4;

    @BindView(R.id.line)
    LinearLayout line;

    @BindView(R.id.line_custom)
    LinearLayout lineCustom;

    @BindView(R.id.start_date_layout)
    LinearLayout startDateLayout;

    @BindView(R.id.tv_start_date)
    TextView tvStartDate;

    @BindView(R.id.end_date_layout)
    LinearLayout endDateLayout;

    @BindView(R.id.tv_end_date)
    TextView tvEndDate;

    @BindView(R.id.sp_point)
    Spinner spPoint;

    @BindView(R.id.sp_ability_classification)
    Spinner spAbilityClassification;
    /**
     * Set to this activity in initViews, so the swipe menu creator and the delete dialog, which
     * read it, can only run after initViews.
     */
    private Context context;
    /**
     * Built in initViews from the STAY_CLASS_ID string extra and sent with every record query.
     */
    private ID classId;
    private ID courseId;

    private TourHallRecordListAdapter tourHallRecordListAdapter;
    private TourHallRecordPresenter tourHallRecordPresenter;

    /**
     * Page number kept as a string; onRefresh and search reset it to "1", and onLoadMore advances
     * it through MyUtil.nextPage.
     */
    private String currentPage = "1";
    /**
     * True only while a load-more request is pending; the record callback appends when it is true
     * and clears the list first when it is false.
     */
    private boolean isLoadingMore = false;
    private String keyWord = "";
    private ArrayList<TourHallRecord> tourHallRecords = new ArrayList<>();
    /**
     * An ID with an empty id means "no point filter"; in tourHallRecordType mode that case
     * switches queries to getTourHallRecordsByCourseId.
     */
    private ID indexScorePointId;
    private TimePickerView pvTime,pvEndTime;
    /**
     * Start time in milliseconds of the picked start date; 0 means no valid start is set, and the
     * end picker refuses a date until one is.
     */
    private long stratTime;
    /**
     * Upper bound sent with queries; a preset radio button sets it to now, and a custom pick sets
     * it to one day after the picked end date.
     */
    private Date endDate;
    private Date startDate;
    private String stayCourseId;
    private String stayClassId;
    /**
     * From the "complete" extra; when true, the swipe edit/delete menu is not installed and the
     * search menu replaces the add menu.
     */
    private boolean isComplete;
    /**
     * Shows the filter row and picks the query route: point id when a point is chosen, otherwise
     * course id.
     */
    private boolean tourHallRecordType;
    /**
     * Parallel to pointNames, which holds one extra leading "all points" entry, so spinner
     * position p maps to index p - 1 here.
     */
    private ArrayList<CourseStageIndexScorePoint> courseStageIndexScorePoints=new ArrayList<>();
    private ArrayList<String> pointNames=new ArrayList<>();
    private ArrayAdapter<String> pointAdapter=null;
    private ArrayList<AbilityClassification> abilityClassifications=new ArrayList<>();
    private AbilityClassificationPresenter abilityClassificationPresenter;
    private CourseStagePresenter courseStagePresenter;
    private CourseStageIndexPresenter courseStageIndexPresenter;
    private CourseStageIndexScorePresenter courseStageIndexScorePresenter;
    private CourseStageIndexScorePointPresenter courseStageIndexScorePointPresenter;
    /**
     * Intent extra keys shared with the add and details activities.
     */
    public final static String GROUP_TEMPS="groupTemps";
    public final static String INDEX_SCORE_POINT_ID="index_score_point_id";
    public final static String STAY_CLASS_ID="stayClassId";
    public final static String STAY_COURSE_ID="stayCourseId";
    public final static String TOUR_HALL_RECORD_TYPE="tour_hall_record_type";
    public final static String RECORD_TYPE="record_type";
    public final static String INDEX_SCORE_ID="index_score_id";
    /**
     * Filled by the index score callback; its ids become the input of the ability classification
     * query.
     */
    private ArrayList<CourseStageIndexScore> courseStageIndexScores=new ArrayList<>();
    /**
     * The four fixed ability labels shown in spAbilityClassification; they are added once in
     * initViews.
     */
    private ArrayList<String> courseStageIndexScoreNames=new ArrayList<>();
    private ArrayAdapter<String> courseStageIndexScoreAdapter=null;
    /**
     * Fourth step of the filter chain: collects the returned classification ids and asks for the
     * score points of those abilities, with an empty string as the second argument.
     */
    private AbsView abilityClassificationView = new AbsView<AbilityClassification>() {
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
            // Cleared before the null check, so a null or empty result leaves no stale
            // classifications, and in that case no point query is sent.
            abilityClassifications.clear();
            if(collObj!=null&&collObj.getmDoc()!=null)
            {
                abilityClassifications.addAll(collObj.getmDoc().getDocs());

                ArrayList<ID> ids=new ArrayList<>();
                for(int i=0;i<abilityClassifications.size();i++)
                {
                    ids.add(abilityClassifications.get(i).getId());
                }
                courseStageIndexScorePointPresenter.getAllCourseStageIndexScorePointsByAbilityIds(ids,"");
            }
        }
    };

    /**
     * First step of the filter chain, started from initViews: turns the course's stages into a
     * list of stage ids and asks for their stage indexes.
     */
    private AbsView courseStagePresenterView=new AbsView<CourseStage>() {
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
        public void resultColl(CollObj<CourseStage> collObj) {
            super.resultColl(collObj);
            ArrayList<CourseStage> courseStages=new ArrayList<>();
            if(collObj!=null&&collObj.getmDoc()!=null)
            {
                courseStages.addAll(collObj.getmDoc().getDocs());
                ArrayList<ID> ids=new ArrayList<>();
                for(int i=0;i<courseStages.size();i++)
                {

                    ids.add(courseStages.get(i).getId());
                }
                courseStageIndexPresenter.getAllCourseStageIndexs(ids);
            }
        }
    };
    /**
     * Second step of the filter chain: adds each returned stage index id to the shared
     * courseStageIndexids field, then requests the index scores for that whole list.
     */
    private AbsView courseStageIndexPresenterView=new AbsView<CourseStageIndex>() {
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
        public void resultColl(CollObj<CourseStageIndex> collObj) {
            super.resultColl(collObj);
            ArrayList<CourseStageIndex> courseStageIndexs=new ArrayList<>();
            if(collObj!=null&&collObj.getmDoc()!=null)
            {
                courseStageIndexs.addAll(collObj.getmDoc().getDocs());
                for(int i=0;i<courseStageIndexs.size();i++)
                {

                    // The ids go into the field rather than a local list because the ability
                    // spinner passes the same list again when it re-queries scores.
                    courseStageIndexids.add(courseStageIndexs.get(i).getId());
                }
                courseStageIndexScorePresenter.getAllCourseStageIndexScores(courseStageIndexids);
            }
        }
    };
    /**
     * Stage index ids collected by the second chain step; the ability spinner also reads it, so it
     * stays empty until that step has returned.
     */
    ArrayList<ID> courseStageIndexids=new ArrayList<>();
    /**
     * Third step of the filter chain, reached both from the start-up chain and from the ability
     * spinner: stores the index scores and asks for the ability classifications of their ids, with
     * page "1".
     */
    private AbsView courseStageIndexScoreView=new AbsView<CourseStageIndexScore>() {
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
        public void resultColl(CollObj<CourseStageIndexScore> collObj) {
            super.resultColl(collObj);
            courseStageIndexScores.clear();
            if(collObj!=null&&collObj.getmDoc()!=null)
            {
                courseStageIndexScores.addAll(collObj.getmDoc().getDocs());
                ArrayList<ID> ids=new ArrayList<>();
                for(int i=0;i<courseStageIndexScores.size();i++)
                {
                    ids.add(courseStageIndexScores.get(i).getId());
                }
                abilityClassificationPresenter.getAbilityClassifications("1",ids);
                Log.d(TAG," abilityClassificationPresenter.getAbilityClassifications");
            }
        }
    };
    /**
     * The point names are rebuilt from scratch each time with the "all points" entry first,
     * keeping the p - 1 mapping in the spPoint listener valid.
     */
    private AbsView courseStageIndexScorePointView=new AbsView<CourseStageIndexScorePoint>() {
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
        public void resultColl(CollObj<CourseStageIndexScorePoint> collObj) {
            super.resultColl(collObj);
            courseStageIndexScorePoints.clear();
            pointNames.clear();
            pointNames.add("全部评价点");
            if(collObj!=null&&collObj.getmDoc()!=null)
            {
                courseStageIndexScorePoints.addAll(collObj.getmDoc().getDocs());
                for(int i=0;i<courseStageIndexScorePoints.size();i++)
                {
                    Log.d(TAG,courseStageIndexScorePoints.get(i).getIndex_score_point_name());
                    pointNames.add(courseStageIndexScorePoints.get(i).getIndex_score_point_name());
                }
            }
            // The spinner shows the new names and goes back to "all points", so the shown point
            // and the record filter agree.
            pointAdapter.notifyDataSetChanged();
            spPoint.setSelection(0);

        }
    };
    /**
     * Builds two right-side swipe items; their order fixes menuPosition 0 as edit and 1 as delete
     * in mMenuItemClickListener, so the two must change together.
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Each button is 70dp wide from the dimension resource and as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            //添加右侧的，如果不添加，则右侧不会出现菜单。

            SwipeMenuItem updateItem = new SwipeMenuItem(context)

                    .setBackground(R.drawable.selector_green)

                    .setText("修改")

                    .setTextColor(Color.WHITE)

                    .setWidth(width)

                    .setHeight(height);

            rightMenu.addMenuItem(updateItem); // 在Item右侧添加一个菜单。


            SwipeMenuItem deleteItem = new SwipeMenuItem(context)

                    .setBackground(R.drawable.selector_red)

                    .setText("删除")

                    .setTextColor(Color.WHITE)

                    .setWidth(width)

                    .setHeight(height);

            rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。
        }
    };
    /**
     * Handles swipe menu taps; adapterPosition indexes tourHallRecords directly, which relies on
     * the adapter showing that same list in the same order.
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {

            // Closes the open menu first, so the row slides back whichever action follows.
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {

                switch (menuPosition) {
                    // Edit opens the add screen with type 1, the tapped record, and the
                    // INDEX_SCORE_ID extra forwarded unchanged from this activity's own intent.
                    case 0: {
                        Intent intent = new Intent(context, TourHallRecordAddActivity.class);
                        intent.putExtra("tour_hall_record",tourHallRecords.get(adapterPosition) );
                        intent.putExtra("type",1);
                        intent.putExtra(INDEX_SCORE_ID,getIntent().getSerializableExtra(INDEX_SCORE_ID));
                        intent.putExtra("title","修改");
                        startActivity(intent);

                        break;
                    }
                    case 1: {

                        showConfirmDialog(adapterPosition);
                        break;
                    }
                }
            }
        }
    };
    /**
     * Asks before deleting; "是" sends the delete request and removes the row at once, without
     * waiting for the server, while the success toast comes later from view.executeCompelete. "否"
     * has no listener, so it only dismisses.
     */
    private void showConfirmDialog(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("删除提示");

        builder.setMessage("是否删除？");

        builder.setNegativeButton("否", null);

        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                // 删除item。

                tourHallRecordPresenter.deleteTourHallRecordByID(tourHallRecords.get(position).getId().getId());
                // The id is read for the delete call before this removal; swapping the two lines
                // would delete the next record's id.
                tourHallRecords.remove(position);

                // The no-argument notify is enough here because the item was removed from the list
                // the adapter already shows.
                tourHallRecordListAdapter.notifyDataSetChanged();

                dialog.dismiss();

            }

        });

        builder.show();

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_tour_hall_record_list;
    }

    @Override
    public void initInjector() {
        // The record presenter gets the view field declared further down; field initializers run
        // before this method, so it is already set. All presenters are created here because
        // initViews calls them.
        tourHallRecordPresenter = new TourHallRecordPresenter(view);
        tourHallRecordListAdapter = new TourHallRecordListAdapter(this);
        courseStagePresenter=new CourseStagePresenter(courseStagePresenterView);
        courseStageIndexPresenter=new CourseStageIndexPresenter(courseStageIndexPresenterView);
        courseStageIndexScorePresenter=new CourseStageIndexScorePresenter(courseStageIndexScoreView);
        courseStageIndexScorePointPresenter=new CourseStageIndexScorePointPresenter(courseStageIndexScorePointView);
        abilityClassificationPresenter=new AbilityClassificationPresenter(abilityClassificationView);
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * Reads the extras, starts the filter chain, wires the list, search, date and spinner
     * controls, and loads page 1.
     */
    @Override
    public void initViews() {
        setTitle("巡堂记录列表");
        context = this;

        stayCourseId=getIntent().getStringExtra(STAY_COURSE_ID);
        courseId=new ID();
        courseId.setId(stayCourseId);
        // Starts the filter chain; the point spinner only gets real entries after all four later
        // callbacks have returned.
        courseStagePresenter.getAllCourseStages("1",courseId);

        // Replaced with an empty ID when the extra is missing, so the id checks and the presenter
        // calls below always get an object.
        indexScorePointId=(ID)getIntent().getSerializableExtra(INDEX_SCORE_POINT_ID);
        stayClassId=getIntent().getStringExtra(STAY_CLASS_ID);
        isComplete=getIntent().getBooleanExtra("complete",false);
        tourHallRecordType=getIntent().getBooleanExtra(TOUR_HALL_RECORD_TYPE,false);
        if(tourHallRecordType)
        {
            line.setVisibility(View.VISIBLE);
        }
        classId=new ID();
        classId.setId(stayClassId);
        if(indexScorePointId == null)
        {
            indexScorePointId=new ID();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color)));

        recyclerView.setSwipeItemClickListener(this);

        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(context);
        recyclerView.addFooterView(loadMoreView); // 添加为Footer。
        recyclerView.setLoadMoreView(loadMoreView); // 设置LoadMoreView更新监听。
        recyclerView.setLoadMoreListener(this); // 加载更多的监听。
        // With no menu creator, swipe shows nothing, so the item click listener set next is never
        // reached on completed lists.
        if(!isComplete)
        {
            recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        }
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setAdapter(tourHallRecordListAdapter);

        refreshLayout.setOnRefreshListener(this);
        onRefresh();

        // Context.getColor exists only from API 23; older devices use the deprecated
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewSearch.setHintTextColor(getColor(R.color.gray_black));
        } else {
            viewSearch.setHintTextColor(getResources().getColor(R.color.gray_black));
        }
        viewSearch.setHint("请输入搜索关键字");
        // Search queries repeat the onRefresh routing instead of calling it, because onRefresh
        // would reset keyWord to "".
        viewSearch.setOnQueryTextListener(new BaseMaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyWord = query;
                currentPage = "1";
                isLoadingMore = false;
                if(tourHallRecordType)
                {
                    if(indexScorePointId != null && !TextUtils.isEmpty(indexScorePointId.getId()))
                    {
                        tourHallRecordPresenter.getTourHallRecords(currentPage,indexScorePointId,classId,startDate,endDate,keyWord);
                    }else
                    {
                        tourHallRecordPresenter.getTourHallRecordsByCourseId(currentPage,courseId,classId,startDate,endDate,keyWord);
                    }
                }else
                {
                    tourHallRecordPresenter.getTourHallRecords(currentPage,indexScorePointId,classId,startDate,endDate,keyWord);
                }
                // Returns false from both methods, so the search view's default handling is not
                // consumed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only a cleared query reloads; typing does nothing until the user submits.
                if (TextUtils.isEmpty(newText)) {
                    keyWord = "";
                    currentPage = "1";
                    isLoadingMore = false;
                    if(tourHallRecordType)
                    {
                        if(indexScorePointId != null && !TextUtils.isEmpty(indexScorePointId.getId()))
                        {
                            tourHallRecordPresenter.getTourHallRecords(currentPage,indexScorePointId,classId,startDate,endDate,keyWord);
                        }else
                        {
                            tourHallRecordPresenter.getTourHallRecordsByCourseId(currentPage,courseId,classId,startDate,endDate,keyWord);
                        }
                    }else
                    {
                        tourHallRecordPresenter.getTourHallRecords(currentPage,indexScorePointId,classId,startDate,endDate,keyWord);
                    }
                }
                return false;
            }
        });
        // btn1, btn2 and btn3 set a window ending now and starting 7, 14 or 21 days back, e.g.
        // btn2 at noon on the 20th starts at noon on the 6th. btn4 clears both dates and shows the
        // custom pickers. Every case then reloads with the new dates.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Hidden first so that only the btn4 case shows the custom date row.
                lineCustom.setVisibility(View.GONE);
                switch (checkedId)
                {
                    case R.id.btn1:
                    {
                        Calendar calendar = Calendar.getInstance();
                        endDate = new Date(calendar.getTimeInMillis());
                        calendar = Calendar.getInstance();
                        calendar.add(Calendar.DAY_OF_YEAR,-7);
                        startDate = new Date(calendar.getTimeInMillis());
                        break;
                    }
                    case R.id.btn2:
                    {
                        Calendar calendar = Calendar.getInstance();
                        endDate = new Date(calendar.getTimeInMillis());
                        calendar = Calendar.getInstance();
                        calendar.add(Calendar.DAY_OF_YEAR,-14);
                        startDate = new Date(calendar.getTimeInMillis());
                        break;
                    }
                    case R.id.btn3:
                    {
                        Calendar calendar = Calendar.getInstance();
                        endDate = new Date(calendar.getTimeInMillis());
                        calendar = Calendar.getInstance();
                        calendar.add(Calendar.DAY_OF_YEAR,-21);
                        startDate = new Date(calendar.getTimeInMillis());
                        break;
                    }
                    case R.id.btn4:
                    {
                        lineCustom.setVisibility(View.VISIBLE);
                        // Refreshes with both bounds null until the user picks a custom range.
                        startDate = null;
                        endDate = null;
                        tvStartDate.setHint("开始日期");
                        tvStartDate.setText("");
                        tvEndDate.setHint("结束日期");
                        tvEndDate.setText("");
                        break;
                    }
                }
                onRefresh();
            }
        });
        startDateLayout.setOnClickListener(this);
        endDateLayout.setOnClickListener(this);

        // Start date picker; its years run from the current year to 200 years ahead, so past years
        // can't be chosen and later dates are rejected in the callback.
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        pvTime.setRange(calendar.get(Calendar.YEAR),calendar.get(Calendar.YEAR)+200);
        pvTime.setTime(new java.util.Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(java.util.Date date) {
                String myData = MyUtil.getTime_yyyy_MM_dd(date);
                stratTime=date.getTime();
                startDate=new Date();
                startDate.setDate(stratTime);
                if(stratTime>System.currentTimeMillis())
                {
                    Toast.makeText(TourHallRecordListActivity.this,"日期不能大于当前时间",Toast.LENGTH_SHORT).show();
                    tvStartDate.setHint("开始日期");
                    tvStartDate.setText("");
                    stratTime=0;
                }else
                {
                    tvStartDate.setText(myData);
                }
            }
        });
        pvEndTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        calendar = Calendar.getInstance();
        pvEndTime.setRange(calendar.get(Calendar.YEAR),calendar.get(Calendar.YEAR)+200);
        pvEndTime.setTime(new java.util.Date());
        pvEndTime.setCyclic(false);
        pvEndTime.setCancelable(true);
        //时间选择后回调
        pvEndTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            // Checks run in order: a start must exist, the end must not be before it (an equal
            // date passes), and the end must not be in the future. Only a pick that passes all
            // three sets endDate and reloads.
            @Override
            public void onTimeSelect(java.util.Date date) {
                String myData = MyUtil.getTime_yyyy_MM_dd(date);
                long selectTime=date.getTime();
                if(stratTime==0)
                {
                    Toast.makeText(TourHallRecordListActivity.this,"请选择开始日期",Toast.LENGTH_SHORT).show();
                }else if(selectTime<stratTime)
                {
                    Toast.makeText(TourHallRecordListActivity.this,"日期不能小于开始时间",Toast.LENGTH_SHORT).show();
                    tvEndDate.setHint("结束日期");
                    tvEndDate.setText("");
                }else if(selectTime>System.currentTimeMillis())
                {
                    Toast.makeText(TourHallRecordListActivity.this,"日期不能大于当前时间",Toast.LENGTH_SHORT).show();
                    tvEndDate.setHint("结束日期");
                    tvEndDate.setText("");
                }else
                {
                    tvEndDate.setText(myData);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    // Moves the bound one day past the picked date, e.g. picking the 10th gives an
                    // end on the 11th, so records on the 10th fall inside the range.
                    calendar.add(Calendar.DAY_OF_YEAR,1);
                    endDate=new Date();
                    endDate.setDate(calendar.getTimeInMillis());
                    onRefresh();
                }
            }
        });

        // "全部能力" must stay first and match the string compared in the listener below; the other
        // labels are passed as filters.
        courseStageIndexScoreNames.add("全部能力");
        courseStageIndexScoreNames.add("专业能力");
        courseStageIndexScoreNames.add("方法能力");
        courseStageIndexScoreNames.add("社会能力");
        courseStageIndexScoreAdapter=new ArrayAdapter<>(this,R.layout.spinner_item,courseStageIndexScoreNames);
        spAbilityClassification.setAdapter(courseStageIndexScoreAdapter);
        spAbilityClassification.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first label reloads scores for every collected stage index; the others pass
                // the label as a filter. Either way, the chain runs again through abilities to
                // points and resets the point spinner to position 0.
                if("全部能力".equals(courseStageIndexScoreNames.get(position)))
                {
                    courseStageIndexScorePresenter.getAllCourseStageIndexScores(courseStageIndexids);
                }else
                {
                    courseStageIndexScorePresenter.getAllCourseStageIndexScores(courseStageIndexids,courseStageIndexScoreNames.get(position));
                }
                // Reloads at once with the current point; the refreshed point list arrives later
                // from the chain.
                onRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Adds the "all points" entry before the chain returns, so the spinner has a position 0 to
        // select from the start.
        pointNames.add("全部评价点");
        pointAdapter=new ArrayAdapter<>(this,R.layout.spinner_item,pointNames);
        spPoint.setAdapter(pointAdapter);
        spPoint.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions after the first map to courseStageIndexScorePoints[p - 1]; position 0
                // gives an empty ID, which drops the point filter.
                if(position>0)
                {
                    indexScorePointId=courseStageIndexScorePoints.get(position-1).getId();
                }else
                {
                    indexScorePointId=new ID();
                }
                onRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Reloads page 1 with the current dates and point but clears any keyword; setShow(true) is
     * only called on the adapter in tourHallRecordType mode.
     */
    @Override
    public void onRefresh() {
        currentPage = "1";
        keyWord = "";
        isLoadingMore = false;
        if(tourHallRecordType)
        {
            tourHallRecordListAdapter.setShow(true);
            if(indexScorePointId != null && !TextUtils.isEmpty(indexScorePointId.getId()))
            {
                tourHallRecordPresenter.getTourHallRecords(currentPage,indexScorePointId,classId,startDate,endDate,keyWord);
            }else
            {
                tourHallRecordPresenter.getTourHallRecordsByCourseId(currentPage,courseId,classId,startDate,endDate,keyWord);
            }
        }else
        {
            tourHallRecordPresenter.getTourHallRecords(currentPage,indexScorePointId,classId,startDate,endDate,keyWord);
        }
    }

    /**
     * Keeps keyWord and the date bounds and moves to the next page; isLoadingMore makes the
     * callback append instead of replace.
     */
    @Override
    public void onLoadMore() {
        isLoadingMore = true;
        currentPage = MyUtil.nextPage(currentPage);
        if(tourHallRecordType)
        {
            if(indexScorePointId != null && !TextUtils.isEmpty(indexScorePointId.getId()))
            {
                tourHallRecordPresenter.getTourHallRecords(currentPage,indexScorePointId,classId,startDate,endDate,keyWord);
            }else
            {
                tourHallRecordPresenter.getTourHallRecordsByCourseId(currentPage,courseId,classId,startDate,endDate,keyWord);
            }
        }else
        {
            tourHallRecordPresenter.getTourHallRecords(currentPage,indexScorePointId,classId,startDate,endDate,keyWord);
        }
    }

    /**
     * Opens the details screen with the stay ids as strings, the forwarded INDEX_SCORE_ID, and the
     * tapped record looked up by position in tourHallRecords.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent(context, TourHallRecordDetailsActivity.class);
        intent.putExtra(STAY_COURSE_ID,stayCourseId);
        intent.putExtra(STAY_CLASS_ID,stayClassId);
        intent.putExtra(INDEX_SCORE_ID,getIntent().getSerializableExtra(INDEX_SCORE_ID));
        intent.putExtra("tour_hall_record",tourHallRecords.get(position));
        startActivity(intent);
    }
    /**
     * Both menus are expected to contain action_search, because its item is handed to the search
     * view either way.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(isComplete)
        {
            getMenuInflater().inflate(R.menu.search_menu, menu);
        }else
        {
            getMenuInflater().inflate(R.menu.add_menu, menu);
        }
        MenuItem item = menu.findItem(R.id.action_search);
        viewSearch.setMenuItem(item);
        return true;
    }
    /**
     * Add opens the form with type 0. STAY_COURSE_ID is sent as the ID object courseId while
     * STAY_CLASS_ID stays a string, so the receiver must read them differently.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // 添加
            case R.id.action_add: {
                Intent intent = new Intent(context, TourHallRecordAddActivity.class);
                intent.putExtra("type",0);
                intent.putExtra(STAY_CLASS_ID,stayClassId);
                intent.putExtra(INDEX_SCORE_POINT_ID,indexScorePointId);
                intent.putExtra(STAY_COURSE_ID,courseId);
                intent.putExtra(TOUR_HALL_RECORD_TYPE,tourHallRecordType);
                intent.putExtra(RECORD_TYPE,getIntent().getBooleanExtra(RECORD_TYPE,false));
                intent.putExtra(GROUP_TEMPS,getIntent().getSerializableExtra(GROUP_TEMPS));
                intent.putExtra("title","新增");
                startActivity(intent);
                break;
            }

        }
        // Passes every item on to the base class, so the home-as-up arrow enabled above is still
        // handled there.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back closes an open search first; only a second press leaves the activity.
     */
    @Override
    public void onBackPressed() {

        if (viewSearch.isSearchOpen()) {
            viewSearch.closeSearch();
        }else
        {
            super.onBackPressed();
        }
    }

    /**
     * Callback for the record presenter, covering both list loads and the delete started from the
     * confirm dialog.
     */
    private AbsView view = new AbsView<TourHallRecord>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {
            // Stops the pull-to-refresh indicator once a request finishes.
            refreshLayout.setRefreshing(false);
        }

        // Shows the delete-success toast and sends an operation-log broadcast with action
        // "broadcast.OperationLogBroadcastReceiver" and a content extra.
        @Override
        public void executeCompelete() {
            super.executeCompelete();
            ToastUtil.showToast(context,"删除成功！");
            Intent intent = new Intent("broadcast.OperationLogBroadcastReceiver");
            intent.putExtra("operation_content","巡堂记录删除操作");
            sendBroadcast(intent);
        }

        // loadMoreFinish takes (dataEmpty, hasMore); an error marks the list empty only when
        // nothing is loaded and always reports no more pages.
        @Override
        public void showError(String error) {
            refreshLayout.setRefreshing(false);
            if (tourHallRecords.size() == 0) {
                recyclerView.loadMoreFinish(true, false);
            } else {
                recyclerView.loadMoreFinish(false, false);
            }
        }

        // A non-empty page reports more may follow. An empty page stops paging and flags empty
        // only if the list has nothing, e.g. an empty page 3 after 25 rows gives (false, false).
        @Override
        public void resultColl(CollObj<TourHallRecord> collObj) {
            super.resultColl(collObj);
            if (!isLoadingMore) {
                tourHallRecords.clear();
            }
            if (collObj.getmDoc() != null && collObj.getmDoc().getDocs() != null && collObj.getmDoc().getDocs().size() > 0) {
                tourHallRecords.addAll(collObj.getmDoc().getDocs());
                recyclerView.loadMoreFinish(false, true);
            } else {
                if (tourHallRecords.size() > 0) {
                    recyclerView.loadMoreFinish(false, false);
                } else {
                    recyclerView.loadMoreFinish(true, false);
                }
            }
            // Hands the same list object to the adapter, which is why swipe and click positions
            // can index tourHallRecords.
            tourHallRecordListAdapter.notifyDataSetChanged(tourHallRecords);
        }
    };

    /**
     * Reloads page 1 whenever the screen returns, so records added or edited in other screens show
     * up; it also clears any search keyword.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * The two date rows open their pickers; custom dates are applied only through the pickers'
     * callbacks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.start_date_layout:
            {
                pvTime.show();
                break;
            }
            case R.id.end_date_layout:
            {
                pvEndTime.show();
                break;
            }
        }
    }
}
