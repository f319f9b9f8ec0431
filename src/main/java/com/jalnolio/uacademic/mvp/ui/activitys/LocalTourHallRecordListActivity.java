/*
 * Lists the current user's saved tour hall drafts from ACache and lets the user search them,
 * delete one with a swipe, or pick one to send back to the caller. onRefresh loads the list from a
 * cache key built from the current user's id. It runs at start, on pull-to-refresh, on resume and
 * before each search, so tourHallRecords is replaced by a fresh cache read each time. A search
 * narrows that list in place. Deleting updates both the cached list and the shown list, matching
 * the two by their Gson JSON, and picking a row returns the record in the result Intent.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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

import com.google.gson.Gson;
import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.TourHallRecord;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.TourHallRecordListAdapter;
import com.jalnolio.uacademic.utils.ACache;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;

public class LocalTourHallRecordListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        SwipeItemClickListener {

    public static final int REQUEST_LOCAL_TOUR_HALL_RECORD = 20;

    /**
     * Extra key under which onItemClick places the chosen TourHallRecord in the result Intent.
     */
    public static final String LOCAL_TOUR_HALL_RECORD = "local_tour_hall_record";

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_search)
    BaseMaterialSearchView viewSearch;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private Context context;
    private ACache aCache;

    private TourHallRecordListAdapter tourHallRecordListAdapter;
    /**
     * Rows currently shown; reassigned by each onRefresh and narrowed in place by a search, so row
     * and menu positions index into this list.
     */
    private ArrayList<TourHallRecord> tourHallRecords;
    /**
     * Last submitted query; onRefresh clears it, so it only holds a value between a submit and the
     * next reload.
     */
    private String keyWord = "";
    /**
     * Scratch list for search hits, emptied before each search and then copied into
     * tourHallRecords.
     */
    private ArrayList<TourHallRecord> mListSearch = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_tour_hall_record_list;
    }

    @Override
    public void initInjector() {
        // initViews hands this adapter to the RecyclerView, so it has to exist before initViews
        // runs.
        tourHallRecordListAdapter = new TourHallRecordListAdapter(this);
        tourHallRecordListAdapter.setLocalShow(true);
    }

    @Override
    public void initViews() {
        setTitle("草稿箱");

        // Set before the swipe menu creator and the delete dialog need it, since both read this
        // field rather than the activity itself.
        context = this;

        // Must be assigned before onRefresh below, which reads the drafts from this cache.
        aCache = ACache.get(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color)));// 添加分割线。
        // Plain row taps go to onItemClick, while taps on swipe-menu buttons go to
        // mMenuItemClickListener.
        recyclerView.setSwipeItemClickListener(this);

        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);// 菜单创建器。
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);// 菜单点击监听。

        recyclerView.setAdapter(tourHallRecordListAdapter);

        refreshLayout.setOnRefreshListener(this);

        // Fills the list once at start; onResume calls it again.
        onRefresh();

        // Context.getColor(int) exists only from API 23 (M), so older devices use the deprecated
        // Resources.getColor.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            viewSearch.setHintTextColor(LocalTourHallRecordListActivity.this.getColor(R.color.gray_black));
        } else {
            viewSearch.setHintTextColor(getResources().getColor(R.color.gray_black));
        }
        viewSearch.setHint("请输入搜索关键字");
        viewSearch.setOnQueryTextListener(new BaseMaterialSearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // onRefresh also clears keyWord, which is why the query is stored only after it.
                onRefresh();// 每次搜索都从全部草稿中查找
                keyWord = query;
                if (!TextUtils.isEmpty(keyWord)) {
                    // Example: " lab " trims to "lab"; of drafts described "chem lab" and "Lab
                    // tour" only "chem lab" stays, since contains is case-sensitive. A query of
                    // only spaces trims to empty and leaves the full list from the reload.
                    String condition = keyWord.trim();
                    if (!TextUtils.isEmpty(condition)) {
                        if (mListSearch != null && mListSearch.size() > 0) {
                            mListSearch.clear();
                        }
                        for (TourHallRecord item : tourHallRecords) {
                            if (item.getDescribe().contains(condition)) {
                                mListSearch.add(item);
                            }
                        }
                        // Copies the hits into the shown list instead of swapping the reference,
                        // so the field keeps pointing at the same list object.
                        tourHallRecords.clear();
                        tourHallRecords.addAll(mListSearch);
                        tourHallRecordListAdapter.notifyDataSetChanged(tourHallRecords);
                    }
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the search box restores the full list; other text changes do nothing
                // until submit.
                if (TextUtils.isEmpty(newText)) {
                    onRefresh();
                }
                return false;
            }

        });

    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onRefresh() {
        keyWord = "";
        // Drafts are stored per user under tour_hall_record_key followed by the current user's id;
        // a missing entry gives an empty list instead of null.
        tourHallRecords = (ArrayList<TourHallRecord>) aCache.getAsObject("tour_hall_record_key"
                + AcademicApplication.getApplication().getCurrentUser().getId().getId());
        if (tourHallRecords == null) {
            tourHallRecords = new ArrayList<>();
        }
        // Stops the spinner whether the refresh came from a pull or from code.
        refreshLayout.setRefreshing(false);
        tourHallRecordListAdapter.notifyDataSetChanged(tourHallRecords);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent();
        // The position indexes the shown list, so after a search it picks among the hits;
        // RESULT_OK and finish hand the record to the activity that started this one.
        intent.putExtra(LOCAL_TOUR_HALL_RECORD, tourHallRecords.get(position));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 菜单创建器。
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Each row gets one right-side delete button, dp_70 wide and as tall as the row; no
            // left menu is added.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            // MATCH_PARENT 与Item一样高。
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // 添加右侧的，如果不添加，则右侧不会出现菜单。
            {
                SwipeMenuItem del = new SwipeMenuItem(LocalTourHallRecordListActivity.this.context).setBackground(R.drawable.selector_red)
                        .setText("删除").setTextColor(Color.WHITE).setWidth(width).setHeight(height);
                rightMenu.addMenuItem(del);// 添加一个按钮到右侧。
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

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // Only the right menu exists and its one button sits at index 0, so that case is the
            // delete button; any other direction or index is ignored.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {

                switch (menuPosition) {
                    case 0:
                        showConfirmDialog(adapterPosition);
                        break;
                    default:
                        break;
                }

            }
        }
    };

    /**
     * Asks before deleting the row at this position of the shown list; the negative button has no
     * listener and just closes the dialog, while the positive one removes the draft from the cache
     * and from the screen.
     */
    private void showConfirmDialog(final int position){
        AlertDialog.Builder dialog  = new AlertDialog.Builder(context);
        dialog.setTitle("删除提示");
        dialog.setMessage("是否删除？");
        dialog.setNegativeButton("否",null);
        dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 删除 缓存中的数据
                ArrayList<TourHallRecord> tourHallRecords =  (ArrayList<TourHallRecord>) aCache.getAsObject("tour_hall_record_key"
                        + AcademicApplication.getApplication().getCurrentUser().getId().getId());
                // 搜索后界面只列出部分草稿，按内容找到被删的那一条
                String shown = new Gson().toJson(LocalTourHallRecordListActivity.this.tourHallRecords.get(position));
                // Example: the cache holds A, B, C and a search shows only B at position 0; B's
                // JSON matches cache index 1, so the cache becomes A, C and the shown list becomes
                // empty. Only the first equal entry is removed, so one of two identical drafts
                // remains.
                for (int i = 0; i < tourHallRecords.size(); i++) {
                    if (new Gson().toJson(tourHallRecords.get(i)).equals(shown)) {
                        tourHallRecords.remove(i);
                        break;
                    }
                }

                // Writes the shortened list back under the same per-user key, so the next
                // onRefresh no longer returns the draft.
                aCache.put("tour_hall_record_key" +
                        AcademicApplication.getApplication().getCurrentUser().getId().getId(), tourHallRecords);

                // 删除界面的数据
                LocalTourHallRecordListActivity.this.tourHallRecords.remove(position);

                // 更新数据
                tourHallRecordListAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Ties the search view to the toolbar's search item.
        viewSearch.setMenuItem(item);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search first and leaves the screen only when no search is open.
        if (viewSearch.isSearchOpen()) {
            viewSearch.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, so the list matches the cache as
        // it is now; this also drops any active search filter.
        onRefresh();
    }
}
