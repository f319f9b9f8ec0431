/*
 * Screen with a toolbar title and an evaluate menu item that opens AppraiseActivity. Pressing Back
 * twice within two seconds exits the app. The exitTime field keeps the time of the last warning
 * press between onKeyDown calls.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.utils.AppManager;
import com.jalnolio.uacademic.utils.ToastUtil;

public class StatisticsStudentActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.base_toolbar_title)
    TextView basetToolBarTitle;
    // 点击按两次退出应用程序
    private long exitTime = 0;

    @Override
    public int getLayoutId() {

        return R.layout.activity_student_statistics;
    }

    @Override
    public void initViews() {
        // The title text goes into the base_toolbar_title TextView, and setTitle with an empty
        // string blanks the activity's own title.
        basetToolBarTitle.setText("子女统计情况");
        setTitle("");
    }

    @Override
    public void initInjector() {
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_evaluate, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemid = item.getItemId();
        switch (itemid) {
            case R.id.action_evaluate:
                Intent intent = new Intent(this, AppraiseActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        // Every item is passed on to the superclass, including action_evaluate after
        // AppraiseActivity has been started.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeats from a held key have a repeat count above zero and go to the superclass instead
        // of counting as presses.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // Since exitTime starts at 0, the first press only warns. For example, a press at
            // t=10000 records exitTime; a second press at 11500 is 1500 ms later and exits, while
            // one at 12500 would warn again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtil.showToast(this
                        .getApplicationContext(), "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                // Exit cancels all notifications, then runs AppManager's AppExit, and finally
                // kills the process.
                AcademicApplication.getApplication().notificationCancelAll();
                AppManager.getAppManager().AppExit(this);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
