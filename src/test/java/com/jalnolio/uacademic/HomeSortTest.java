/*
 * Drives the teacher home's two-list drill-down under Robolectric. The left list picks a level,
 * the right list shows that level's rows, and each tap on the right narrows the choice. Once an
 * index score is chosen, both lists hide and the score's details open. Static helpers tap a row by
 * its text, read the rows after forcing a layout, and run the main looper for a fixed time after
 * each tap so that replies land before the next assertion. The tests also check the intents
 * started for the course list and the tour hall records, the filter menu item, and the student
 * home.
 */
package com.jalnolio.uacademic;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnolio.uacademic.mvp.entity.common.CommonObj;
import com.jalnolio.uacademic.mvp.ui.activitys.CourseListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.MainActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.TourHallRecordListActivity;
import com.jalnolio.uacademic.mvp.ui.fragment.CourseStageIndexScoreDetailsFragment;
import com.jalnolio.uacademic.mvp.ui.fragment.CourseStageIndexScorePointFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's home (HomeSortFragment): the drill-down class → course → task → step → index score, and its entries. */
public class HomeSortTest extends AppTestCase {
    /**
     * Row texts of the first class and its only course, shared with the other teacher-home tests
     * through static import.
     */
    static final String CLASS_1 = "软件技术1班";
    static final String JAVA = "Java程序设计";

    @Test
    public void drillDownOpensTheChosenIndexScore() {
        MainActivity main = signIn(TEACHER);
        // Before any choice the home shows its prompt, and the right list starts on the class
        // level.
        assertTrue(shows(main, "请点击上方选择班级、课程、任务、步骤和评分项"));
        ListView right = list(main, R.id.right_sort);
        assertEquals(Arrays.asList(CLASS_1, "软件技术2班"), waitRows(right, CLASS_1));
        tap(right, CLASS_1);
        assertEquals(Arrays.asList(JAVA), waitRows(right, JAVA));
        tap(right, JAVA);
        // After a course is tapped the right list stays on the course level, so the task level is
        // picked in the left list.
        tap(list(main, R.id.left_sort), "任务");
        assertEquals(Arrays.asList("(40%)需求分析", "(60%)系统实现"), waitRows(right, "(40%)需求分析"));
        tap(right, "(40%)需求分析");
        assertEquals(Arrays.asList("需求调研", "需求文档"), waitRows(right, "需求调研"));
        tap(right, "需求调研");
        assertEquals(Arrays.asList("(60%)专业能力", "(40%)方法能力"), waitRows(right, "(60%)专业能力"));
        tap(right, "(60%)专业能力");
        // Choosing an index score hides both lists and shows that score's target text.
        assertEquals(View.GONE, right.getVisibility());
        assertEquals(View.GONE, list(main, R.id.left_sort).getVisibility());
        assertTrue(shows(main, "能独立完成用户需求访谈并整理需求清单"));
    }

    @Test
    public void courseListAndTourHallRecordsGetTheChoice() {
        MainActivity main = signIn(TEACHER);
        choose(main, CLASS_1);
        waitRows(list(main, R.id.right_sort), JAVA);
        View home = main.homeSortFragment.getView();
        // With only a class chosen the tour hall records button is gone; it shows once a course is
        // chosen too.
        assertEquals(View.GONE, home.findViewById(R.id.but_tour_hall_records).getVisibility());
        home.findViewById(R.id.but_course).performClick();
        Intent courses = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseListActivity.class.getName(), courses.getComponent().getClassName());
        // The extra holds the chosen class's courses: here one course, whose id ends in 0501.
        List<CommonObj> courseList = (List<CommonObj>) courses.getSerializableExtra("CourseList");
        assertEquals(oid("0501"), courseList.get(0).getId());
        assertEquals(1, courseList.size());

