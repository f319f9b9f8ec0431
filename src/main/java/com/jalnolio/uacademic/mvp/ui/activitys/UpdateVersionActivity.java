/*
 * Version screen: it binds a version label and an update button, sets a fixed title in initViews,
 * writes a fixed version text into the label and turns on up navigation. No handler is attached to
 * the button in this code.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;

public class UpdateVersionActivity extends BaseActivity {

    @BindView(R.id.current_version_tv)
    TextView currentVersionTv;
    @BindView(R.id.update_version_btn)
    Button updateVersionBtn;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_version;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void initViews() {
        setTitle("版本");
        // The version text is a literal in the code, not read from the installed package.
        currentVersionTv.setText("版本:1.39");
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }


}
