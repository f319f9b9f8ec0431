/*
 * Lets the user pick a teacher from a searchable list and returns the choice to the caller as an
 * activity result. initInjector builds the presenter around the anonymous view callback. initViews
 * then sends the first query with an empty keyword and wires up the list and the search box. Each
 * result replaces the shared users list, sorts it and refreshes the adapter. Tapping a row returns
 * that User under REQUEST_USER with RESULT_OK and finishes the screen.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.ChooseTeacherListAdapter;
import com.jalnolio.uacademic.mvp.ui.listener.OnItemClickListener;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ComparatorUser;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择老师
 */

public class ChooseTeacherListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.view_search)
    BaseMaterialSearchView viewSearch;

    /**
     * Request code for starting this screen for a result; REQUEST_USER is the extra key under
     * which the chosen User is returned.
     */
    public static final int REQUEST_CODE = 0;
    public static final String REQUEST_USER = "request_user";

    private static final String TAG = ChooseTeacherListActivity.class.getSimpleName();

    private UserPresenter userPresenter;
    private ChooseTeacherListAdapter mAdapter;
    /**
     * The adapter is built on this same list, so results are shown by changing it in place, never
     * by replacing the reference.
     */
    private ArrayList<User> users = new ArrayList<>();
    /**
     * Current search keyword passed to every teacher query; it is reset to empty when the search
     * text is cleared.
     */
    private String keyWord = "";

    AbsView view = new AbsView<User>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String msg) {

        }

        @Override
        public void resultColl(CollObj<User> collObj) {
            super.resultColl(collObj);
            // Clearing first makes each response replace the list rather than append to it; a
            // response with no document leaves the list empty.
            users.clear();
            if (collObj.getmDoc() != null) {
                users.addAll(collObj.getmDoc().getDocs());
            }
            ComparatorUser comparatorUser = new ComparatorUser();
            // Sorting happens before the refresh, so the row positions on screen match the indexes
            // the click handler reads from users.
            Collections.sort(users, comparatorUser);
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_teacher_list;
    }

    @Override
    public void initInjector() {
        userPresenter = new UserPresenter(view);
    }

    @Override
    public void initViews() {
        setTitle("请选择老师");

        // The first load uses the empty keyword from the field initializer.
        userPresenter.getTeacherUsers(keyWord);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChooseTeacherListAdapter(this, users);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // position indexes the same sorted users list the adapter shows, so the returned
                // User is the one on the tapped row.
                intent.putExtra(REQUEST_USER, users.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recyclerview.setAdapter(mAdapter);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerview.addItemDecoration(itemDecoration);

        // Context.getColor(int) exists only from API 23 (M); older versions read the colour
        // through Resources.getColor.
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
                userPresenter.getTeacherUsers(keyWord);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only a cleared query triggers a reload, and the keyword is reset first; typing
                // text does not search until it is submitted.
                if (TextUtils.isEmpty(newText)) {
                    keyWord = "";
                    userPresenter.getTeacherUsers(keyWord);
                }
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Gives the search view the inflated search menu item.
        viewSearch.setMenuItem(item);
        return true;
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }
}
