/*
 * Shows a splash screen, then after 1.5 seconds either logs in again with credentials read from
 * the cache or opens the login screen. onCreate reads the cache and posts the delayed message, the
 * handler chooses the path, and the anonymous view receives the presenter's answer. A user in the
 * result opens MainActivity; an empty result or an error opens LoginActivity, and the splash
 * finishes in each case.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ACache;

import java.util.ArrayList;

public class SplashActivity extends Activity {
    private Context context;
    private UserPresenter userPresenter;
    private ACache aCache;
    private String userName;
    private String userPassword;
    /**
     * Callback handed to UserPresenter; only resultColl and showError act, and both end with
     * finish, so the splash leaves the back stack.
     */
    private AbsView<User> view = new AbsView<User>() {


        @Override
        public void showProgressDialog() {
        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void executeCompelete() {

        }

        @Override
        public void resultColl(CollObj<User> collObj) {
            ArrayList<User> users = null;
            // A null result, null document or empty docs list leaves users null, which sends the
            // user to LoginActivity below.
            if (collObj != null && collObj.getmDoc() != null && collObj.getmDoc().getDocs().size() > 0) {
                users = collObj.getmDoc().getDocs();
            }
            if (users != null && users.size() > 0) {
                User user = users.get(0);
                // Sets the flag that onCreate checks on a later launch before it reads USER_NAME
                // and PASSWORD.
                aCache.put("login", true);
                AcademicApplication.getApplication().setUser(user);
                //发送广播
                Intent intent = new Intent("broadcast.OperationLogBroadcastReceiver");
                intent.putExtra("operation_content", "登录操作");
                sendBroadcast(intent);
                //跳转到主页
                startActivity(new Intent(context, MainActivity.class));
            } else {
                startActivity(new Intent(context, LoginActivity.class));
            }
            finish();
        }

        @Override
        public void resultObj(User obj) {

        }

        @Override
        public void showError(String error) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        aCache = ACache.get(context);
        // The flag is read only when present; when it is absent or false, both credential fields
        // stay null and the handler opens LoginActivity.
        if (aCache.getAsObject("login") != null) {
            boolean isLogin = (boolean) aCache.getAsObject("login");
            if (isLogin) {
                userName = aCache.getAsString("USER_NAME");
                userPassword = aCache.getAsString("PASSWORD");
            }
        }
        userPresenter = new UserPresenter(view);
        // Message 1 fires after 1500 ms; the handler reads userName and userPassword, so they are
        // set above before it is posted.
        mHandler.sendEmptyMessageDelayed(1, 1500);
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The login request is skipped only when both values are empty; a cached name
                    // with an empty password still goes to userPresenter.login.
                    if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(userPassword)) {
                        startActivity(new Intent(context, LoginActivity.class));
                        finish();
                    } else {
                        userPresenter.login(userName, userPassword);
                    }
                    break;
            }
        }
    };

}
