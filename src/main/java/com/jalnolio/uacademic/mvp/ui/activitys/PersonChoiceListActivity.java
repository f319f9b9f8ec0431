/*
 * Lets the user pick students from a list and returns the picks to the caller. Candidate objects
 * and previously chosen ones arrive as intent extras; the chosen ones are removed from the
 * candidates, and that list plus a class id go to UserPresenter.getUsersFilter on start, on search
 * and on pull-to-refresh. Replies come back through the AbsView in view, which rebuilds users,
 * marks previously chosen users as selected and sorts them. The confirm item turns the adapter's
 * selection into OidCommonObj entries and finishes with RESULT_OK.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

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
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.adapter.SelectAdapter;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ComparatorUser;
import com.jalnolio.uacademic.utils.ToastUtil;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * description：人员选择
 */
public class PersonChoiceListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Extra key for the candidate list on entry and also for the selected list in the result
     * intent.
     */
    public static final String COMMONOBJS = "commonObjs";
    /**
     * Extra key for the class id string, wrapped into classId for every filter request.
     */
    public static final String STAY_CLASS_ID = "stayClassId";
    /**
     * Extra key for objects chosen earlier; matching users are pre-selected in resultColl.
     */
    public static final String CHOICE_COMMONOBJS = "choice_commonobjs";

    public static final int REQUEST_COMMONOBJS_SCORE_CODE = 10;
    private static final String TAG = PersonChoiceListActivity.class.getSimpleName();

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.view_search)
    BaseMaterialSearchView viewSearch;

    /**
     * Filter list passed with every request; it stays empty when the extra is absent.
     */
    private ArrayList<OidCommonObj> commonObjs = new ArrayList<>();
    private ArrayList<User> users = new ArrayList<>();
    private SelectAdapter mAdapter;
    private UserPresenter userPresenter;

    private ArrayList<OidCommonObj> choiceCommonobjs = new ArrayList<>();
    private String keyWord = "";

    private String stayClassId;
    private ID classId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_person_choice_list;
    }

    @Override
    public void initInjector() {
        userPresenter = new UserPresenter(view);
    }

    @Override
    public void initViews() {
        setTitle("请选择学生");

        if (getIntent().getSerializableExtra(COMMONOBJS) != null) {
            commonObjs = (ArrayList<OidCommonObj>) getIntent().getSerializableExtra(COMMONOBJS);
        }
        if (getIntent().getSerializableExtra(CHOICE_COMMONOBJS) != null) {
            choiceCommonobjs = (ArrayList<OidCommonObj>) getIntent().getSerializableExtra(CHOICE_COMMONOBJS);
            // removeAll drops candidates that are equal, under OidCommonObj's equals, to an
            // already chosen entry.
            commonObjs.removeAll(choiceCommonobjs);
        }
        stayClassId = getIntent().getStringExtra(STAY_CLASS_ID);
        classId = new ID();

        // If the extra is absent, stayClassId is null and is stored as classId's id, while classId
        // itself is still an object.
        classId.setId(stayClassId);
        // The first request omits the keyword; search and refresh pass keyWord.
        userPresenter.getUsersFilter(commonObjs, classId);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        mAdapter = new SelectAdapter(this, users);
        recyclerview.setAdapter(mAdapter);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerview.addItemDecoration(itemDecoration);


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
                userPresenter.getUsersFilter(commonObjs, classId, keyWord);
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the search text reloads the list with no keyword at once; typed text
                // filters only on submit.
                if(TextUtils.isEmpty(newText)){
                    keyWord = "";
                    userPresenter.getUsersFilter(commonObjs, classId, keyWord);
                }
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        MenuItem menu_complete = menu.findItem(R.id.action_complete);
        menu_complete.setTitle("确定");

        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(true);
        viewSearch.setMenuItem(item);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_complete:
                // This local list hides the field; the selection is copied into fresh objects that
                // carry name, id and student number.
                ArrayList<OidCommonObj> commonObjs = new ArrayList<>();
                for(int i=0; i<mAdapter.getSelectedItem().size(); i++){
                    OidCommonObj commonObj = new OidCommonObj();
                    commonObj.setName(mAdapter.getSelectedItem().get(i).getName());
                    commonObj.setId(mAdapter.getSelectedItem().get(i).getId());
                    commonObj.setStudent_number(mAdapter.getSelectedItem().get(i).getStudent_number());
                    commonObjs.add(commonObj);
                }
                // With nothing selected, a toast asks for a choice and the screen stays open.
                if (commonObjs.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra(COMMONOBJS, commonObjs);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showToast(this, "请选择学生");
                }
                break;
        }

        // Also reached after break, so the base class sees every item, including the confirm item
        // after finish.
        return super.onOptionsItemSelected(item);
    }

    AbsView view = new AbsView<User>() {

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
        }

        @Override
        public void resultColl(CollObj<User> collObj) {
            super.resultColl(collObj);

            // Each reply replaces users entirely; a null document leaves the list empty.
            users.clear();
            if (collObj.getmDoc() != null) {
                users.addAll(collObj.getmDoc().getDocs());
            }
            Log.d(TAG, "users.size():"+users.size());
            mAdapter.updateDataSet(users);

            // Pre-select users that were already chosen
            for(int i=0;i<users.size();i++){
                for(OidCommonObj oidCommonObj:choiceCommonobjs){
                    if(oidCommonObj.getId().getId().equals(users.get(i).getId().getId())){
                        if(!mAdapter.getSelectedItem().contains(users.get(i))){
                            mAdapter.getSelectedItem().add(users.get(i));
                            Log.d(TAG, "setItemChecked: true");
                        }
                    }
                }

            }

            // Sorting happens after the selection pass and before the final notifyDataSetChanged.
            ComparatorUser comparatorUser = new ComparatorUser();
            Collections.sort(users, comparatorUser);
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onRefresh() {
        // Pull-to-refresh drops the search term and reloads the list with the same candidates and
        // class.
        keyWord = "";
        userPresenter.getUsersFilter(commonObjs, classId, keyWord);
    }
}
