/*
 * Lets the user write a new memo or edit an existing one. The launching intent's type extra
 * chooses the mode: 0 adds, 1 edits. The same intent also carries the memo and a title. Both the
 * confirm button and the toolbar's complete action go through onClick. onClick rejects empty text,
 * then either builds a fresh Memorandum for the current user and asks MemorandumPresenter to add
 * it, or changes the passed memo and asks the presenter to update it by id. When the presenter
 * reports completion through the anonymous AbsView, the activity shows a toast, broadcasts an
 * operation-log entry and finishes.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.Memorandum;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;
import com.jalnolio.uacademic.mvp.entity.common.Date;
import com.jalnolio.uacademic.mvp.presenter.MemorandumPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ToastUtil;

public class MemorandumAddActivity extends BaseActivity{
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_memorandum_content)
    EditText etMemorandumContent;
    @BindView(R.id.button_ok)
    Button buttonOk;
    @BindView(R.id.line_edit)
    LinearLayout lineEdit;
    private Context context;
    private MemorandumPresenter memorandumPresenter;
    private Memorandum memorandum;
    private String title;
    /**
     * Mode flag: 0 adds a memo and 1 edits one; getIntExtra falls back to 0 when the extra is
     * absent.
     */
    private  int type = 0;
    public static final String MEMORANDUM = "memorandum";
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    @Override
    public int getLayoutId() {
        return R.layout.activity_memorandum_add;
    }

    @Override
    public void initInjector() {
        // The view field is set by its initializer when the activity is constructed, so it is
        // already non-null when the presenter is built here.
        memorandumPresenter = new MemorandumPresenter(view);
    }

    @Override
    public void initViews() {
        // Only the list's item click puts a memo in this extra; the add action leaves it out, so
        // the field is null when adding.
        memorandum = (Memorandum) getIntent().getSerializableExtra(MemorandumAddActivity.MEMORANDUM);
        title = getIntent().getStringExtra(TITLE);
        type = getIntent().getIntExtra(TYPE,0);
        setTitle(title);
        context = this;
        buttonOk.setText(title);
        // Prefilling needs both a memo and type 1; any other combination is treated as a blank new
        // entry.
        if(memorandum!=null&& type ==1){
            etMemorandumContent.setText(memorandum.getMemorandum_content());
            // Letting the surrounding layout take focus keeps the prefilled text from taking it
            // when the screen opens.
            lineEdit.setFocusable(true);
            lineEdit.setFocusableInTouchMode(true);
        }else {
            etMemorandumContent.setFocusable(true);
            etMemorandumContent.setFocusableInTouchMode(true);
            etMemorandumContent.requestFocus();
            // For a new memo the text box is focused and the soft keyboard is forced open, so
            // typing can start at once.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }
    @OnClick(R.id.button_ok)
    public void onClick(){
        // isEmpty counts null or zero-length text as empty, but text made only of spaces still
        // passes.
        if(TextUtils.isEmpty(etMemorandumContent.getText())){
            ToastUtil.showToast(context,"内容不能为空！");
        }else {
            if(type == 0){//新增
                // This local shadows the field, which stays null in add mode.
                Memorandum memorandum = new Memorandum();
                memorandum.setState("1");
                memorandum.setMemorandum_content(etMemorandumContent.getText().toString());
                CommonObj person = new CommonObj();
                // The owner's id and name come from the user currently held by the application
                // object.
                person.setId(AcademicApplication.getApplication().getCurrentUser().getId().getId());
                person.setName(AcademicApplication.getApplication().getCurrentUser().getName());
                memorandum.setPerson(person);
                Date date = new Date();
                // Both the create and update dates hold System.currentTimeMillis(), which is
                // milliseconds since the epoch.
                date.setDate(System.currentTimeMillis());
                memorandum.setCreate_date(date);
                memorandumPresenter.addMemorandum(memorandum);
            }else{//编辑
                memorandum.setMemorandum_content(etMemorandumContent.getText().toString());
                Date date = new Date();
                date.setDate(System.currentTimeMillis());
                memorandum.setUpdate_date(date);
                // The presenter gets the memo's id separately from the changed memo.
                memorandumPresenter.updateMemorandum(memorandum.getId().getId(),memorandum);
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case  R.id.action_complete:
                // The toolbar's complete action runs the same check and submit as the button.
                onClick();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    private AbsView view = new AbsView() {
        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {
        }

        @Override
        public void executeCompelete() {
            super.executeCompelete();
            ToastUtil.showToast(context,"提交成功！");
            // The broadcast carries only an action string, so any receiver registered for it gets
            // the operation text; the text depends on whether this was an add or an edit.
            Intent intent = new Intent("broadcast.OperationLogBroadcastReceiver");
            if(type == 0){ //添加
                intent.putExtra("operation_content","备忘录添加操作");
            }else {//修改
                intent.putExtra("operation_content","备忘录修改操作");
            }
            sendBroadcast(intent);
            // Finishing returns to the list, whose onResume reloads the first page, so the change
            // shows there.
            finish();
        }
        // Errors are ignored here: the screen stays open and the typed text is kept.
        @Override
        public void showError(String errorMsg) {
        }
    };

}
