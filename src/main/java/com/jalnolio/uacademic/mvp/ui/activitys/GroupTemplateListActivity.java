/*
 * Lists the current user's past group records for one class, page by page, and returns the record
 * the user taps to the calling screen. Each request goes through groupRecordPresenter with the
 * page, user id, stayClassId and keyWord. The shared state currentPage, isLoadingMore and keyWord
 * decides whether a result replaces or extends groupRecords. Refreshing, returning to the screen
 * and clearing the search reset to page 1; submitting a search sets the keyword; the load-more
 * footer fetches the next page. Swiping a row right offers a delete action behind a confirmation
 * dialog.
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
import com.jalnolio.uacademic.mvp.entity.GroupRecord;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.presenter.GroupRecordPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.GroupRecordListAdapter;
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

public class GroupTemplateListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        SwipeMenuRecyclerView.LoadMoreListener, SwipeItemClickListener {

    public static final String STAY_CLASS_ID = "stay_class_id";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_search)
    BaseMaterialSearchView viewSearch;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;


    private Context context;
    private ArrayList<GroupRecord> groupRecords = new ArrayList<>();
    private GroupRecordPresenter groupRecordPresenter;
    private GroupRecordListAdapter mAdapter;

    /**
     * Kept as a string and advanced only through MyUtil.nextPage. Every refresh or new search
     * resets it to "1".
     */
    private String currentPage = "1";
    /**
     * resultColl reads this flag to choose between two modes. When it is true (set by onLoadMore),
     * results are appended; when it is false (set by refresh and search), they replace the list.
     */
    private boolean isLoadingMore = false;
    private String stayClassId;
    /**
     * An empty string means no filter. onRefresh resets it, so pull-to-refresh drops any active
     * search.
     */
    private String keyWord = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_template_list;
    }

    @Override
    public void initInjector() {
        groupRecordPresenter = new GroupRecordPresenter(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the list reloads from page 1 and any search
        // keyword is discarded after coming back from another screen.
        onRefresh();
    }

    @Override
    public void initViews() {

        setTitle("选择历史分组记录");

        context = this;
        stayClassId = getIntent().getStringExtra(STAY_CLASS_ID);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color)));
        recyclerView.setSwipeItemClickListener(this);
        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(context);
        recyclerView.addFooterView(loadMoreView);
        // The same footer instance is both added to the list and registered as the load-more view
        // whose state loadMoreFinish updates.
        recyclerView.setLoadMoreView(loadMoreView);
        recyclerView.setLoadMoreListener(this);
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mAdapter = new GroupRecordListAdapter(context);
        recyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(this);
        onRefresh();

        // Context.getColor(int) exists only from API 23, so older releases use the Resources
        // variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewSearch.setHintTextColor(getColor(R.color.gray_black));
        } else {
            viewSearch.setHintTextColor(getResources().getColor(R.color.gray_black));
        }
        viewSearch.setHint("请输入搜索关键字");
        viewSearch.setOnQueryTextListener(new BaseMaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A new query always restarts at page 1 in replace mode, so earlier results are
                // not mixed with the filtered ones.
                keyWord = query;
                currentPage = "1";
                isLoadingMore = false;
                groupRecordPresenter.getGroupRecords(currentPage, AcademicApplication.getApplication().getCurrentUser().getId().getId(), stayClassId, keyWord);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only an emptied box triggers a request; typing alone does not search until
                // submit. Clearing the box restores the unfiltered first page.
                if (TextUtils.isEmpty(newText)){
                    keyWord = "";
                    currentPage = "1";
                    isLoadingMore = false;
                    groupRecordPresenter.getGroupRecords(currentPage, AcademicApplication.getApplication().getCurrentUser().getId().getId(), stayClassId, keyWord);
                }
                return false;
            }
        });
    }

    private AbsView view = new AbsView<GroupRecord>() {

        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

            // Ending a load stops the pull-to-refresh spinner.
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void executeCompelete() {
            super.executeCompelete();
            ToastUtil.showToast(context, "删除成功！");
        }

        @Override
        public void showError(String errorMsg) {
            // The two loadMoreFinish flags mean data-empty and has-more. With no records shown,
            // the footer reports empty data; otherwise it only reports no more pages. In both
            // cases paging stops after an error.
            refreshLayout.setRefreshing(false);
            if(groupRecords.size() == 0) {
                recyclerView.loadMoreFinish(true, false);
            }else {
                recyclerView.loadMoreFinish(false, false);
            }
        }

        @Override
        public void resultColl(CollObj<GroupRecord> groupRecordCollObj) {
            super.resultColl(groupRecordCollObj);
            // Replace mode clears the list first, so page 1 after a refresh shows only fresh data.
            if(!isLoadingMore) {
                groupRecords.clear();
            }
            // An empty page ends paging. Page 1 with no docs and a cleared list gives
            // loadMoreFinish(true, false). Page 3 with no docs after 40 loaded records gives
            // (false, false). Any non-empty page gives (false, true), so paging continues until a
            // page comes back empty.
            if (groupRecordCollObj.getmDoc() == null || groupRecordCollObj.getmDoc().getDocs() == null || groupRecordCollObj.getmDoc().getDocs().size() <= 0) {
                if(groupRecords.size()>0) {
                    recyclerView.loadMoreFinish(false, false);
                }else {
                    recyclerView.loadMoreFinish(true, false);
                }
            }else {
                groupRecords.addAll(groupRecordCollObj.getmDoc().getDocs());
                recyclerView.loadMoreFinish(false, true);
            }
            mAdapter.notifyDataSetChanged(groupRecords);
        }
    };


