/*
 * Shows the current user's memos in a swipe-menu list with pull-to-refresh, paging and keyword
 * search. All loading goes through MemorandumPresenter.getMemorandums, which takes a page string,
 * the user id and a keyword. The shared fields currentPage, keyWord and isLoadingMore decide
 * whether resultColl replaces or extends the memorandums list. Tapping a row opens
 * MemorandumAddActivity to edit it, and the add menu opens it for a new memo. A right swipe
 * reveals a delete item that asks for confirmation, requests the delete and removes the row
 * locally.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.Memorandum;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.presenter.MemorandumPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.MemorandumListAdapter;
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

/**
 * 备忘录界面列表
 */

public class MemorandumListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        SwipeMenuRecyclerView.LoadMoreListener, SwipeItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    private Context context;
    /**
     * Page numbers are kept as strings: refresh and search reset this to "1", and load-more
     * advances it with MyUtil.nextPage.
     */
    private String currentPage = "1";
    /**
     * Read by resultColl: false means the next result replaces the list, true means it is
     * appended.
     */
    private boolean isLoadingMore = false; // 是否加载更多
    /**
     * An empty keyword requests memos with no filter.
     */
    private String keyWord = "";
    /**
     * Backing list for the adapter; the row positions from click and delete index straight into
     * it.
     */
    private ArrayList<Memorandum> memorandums = new ArrayList<>();
    private MemorandumListAdapter memorandumListAdapter;
    private MemorandumPresenter memorandumPresenter;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    public static final String TITLE = "title";
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.view_search)
    BaseMaterialSearchView viewSearch;
    @Override
    public int getLayoutId() {
        return R.layout.activity_memorandum_list;
    }

    @Override
    public void initInjector() {
        memorandumPresenter = new MemorandumPresenter(view);
        memorandumListAdapter = new MemorandumListAdapter(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the add or edit screen reloads the first page, so saved changes appear.
        onRefresh();
    }

    @Override
    public void initViews() {
        setTitle(getIntent().getStringExtra(TITLE));
        context = this;
        // 设置布局管理器。
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color)));// 添加分割线。
        // 添加点击事件。
        recyclerView.setSwipeItemClickListener(this);
        // One view is both the footer and the load-more indicator, so the library can show the
        // paging state in it.
        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(context);
        recyclerView.addFooterView(loadMoreView); // 添加为Footer。
        recyclerView.setLoadMoreView(loadMoreView); // 设置Footer。
        recyclerView.setLoadMoreListener(this); // 加载更多的监听。

        // 侧滑菜单。
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        // 菜单点击事件。
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setAdapter(memorandumListAdapter);
        refreshLayout.setOnRefreshListener(this);
        onRefresh();
        // Context.getColor(int) exists only from API 23; older versions fall back to
        // Resources.getColor.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            viewSearch.setHintTextColor(getColor(R.color.gray_black));
        }else {
            viewSearch.setHintTextColor(getResources().getColor(R.color.gray_black));
        }
        viewSearch.setHint("请输入搜索关键字");
        viewSearch.setOnQueryTextListener(new BaseMaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting a search starts again at page 1 and keeps the keyword, so later
                // load-more pages stay filtered.
                keyWord = query;
                currentPage = "1";
                isLoadingMore = false;
                memorandumPresenter.getMemorandums(currentPage,AcademicApplication.getApplication().getCurrentUser().getId().getId(),keyWord);
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Only clearing the text reloads the unfiltered first page; other edits wait for
                // submit.
                if(TextUtils.isEmpty(newText)){
                    keyWord = "";
                    currentPage = "1";
                    isLoadingMore = false;
                    memorandumPresenter.getMemorandums(currentPage,AcademicApplication.getApplication().getCurrentUser().getId().getId(),keyWord);
                }
                return false;
            }
        });
    }

    /**
     * 删除菜单的Item的创建者。
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The delete item is 70dp wide, converted to pixels, and as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(deleteItem);
        }
    };
    /**
     * Item点击监听器。
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // Only the first item of the right-hand menu is handled, and it is the delete item
            // built above.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                switch (menuPosition){
                    case 0:
                        showConfirmDialog(adapterPosition);
                        break;
                }
            }
        }
    };
    private void showConfirmDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("删除提示");
        builder.setMessage("是否删除？");
        builder.setNegativeButton("否",null);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The row leaves the local list right away, before the presenter reports the
                // result; position is the adapter position captured when the menu was tapped.
                memorandumPresenter.deleteMemorandumByID(memorandums.get(position).getId().getId());
                memorandums.remove(position);
                memorandumListAdapter.notifyDataSetChanged();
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
        // Pull-to-refresh also clears the keyword, so it drops any active search filter.
        currentPage = "1";
        keyWord = "";
        isLoadingMore = false;
        memorandumPresenter.getMemorandums(currentPage,AcademicApplication.getApplication().getCurrentUser().getId().getId(),keyWord);
    }

    @Override
    public void onLoadMore() {
        isLoadingMore = true;
        // The page advances before the request; for example "1" becomes whatever MyUtil.nextPage
        // returns for it, and that page is appended.
        currentPage = MyUtil.nextPage(currentPage);
        memorandumPresenter.getMemorandums(currentPage,AcademicApplication.getApplication().getCurrentUser().getId().getId(),keyWord);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent(context,MemorandumAddActivity.class);
        // The memo travels as a Serializable extra, with type 1 for edit mode and the list's own
        // title reused.
        intent.putExtra(MemorandumAddActivity.MEMORANDUM,memorandums.get(position));
        intent.putExtra(MemorandumAddActivity.TYPE,1);
        intent.putExtra(MemorandumAddActivity.TITLE,getIntent().getStringExtra(TITLE));
        startActivity(intent);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        viewSearch.setMenuItem(item);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case  R.id.action_add:
                Intent intent = new Intent(context,MemorandumAddActivity.class);
                intent.putExtra(MemorandumAddActivity.TYPE,0);
                // For adding, type 0 is sent and the list title gets a prefix, which
                // MemorandumAddActivity also uses as its button text.
                intent.putExtra(MemorandumAddActivity.TITLE,"添加"+getIntent().getStringExtra(TITLE));
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    private AbsView view = new AbsView<Memorandum>() {
        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {
            // 数据加载完成
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void executeCompelete() {
            // Records a delete in the operation log; the row itself was already removed when the
            // user confirmed.
            super.executeCompelete();
            Intent intent = new Intent("broadcast.OperationLogBroadcastReceiver");
            intent.putExtra("operation_content","备忘录删除操作");
            sendBroadcast(intent);
            ToastUtil.showToast(context,"删除成功！");
        }

        @Override
        public void showError(String errorMsg) {
            refreshLayout.setRefreshing(false);
            // loadMoreFinish(dataEmpty, hasMore): after an error, paging stops, and the list is
            // marked empty only if nothing is loaded.
            if(memorandums.size()==0){
                recyclerView.loadMoreFinish(true, false);
            }else {
                recyclerView.loadMoreFinish(false, false);
            }
        }

        @Override
        public void resultColl(CollObj<Memorandum> collObj) {
            super.resultColl(collObj);
            // 如果不是加载更多操作就清空集合
            if (!isLoadingMore) {
                memorandums.clear();
            }
            // Any null level or an empty page counts as no data.
            if(collObj.getmDoc()!=null&&collObj.getmDoc().getDocs()!=null&&collObj.getmDoc().getDocs().size()>0){

                memorandums.addAll(collObj.getmDoc().getDocs());
                // A non-empty page is assumed to have more after it, so the next scroll to the end
                // asks for the following page.
                recyclerView.loadMoreFinish(false, true);

            } else {
                // An empty page ends paging; the list counts as empty only when nothing was loaded
                // before it.
                if(memorandums.size()>0){
                    recyclerView.loadMoreFinish(false, false);
                }else {
                    recyclerView.loadMoreFinish(true, false);
                }
            }

            // 通知适配器数据发生改变
            memorandumListAdapter.notifyDataSetChanged(memorandums);
            // tvContent acts as the empty-list placeholder.
            if(memorandums.size() ==0){
                tvContent.setVisibility(View.VISIBLE);
            }else {
                tvContent.setVisibility(View.GONE);
            }
        }
    };
    @Override
    public void onBackPressed() {
        // While the search bar is open, back closes it instead of leaving the screen.
        if (viewSearch.isSearchOpen()) {
            // Close the search on the back button press.
            viewSearch.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields of this activity once the base class has set things up.
        ButterKnife.bind(this);
    }
}
