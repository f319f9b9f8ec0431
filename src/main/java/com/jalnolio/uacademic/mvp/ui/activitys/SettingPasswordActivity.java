/*
 * Lets the signed-in user change their password after checking the entries on the device. The OK
 * button runs its checks in a fixed order and shows the first failing message as a Snackbar. When
 * all checks pass, it sends UserPresenter a User that carries only the new encrypted password and
 * an update date. On success the view updates the in-memory current user and the cached PASSWORD
 * value, broadcasts an operation log entry and closes; on failure it shows a toast.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.Date;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ACache;
import com.jalnolio.uacademic.utils.MD5Util;

public class SettingPasswordActivity extends BaseActivity {
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.edit_new_password)
    EditText editNewPassword;
    @BindView(R.id.edit_confirm_password)
    EditText editConfirmPassword;
    @BindView(R.id.btn_ok)
    Button btnOk;

    private UserPresenter userPresenter;

    /**
     * Holds the current password under the key PASSWORD in the form MD5Util.encrypt produces; both
     * the current-password check and the success update use it.
     */
    private ACache aCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_password;
    }


    @Override
    public void initInjector() {
    }

    @Override
    public void initViews() {
        setTitle("修改密码");
        aCache = ACache.get(this);

        userPresenter = new UserPresenter(view);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run top to bottom and stop at the first failure. Example: a correct
                // current password, new 'a' and confirm 'b' pass the three emptiness checks and
                // the current-password check, then stop at the mismatch message.
                if (TextUtils.isEmpty(editPassword.getText().toString())) {
                    Snackbar.make(editPassword, "请输入当前密码！", Snackbar.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(editNewPassword.getText().toString())) {
                    Snackbar.make(editPassword, "请输入新密码！", Snackbar.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(editConfirmPassword.getText().toString())) {
                    Snackbar.make(editPassword, "请输入确认新密码！", Snackbar.LENGTH_LONG).show();
                } else if (!MD5Util.encrypt(editPassword.getText().toString()).equals(aCache.getAsString("PASSWORD"))) {
                    Snackbar.make(editPassword, "当前密码错误！", Snackbar.LENGTH_LONG).show();
                } else if (!editNewPassword.getText().toString().equals(editConfirmPassword.getText().toString())) {
                    Snackbar.make(editPassword, "输入确认新密码不一致", Snackbar.LENGTH_LONG).show();
                } else if (MD5Util.encrypt(editConfirmPassword.getText().toString()).equals(aCache.getAsString("PASSWORD"))) {
                    Snackbar.make(editPassword, "修改密码不能和当前密码相同！", Snackbar.LENGTH_LONG).show();
                } else {
                    // Only the password and update date are set, so the update for the current
                    // user's ID carries just those two fields.
                    User user = new User();
                    user.setPassword(MD5Util.encrypt(editConfirmPassword.getText().toString()));
                    user.setUpdate_date(new Date(System.currentTimeMillis()));
                    userPresenter.updateUser(AcademicApplication.getApplication().getCurrentUser().getId().getId(), user);
                }
            }
        });

    }


    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }


    private AbsView<User> view = new AbsView<User>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        // Reads the confirm field again instead of a saved copy, so the in-memory user and the
        // cache get whatever the field holds when this callback runs.
        @Override
        public void executeCompelete() {

            AcademicApplication.getApplication().getCurrentUser().setPassword(MD5Util.encrypt(editConfirmPassword.getText().toString()));
            aCache.put("PASSWORD",MD5Util.encrypt(editConfirmPassword.getText().toString()));
            Toast.makeText(SettingPasswordActivity.this, "修改成功", Toast.LENGTH_LONG).show();

            //发送广播记录操作日志
            Intent intent = new Intent("broadcast.OperationLogBroadcastReceiver");
            // The log text travels under operation_content, and delivery depends on a receiver
            // registered for this action string.
            intent.putExtra("operation_content", "密码修改操作");
            sendBroadcast(intent);

            finish();
        }

        // Every failure shows the same toast and leaves the screen open with its entries, so the
        // user can try again.
        @Override
        public void showError(String error) {
            Toast.makeText(SettingPasswordActivity.this, "修改失败！", Toast.LENGTH_LONG).show();
        }

        @Override
        public void resultColl(CollObj<User> collObj) {

        }

        @Override
        public void resultObj(User obj) {

        }
    };

}
