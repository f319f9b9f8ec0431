/*
 * Registers a new account by phone number with an SMS code, then logs the new user in. Pressing
 * the code button checks the number and asks UserPresenter for an existing user. The anonymous
 * AbsView's resultObj then starts a 60-second countdown for an unknown number and texts a
 * six-digit code. Pressing register checks every field against that code, builds a User and calls
 * addUser. executeCompelete then logs in, and resultColl caches the credentials and opens
 * MainActivity.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.sms.SMSClientUtil;
import com.jalnolio.uacademic.utils.ACache;
import com.jalnolio.uacademic.utils.MD5Util;
import com.jalnolio.uacademic.utils.ToastUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.base_toolbar_title)
    TextView baseToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.eidt_phoneNumber)
    EditText eidtPhoneNumber;
    @BindView(R.id.but_getcode)
    Button butGetcode;
    @BindView(R.id.edit_securityCode)
    EditText editSecurityCode;
    @BindView(R.id.fp_new_password)
    EditText fpNewPassword;
    @BindView(R.id.fp_confirm_password)
    EditText fpConfirmPassword;
    @BindView(R.id.btn_register)
    Button btnRegister;
    private UserPresenter userPresenter;
    /**
     * Holds the last code sent; because it is static, every instance of this activity shares it.
     * Null means no code is pending, and the register checks test for that.
     */
    private static StringBuffer stringBuffer;
    private TimeCount time;
    private Context context;
    /**
     * Set only when a registration is submitted; executeCompelete logs in only when it is
     * non-null.
     */
    private User user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        setTitle("注册");

        context = this;
        // The view passed here is a field initializer, so it already exists by the time initViews
        // runs.
        userPresenter = new UserPresenter(view);

        btnRegister.setOnClickListener(this);
        butGetcode.setOnClickListener(this);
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

        @Override
        public void executeCompelete() {
            Toast.makeText(context, "注册成功", Toast.LENGTH_LONG).show();
            if (user != null) {
                // Logs in with the plain phone number and the MD5 of the confirmed password, which
                // equals the new password once the register checks have passed.
                userPresenter.login(eidtPhoneNumber.getText().toString(), MD5Util.encrypt(fpConfirmPassword.getText().toString()));
            }

        }

        @Override
        public void showError(String error) {

        }

        @Override
        public void resultColl(CollObj<User> collObj) {
            // Success needs a result holding at least one document, and the first user in it
            // becomes the logged-in user.
            if (collObj != null && collObj.getmDoc() != null && collObj.getmDoc().getDocs().size() > 0) {
                ArrayList<User> users = collObj.getmDoc().getDocs();
                User user = users.get(0);
                // 账户信息存储
                ACache aCache = ACache.get(context);
                // Stores the phone number, the hashed password and login=true in ACache before
                // switching to MainActivity.
                aCache.put("USER_NAME",eidtPhoneNumber.getText().toString());
                aCache.put("PASSWORD",MD5Util.encrypt(fpConfirmPassword.getText().toString()));

                aCache.put("login",true);
                AcademicApplication.getApplication().setUser(user);
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                finish();
            }else {
                Snackbar.make(eidtPhoneNumber, "登录失败！", Snackbar.LENGTH_LONG).show();
            }
        }

        @Override
        public void resultObj(User existingUser) {
            if (existingUser == null) {
                // Counts down 60000 ms in 1000 ms steps, keeping the code button disabled while it
                // runs.
                time = new TimeCount(60000, 1000);//倒计时
                time.start();
                // Each pass appends one digit from 0 to 9, giving a six-character code such as
                // 042917 with its leading zeros kept.
                Random ra = new SecureRandom();
                stringBuffer = new StringBuffer();
                for (int i = 0; i < 6; i++) {
                    System.out.println(ra.nextInt(10));
                    stringBuffer.append(ra.nextInt(10));
                }

                SMSClientUtil.sendSMS(eidtPhoneNumber.getText().toString(),
                        "您正在试用H-APP注册功能，动态验证码为" + stringBuffer.toString() + "，请您尽快验证【H-APP测试】");
            } else
                Snackbar.make(eidtPhoneNumber, "输入的用户已存在", Snackbar.LENGTH_LONG).show();
        }
    };

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // 获取验证码
            case R.id.but_getcode:
                /**
                 * 判断手机号码是否为空
                 */
                if (stringBuffer != null){
                    stringBuffer = null;
                }
                // Blank input is refused first. After that, only numbers longer than 11 characters
                // are rejected here, because the exact 11-digit rule is checked at registration.
                if (TextUtils.isEmpty(eidtPhoneNumber.getText().toString().trim())) {

                    ToastUtil.showToast(context, "请输入本机号码！");

                } else if (eidtPhoneNumber.getText().toString().trim().length() > 11) {

                    ToastUtil.showToast(context, "请输入11位手机号码！");

                } else {
                    userPresenter.getUser(eidtPhoneNumber.getText().toString());

                }
                break;
            // 注册
            case R.id.btn_register:

                /**
                 * 验证规则
                 */
                if (TextUtils.isEmpty(eidtPhoneNumber.getText())) {

                    ToastUtil.showToast(context, "手机号不能为空！");
                } else if (eidtPhoneNumber.getText().toString().trim().length() <= 0) {

                    // The trimmed length test catches entries made only of spaces, which isEmpty
                    // lets through. The same pattern repeats for both password fields.
                    ToastUtil.showToast(context, "手机号长度不够");

                } else if (eidtPhoneNumber.getText().toString().trim().length() != 11) {

                    ToastUtil.showToast(context, "请输入11位手机号码！");
                } else if (stringBuffer == null) {

                    // stringBuffer is null until a code has been sent for a new number, so
                    // registering without one stops here.
                    ToastUtil.showToast(context, "请获取验证！");
                } else if (TextUtils.isEmpty(editSecurityCode.getText().toString())) {

                    ToastUtil.showToast(context, "请输入验证码！");

                } else if (!editSecurityCode.getText().toString().equals(stringBuffer.toString())) {

                    // The entered code must match the sent digits exactly, including any leading
                    // zeros.
                    ToastUtil.showToast(context, "输入的验证码有误！");

                } else if (TextUtils.isEmpty(fpNewPassword.getText())) {

                    ToastUtil.showToast(context, "密码不能为空！");

                } else if (fpNewPassword.getText().toString().trim().length() <= 0) {

                    ToastUtil.showToast(context, "密码长度不够！");

                } else if (TextUtils.isEmpty(fpConfirmPassword.getText().toString())) {

                    ToastUtil.showToast(context, "确认密码不能为空！");

                } else if (fpConfirmPassword.getText().toString().trim().length() <= 0) {

                    ToastUtil.showToast(context, "确认密码长度不够！");
                } else if (!fpNewPassword.getText().toString().equals(fpConfirmPassword.getText().toString())) {

                    ToastUtil.showToast(context, "确认密码输入不一致！");
                } else {
                    // The new user gets state "1" and role "0", and both the login name and the
                    // password are stored as MD5 hashes.
                    user = new User();
                    user.setState("1");
                    user.setUser_role("0");
                    user.setLogin_name(MD5Util.encrypt(eidtPhoneNumber.getText().toString()));
                    user.setPassword(MD5Util.encrypt(fpNewPassword.getText().toString()));
                    userPresenter.addUser(user);
                }


                break;
        }
    }

    /**
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间

        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the label and lets the user request a new code.
            butGetcode.setText("获取验证码");
            butGetcode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            butGetcode.setClickable(false);
            // Shows the whole seconds left; for example, 59000 ms remaining becomes 59秒.
            butGetcode.setText(millisUntilFinished / 1000 + "秒");

        }
    }
}
