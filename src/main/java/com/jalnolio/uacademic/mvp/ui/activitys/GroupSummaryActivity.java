/*
 * Lets the user write or edit a group's summary comment and submit it. The existing text arrives
 * in the TV_SUMMARY extra and prefills the editor. The toolbar's complete action calls save, which
 * sends the text through GroupPresenter.updateGroup. On success the view callback broadcasts a
 * refresh action, shows a toast and closes the screen. Errors are ignored, and the screen stays
 * open.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.Group;
import com.jalnolio.uacademic.mvp.entity.common.Date;
import com.jalnolio.uacademic.mvp.presenter.GroupPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ToastUtil;

/**
 * 组评界面
 */
public class GroupSummaryActivity extends BaseActivity{

    public static final String GROUP_ID = "group_id";
    public static final String TV_SUMMARY = "tvSummary";
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private GroupPresenter groupPresenter;
    private String groupId;
    private String summary;

    @Override
    public int getLayoutId() {
        return R.layout.activity_summary;
    }

    @Override
    public void initInjector() {
        groupPresenter = new GroupPresenter(view);
    }

    @Override
    public void initViews() {
        setTitle("组评");
        groupId = getIntent().getStringExtra(GROUP_ID);
        summary = getIntent().getStringExtra(TV_SUMMARY);
        // The editor is prefilled only when a non-empty summary was passed, so a new summary
        // starts blank.
        if(!TextUtils.isEmpty(summary)) {
            etContent.setText(summary);
        }
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    private AbsView view = new AbsView<Group>(){

        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String errorMsg) {

        }

        @Override
        public void executeCompelete() {
            super.executeCompelete();
            // Screens that need to reload the group after its summary changes must register for
            // this action string.
            sendBroadcast(new Intent("group_details_refresh_group"));
            ToastUtil.showToast(GroupSummaryActivity.this, "提交成功！");
            finish();
        }
    };

    public void save() {
        if(TextUtils.isEmpty(etContent.getText())){
            ToastUtil.showToast(this, "请输入内容");
        }else {
            // Without a group id there is nothing to update. The screen reports failure and closes
            // without calling the presenter.
            if(TextUtils.isEmpty(groupId)){
                ToastUtil.showToast(this, "提交失败！");
                finish();
                return;
            }
            // The Group sent carries only the summary and the current time as its update date. All
            // other fields keep the values of a newly constructed Group.
            Group group = new Group();
            group.setSummary(etContent.getText().toString());
            group.setUpdate_date(new Date(System.currentTimeMillis()));
            groupPresenter.updateGroup(groupId, group);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_complete:
                save();
                break;
        }
        // Falls through to super even after save, so other items, including the up button, still
        // reach the base handler.
        return super.onOptionsItemSelected(item);
    }

}
