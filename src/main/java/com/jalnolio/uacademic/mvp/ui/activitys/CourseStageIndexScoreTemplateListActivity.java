/*
 * Shows a paged, searchable list of course-stage index score records for the current user, and
 * lets the user pick one, edit it, delete it or add a new one. Every load (pull-to-refresh,
 * resume, scroll-to-end or search) first sets currentPage, keyWord and isLoadingMore, then asks
 * the presenter for a page. The presenter answers through the AbsView field, whose resultColl
 * either replaces or extends courseStageIndexScores and tells the list whether to keep paging.
 * Tapping a row returns that record to the caller as the activity result and finishes. Swiping a
 * row opens a right-hand menu with edit (position 0) and delete (position 1).
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScoreRecord;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexScoreRecordPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.CourseStageIndexScoreTemplateListAdapter;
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

public class CourseStageIndexScoreTemplateListActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, SwipeMenuRecyclerView.LoadMoreListener, SwipeItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private Context context;
    private CourseStageIndexScoreTemplateListAdapter mAdapter;
    private CourseStageIndexScoreRecordPresenter courseStageIndexScoreRecordPresenter;
    /**
     * Page number kept as a string. Every fresh query resets it to "1"; onLoadMore replaces it
     * with whatever MyUtil.nextPage returns.
     */
    private String currentPage = "1";
    /**
     * Tells resultColl whether to append the incoming page (true) or clear the list first (false).
     */
    private boolean isLoadingMore = false;

    @BindView(R.id.view_search)
    BaseMaterialSearchView viewSearch;
    /**
     * Search text sent with every query. It is the empty string when no search is active.
     */
    private String keyWord = "";
    /**
     * Backs the adapter. Row positions from taps and swipe menus are used directly as indexes into
     * this list, so it must stay in step with what the adapter shows.
     */
    private ArrayList<CourseStageIndexScoreRecord> courseStageIndexScores = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_stage_index_score_template_list;
    }

    @Override
    public void initInjector() {

        courseStageIndexScoreRecordPresenter = new CourseStageIndexScoreRecordPresenter(view);
        mAdapter = new CourseStageIndexScoreTemplateListAdapter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back, for example after the edit screen closes, so
        // edits appear. Because onRefresh clears keyWord, any active search is dropped at that
        // point.
        onRefresh();
    }

    @Override
    public void initViews() {
        setTitle("选择指标模板");
        context = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));// 布局管理器。
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color)));// 添加分割线。
        recyclerView.setSwipeItemClickListener(this);
        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(context);
        recyclerView.addFooterView(loadMoreView); // 添加为Footer。
        recyclerView.setLoadMoreView(loadMoreView); // 设置LoadMoreView更新监听。
        recyclerView.setLoadMoreListener(this); // 加载更多的监听。
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setAdapter(mAdapter);

        refreshLayout.setOnRefreshListener(this);
        // First load. onResume also calls onRefresh, so the first page can be requested twice on
        // start.
        onRefresh();
        //SearchView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewSearch.setHintTextColor(getColor(R.color.gray_black));
        } else {
            viewSearch.setHintTextColor(getResources().getColor(R.color.gray_black));
        }
        viewSearch.setHint("请输入搜索关键字");
        viewSearch.setOnQueryTextListener(new BaseMaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query starts over at page 1 with isLoadingMore false, so its results
                // replace the current list instead of being appended.
                keyWord = query;
                currentPage = "1";
                isLoadingMore = false;
                courseStageIndexScoreRecordPresenter.getCourseStageIndexScoreRecords(currentPage, AcademicApplication.getApplication().getCurrentUser().getId().getId(), keyWord);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only clearing the box triggers a request, which reloads the unfiltered first
                // page; typing other text waits for submit.
                if (TextUtils.isEmpty(newText)) {
                    keyWord = "";
                    currentPage = "1";
                    isLoadingMore = false;
                    courseStageIndexScoreRecordPresenter.getCourseStageIndexScoreRecords(currentPage, AcademicApplication.getApplication().getCurrentUser().getId().getId(), keyWord);
                }
                return false;
            }
        });
    }

    /**
     * Receives the presenter's callbacks and turns them into list and refresh-indicator updates.
     */
    private AbsView view = new AbsView<CourseStageIndexScoreRecord>() {
        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void executeCompelete() {
            super.executeCompelete();
            // The toast text reports a deletion, whichever presenter call completed.
            ToastUtil.showToast(context, "删除成功！");
        }

        @Override
        public void showError(String error) {
            refreshLayout.setRefreshing(false);
            // With nothing loaded, loadMoreFinish(true, false) shows the empty placeholder;
            // otherwise the rows already shown are kept and paging stops.
            if (courseStageIndexScores.size() == 0) {
                recyclerView.loadMoreFinish(true, false);
            } else {
                recyclerView.loadMoreFinish(false, false);
            }
        }

        @Override
        public void resultColl(CollObj<CourseStageIndexScoreRecord> collObj) {
            super.resultColl(collObj);
            // Example: a refresh loads 10 rows and clears first; a later load-more returning 5
            // rows appends them, giving 15.
            if (!isLoadingMore)
                courseStageIndexScores.clear();
            if (collObj.getmDoc() != null && collObj.getmDoc().getDocs() != null && collObj.getmDoc().getDocs().size() > 0) {
                courseStageIndexScores.addAll(collObj.getmDoc().getDocs());
                // Any non-empty page counts as possibly not the last. Paging ends only when a
                // request comes back empty, e.g. page 3 returns nothing and the footer switches to
                // its last-page state.
                recyclerView.loadMoreFinish(false, true);
            } else {
                if (courseStageIndexScores.size() > 0) {
                    recyclerView.loadMoreFinish(false, false);// 说明：把沙漏换成"加载更多"这几个字，表示最后一页了。
                } else {
                    recyclerView.loadMoreFinish(true, false);// 说明：会显示一个空文件夹的占位图。
                }
            }
            // Passes the list into the adapter's own notifyDataSetChanged overload so it renders
            // the current contents.
            mAdapter.notifyDataSetChanged(courseStageIndexScores);
        }
    };

    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Both buttons share this width, taken from the dp_70 dimension.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            // MATCH_PARENT 自适应高度，保持和Item一样高。
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // The order of addMenuItem calls sets menuPosition: edit is added first (0), delete
            // second (1). The switch below relies on that order.
            SwipeMenuItem updateItem = new SwipeMenuItem(context)
                    .setBackground(R.drawable.selector_green) // 点击的背景。
                    .setText("修改") // 文字。
                    .setTextColor(Color.WHITE) // 文字颜色。
                    .setWidth(width)        // 宽。
                    .setHeight(height);     // 高。
            rightMenu.addMenuItem(updateItem); // 添加一个右侧菜单。

            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setBackground(R.drawable.selector_red) // 点击的背景。
                    .setText("删除") // 文字。
                    .setTextColor(Color.WHITE) // 文字颜色。
                    .setWidth(width)        // 宽。
                    .setHeight(height);     // 高。
            rightMenu.addMenuItem(deleteItem); // 添加一个右侧菜单。
        }
    };

    /**
     * Item的Menu点击。
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before acting, so it is not left open behind the edit screen or
            // the dialog.
            menuBridge.closeMenu();//先关闭菜单

            int direction = menuBridge.getDirection();// 菜单方向，左侧还是右侧。SwipeMenuRecyclerView.LEFT_DIRECTION或者SwipeMenuRecyclerView.RIGHT_DIRECTION。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item位置。
            int menuPosition = menuBridge.getPosition();    // 菜单在RecyclerView的Item中的位置。

            // Only the right-side menu is handled. Any other direction is ignored.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                switch (menuPosition) {
                    case 0: {
                        // 修改
                        Intent intent = new Intent(context, CourseStageIndexScoreEditActivity.class);
                        // adapterPosition indexes the list directly. This lines up because the
                        // only extra view is the footer, which comes after the rows.
                        intent.putExtra("CourseStageIndexScore", courseStageIndexScores.get(adapterPosition));
                        // type 1 tells the edit screen to modify the passed record; the add action
                        // sends type 0 and no record.
                        intent.putExtra("type", 1);
                        intent.putExtra("title", "修改");
                        startActivity(intent);
                        break;
                    }
                    case 1: {
                        // 删除
                        showConfirmDialog(adapterPosition);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Asks for confirmation before deleting the record at position. "否" passes a null listener, so
     * it only closes the dialog.
     */
    private void showConfirmDialog(final int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("删除提示");
        builder.setMessage("是否删除？");
        builder.setNegativeButton("否", null);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id is read before remove, since removing first would shift the list and this
                // index would then point at the next record.
                courseStageIndexScoreRecordPresenter.deleteCourseStageIndexScoreRecordByID(courseStageIndexScores.get(position).getId().getId());
                // The row is removed locally right away, without waiting for the presenter's
                // result.
                courseStageIndexScores.remove(position);
                mAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets all three query fields, including keyWord, so it also clears any
        // search filter.
        currentPage = "1";
        keyWord = "";
        isLoadingMore = false;
        courseStageIndexScoreRecordPresenter.getCourseStageIndexScoreRecords(currentPage, AcademicApplication.getApplication().getCurrentUser().getId().getId(), keyWord);
    }

    @Override
    public void onLoadMore() {
        // Setting this before the request makes resultColl append the new page instead of
        // replacing the list.
        isLoadingMore = true;
        currentPage = MyUtil.nextPage(currentPage);
        courseStageIndexScoreRecordPresenter.getCourseStageIndexScoreRecords(currentPage, AcademicApplication.getApplication().getCurrentUser().getId().getId(), keyWord);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent();
        // Hands the tapped record back under "request_course_stage_index_score" with RESULT_OK,
        // then closes this screen.
        intent.putExtra("request_course_stage_index_score", courseStageIndexScores.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Ties the search view to the toolbar's search item so that tapping the item opens it.
        viewSearch.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add:
                Intent intent = new Intent(context, CourseStageIndexScoreEditActivity.class);
                // type 0 opens the edit screen in add mode, with no record attached.
                intent.putExtra("type", 0);
                intent.putExtra("title", "添加");
                startActivity(intent);
                break;
            default:
                break;
        }
        // super still runs for every item, including action_add, so the base class can handle
        // items such as home-up.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search first; only a second press leaves the screen.
        if (viewSearch.isSearchOpen()) {
            // Close the search on the back button press.
            viewSearch.closeSearch();
        } else {
            super.onBackPressed();
        }
    }
}
