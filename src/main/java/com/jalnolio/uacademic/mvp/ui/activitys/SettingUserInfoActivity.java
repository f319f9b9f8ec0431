/*
 * Edits one contact field of the signed-in user, either email or telephone, chosen by an intent
 * extra. initViews reads the title and the type, reveals only the matching input row and prefills
 * it from the current user. The save menu item calls saveUser, which stops with a toast if the
 * field is empty. Otherwise saveUser sends UserPresenter a User that carries just that field and
 * an update date. On success the application's user is refreshed and the screen closes.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import com.jalnolio.uacademic.utils.ToastUtil;

public class SettingUserInfoActivity extends BaseActivity {
    @BindView(R.id.base_toolbar_title)
    TextView baseToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_user_telephone)
    EditText editUserTelephone;
    @BindView(R.id.button_ok)
    Button buttonOk;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.edit_email)
    EditText editEmail;
    @BindView(R.id.line_email)
    LinearLayout lineEmail;
    @BindView(R.id.line_telephone)
    LinearLayout lineTelephone;

    /**
     * Intent extra keys: the type extra chooses which field is edited, and the title extra becomes
     * the screen title.
     */
    public static final String SETTING_USER_INFO_TYPE = "SETTING_USER_INFO_TYPE";
    public static final String TITLE = "title";
    public static final int SETTING_USER_INFO_TYPE_1 = 1;//邮箱
    public static final int SETTING_USER_INFO_TYPE_2 = 2;//电话
    /**
     * Defaults to email. It is read from the intent only when a current user exists, so with no
     * user it stays email and neither row is made visible.
     */
    private int SettingUserInfoType = SETTING_USER_INFO_TYPE_1;
    private UserPresenter userPresenter;
    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_user_info;
    }


    @Override
    public void initInjector() {
    }

    @Override
    public void initViews() {
        setTitle(getIntent().getStringExtra(TITLE));
        context = this;
        userPresenter = new UserPresenter(view);
        User user = AcademicApplication.getApplication().getCurrentUser();
        if (user != null) {
            // A missing extra gives type 1, which is email.
            SettingUserInfoType = getIntent().getIntExtra(SETTING_USER_INFO_TYPE, SETTING_USER_INFO_TYPE_1);
            if (SettingUserInfoType == SETTING_USER_INFO_TYPE_1) {
                lineEmail.setVisibility(View.VISIBLE);
                editEmail.setText(user.getEmail());
            } else if (SettingUserInfoType == SETTING_USER_INFO_TYPE_2) {
                lineTelephone.setVisibility(View.VISIBLE);
                editUserTelephone.setText(user.getContact_number());
            }

        }
    }


    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * Builds a partial User that holds only the edited field and the update date. Any type other
     * than 1 or 2, for example 3, skips both checks and sends only the update date.
     */
    public void saveUser() {
        User user = new User();
        if (SettingUserInfoType == SETTING_USER_INFO_TYPE_1) {
            // TextUtils.isEmpty treats null and zero-length text alike, so an empty box stops the
            // save with a toast and nothing is sent.
            if (!TextUtils.isEmpty(editEmail.getText())) {
                user.setEmail(editEmail.getText().toString());
            } else {
                ToastUtil.showToast(context, "电子邮箱不能为空！");
                return;
            }
        }
        if (SettingUserInfoType == SETTING_USER_INFO_TYPE_2) {
            if (!TextUtils.isEmpty(editUserTelephone.getText())) {
                user.setContact_number(editUserTelephone.getText().toString());
            } else {
                ToastUtil.showToast(context, "联系电话不能为空！");
                return;
            }
        }
        user.setUpdate_date(new Date(System.currentTimeMillis()));
        userPresenter.updateUser(AcademicApplication.getApplication().getCurrentUser().getId().getId(), user);
    }

    private AbsView<User> view = new AbsView<User>() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        // Asks the application to refresh its current user, then shows a confirmation and closes
        // the screen.
        @Override
        public void executeCompelete() {
            AcademicApplication.getApplication().refreshUser();
            Toast.makeText(context, "修改成功", Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        public void showError(String error) {
            // On failure the screen stays open with the entered value, so the user can save again.
            Toast.makeText(context, "修改失败！", Toast.LENGTH_LONG).show();
        }

        @Override
        public void resultColl(CollObj<User> collObj) {

        }

        @Override
        public void resultObj(User obj) {

        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    /**
     * The save item runs saveUser first; every item, save included, then goes to the superclass,
     * and its result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_save:
                saveUser();
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