//    菜单创建器，在Item要创建菜单的时候调用。
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            // The delete button's width comes from the dp_70 dimension, and its height fills the
            // row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

//             各种文字和图标属性设置。
            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // This is the only item in the right menu, so menuPosition 0 below means delete.
            swipeRightMenu.addMenuItem(deleteItem);

        }
    };

//    菜单Item点击监听，和ListView的用法一样，区分左、右两边的菜单和指定的位置。
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {

            menuBridge.closeMenu();   // 关闭被点击的菜单。

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的Position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // Only the right-side item at position 0 is handled. Any other direction or position
            // does nothing.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                switch (menuPosition) {
                    case 0:
                        showConfirmDialog(adapterPosition);
                        break;
                }
            }
        }
    };

    private void showConfirmDialog(final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("删除提示");
        builder.setMessage("是否删除？");
        builder.setNegativeButton("否", null);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The id is read before the row is removed, because removal shifts later
                // positions. The row disappears as soon as the request is sent. The success toast
                // arrives later through executeCompelete, and the list is re-synced with the
                // server only on the next refresh.
                groupRecordPresenter.deleteGroupRecordByID(groupRecords.get(position).getId().getId());
                groupRecords.remove(position);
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        viewSearch.setMenuItem(item);
        return true;
    }

    @Override
    public void onRefresh() {
        // Full reset: page 1, no keyword and replace mode. It is also called from initViews and
        // onResume.
        currentPage = "1";
        keyWord = "";
        isLoadingMore = false;
        groupRecordPresenter.getGroupRecords(currentPage, AcademicApplication.getApplication().getCurrentUser().getId().getId(), stayClassId, keyWord);
    }

    @Override
    public void onLoadMore() {
        // Set before the request so resultColl appends. The current keyword is kept, so later
        // pages stay filtered the same way.
        isLoadingMore = true;
        currentPage = MyUtil.nextPage(currentPage);
        groupRecordPresenter.getGroupRecords(currentPage, AcademicApplication.getApplication().getCurrentUser().getId().getId(), stayClassId, keyWord);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent();
        // The chosen record goes back under "request_group_template" with RESULT_OK, where the
        // calling screen's result handler can read it.
        intent.putExtra("request_group_template", groupRecords.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search box. It leaves the screen only when no search is
        // showing.
        if(viewSearch.isSearchOpen()){
            viewSearch.closeSearch();
        }else {
            super.onBackPressed();
        }
    }
}
