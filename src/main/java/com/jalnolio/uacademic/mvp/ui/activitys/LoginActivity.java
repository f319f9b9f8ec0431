/*
 * Login screen that checks the typed user name and password, then asks UserPresenter to log in
 * with the MD5 of the password. The presenter is built with the anonymous AbsView, whose callbacks
 * show or hide a progress dialog and handle the outcome. When a result holds at least one
 * document, the first is taken as the User. The name, the MD5 password and a login flag go into
 * ACache, the user is set on the application, an operation-log broadcast is sent, and MainActivity
 * replaces this screen. The last saved user name is filled in on start.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ACache;
import com.jalnolio.uacademic.utils.AppManager;
import com.jalnolio.uacademic.utils.MD5Util;
import com.jalnolio.uacademic.utils.ToastUtil;

/**
 * 登录界面
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    @BindView(R.id.edit_user_name)
    EditText editUserName;
    @BindView(R.id.edit_pass_word)
    EditText editPassWord;
    @BindView(R.id.register_button)
    Button registerButton;
    @BindView(R.id.sign_in_button)
    Button signInButton;

    private Context context;
    private ACache aCache;
    protected ProgressDialog mProgressDialog;
    private UserPresenter userPresenter;

    /**
     * Callbacks given to UserPresenter; mProgressDialog stays null until showProgressDialog first
     * runs, which is why each dismiss is guarded.
     */
    private AbsView view = new AbsView() {

        @Override
        public void showError(String errorMsg) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            // Shows the same fixed failure message whatever errorMsg says.
            ToastUtil.showToast(context, "登录失败！");
        }

        @Override
        public void showProgressDialog() {
            mProgressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            String wait = "正在加载...";
            mProgressDialog.setMessage(wait);
            mProgressDialog.setCancelable(false);
            // On an Android Dialog, setCanceledOnTouchOutside(true) also turns cancelable back on,
            // so after this line back or an outside tap can dismiss it.
            mProgressDialog.setCanceledOnTouchOutside(true);
            mProgressDialog.show();
        }

        @Override
        public void hideProgressDialog() {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }

        @Override
        public void resultColl(CollObj collObj) {
            super.resultColl(collObj);
            // Success needs a non-null result with at least one document; anything else, including
            // an empty list, goes to the failure branch.
            if (collObj != null && collObj.getmDoc() != null && collObj.getmDoc().getDocs().size() > 0) {
                User user = (User) collObj.getmDoc().getDocs().get(0);
                // The cached name is what onCreate later fills in; the password is stored only as
                // its MD5.
                aCache.put("USER_NAME", editUserName.getText().toString());
                aCache.put("PASSWORD", MD5Util.encrypt(editPassWord.getText().toString()));
                aCache.put("login", true);
                AcademicApplication.getApplication().setUser(user);

                // 发送登录的操作日志
                Intent intent = new Intent("broadcast.OperationLogBroadcastReceiver");
                // The broadcast carries the log text under operation_content and reaches only
                // receivers registered for this action string.
                intent.putExtra("operation_content", "登录操作");
                sendBroadcast(intent);

                startActivity(new Intent(context, MainActivity.class));
                // Finishing removes the login screen, so pressing back in MainActivity does not
                // return here.
                finish();
            } else {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                ToastUtil.showToast(context, "登录失败！");
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before the listener calls below, which use the bound buttons.
        ButterKnife.bind(this);
        context = this;
        aCache = ACache.get(context);
        userPresenter = new UserPresenter(view);

        registerButton.setOnClickListener(this);
        signInButton.setOnClickListener(this);

        String userName = aCache.getAsString("USER_NAME");
        if (!TextUtils.isEmpty(userName)) {
            editUserName.setText(userName);
        }
    }

    /**
     * 校验输入的用户名和密码，通过后登录。
     */
    private void attemptLogin() {
        // Store values at the time of the login attempt.
        final String userName = editUserName.getText().toString();
        String passWord = editPassWord.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToast(context, "用户名不能为空！");
        } else if (userName.trim().length() != 11) {
            ToastUtil.showToast(context, "请输入11位手机号码！");
        } else if (TextUtils.isEmpty(passWord)) {
            ToastUtil.showToast(context, "密码不能为空！");
        } else if (userName.trim().length() <= 0) {
            ToastUtil.showToast(context, "用户名长度不够");
        } else if (passWord.trim().length() <= 0) {
            ToastUtil.showToast(context, "密码长度不够");
        } else {
            userPresenter.login(userName, MD5Util.encrypt(passWord));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_button: {
                // 用户注册
                AppManager.getAppManager().addActivity(this);
                Intent intent = new Intent(context, RegisterActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.sign_in_button: {
                attemptLogin();
            }
            break;
            default:
                break;
        }
    }

}
