/*
 * Covers the teacher's template and course lists. Both are swipe-menu recycler lists whose right
 * menu holds edit at item 0 and delete at item 1, with an add action in the menu and a search. The
 * tests sign in as the teacher, open a list, act on it through the helpers at the bottom, and then
 * check the documents on the server, which post can seed as another client would. rows reads what
 * the list shows, row finds one row by its text, tap and swipeMenu act on that row, and confirm
 * answers the delete dialog.
 */
package com.jalnolio.uacademic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnolio.uacademic.mvp.ui.TeacherChoiceListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.CourseAddActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.CourseDetailsActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.CourseListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.CourseStageIndexScoreEditActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.CourseStageIndexScoreTemplateListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.MainActivity;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.jalnolio.uacademic.HomeSortTest.oid;
import static com.jalnolio.uacademic.MeTabListsTest.list;
import static com.jalnolio.uacademic.MeTabListsTest.menu;
import static com.jalnolio.uacademic.MeTabListsTest.search;
import static com.jalnolio.uacademic.MeTabListsTest.startNext;
import static com.jalnolio.uacademic.MeTabListsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Index templates and courses, the lists the teacher's home opens. */
public class TemplateAndCourseTest extends AppTestCase {

    /**
     * Filter for the templates owned by person 0101, used to count the teacher's templates on the
     * server.
     */
    static final String MINE = "{'person.id':{'$oid':'" + oid("0101") + "'}}";

    /**
     * Signs in as the teacher and returns the template list once its two rows show.
     */
    static CourseStageIndexScoreTemplateListActivity templates() {
        signIn(TEACHER);
        CourseStageIndexScoreTemplateListActivity list = start(CourseStageIndexScoreTemplateListActivity.class, new Intent());
        waitFor("the templates", () -> rows(list).size() == 2);
        return list;
    }

    // --- 3. index templates ---

