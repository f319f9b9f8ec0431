/*
 * Drives the signed-in main screen through its statistics and me tabs, checking which rows each
 * role sees and where the statistics entries lead. Each test signs in as a teacher or student and
 * switches tabs by clicking the tab ids. It then reads a tab's views through tab, which searches
 * the support fragment manager for a fragment of the requested class. A teacher's statistics row
 * opens WebViewActivity with a URL built from the test server's base URL. A student's statistics
 * page is loaded straight into the fragment's own WebView.
 */
package com.jalnolio.uacademic;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.jalnolio.uacademic.mvp.ui.activitys.MainActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.WebViewActivity;
import com.jalnolio.uacademic.mvp.ui.fragment.MyFragment;
import com.jalnolio.uacademic.mvp.ui.fragment.StatisticsFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's statistics and me tabs. */
public class MainTabsTest extends AppTestCase {

    @Test
    public void meTabShowsTheSignedInUser() {
        MainActivity main = signIn(TEACHER);
        click(main, R.id.tab_my);
        assertEquals("我的", main.getTitle().toString());
        assertTrue(shows(main, "张老师"));
        // The teacher-only row of the me tab is visible for a teacher account; the student test
        // checks the matching student row.
        assertEquals(View.VISIBLE, tab(main, MyFragment.class).findViewById(R.id.line_teacher).getVisibility());
    }

    @Test
    public void teacherStatisticsOpenTheStatisticsPages() {
        MainActivity main = signIn(TEACHER);
        click(main, R.id.tab_statistics);
        assertEquals("统计", main.getTitle().toString());
        click(main, R.id.lly_statistics_course_score);
        // The shadow records the started intent rather than running the screen, so the URL and
        // title are read from its extras.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "/courseScore/main", web.getStringExtra("web_url"));
        assertEquals("课程分数统计图表", web.getStringExtra("web_title"));
    }

    @Test
    public void studentStatisticsShowTheirOwnPage() {
        MainActivity main = signIn(STUDENT);
        click(main, R.id.tab_statistics);
        assertEquals(View.GONE, tab(main, StatisticsFragment.class).findViewById(R.id.line_teacher).getVisibility());
        WebView page = (WebView) tab(main, StatisticsFragment.class).findViewById(R.id.webview);
        // For a student no new screen is started: the page loads in place, so the shadow WebView's
        // last loaded URL is compared.
        assertEquals(server.getBaseUrl() + "/usersStat/main", shadowOf(page).getLastLoadedUrl());
        click(main, R.id.tab_my);
        assertEquals(View.VISIBLE, tab(main, MyFragment.class).findViewById(R.id.line_student).getVisibility());
    }

    /**
     * Returns the root view of the first attached fragment that is an instance of fragmentClass,
     * so a subclass matches too. If none is attached, it fails with an AssertionError naming the
     * class.
     */
    static View tab(MainActivity main, Class<? extends Fragment> fragmentClass) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                // getView can be null if the fragment has no view yet; the caller's findViewById
                // would then throw.
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + fragmentClass.getSimpleName());
    }
}
