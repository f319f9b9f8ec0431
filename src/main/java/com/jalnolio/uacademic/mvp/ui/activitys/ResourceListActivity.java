/*
 * Shows a searchable, paged list of teaching resources with pull-to-refresh and load-more.
 * Refresh, search submit and load-more all call resourcePresenter.getResources with currentPage
 * and keyWord. The anonymous view callback merges each result into resources: a first-page load
 * replaces the list, and a load-more appends to it. isLoadingMore records which of the two a
 * request was, and the empty-state text shows whenever resources ends up empty.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.Resource;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.presenter.ResourcePresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.ResourceListAdapter;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.MyUtil;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;
import com.jalnolio.uacademic.widget.DefineLoadMoreView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;

/**
 * description：教学资源列表，可搜索、分页
 */
public class ResourceListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SwipeMenuRecyclerView.LoadMoreListener {
    @BindView(R.id.view_search)
    BaseMaterialSearchView viewSearch;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private Context context;
    private ResourceListAdapter resourceListAdapter;
    private ResourcePresenter resourcePresenter;
    /**
     * The page number is kept as a string. It starts at "1", and each load-more moves it on
     * through MyUtil.nextPage.
     */
    private String currentPage = "1";
    /**
     * Set true only by onLoadMore; it tells resultColl whether to keep the items already shown.
     */
    private boolean isLoadingMore = false;
    /**
     * Pull-to-refresh resets this to empty, so refreshing drops an active search term.
     */
    private String keyWord = "";
    private ArrayList<Resource> resources = new ArrayList<>();

    private AbsView view = new AbsView<Resource>() {

        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {
            // Only stops the refresh spinner; load-more state is settled in resultColl or
            // showError.
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void showError(String errorMsg) {
            refreshLayout.setRefreshing(false);
            // Ends loading with no further pages, flagged empty when the list holds nothing yet.
            recyclerView.loadMoreFinish(resources.size() == 0, false);
        }

        @Override
        public void resultColl(CollObj<Resource> collObj) {
            super.resultColl(collObj);
            // A first-page result replaces the list; a load-more result keeps it and appends.
            if (!isLoadingMore) resources.clear();
            // A missing document or docs list counts the same as an empty page.
            if (collObj.getmDoc() != null && collObj.getmDoc().getDocs() != null && collObj.getmDoc().getDocs().size() > 0) {
                resources.addAll(collObj.getmDoc().getDocs());
                // A non-empty page keeps paging open; an empty or missing one ends it. For
                // example, page 3 returning nothing after 20 items gives loadMoreFinish(false,
                // false), while page 1 returning nothing gives (true, false).
                recyclerView.loadMoreFinish(false, true);
            } else {
                recyclerView.loadMoreFinish(resources.size() == 0, false);
            }
            resourceListAdapter.notifyDataSetChanged(resources);
            // The empty-state text shows only when nothing is listed.
            tvContent.setVisibility(resources.size() == 0 ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_resource_list;
    }

    @Override
    public void initInjector() {
        // The presenter gets the callback object, so its results come back through resultColl,
        // showError and hideProgressDialog.
        resourcePresenter = new ResourcePresenter(view);
        resourceListAdapter = new ResourceListAdapter(this);
    }

    @Override
    public void initViews() {
        setTitle("教学资源");
        context = this;

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color)));
        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(context);
        // The same view is added as the footer and set as the load-more view, so it sits at the
        // list end and shows the load-more state.
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);
        recyclerView.setLoadMoreListener(this);
        recyclerView.setAdapter(resourceListAdapter);
        refreshLayout.setOnRefreshListener(this);
        // The first request goes out only after the adapter and listeners are set, so the first
        // page has somewhere to land.
        onRefresh();

        // Context.getColor exists only from API 23; older versions use the Resources method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewSearch.setHintTextColor(getColor(R.color.gray_black));
        } else {
            viewSearch.setHintTextColor(getResources().getColor(R.color.gray_black));
        }
        viewSearch.setHint("请输入搜索关键字");
        viewSearch.setOnQueryTextListener(new BaseMaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyWord = query;
                // A new search restarts at page 1 and replaces the list rather than appending to
                // it.
                currentPage = "1";
                isLoadingMore = false;
                resourcePresenter.getResources(currentPage, keyWord);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        viewSearch.setMenuItem(item);
        return true;
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onRefresh() {
        currentPage = "1";
        keyWord = "";
        isLoadingMore = false;
        resourcePresenter.getResources(currentPage, keyWord);
    }

    @Override
    public void onLoadMore() {
        isLoadingMore = true;
        // The current keyWord is kept, so load-more pages stay within an active search.
        currentPage = MyUtil.nextPage(currentPage);
        resourcePresenter.getResources(currentPage, keyWord);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search; only a second press leaves the screen.
        if (viewSearch.isSearchOpen()) {
            viewSearch.closeSearch();
        } else {
            super.onBackPressed();
        }
    }
}
