/*
 * Shows a paged, searchable list of courses, filtered by the course ids passed in through
 * COURSE_LIST, with swipe buttons to edit or delete each row. onRefresh clears the list and asks
 * CoursePresenter for page 1, and onLoadMore asks for the next page. Both requests report back to
 * the AbsView field, which appends rows to courses and tells the list whether more pages remain.
 * courses is shared by the adapter, the item and swipe-menu click handlers and the delete dialog,
 * so its order is the row order.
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

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.Course;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.presenter.CoursePresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.CourseListAdapter;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.MyUtil;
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

/**
 * 功能： 课程列表页面
 */
public class CourseListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        SwipeMenuRecyclerView.LoadMoreListener, SwipeItemClickListener {

    /**
     * Intent extra key for a Serializable ArrayList of CommonObj whose ids filter the request; any
     * other type stored here makes the cast in initViews fail.
     */
    public static final String COURSE_LIST = "CourseList";

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;

    @BindView(R.id.view_search)
    BaseMaterialSearchView viewSearch;

    private Context context;

    private CoursePresenter coursePresenter;

    private CourseListAdapter courseListAdapter;

    /**
     * Page number kept as a string, the form getCourses and MyUtil.nextPage take; every refresh
     * resets it to "1".
     */
    private String currentPage = "1";
    /**
     * Rows loaded so far across all pages, in adapter order; positions from clicks and swipe menus
     * index straight into it.
     */
    private ArrayList<Course> courses = new ArrayList<>();
    private ArrayList<CommonObj> courList = new ArrayList<>();
    /**
     * Ids sent with every course request, built once in initViews; stays empty when no COURSE_LIST
     * extra was given.
     */
    private ArrayList<ID> ids = new ArrayList<>();
    /**
     * Current search term, empty for no filter; kept across page loads so later pages use the same
     * filter.
     */
    private String keyWord = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    public void initInjector() {
        courseListAdapter = new CourseListAdapter(this);
        // view is the AbsView field below; field initializers run when the activity object is
        // constructed, so it is already set here.
        coursePresenter = new CoursePresenter(view);
    }

