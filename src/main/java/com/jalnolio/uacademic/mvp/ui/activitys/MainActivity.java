/*
 * Hosts the three bottom-tab pages in one container. initInjector picks the home page by the
 * current user's role, and initViews adds all three pages once and then selects the home tab.
 * Every tab change hides all pages and shows the chosen one. The sort action appears only while
 * the home tab shows a HomeSortFragment, and it is forwarded to that fragment.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.ui.fragment.CourseStageIndexScorePointFragment;
import com.jalnolio.uacademic.mvp.ui.fragment.HomeSortFragment;
import com.jalnolio.uacademic.mvp.ui.fragment.MyFragment;
import com.jalnolio.uacademic.mvp.ui.fragment.StatisticsFragment;

/**
 * 主界面：底部标签切换首页（老师：HomeSortFragment，学生：CourseStageIndexScorePointFragment）、统计、我的；
 * 各页只添加一次，切换时显示/隐藏
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * 老师的首页，CourseStageIndexScoreDetailsFragment 通过它重新打开筛选
     */
    public HomeSortFragment homeSortFragment;
    /**
     * The page shown under the home tab; it may be the same object as homeSortFragment.
     */
    private Fragment homeFragment;
    private Fragment statisticsFragment;
    private Fragment myFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initInjector() {
        // For role "0" the home page is the point fragment and homeSortFragment stays null, which
        // keeps the sort menu hidden. Any other role, a null role included, puts one
        // HomeSortFragment in both fields.
        if ("0".equals(AcademicApplication.getApplication().getCurrentUser().getUser_role())) {
            homeFragment = CourseStageIndexScorePointFragment.newInstance();
        } else {
            homeFragment = homeSortFragment = HomeSortFragment.newInstance();
        }
        statisticsFragment = StatisticsFragment.newInstance();
        myFragment = MyFragment.newInstance();
    }

    @Override
    public void initViews() {
        // Pages must be added before mainTabs.check, because check fires onCheckedChanged, which
        // hides and shows these fragments.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_frame, homeFragment)
                .add(R.id.main_frame, statisticsFragment)
                .add(R.id.main_frame, myFragment)
                .commit();
        RadioGroup mainTabs = (RadioGroup) findViewById(R.id.main_tabs);
        mainTabs.setOnCheckedChangeListener(this);
        mainTabs.check(R.id.tab_home);
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return false;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the my and statistics tabs falls back to the home page.
        Fragment shown = checkedId == R.id.tab_my ? myFragment
                : checkedId == R.id.tab_statistics ? statisticsFragment : homeFragment;
        getSupportFragmentManager().beginTransaction()
                .hide(homeFragment)
                .hide(statisticsFragment)
                .hide(myFragment)
                .show(shown)
                .commit();
        // The title becomes the checked tab's label, and the menu is rebuilt so the sort item
        // follows the tab.
        setTitle(((RadioButton) findViewById(checkedId)).getText());
        supportInvalidateOptionsMenu();
    }

    /**
     * 老师的首页：“筛选”重新打开（或收起）HomeSortFragment 的筛选列表
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (homeSortFragment != null && ((RadioGroup) findViewById(R.id.main_tabs)).getCheckedRadioButtonId() == R.id.tab_home) {
            getMenuInflater().inflate(R.menu.menu_sort, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sort) {
            // Reached only when the sort item was inflated, which requires homeSortFragment to be
            // non-null.
            homeSortFragment.sortHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
