/*
 * Shows a searchable, pull-to-refresh list of users that UserPresenter.getTeacherUsers loads for
 * candidate entries passed in the launching Intent, and returns the ones the user ticks. initViews
 * reads the candidate and already-chosen lists from extras, starts the first query and wires the
 * adapter, search view and refresh layout. Each response arrives in view.resultColl, which refills
 * the list shared with SelectAdapter, preselects users whose ids match chosen entries, sorts and
 * redraws. Search submit, clearing the search text and refresh re-query with the current keyWord,
 * and the complete item returns the selection as OidCommonObj with RESULT_OK.
 */
package com.jalnolio.uacademic.mvp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.PersonChoiceListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.SelectAdapter;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ComparatorUser;
import com.jalnolio.uacademic.utils.ToastUtil;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;

import java.util.ArrayList;
import java.util.Collections;

public class TeacherChoiceListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Intent extra key for entries chosen earlier, and users with matching ids are preselected.
     */
    public static final String CHOICE_COMMONOBJS = "choice_commonobjs";
    public static final int REQUEST_COMMONOBJS_SCORE_CODE = 10;
    private static final String TAG = PersonChoiceListActivity.class.getSimpleName();
    public static final String STAY_CLASS_ID = "stayClassId";
    /**
     * Extra key used both for the incoming candidate list and for the result list this screen
     * returns.
     */
    public static final String COMMONOBJS = "commonObjs";


    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.view_search)
    BaseMaterialSearchView viewSearch;


    private SelectAdapter mAdapter;
    private UserPresenter userPresenter;

    private ArrayList<OidCommonObj> commonObjs = new ArrayList<>();

    /**
     * The same list instance is handed to SelectAdapter in initViews, so results are cleared,
     * filled and sorted in place rather than by reassigning the field.
     */
    private ArrayList<User> users = new ArrayList<>();
    private ArrayList<OidCommonObj> choiceCommonobjs = new ArrayList<>();
    /**
     * Search term sent with each query, and the empty string means no filter.
     */
    private String keyWord = "";


    /**
     * Callbacks for UserPresenter, where hiding progress and reporting an error both stop the
     * refresh spinner and errors show nothing else.
     */
    AbsView view = new AbsView<User>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void showError(String error) {
            refreshLayout.setRefreshing(false);
        }

        @Override
        public void resultColl(CollObj<User> users) {
            super.resultColl(users);
            // Each response replaces the list rather than appending, and when getmDoc() is null
            // the list stays empty.
            TeacherChoiceListActivity.this.users.clear();
            if (users.getmDoc() != null) {
                TeacherChoiceListActivity.this.users.addAll(users.getmDoc().getDocs());
            }
            Log.d(TAG, "users.size():" + TeacherChoiceListActivity.this.users.size());
            mAdapter.updateDataSet(TeacherChoiceListActivity.this.users);
            // Marks each result user whose nested id string equals that of any chosen entry as
            // selected, skipping ones the selection already contains, and nothing here removes
            // entries. Example: chosen ids {a} and results a, b select only a.
            for (int i = 0; i < TeacherChoiceListActivity.this.users.size(); i++) {
                for (OidCommonObj oidCommonObj : choiceCommonobjs) {
                    if (oidCommonObj.getId().getId().equals(TeacherChoiceListActivity.this.users.get(i).getId().getId())) {
                        if (!mAdapter.getSelectedItem().contains(TeacherChoiceListActivity.this.users.get(i))) {
                            mAdapter.getSelectedItem().add(TeacherChoiceListActivity.this.users.get(i));
                            Log.d(TAG, "setItemChecked: true");
                        }
                    }

                }
            }
            ComparatorUser comparatorUser = new ComparatorUser();
            // Sorting runs after updateDataSet on the same list, so notifyDataSetChanged redraws
            // the rows in ComparatorUser order.
            Collections.sort(TeacherChoiceListActivity.this.users, comparatorUser);
            mAdapter.notifyDataSetChanged();

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_teacher_choice_list;
    }

    @Override
    public void initInjector() {
        userPresenter = new UserPresenter(view);
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }


    @Override
    public void initViews() {
        setTitle("请选择学生");
        // Both extras are optional, and the unchecked casts need the sender to put an ArrayList of
        // OidCommonObj.
        if (getIntent().getSerializableExtra(COMMONOBJS) != null) {
            commonObjs = (ArrayList<OidCommonObj>) getIntent().getSerializableExtra(COMMONOBJS);
        }
        if (getIntent().getSerializableExtra(CHOICE_COMMONOBJS) != null) {
            choiceCommonobjs = (ArrayList<OidCommonObj>) getIntent().getSerializableExtra(CHOICE_COMMONOBJS);
            // Drops from the candidates any entry that OidCommonObj.equals matches to a chosen
            // one, before the first query.
            commonObjs.removeAll(choiceCommonobjs);

        }
        userPresenter.getTeacherUsers(commonObjs, keyWord);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);

        mAdapter = new SelectAdapter(this, users);
        recyclerview.setAdapter(mAdapter);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(
                this, DividerItemDecoration.VERTICAL);
        recyclerview.addItemDecoration(itemDecoration);

        // Context.getColor(int) exists only from API 23, so older devices use Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewSearch.setHintTextColor(getColor(R.color.gray_black));
        } else {
            viewSearch.setHintTextColor(getResources().getColor(R.color.gray_black));
        }
        viewSearch.setHint("请输入搜索关键字");

        //搜索
        viewSearch.setOnQueryTextListener(new BaseMaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyWord = query;
                // Uses the submitted text as the keyword, because typing alone does not query.
                userPresenter.getTeacherUsers(commonObjs, keyWord);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only clearing the text reloads, restoring the unfiltered list, and other edits
                // wait for submit.
                if (TextUtils.isEmpty(newText)) {
                    keyWord = "";
                    userPresenter.getTeacherUsers(commonObjs, keyWord);
                }
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        MenuItem menuItem = menu.findItem(R.id.action_complete);
        menuItem.setTitle("确定");
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        viewSearch.setMenuItem(item);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_complete:
                // Local list shadowing the field, where each selected user is copied into a new
                // OidCommonObj with name, id and student number.
                ArrayList<OidCommonObj> commonObjs = new ArrayList<>();
                for (int i = 0; i < mAdapter.getSelectedItem().size(); i++) {
                    OidCommonObj commonObj = new OidCommonObj();
                    commonObj.setName(mAdapter.getSelectedItem().get(i).getName());
                    commonObj.setId(mAdapter.getSelectedItem().get(i).getId());
                    commonObj.setStudent_number(mAdapter.getSelectedItem().get(i).getStudent_number());
                    commonObjs.add(commonObj);
                }

                // An empty selection keeps the screen open and only shows a toast.
                if (commonObjs.size() > 0) {
                    Intent intent = new Intent();
                    // Returned under the same key the caller uses for the candidate list.
                    intent.putExtra(COMMONOBJS, commonObjs);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showToast(this, "请选择学生");
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        // Refresh discards the search keyword and reloads, and the spinner stops in
        // hideProgressDialog or showError.
        keyWord = "";
        userPresenter.getTeacherUsers(commonObjs, keyWord);
    }
}
