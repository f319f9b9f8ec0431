/*
 * Settings screen that shows the size of the image disk cache and routes every row click through
 * one onClick switch on the view id. The password and version rows open their own screens. The
 * cache row clears Glide's memory cache at once and its disk cache on a background thread. Logout
 * cancels notifications, stores a logged-out flag, opens the login screen and asks AppManager to
 * finish all activities.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.utils.ACache;
import com.jalnolio.uacademic.utils.AppManager;
import com.jalnolio.uacademic.utils.GetDiskCacheSizeTask;
import com.jalnolio.uacademic.utils.ToastUtil;

import java.io.File;

public class UserSettingsActivity extends BaseActivity implements View.OnClickListener{
    private Context context;
    @BindView(R.id.line_password)
    LinearLayout linePassword;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.line_clean_up_cache)
    LinearLayout lineCleanUpCache;
    @BindView(R.id.line_check_version)
    LinearLayout lineCheckVersion;
    @BindView(R.id.exit_login)
    Button exitLogin;
    public static String UPDATE_USER_AVATAR_RECEIVER = "update_user_avatar_receiver";

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_settings;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initViews() {
        setTitle("设置");
        context =this;
        initView();
    }

    /**
     * The size is computed asynchronously by GetDiskCacheSizeTask and written into tvCache;
     * "image_manager_disk_cache" is the folder name Glide uses by default for its disk cache.
     */
    private void initView() {
        new GetDiskCacheSizeTask(tvCache).execute(new File(getCacheDir(), "image_manager_disk_cache"));
        lineCleanUpCache.setOnClickListener(this);
        linePassword.setOnClickListener(this);
        lineCheckVersion.setOnClickListener(this);
        exitLogin.setOnClickListener(this);
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.line_password:
                Intent intent = new Intent(this, SettingPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.line_clean_up_cache:
                // Glide requires the memory cache to be cleared on the main thread, which is why
                // this call stays outside the background thread.
                Glide.get(this).clearMemory();
                // Disk cache must be cleared off the main thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(UserSettingsActivity.this).clearDiskCache();
                    }
                }).start();
                // The toast and the "0" label appear at once, without waiting for the background
                // disk clear to finish.
                ToastUtil.showToast(this,"清除缓存成功");
                tvCache.setText("0");
                break;
            case R.id.line_check_version:
                Intent intent1 =new Intent(this,UpdateVersionActivity.class);
                startActivity(intent1);
                break;
            case R.id.exit_login:
                AcademicApplication.getApplication().notificationCancelAll();
                ACache aCache =ACache.get(this);
                // Records the logged-out state under the "login" key before the login screen is
                // shown.
                aCache.put("login",false);
                Intent newIntent = new Intent(this,LoginActivity.class);
                startActivity(newIntent);
                // Runs after LoginActivity is started, so the app still has a screen to show once
                // the other activities are finished.
                AppManager.getAppManager().finishAllActivity();
                break;
            default:
                break;
        }
    }
}
