/*
 * Lists the current user's collected course stage index scores in a paged, searchable list whose
 * rows can be swiped to remove them from the collection. Every load goes through
 * CourseStageIndexScorePresenter with the page number, the user's stage_index id list and a
 * keyword. Results arrive in view.resultColl, which replaces or appends to courseStageIndexScores
 * depending on isLoadingMore. The fields currentPage, keyWord and isLoadingMore are shared by
 * refresh, search and load-more, and each path sets all of them before its request. Removing a row
 * edits the cached user's stage_index and sends the remaining ids through UserPresenter.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.Date;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexScorePresenter;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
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

public class CollectionListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SwipeMenuRecyclerView.LoadMoreListener, SwipeItemClickListener {

    public static final String TITLE = "title";
    private Context context;

    @BindView(R.id.view_search)
    BaseMaterialSearchView viewSearch;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private CourseStageIndexScorePresenter courseStageIndexScorePresenter;//指标成绩
    private CourseStageIndexScoreTemplateListAdapter courseStageIndexScoreListAdapter;
    /**
     * Page number kept as a string. "1" is the first page, and MyUtil.nextPage advances it on each
     * load-more.
     */
    private String currentPage = "1";
    /**
     * Decides in resultColl whether new results are appended (true) or replace the list (false).
     */
    private boolean isLoadingMore = false;
    /**
     * Kept between requests so load-more pages use the same filter as the search that started
     * them.
     */
    private String keyWord = "";
    /**
     * Backing list shared with the adapter. Its indexes are the adapter positions used by
     * cancelCollect.
     */
    private ArrayList<CourseStageIndexScore> courseStageIndexScores = new ArrayList<>();
    private UserPresenter userPresenter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_collection_list;
    }

    @Override
    public void initInjector() {
        courseStageIndexScorePresenter = new CourseStageIndexScorePresenter(view);
        courseStageIndexScoreListAdapter = new CourseStageIndexScoreTemplateListAdapter(this);
        userPresenter = new UserPresenter(userView);
    }

    /**
     * Reports only a successful cancel through a toast. Progress and errors are ignored.
     */
    private AbsView<User> userView = new AbsView<User>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void executeCompelete() {
            super.executeCompelete();
            ToastUtil.showToast(context, R.string.cancel_collect_success_tag);
        }

        @Override
        public void showError(String error) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first unfiltered page every time the screen returns to the foreground.
        onRefresh();
    }

    private AbsView<CourseStageIndexScore> view = new AbsView<CourseStageIndexScore>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {
            // Stops the pull-to-refresh spinner once a request ends.
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void executeCompelete() {
            super.executeCompelete();
            ToastUtil.showToast(context, "删除成功！");
        }

        @Override
        public void showError(String error) {
            refreshLayout.setRefreshing(false);
            // loadMoreFinish takes (dataEmpty, hasMore). On error, paging always stops, and the
            // empty state shows only when nothing has been loaded yet.
            if (courseStageIndexScores.size() == 0) {
                recyclerView.loadMoreFinish(true, false);
            } else {
                recyclerView.loadMoreFinish(false, false);
            }
        }

        @Override
        public void resultColl(CollObj<CourseStageIndexScore> courseStageIndexScoreCollObj) {
            super.resultColl(courseStageIndexScoreCollObj);
            // A fresh load (refresh or search) discards old rows. A load-more keeps them.
            if (!isLoadingMore) {
                courseStageIndexScores.clear();
            }
            // Example: page 1 returns 10 docs, so the list holds 10 and hasMore is true. Page 2
            // returns none, so the list stays at 10 and (false, false) ends paging. If page 1 is
            // empty, (true, false) shows the empty state.
            if (courseStageIndexScoreCollObj.getmDoc() != null && courseStageIndexScoreCollObj.getmDoc().getDocs() != null && courseStageIndexScoreCollObj.getmDoc().getDocs().size() > 0) {
                courseStageIndexScores.addAll(courseStageIndexScoreCollObj.getmDoc().getDocs());
                recyclerView.loadMoreFinish(false, true);
            } else {
                if (courseStageIndexScores.size() > 0) {
                    recyclerView.loadMoreFinish(false, false);
                } else {
                    recyclerView.loadMoreFinish(true, false);
                }
            }
            // The adapter is refreshed even when nothing was added, so a cleared list is redrawn
            // as empty.
            courseStageIndexScoreListAdapter.notifyDataSetChanged(courseStageIndexScores);
        }
    };

    @Override
    public void initViews() {
        setTitle("收藏");
        context = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // 为SwipeRecyclerView的Item创建分隔线
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color)));
        // 自定义Item的点击监听。
        recyclerView.setSwipeItemClickListener(this);

        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(context);
        // 添加FootView。
        recyclerView.addFooterView(loadMoreView);
        // 设置加载更多的View。
        recyclerView.setLoadMoreView(loadMoreView);
        // 加载更多的监听。
        recyclerView.setLoadMoreListener(this);
        // 添加滑动
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        // 添加监听
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        recyclerView.setAdapter(courseStageIndexScoreListAdapter);

        refreshLayout.setOnRefreshListener(this);
        onRefresh();

        // Context.getColor exists only from API 23. Older devices use the Resources variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewSearch.setHintTextColor(getColor(R.color.gray_black));
        } else {
            viewSearch.setHintTextColor(getResources().getColor(R.color.gray_black));
        }
        viewSearch.setHint("请输入搜索关键字");
        viewSearch.setOnQueryTextListener(new BaseMaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting starts a new search at page 1 and replaces the list.
                keyWord = query;
                currentPage = "1";
                isLoadingMore = false;
                courseStageIndexScorePresenter.getCourseStageIndexScores(currentPage, AcademicApplication.getApplication().getCurrentUser().getStage_index(), keyWord);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the query restores the unfiltered list. Non-empty typing does nothing
                // until the query is submitted.
                if (TextUtils.isEmpty(newText)) {
                    keyWord = "";
                    currentPage = "1";
                    isLoadingMore = false;
                    courseStageIndexScorePresenter.getCourseStageIndexScores(currentPage, AcademicApplication.getApplication().getCurrentUser().getStage_index(), keyWord);
                }
                return false;
            }
        });
    }

    /**
     * 菜单创建器。
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Each swipe button is 70dp wide (from dimens) and as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            {
                SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                        .setBackground(R.drawable.selector_red)
                        .setText("取消收藏")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(height);
                rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
            }
        }

    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单。
            menuBridge.closeMenu();
            // 左侧还是右侧菜单
            int direction = menuBridge.getDirection();
            // 菜单在Item中的adapterPosition。
            int adapterPosition = menuBridge.getAdapterPosition();
            // 菜单按钮在菜单中的位置。
            int menuPosition = menuBridge.getPosition();
            // Only one right-side button exists, so position 0 is the cancel-collect action.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                switch (menuPosition) {
                    case 0:
                        cancelCollect(adapterPosition);
                        break;
                }
            }
        }
    };

    /**
     * If the cached user's stage_index contains the row's id, the id is removed from that cached
     * list in place and the remainder is copied. Example: [a, b, c] minus b leaves the user with
     * [a, c], and [a, c] is sent. The update User carries only stage_index and update_date. The
     * row is then dropped locally without waiting for the server reply.
     */
    private void cancelCollect(int adapterPosition) {
        ArrayList<String> IndexScoreIds = new ArrayList<>();
        if (AcademicApplication.getApplication().getCurrentUser().getStage_index() != null && AcademicApplication.getApplication().getCurrentUser().getStage_index().contains(courseStageIndexScores.get(adapterPosition).getId().getId())) {
            AcademicApplication.getApplication().getCurrentUser().getStage_index().remove(courseStageIndexScores.get(adapterPosition).getId().getId());
            IndexScoreIds.addAll(AcademicApplication.getApplication().getCurrentUser().getStage_index());
        }
        User user = new User();
        user.setStage_index(IndexScoreIds);
        user.setUpdate_date(new Date(System.currentTimeMillis()));
        userPresenter.updateUser(AcademicApplication.getApplication().getCurrentUser().getId().getId(), user);
        // adapterPosition must still index courseStageIndexScores. Removing before the next load
        // keeps later positions aligned with the adapter.
        courseStageIndexScores.remove(adapterPosition);
        courseStageIndexScoreListAdapter.notifyDataSetChanged(courseStageIndexScores);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Links the toolbar search action to the search view so tapping it opens the search.
        viewSearch.setMenuItem(item);
        return true;
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onRefresh() {
        // A refresh also clears the keyword, so pulling to refresh drops any active search filter.
        currentPage = "1";
        keyWord = "";
        isLoadingMore = false;
        courseStageIndexScorePresenter.getCourseStageIndexScores(currentPage, AcademicApplication.getApplication().getCurrentUser().getStage_index(), keyWord);
    }

    @Override
    public void onLoadMore() {
        // The flag is set before the request so resultColl appends. The current keyword is reused
        // for the next page.
        isLoadingMore = true;
        currentPage = MyUtil.nextPage(currentPage);
        courseStageIndexScorePresenter.getCourseStageIndexScores(currentPage, AcademicApplication.getApplication().getCurrentUser().getStage_index(), keyWord);
    }

    @Override
    public void onItemClick(View itemView, int position) {

    }

    @Override
    public void onBackPressed() {
        // Back closes an open search first. Only a second press leaves the screen.
        if (viewSearch.isSearchOpen()) {
            viewSearch.closeSearch();
        } else {
            super.onBackPressed();
        }
    }
}
