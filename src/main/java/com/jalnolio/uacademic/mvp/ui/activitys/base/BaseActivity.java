/*
 * Fixes the setup order every screen shares, so a subclass supplies only its layout id, whether
 * the toolbar shows an up arrow, and its injection and view setup. The toolbar's home button
 * closes the screen.
 */
package com.jalnolio.uacademic.mvp.ui.activitys.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.utils.AppManager;

/**
 * 界面基类：加入 AppManager 的界面栈（退出登录时一并关闭），加载布局、绑定控件，把布局中的 Toolbar 设为标题栏，
 * 然后依次调用 initInjector()、initViews()
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract int getLayoutId();

    public abstract void initInjector();

    public abstract void initViews();

    public abstract boolean isHomeAsUpEnabled();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        // Binding must come after setContentView, since ButterKnife looks the fields up in the
        // inflated layout.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(isHomeAsUpEnabled());
        }
        // Injection runs before initViews so that injected objects are ready when the views are
        // set up.
        initInjector();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