        tap(list(main, R.id.right_sort), JAVA);
        home.findViewById(R.id.but_tour_hall_records).performClick();
        Intent records = shadowOf(main).getNextStartedActivity();
        assertEquals(TourHallRecordListActivity.class.getName(), records.getComponent().getClassName());
        // The chosen class 0401 and course 0501 are passed on, with no index score chosen.
        assertEquals(oid("0401"), records.getStringExtra("stayClassId"));
        assertEquals(oid("0501"), records.getStringExtra("stayCourseId"));
        assertEquals("", records.getStringExtra("index_score_id"));
        assertTrue(records.getBooleanExtra("tour_hall_record_type", false));
    }

    @Test
    public void choosingAnotherClassDropsTheChosenCourse() {
        MainActivity main = signIn(TEACHER);
        choose(main, CLASS_1, JAVA);
        View home = main.homeSortFragment.getView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.but_tour_hall_records).getVisibility());
        ListView right = list(main, R.id.right_sort);
        tap(list(main, R.id.left_sort), "班级");
        // The class rows are read again after the left tap, and the second one is tapped.
        tap(right, waitRows(right, "软件技术2班").get(1));
        assertEquals(View.GONE, home.findViewById(R.id.but_tour_hall_records).getVisibility());
        tap(list(main, R.id.left_sort), "任务");
        // The course was dropped with the class change, so the task level lists no rows.
        waitFor("the stages of no course", () -> rows(right).isEmpty());
    }

    @Test
    public void filterReopensTheDrillDownOnTheHomeTabOnly() {
        MainActivity main = signIn(TEACHER);
        waitRows(list(main, R.id.right_sort), CLASS_1);
        // Clicking the view collapses the drill-down, which gives the filter menu item something
        // to reopen.
        main.homeSortFragment.getView().findViewById(R.id.linear_view).performClick();
        assertEquals(View.GONE, list(main, R.id.left_sort).getVisibility());
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        assertEquals("筛选", toolbar.getMenu().findItem(R.id.action_sort).getTitle().toString());
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_sort));
        assertEquals(View.VISIBLE, list(main, R.id.left_sort).getVisibility());
        assertEquals(Arrays.asList(CLASS_1, "软件技术2班"), waitRows(list(main, R.id.right_sort), CLASS_1));
        // The filter item belongs to the home tab only, so the menu loses it on the my tab.
        click(main, R.id.tab_my);
        assertNull(toolbar.getMenu().findItem(R.id.action_sort));
    }

    @Test
    public void studentSignInShowsTheStudentHome() {
        final MainActivity main = signIn(STUDENT);
        // A student gets no home sort fragment. The points tab shows only the points opened to the
        // student's class.
        assertNull(main.homeSortFragment);
        assertTrue(MainTabsTest.tab(main, CourseStageIndexScorePointFragment.class).isShown());
        waitFor("the points opened to the class", () -> shows(main, "(50%)用户访谈"));
        assertTrue(shows(main, "(100%)小组讨论"));
        assertFalse(shows(main, "(100%)需求规格说明书"));
    }

    // --- helpers, also used by the other tests of the teacher home ---

    static String oid(String last4) {
        // Builds a 24-character object id from a fixed 20-character prefix and four given digits,
        // so oid("0401") is the prefix followed by 0401.
        return "5e000000000000000000" + last4;
    }

    static ListView list(MainActivity main, int id) {
        // Both lists live in the home sort fragment's view, so this throws for a student, whose
        // fragment field is null.
        return (ListView) main.homeSortFragment.getView().findViewById(id);
    }

    /** Chooses the rows of the drill-down in order: class, course, task, step, index score. */
    static void choose(MainActivity main, String... path) {
        ListView right = list(main, R.id.right_sort);
        for (int i = 0; i < path.length; i++) {
            if (i == 2) {
                tap(list(main, R.id.left_sort), "任务");   // choosing a course stays on the course level
            }
            // Waits for the row before tapping it, because each tap reloads the next level.
            waitRows(right, path[i]);
            tap(right, path[i]);
        }
    }

    /** Drills down to an index score and returns the details fragment it opens. */
    static CourseStageIndexScoreDetailsFragment details(MainActivity main, String... path) {
        choose(main, path);
        // The details fragment is looked up by its frame id, and the assertion fails if the last
        // tap opened none.
        Fragment details = main.getSupportFragmentManager().findFragmentById(R.id.CourseStageIndexScoreDetailsFrame);
        assertTrue(details instanceof CourseStageIndexScoreDetailsFragment);
        return (CourseStageIndexScoreDetailsFragment) details;
    }

    static void tap(ListView list, String text) {
        // Rows are matched by exact text, and a missing row fails with that text as the message.
        // The child at the same index is clicked, which matches the adapter position while the
        // list starts at its first row.
        int position = rows(list).indexOf(text);
        assertTrue(text, position >= 0);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        settle();
    }

    /** Lets the replies to a tap arrive: a tap may reload the level it leaves, and that reply must not come last. */
    static void settle() {
        // Runs the main looper for 300 ms in 10 ms steps instead of idling once, since replies can
        // be posted after the looper first goes idle.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure.
                throw new AssertionError(e);
            }
        }
    }

    static List<String> rows(ListView list) {
        // Measuring and laying out at 1000 by up to 2000 pixels makes the list create its row
        // views; without this, getChildCount would stay zero when nothing is drawn.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row's text comes from its R.id.text view.
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return texts;
    }

    static List<String> waitRows(final ListView list, final String text) {
        // Waits until the text appears, then reads the rows again so the caller can compare the
        // whole level.
        waitFor(text, () -> rows(list).contains(text));
        return rows(list);
    }
}
