/*
 * Lists the current user's proposals in a paged, searchable, pull-to-refresh list, and lets
 * students delete a proposal or clear its reply. Every fetch goes through
 * ProposalPresenter.getProposals with currentPage, keyWord and isTeacher. The results come back in
 * the anonymous AbsView, whose resultColl either replaces or appends to the shared proposals list
 * depending on isLoadingMore. Refresh, a search submit and clearing the search all reset to page 1
 * before fetching, while load-more advances the page and keeps the keyword. Row taps open
 * ProposalReplyActivity, and the add action opens ProposalAddActivity.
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
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.Proposal;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.Date;
import com.jalnolio.uacademic.mvp.presenter.ProposalPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.ProposalListAdapter;
import com.jalnolio.uacademic.mvp.ui.listener.OnItemClickListener;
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

public class ProposalListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SwipeMenuRecyclerView.LoadMoreListener, SwipeItemClickListener {
    /**
     * Kept as a string, the form getProposals takes. "1" is the first page, and MyUtil.nextPage
     * produces each following one.
     */
    private String currentPage = "1";
    /**
     * When true, resultColl appends the next page to proposals. When false it clears the list
     * first, so a refresh or a new search replaces the rows.
     */
    private boolean isLoadingMore = false;
    /**
     * Search filter sent with every fetch, where empty means unfiltered. onRefresh clears it, so
     * pulling to refresh or coming back to the screen drops an active search.
     */
    private String keyWord = "";
    private Context context;
    /**
     * Read once, when the activity object is created, and a user_role of "1" counts as a teacher.
     * Teachers get no swipe-delete menu and no add action. The flag is also passed to every
     * getProposals call.
     */
    private boolean isTeacher = "1".equals(AcademicApplication.getApplication().getCurrentUser().getUser_role());
    private ProposalListAdapter proposalListAdapter;
    private ProposalPresenter proposalPresenter;
    /**
     * Backing list for the adapter and the source for every position lookup in the click and
     * dialog handlers. resultColl refills it, and showConfirmDialog removes rows from it.
     */
    private ArrayList<Proposal> proposals = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_search)
    BaseMaterialSearchView viewSearch;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_proposal_list;
    }

    /**
     * Set only by the reply-delete confirmation. executeUpdateCompelete reads and clears it to
     * pick the toast text.
     */
    private boolean isDel;
    /**
     * Callbacks through which ProposalPresenter reports back. They act directly on this activity's
     * views and on proposals.
     */
    private AbsView view = new AbsView<Proposal>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {
            // Ends the pull-to-refresh spinner once a request finishes.
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void executeCompelete() {
            // Confirms a whole-proposal delete. It shows a success toast, then broadcasts an
            // operation-log entry with a fixed action string and an operation_content extra.
            super.executeCompelete();
            //删除成功后
            ToastUtil.showToast(context, "删除成功！");
            Intent intent = new Intent("broadcast.OperationLogBroadcastReceiver");
            intent.putExtra("operation_content", "学生建议删除操作");
            sendBroadcast(intent);
        }

        @Override
        public void executeUpdateCompelete() {
            super.executeUpdateCompelete();
            if (isDel) {
                isDel = false;
                ToastUtil.showToast(context, "删除成功！");
            } else
                ToastUtil.showToast(context, "提交成功！");
        }

        @Override
        public void showError(String error) {
            // On failure the spinner stops and the footer is told that no more pages remain.
            // loadMoreFinish's first argument marks the data as empty, so an empty list gets the
            // empty state while existing rows stay.
            refreshLayout.setRefreshing(false);
            if (proposals.size() == 0) {
                recyclerView.loadMoreFinish(true, false);
            } else {
                recyclerView.loadMoreFinish(false, false);
            }
        }

        @Override
        public void resultColl(CollObj<Proposal> collObj) {
            super.resultColl(collObj);

            // Example: a refresh (isLoadingMore false) returning 10 docs clears the list and adds
            // them, then loadMoreFinish(false, true) leaves paging open. A later load-more
            // returning no docs keeps the 10 rows and calls loadMoreFinish(false, false), so the
            // footer stops asking for more.
            if (!isLoadingMore)
                proposals.clear();
            // Null page data, a null docs list and an empty list all count as no results. If
            // nothing is already shown, the data is marked empty instead.
            if (collObj.getmDoc() != null && collObj.getmDoc().getDocs() != null && collObj.getmDoc().getDocs().size() > 0) {
                proposals.addAll(collObj.getmDoc().getDocs());
                recyclerView.loadMoreFinish(false, true);
            } else {
                if (proposals.size() > 0) {
                    recyclerView.loadMoreFinish(false, false);
                } else {
                    recyclerView.loadMoreFinish(true, false);
                }
            }
            proposalListAdapter.notifyDataSetChanged(proposals);
            // tvContent is the empty-state message, shown only when the list ends up with no rows.
            if (proposals.size() == 0) {
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void initInjector() {
        // The presenter delivers its results to the view callbacks above. The adapter is created
        // here so that initViews can attach it and its click listeners.
        proposalPresenter = new ProposalPresenter(view);
        proposalListAdapter = new ProposalListAdapter(this);
    }

    @Override
    protected void onResume() {
        // Reloads page 1 each time the screen comes to the foreground, including on return from
        // ProposalAddActivity or ProposalReplyActivity, so changes made there show up.
        super.onResume();
        onRefresh();
    }

    @Override
    public void initViews() {
        this.setTitle("给老师建议");
        context = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color)));// 添加分割线。
        recyclerView.setSwipeItemClickListener(this);
        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(context);
        recyclerView.addFooterView(loadMoreView);// 添加为FootView。
        recyclerView.setLoadMoreView(loadMoreView);// 设置LoadMoreView更新监听。
        recyclerView.setLoadMoreListener(this);// 加载更多的监听。
        // Swipe-to-delete is wired only for students, so for a teacher the rows have no swipe
        // menu.
        if (!isTeacher) {
            recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);// 菜单创建器。
            recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);// 菜单Item点击监听。
        }

        recyclerView.setAdapter(proposalListAdapter);

        refreshLayout.setOnRefreshListener(this);
        // Opens the reply screen for the tapped row. The extra key "Proposal" matches
        // ProposalReplyActivity.PROPOSAL, which reads it back with getSerializableExtra.
        proposalListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, ProposalReplyActivity.class);
                intent.putExtra("Proposal", proposals.get(position));
                startActivity(intent);
            }
        });
        // The adapter's delete control on a row clears that proposal's reply; it does not delete
        // the proposal.
        proposalListAdapter.setOnItemClickDelListener(new ProposalListAdapter.OnItemClickDelListener() {
            @Override
            public void onItemClick(View view, int position) {
                proposalReplyDel(position);
            }
        });
        // Initial load of page 1 with no keyword.
        onRefresh();
        // Context.getColor(int) exists only from API 23 (M), so older versions use the Resources
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewSearch.setHintTextColor(getColor(R.color.gray_black));
        } else {
            viewSearch.setHintTextColor(getResources().getColor(R.color.gray_black));
        }
        viewSearch.setHint("请输入搜索关键字");
        viewSearch.setOnQueryTextListener(new BaseMaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query restarts from page 1 with isLoadingMore false, so its results
                // replace the current rows. Later load-mores keep this keyword.
                keyWord = query;
                currentPage = "1";
                isLoadingMore = false;
                proposalPresenter.getProposals(currentPage, AcademicApplication.getApplication().getCurrentUser().getId().getId(), keyWord, isTeacher);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only clearing the text triggers a fetch, which restores the unfiltered list.
                // Typing alone does not search until the query is submitted.
                if (TextUtils.isEmpty(newText)) {
                    keyWord = "";
                    currentPage = "1";
                    isLoadingMore = false;
                    proposalPresenter.getProposals(currentPage, AcademicApplication.getApplication().getCurrentUser().getId().getId(), keyWord, isTeacher);
                }
                return false;
            }
        });
    }

    /**
     * Asks for reply text, capped at 500 characters by the filter. If the text is not empty, it
     * attaches the text to the proposal at position with the current time, sends the update, and
     * redraws the list before the server answers.
     */
    private void proposalReply(final int position) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_edit_view, null);
        final EditText edit = (EditText) dialogView.findViewById(R.id.edit_text);
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        edit.setInputType(InputType.TYPE_CLASS_TEXT);
        edit.setHint("请输入回复内容");
        new AlertDialog.Builder(context)
                .setTitle("回复内容")
                .setView(dialogView)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(edit.getText().toString())) {
                            Proposal.ProposalReply proposal_reply = new Proposal.ProposalReply();
                            proposal_reply.setReply_content(edit.getText().toString());
                            Date date = new Date();
                            date.setDate(System.currentTimeMillis());
                            proposal_reply.setCreater_time(date);
                            proposals.get(position).setProposal_reply(proposal_reply);
                            proposalPresenter.updateProposal(proposals.get(position).getId().getId(), proposals.get(position));
                            proposalListAdapter.notifyDataSetChanged(proposals);
                        }
                    }
                })
                .setNegativeButton("取消", null).show();

    }

    /**
     * After confirmation, clears the reply of the proposal at position by saving it with an empty
     * ProposalReply.
     */
    private void proposalReplyDel(final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("删除提示");
        builder.setMessage("是否删除？");

        //取消
        builder.setNegativeButton("否", null);

        //设置是
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Must be set before updateProposal, so that the later executeUpdateCompelete call
                // shows the delete toast and not the submit toast.
                isDel = true;
                proposals.get(position).setProposal_reply(new Proposal.ProposalReply());
                proposalPresenter.updateProposal(proposals.get(position).getId().getId(), proposals.get(position));
                proposalListAdapter.notifyDataSetChanged(proposals);
                dialogInterface.dismiss();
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
        // Resets paging and the keyword, so the result replaces the whole list with the first
        // unfiltered page.
        currentPage = "1";
        keyWord = "";
        isLoadingMore = false;
        proposalPresenter.getProposals(currentPage, AcademicApplication.getApplication().getCurrentUser().getId().getId(), keyWord, isTeacher);
    }

    @Override
    public void onLoadMore() {
        // Appending mode with the next page number. keyWord is left as is, so paging continues
        // within the current search.
        isLoadingMore = true;
        currentPage = MyUtil.nextPage(currentPage);
        proposalPresenter.getProposals(currentPage, AcademicApplication.getApplication().getCurrentUser().getId().getId(), keyWord, isTeacher);
    }

    @Override
    public void onItemClick(View itemView, int position) {

    }

    /**
     * 重写左滑菜单
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // A single item in the right-hand menu, with a red background selector and white text.
            // Its width comes from the dp_70 dimension, and its height matches the row.
            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem);// 在Item右侧添加一个菜单。
        }
    };

    /**
     * RecyclerView的Item的Menu点击监听。
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();// 先关闭菜单

            int direction = menuBridge.getDirection();// 左侧还是右侧菜单。
            int adapterPosition = menuBridge.getAdapterPosition();// RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition();// 菜单在RecyclerView的Item中的Position。

            /**右侧侧滑状态下*/
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // Only the right-hand menu reacts. Index 0 is the single delete item added by
                // mSwipeMenuCreator, and it leads to the delete confirmation for that row.
                switch (menuPosition) {
                    case 0:
                        showConfirmDialog(adapterPosition);
                        break;
                    case 1:
                        break;
                }
            }
        }
    };

    /**
     * Confirms, then deletes the whole proposal: the server request is sent and the row is removed
     * locally at once. The success toast comes later from executeCompelete.
     */
    private void showConfirmDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("删除提示");
        builder.setMessage("是否删除？");
        //取消
        builder.setNegativeButton("否", null);
        //设置是
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The row is removed locally without waiting for the server, so position must still
                // point at the confirmed row.
                proposalPresenter.deleteProposalByID(proposals.get(position).getId().getId());
                proposals.remove(position);
                proposalListAdapter.notifyDataSetChanged();
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_menu, menu);
        // The search item is handed to viewSearch so that the toolbar icon opens the search view.
        MenuItem item = menu.findItem(R.id.action_search);
        menu.findItem(R.id.action_add).setVisible(!isTeacher);//老师进入的时候不显示添加入口
        viewSearch.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add:
                // Opens the form for a new proposal. The list reloads in onResume when the user
                // returns.
                Intent intent = new Intent(context, ProposalAddActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        // Every item, including the home-as-up arrow, still reaches the base handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search, and a second press leaves the screen.
        if (viewSearch.isSearchOpen()) {
            viewSearch.closeSearch();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields of this activity, which are null until this call returns.
        ButterKnife.bind(this);
    }
}
