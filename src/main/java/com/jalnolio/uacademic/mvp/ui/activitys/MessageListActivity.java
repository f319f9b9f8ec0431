/*
 * Shows a paged, searchable list of messages and opens a tapped message's URL in WebViewActivity.
 * Pull-to-refresh, resume, first display, search submit and load-more all call
 * MessagePresenter.getMessages with the shared currentPage and keyWord. The presenter answers
 * through the AbsView in the view field, which fills messages, pushes them to the adapter and
 * tells the recycler view whether more pages may follow. isLoadingMore, set just before each
 * request, decides whether an answer replaces or extends the list.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.Message;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.presenter.MessagePresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.MessageListAdapter;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.MyUtil;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;
import com.jalnolio.uacademic.widget.DefineLoadMoreView;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.widget.DefaultItemDecoration;

import java.util.ArrayList;

/**
 * description：消息列表
 */
public class MessageListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SwipeMenuRecyclerView.LoadMoreListener, SwipeItemClickListener {
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_search)
    BaseMaterialSearchView viewSearch;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private Context context;
    private MessageListAdapter messageListAdapter;
    private MessagePresenter messagePresenter;

    /**
     * Page number kept as a string; it restarts at "1" for refresh and search and is advanced by
     * MyUtil.nextPage on each load-more.
     */
    private String currentPage = "1";
    /**
     * Decides whether resultColl appends the next page or replaces the list; onRefresh and a new
     * search set it back to false.
     */
    private boolean isLoadingMore = false;
    /**
     * Sent with every request; a submitted query is kept, so later load-more pages stay within
     * that search.
     */
    private String keyWord = "";

    private ArrayList<Message> messages = new ArrayList<>();

    /**
     * Presenter callbacks; the first loadMoreFinish flag marks an empty list and the second
     * whether another page may exist.
     */
    private AbsView view = new AbsView<Message>() {

        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void showError(String errorMsg) {
            refreshLayout.setRefreshing(false);
            // A failure ends load-more with no further pages, flagged as empty only when nothing
            // has been shown yet.
            if (messages.size() == 0) {
                recyclerView.loadMoreFinish(true, false);
            } else {
                recyclerView.loadMoreFinish(false, false);
            }
        }

        @Override
        public void resultColl(CollObj<Message> collObj) {
            super.resultColl(collObj);

            // Old rows are dropped only when the reply arrives, so the previous list stays visible
            // while a refresh runs.
            if (!isLoadingMore) messages.clear();
            // A null level or an empty page means no more data: a load-more returning zero docs
            // with 20 rows shown ends with (false, false), while a first page with zero docs gives
            // (true, false).
            if (collObj.getmDoc() != null && collObj.getmDoc().getDocs()!=null&&collObj.getmDoc().getDocs().size() > 0) {
                messages.addAll(collObj.getmDoc().getDocs());
                // A non-empty page keeps load-more enabled, so the end is only detected when a
                // request comes back empty.
                recyclerView.loadMoreFinish(false, true);
            } else {
                if (messages.size() > 0) recyclerView.loadMoreFinish(false, false);
                else recyclerView.loadMoreFinish(true, false);
            }
            messageListAdapter.notifyDataSetChanged(messages);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    public void initInjector() {
        // Both objects must exist before initViews, which attaches the adapter and triggers the
        // first request through onRefresh.
        messagePresenter = new MessagePresenter(view);
        messageListAdapter = new MessageListAdapter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 with no keyword each time the activity returns to the foreground,
        // dropping any active search and extra pages.
        onRefresh();
    }

    @Override
    public void initViews() {
        setTitle("消息");

        context = this;

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color)));
        recyclerView.setSwipeItemClickListener(this);

        // 自定义load更多。
        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(context);
        recyclerView.addFooterView(loadMoreView);
        // 设置加载更多的View。
        recyclerView.setLoadMoreView(loadMoreView);
        // 设置加载更多监听。
        recyclerView.setLoadMoreListener(this);
        recyclerView.setAdapter(messageListAdapter);
        refreshLayout.setOnRefreshListener(this);
        onRefresh();

        // Context.getColor(int) exists only from API 23; older devices use the Resources variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewSearch.setHintTextColor(getColor(R.color.gray_black));
        } else {
            viewSearch.setHintTextColor(getResources().getColor(R.color.gray_black));
        }
        viewSearch.setHint("请输入搜索关键字");
        viewSearch.setOnQueryTextListener(new BaseMaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A new search restarts at page 1 and replaces the list; returning false leaves
                // the submit unconsumed.
                keyWord = query;
                currentPage = "1";
                isLoadingMore = false;
                messagePresenter.getMessages(currentPage, keyWord);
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
        // Pull-to-refresh also clears the keyword, so it returns to the unfiltered first page.
        currentPage = "1";
        keyWord = "";
        isLoadingMore = false;
        messagePresenter.getMessages(currentPage, keyWord);
    }

    @Override
    public void onLoadMore() {
        // Set before the request so resultColl appends; the current keyword stays, so paging
        // continues the active search.
        isLoadingMore = true;
        currentPage = MyUtil.nextPage(currentPage);
        messagePresenter.getMessages(currentPage, keyWord);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position is used directly as an index into messages, the list last handed to the
        // adapter.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("web_title", messages.get(position).getMessage_title());
        intent.putExtra("web_url", messages.get(position).getMessage_url());
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open search view and leaves the activity only when none is open.
        if (viewSearch.isSearchOpen()) {
            viewSearch.closeSearch();
        } else {
            super.onBackPressed();
        }
    }


}