    @Override
    public void initViews() {
        setTitle("课程");
        context = this;

        courList = (ArrayList<CommonObj>) getIntent().getSerializableExtra(COURSE_LIST);
        // Each CommonObj becomes an ID of its id, in the same order, e.g. two passed objects give
        // two ids.
        if (courList != null) {
            for (CommonObj c : courList) {
                ids.add(new ID(c.getId()));
            }
        }

        // 初始化RecyclerView。
        recyclerView.setLayoutManager(new LinearLayoutManager(context));// 布局管理器。
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color)));// 添加分割线。

        // 设置监听器。
        recyclerView.setSwipeItemClickListener(this);

        // 加载更多。
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(this); // 加载更多的监听。

        // 设置菜单创建器和Item点击监听。
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        // Only the right-hand menu is filled by mSwipeMenuCreator, so edit and delete appear only
        // on a right-side swipe.
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);

        // 为RecyclerView设置适配器
        recyclerView.setAdapter(courseListAdapter);

        refreshLayout.setOnRefreshListener(this);

        // The first load comes from onResume, which also reloads the list on returning from the
        // add, edit or detail screens.

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewSearch.setHintTextColor(getColor(R.color.gray_black));
        } else {
            viewSearch.setHintTextColor(getResources().getColor(R.color.gray_black));
        }
        // 搜索
        viewSearch.setHint("请输入搜索关键字");
        viewSearch.setOnQueryTextListener(new BaseMaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting replaces the filter and reloads from page 1, dropping rows found with
                // the old filter.
                keyWord = query;
                currentPage = "1";
                onRefresh();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only clearing the box reloads, with no filter; typing alone sends no request
                // until the query is submitted.
                if (TextUtils.isEmpty(newText)) {
                    keyWord = "";
                    currentPage = "1";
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
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        currentPage = "1";
        // resultColl only appends, so without this clear a refresh would show the old rows again
        // ahead of the new ones.
        courses.clear();
        courseListAdapter.notifyDataSetChanged(courses);
        // Resets the load-more footer to not empty with more to come, so an end-of-list state from
        // an earlier query does not block paging now.
        recyclerView.loadMoreFinish(false, true);
        coursePresenter.getCourses(currentPage, ids, keyWord);
    }

    @Override
    public void onLoadMore() {
        // courses is not cleared here, so resultColl appends the next page after the rows already
        // shown.
        currentPage = MyUtil.nextPage(currentPage);
        coursePresenter.getCourses(currentPage, ids, keyWord);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent(context, CourseDetailsActivity.class);
        // position matches courses because the adapter is always handed this same list.
        intent.putExtra("CourseDetails", courses.get(position));
        startActivity(intent);
    }

    /**
     * Presenter callbacks for course requests; they only touch the refresh spinner, the load-more
     * footer and courses.
     */
    private AbsView view = new AbsView<Course>() {

        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void showError(String e) {
            // A failed request stops the spinner and marks the footer as empty when nothing is
            // loaded yet, or as having no more pages, so paging stops until the next refresh.
            refreshLayout.setRefreshing(false);
            if (courses.size() == 0) {
                recyclerView.loadMoreFinish(true, false);
            } else {
                recyclerView.loadMoreFinish(false, false);
            }
        }

        @Override
        public void resultColl(CollObj<Course> courseCollObj) {
            super.resultColl(courseCollObj);
            // A page with docs is appended and paging stays open; a missing or empty page ends
            // paging, shown as an empty list if nothing was loaded before. For example, pages 1
            // and 2 with rows and an empty page 3 leave the footer at no more data.
            if (courseCollObj.getmDoc() != null && courseCollObj.getmDoc().getDocs() != null && courseCollObj.getmDoc().getDocs().size() > 0) {
                courses.addAll(courseCollObj.getmDoc().getDocs());
                recyclerView.loadMoreFinish(false, true);
            } else {
                if (courses.size() == 0) {
                    recyclerView.loadMoreFinish(true, false);
                } else {
                    recyclerView.loadMoreFinish(false, false);
                }
            }
            // Runs on every result, so the adapter always gets the full accumulated list.
            courseListAdapter.notifyDataSetChanged(courses);
        }
    };


    /**
     * 菜单创建器，在Item要创建菜单的时候调用。
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Both buttons are 70dp wide, converted to pixels, and as tall as the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem modifyItem = new SwipeMenuItem(context)
                    .setBackground(R.drawable.selector_green)
                    .setText("修改")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            // The add order sets menu positions: modify is 0 and delete is 1, which the menu click
            // listener relies on.
            swipeRightMenu.addMenuItem(modifyItem);

            SwipeMenuItem deleteItem = new SwipeMenuItem(context)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Item的Menu点击事件
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // 先关闭菜单。
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
            final int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            int menuPosition = menuBridge.getPosition(); // 菜单在RecyclerView的Item中的Position。

            // 如果是右侧菜单
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                // Position 0 opens CourseAddActivity for the chosen course; position 1 asks before
                // deleting.
                switch (menuPosition) {
                    case 0:
                        Intent intent = new Intent(context, CourseAddActivity.class);
                        // Unlike the toolbar add action, this also passes the chosen Course next
                        // to the title.
                        intent.putExtra("Course", courses.get(adapterPosition));
                        intent.putExtra("title", "修改课程");
                        startActivity(intent);
                        break;
                    case 1:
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
        builder.setNegativeButton("否", null);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete request is sent and the row is removed at once, without waiting for
                // the presenter's result; position is the one captured when the menu was tapped.
                coursePresenter.deleteCourseByID(courses.get(position).getId().getId());
                courses.remove(position);
                courseListAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Ties the search view to the toolbar's search item so that item opens it.
        viewSearch.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_add:
                // Only a title is passed, with no Course, for a new course.
                Intent intent = new Intent(context, CourseAddActivity.class);
                intent.putExtra("title", "新增课程");
                startActivity(intent);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search box and leaves the screen only when none is open.
        if (viewSearch.isSearchOpen()) {
            viewSearch.closeSearch();
        } else {
            super.onBackPressed();
        }
    }
}