    @Test
    public void templatesListAndSearchTheTeachersOwn() throws Exception {
        // A template of another person is stored first; the list must still show only the
        // teacher's two.
        post("academic_course_stage_index_score_record", "{'state':'1','target':'王老师的说明书模板',"
                + "'person':{'id':{'$oid':'" + oid("0108") + "'},'name':'王老师'}}");
        CourseStageIndexScoreTemplateListActivity list = templates();
        assertEquals("选择指标模板", list.getTitle().toString());
        // After pending work settles, the count is checked again, so a late reply cannot have
        // added the other template.
        HomeSortTest.settle();
        assertEquals(2, rows(list).size());
        // A row's texts joined by '|' give the target, then the requirement label and text, then
        // the warning label and score.
        assertTrue(rows(list).get(0).contains("|能编写规范的需求规格说明书|要求：|按模板提交说明书|预警分数：|65.0|"));
        search(list, "说明书");
        waitFor("the search", () -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).contains("|能编写规范的需求规格说明书|"));
    }

    @Test
    public void addingATemplateChecksItsFields() {
        CourseStageIndexScoreTemplateListActivity list = templates();
        menu(list, R.id.action_add);
        CourseStageIndexScoreEditActivity add = startNext(list, CourseStageIndexScoreEditActivity.class);
        assertEquals("添加指标模板", add.getTitle().toString());
        click(add, R.id.button_ok);
        // The fields are checked in order (task, requirement, warning score), and each toast names
        // the first empty one.
        assertEquals("课堂任务不能为空！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_target, "完成一次需求评审");
        click(add, R.id.button_ok);
        assertEquals("要求不能为空！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_requirement, "提交评审记录");
        click(add, R.id.button_ok);
        assertEquals("预警分数不能为空！", ShadowToast.getTextOfLatestToast());
        // A lone dot is not a number and counts as an empty warning score.
        type(add, R.id.et_early_warning_score, ".");
        click(add, R.id.button_ok);
        assertEquals("预警分数不能为空！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_early_warning_score, "70");
        click(add, R.id.button_ok);
        waitFor("the save", add::isFinishing);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.find("academic_course_stage_index_score_record", "{'target':'完成一次需求评审'}").get(0);
        assertEquals("提交评审记录", saved.get("requirement").getAsString());
        assertEquals(70.0, saved.get("early_warning_score").getAsDouble(), 0);
        // The new template is stored with state "1" and the teacher as owner, which makes three
        // owned templates.
        assertEquals("1", saved.get("state").getAsString());
        assertEquals(3, server.find("academic_course_stage_index_score_record", MINE).size());
    }

    @Test
    public void editingAndDeletingATemplate() {
        CourseStageIndexScoreTemplateListActivity list = templates();
        // Menu item 0 opens the edit screen; item 1 deletes.
        swipeMenu(list, "能独立完成用户需求访谈", 0);
        CourseStageIndexScoreEditActivity edit = startNext(list, CourseStageIndexScoreEditActivity.class);
        assertEquals("修改指标模板", edit.getTitle().toString());
        assertEquals("提交访谈记录", ((TextView) edit.findViewById(R.id.et_requirement)).getText().toString());
        type(edit, R.id.et_requirement, "提交访谈记录和录音");
        click(edit, R.id.button_ok);
        waitFor("the update", edit::isFinishing);
        // Record 2301 is the template of that row.
        assertEquals("提交访谈记录和录音", server.find("academic_course_stage_index_score_record",
                "{'_id':{'$oid':'" + oid("2301") + "'}}").get(0).get("requirement").getAsString());

        swipeMenu(list, "能独立完成用户需求访谈", 1);
        confirm();
        waitFor("the deletion", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The deletion leaves one owned template on the server and one row on the screen.
        assertEquals(1, server.find("academic_course_stage_index_score_record", MINE).size());
        assertEquals(1, rows(list).size());
    }

    // --- 4. courses ---

    static CourseListActivity courses() {
        return courses(3);
    }

    static CourseListActivity courses(int shown) {
        // Signs in, picks the class on the home's sort screen, waits for its Java entry, then taps
        // the course button and returns the course list once the expected number of rows shows.
        MainActivity main = signIn(TEACHER);
        HomeSortTest.choose(main, HomeSortTest.CLASS_1);
        HomeSortTest.waitRows(HomeSortTest.list(main, R.id.right_sort), HomeSortTest.JAVA);
        main.homeSortFragment.getView().findViewById(R.id.but_course).performClick();
        CourseListActivity list = startNext(main, CourseListActivity.class);
        waitFor("the courses", () -> rows(list).size() == shown);
        return list;
    }

    @Test
    public void coursesListSearchAndShowTheirDetails() {
        CourseListActivity list = courses();
        assertEquals("课程", list.getTitle().toString());
        HomeSortTest.settle();
        assertEquals(3, rows(list).size());
        search(list, "数据");
        // The search leaves one course.
        waitFor("the search", () -> rows(list).size() == 1);
        tap(list, "数据库原理");
        CourseDetailsActivity details = startNext(list, CourseDetailsActivity.class);
        // Teacher names are shown joined with a trailing comma and arrive after the rest of the
        // details, so they are awaited.
        waitFor("the teachers", () -> shows(details, "王老师,"));
        assertTrue(shows(details, "关系数据库设计与SQL"));
        assertTrue(shows(details, "开"));
    }

    @Test
    public void aTapWhileTheListRefreshesOpensNothing() {
        CourseListActivity list = courses();
        HomeSortTest.settle();
        // The row view is taken before the refresh. onRefresh drops the rows until the first page
        // returns, so tapping that row must start nothing.
        SwipeMenuLayout row = row(list, "数据库原理");
        list.onRefresh();   // pulled down: the rows go until the first page is back
        click(row);
        assertNull(shadowOf(list).getNextStartedActivity());
        // The refresh then brings all three rows back.
        waitFor("the courses", () -> rows(list).size() == 3);
    }

    @Test
    public void coursesPageBy20() throws Exception {
        // Twenty more courses for the teacher make 23, and the first page holds 20 of them.
        for (int i = 10; i < 30; i++) {
            post("academic_course", "{'state':'1','course_name':'选修课" + i + "','teacher':['" + oid("0101") + "']}");
        }
        CourseListActivity list = courses(20);
        HomeSortTest.settle();
        assertEquals(20, rows(list).size());
        RecyclerView recycler = list(list, R.id.recycler_view);
        // Exact measure specs give the recycler a real size, so scrolling to its last item reaches
        // the end that loads the next page.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 1000);
        recycler.smoothScrollToPosition(recycler.getAdapter().getItemCount() - 1);   // a fling to the end: the next page loads
        // Two seconds of main-looper time let the smooth scroll run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 23 rows: the 20 of the first page and the 3 that remain.
        waitFor("the second page", () -> rows(list).size() == 23);
    }

    @Test
    public void addingACourseNeedsANameAndTeachers() {
        CourseListActivity list = courses();
        menu(list, R.id.action_add);
        CourseAddActivity add = startNext(list, CourseAddActivity.class);
        assertEquals("新增课程", add.getTitle().toString());
        // The name is checked first, then the teachers.
        click(add, R.id.button_ok);
        assertEquals("请输入课程名称", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_course_name, "软件测试");
        click(add, R.id.button_ok);
        assertEquals("请选择任课老师", ShadowToast.getTextOfLatestToast());

        click(add, R.id.button_teacher);
        // The teacher chooser is started for a result. The test starts it from that intent and
        // later hands its result intent back to the add screen.
        Intent choose = shadowOf(add).getNextStartedActivityForResult().intent;
        TeacherChoiceListActivity teachers = start(TeacherChoiceListActivity.class, choose);
        RecyclerView people = (RecyclerView) teachers.findViewById(R.id.recyclerview);
        // Two teachers are listed.
        waitFor("the teachers", () -> people.getAdapter().getItemCount() == 2);
        menu(teachers, R.id.action_complete);
        // Completing with no one chosen only warns.
        assertEquals("请选择学生", ShadowToast.getTextOfLatestToast());
        // Laid out so the rows exist; the row showing the wanted teacher is tapped to select it.
        people.measure(0, 0);
        people.layout(0, 0, 1000, 2000);
        for (int i = 0; i < people.getChildCount(); i++) {
            if (texts(people.getChildAt(i)).contains("王老师")) {
                people.getChildAt(i).performClick();
            }
        }
        menu(teachers, R.id.action_complete);
        // Completing with a selection closes the chooser.
        assertTrue(teachers.isFinishing());
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK, shadowOf(teachers).getResultIntent());
        assertEquals("王老师,", ((TextView) add.findViewById(R.id.tv_teacher)).getText().toString());

        ((Spinner) add.findViewById(R.id.sp_state)).setSelection(0);   // 关
        type(add, R.id.edit_describe, "单元测试与集成测试");
        click(add, R.id.button_ok);
        waitFor("the save", add::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.find("academic_course", "{'course_name':'软件测试'}").get(0);
        // Selection 0 of the state spinner is stored as "0".
        assertEquals("0", saved.get("state").getAsString());
        // Teachers are stored as an array of id strings.
        assertEquals("[\"" + oid("0108") + "\"]", saved.get("teacher").toString());
        assertEquals("单元测试与集成测试", saved.get("describe").getAsString());
    }

    @Test
    public void editingADraftAndDeletingACourse() {
        CourseListActivity list = courses();
        swipeMenu(list, "Java程序设计", 0);
        CourseAddActivity edit = startNext(list, CourseAddActivity.class);
        assertEquals("修改课程", edit.getTitle().toString());
        waitFor("the teachers", () -> "张老师,".contentEquals(((TextView) edit.findViewById(R.id.tv_teacher)).getText()));
        type(edit, R.id.edit_course_name, "Java程序设计(上)");
        // The draft button closes the screen at once and leaves the server unchanged, so the
        // course keeps its old name.
        click(edit, R.id.button_draft_ok);
        assertTrue(edit.isFinishing());
        assertEquals(1, server.find("academic_course", "{'course_name':'Java程序设计'}").size());

        swipeMenu(list, "Java程序设计", 0);
        CourseAddActivity edit2 = startNext(list, CourseAddActivity.class);
        waitFor("the teachers", () -> "张老师,".contentEquals(((TextView) edit2.findViewById(R.id.tv_teacher)).getText()));
        // Searching the chooser and then clearing the text brings both teachers back, and
        // completing keeps the teacher chosen before.
        click(edit2, R.id.button_teacher);
        Intent choose = shadowOf(edit2).getNextStartedActivityForResult().intent;
        TeacherChoiceListActivity teachers = start(TeacherChoiceListActivity.class, choose);
        RecyclerView people = (RecyclerView) teachers.findViewById(R.id.recyclerview);
        waitFor("the teachers", () -> people.getAdapter().getItemCount() == 2);
        search(teachers, "张");
        waitFor("the search", () -> people.getAdapter().getItemCount() == 1);
        ViewGroup searchView = (ViewGroup) teachers.findViewById(R.id.view_search);
        ((EditText) ((ViewGroup) searchView.getChildAt(0)).getChildAt(0)).setText("");
        waitFor("the cleared search", () -> people.getAdapter().getItemCount() == 2);
        menu(teachers, R.id.action_complete);
        shadowOf(edit2).receiveResult(choose, Activity.RESULT_OK, shadowOf(teachers).getResultIntent());
        assertEquals("张老师,", ((TextView) edit2.findViewById(R.id.tv_teacher)).getText().toString());
        type(edit2, R.id.edit_course_name, "Java程序设计(上)");
        click(edit2, R.id.button_ok);
        waitFor("the update", edit2::isFinishing);
        assertEquals("更新成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.find("academic_course", "{'_id':{'$oid':'" + oid("0501") + "'}}").get(0);
        assertEquals("Java程序设计(上)", saved.get("course_name").getAsString());
        // The update keeps one teacher and state "1".
        assertEquals(1, saved.getAsJsonArray("teacher").size());
        assertEquals("1", saved.get("state").getAsString());

        // Menu item 1 of the database course deletes it once the dialog is confirmed.
        swipeMenu(list, "数据库原理", 1);
        confirm();
        waitFor("the deletion", () -> server.find("academic_course", "{'_id':{'$oid':'" + oid("0502") + "'}}").isEmpty());
        // Two rows remain after the deletion.
        assertEquals(2, rows(list).size());
    }

    // --- helpers for the swipe lists ---

    static void confirm() {
        // Taps the latest alert's positive button and runs the main looper so the work the tap
        // posted happens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a document on the server as another client would. */
    static void post(String collection, String json) throws Exception {
        // Single quotes in the json are turned into double quotes before sending, and the server
        // must answer 201 Created.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "/academic/" + collection + "/").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(201, connection.getResponseCode());
    }

    /** The texts of each row (the load-more footer left out), joined by '|'. */
    static List<String> rows(Activity activity) {
        RecyclerView list = list(activity, R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only row views are SwipeMenuLayouts, so the load-more footer is skipped.
            if (list.getChildAt(i) instanceof SwipeMenuLayout) {
                rows.add(texts(list.getChildAt(i)));
            }
        }
        return rows;
    }

    /**
     * Returns the first laid-out row whose texts contain the given text, or fails the test.
     */
    static SwipeMenuLayout row(Activity activity, String text) {
        RecyclerView list = list(activity, R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof SwipeMenuLayout && texts(list.getChildAt(i)).contains(text)) {
                return (SwipeMenuLayout) list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the row's content (the view in its swipe layout that takes clicks, no menu). */
    static void tap(Activity activity, String text) {
        // Fails if no view in the row takes clicks.
        assertTrue(click(row(activity, text)));
        HomeSortTest.settle();
    }

    /**
     * A depth-first search for the first view with a click listener, which it clicks.
     * SwipeMenuView branches are skipped so menu items are never hit. performClick returns true
     * when a listener ran, which ends the search.
     */
    private static boolean click(View view) {
        if (view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup && !(view instanceof SwipeMenuView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Swipes the row open and taps the item of its right menu. */
    static void swipeMenu(Activity activity, String text, int item) {
        SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) list(activity, R.id.recycler_view);
        SwipeMenuLayout row = row(activity, text);
        // Opens the right menu with a duration of 0, and computeScroll applies the scroll at once
        // instead of over animation frames.
        list.smoothOpenRightMenu(list.getChildAdapterPosition(row), 0);
        row.computeScroll();
        assertTrue(row.isRightMenuOpen());
        for (int i = 0; i < row.getChildCount(); i++) {
            // The menu view that holds more than item children gets that item clicked.
            if (row.getChildAt(i) instanceof SwipeMenuView && ((SwipeMenuView) row.getChildAt(i)).getChildCount() > item) {
                ((SwipeMenuView) row.getChildAt(i)).getChildAt(item).performClick();
            }
        }
        // Work posted by the click is settled before the caller goes on.
        HomeSortTest.settle();
    }
}
