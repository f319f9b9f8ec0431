/*
 * Drives a student through the home list of score points. The list shows the points open for the
 * student's class, reloads on a pull, shows an empty text when none remain, and has its requests
 * stopped when the screen goes away. Tapping a row opens the point's classroom task, which must be
 * ticked before it opens scoring. Scoring lists the other members of the group, takes peer ratings
 * through a dialog and a self rating, and the tests check the stored records on the server. The
 * static helpers chain: openScoring builds on openPoint, which signs in and waits for the list.
 */
package com.jalnolio.uacademic;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
import com.jalnolio.uacademic.mvp.ui.activitys.ClassroomTasksActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.LoginActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.MainActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.StudentScoreActivity;
import com.jalnolio.uacademic.mvp.ui.fragment.CourseStageIndexScorePointFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The student's home (points open for the class), a point's classroom task, and the self and peer rating. */
public class StudentHomeTest extends AppTestCase {
    /**
     * Ids of the first two points on the student's home, at rows 0 and 1; the scoring tests match
     * server records by them.
     */
    static final String POINT_INTERVIEW = "5e0000000000000000001101";
    static final String POINT_SORTING = "5e0000000000000000001102";

    /** The texts of the recycler's rows, in order, once the list holds at least min rows. */
    static List<String> rows(final RecyclerView list, final int textId, final int min) {
        waitFor(min + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= min;
            }
        });
        // A RecyclerView has no child views until it is measured and laid out, so the rows are
        // forced into a 1000 by 2000 box. Only the rows laid out inside it are read, which may be
        // more than min.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * The home tab's view, located by the class of the fragment that hosts it.
     */
    static View homeOf(MainActivity main) {
        return MainTabsTest.tab(main, CourseStageIndexScorePointFragment.class);
    }

    /** Signs in as the student, waits for the home list and taps the row at position. */
    static Intent openPoint(int position) {
        MainActivity main = signIn(STUDENT);
        RecyclerView list = (RecyclerView) homeOf(main).findViewById(R.id.recycler_view);
        // Waiting for three rows makes positions 0 to 2 real children before the tap.
        rows(list, R.id.tv_score_point_name, 3);
        list.getChildAt(position).performClick();
        return nextStarted(main);
    }

    static void delete(String collection, String filter) throws Exception {
        new OkHttpClient().newCall(new Request.Builder()
                .url(server.getBaseUrl() + "/academic/" + collection + "/*?filter=" + filter).delete().build())
                .execute().close();
    }

    @Test
    public void studentHomeShowsThePointsOpenForTheClass() {
        MainActivity main = signIn(STUDENT);
        View home = homeOf(main);
        // 1101, 1102, 1104 are open for class 0401; 1103 (no class) and 1105 (class 0402) are not.
        assertEquals(Arrays.asList("(50%)用户访谈", "(50%)需求整理", "(100%)小组讨论"),
                rows((RecyclerView) home.findViewById(R.id.recycler_view), R.id.tv_score_point_name, 3));
        // While rows are present, the empty text stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.tv_content).getVisibility());
    }

    @Test
    public void pullToRefreshReloadsAndAnEmptyResultShowsTheEmptyText() throws Exception {
        MainActivity main = signIn(STUDENT);
        final View home = homeOf(main);
        final RecyclerView list = (RecyclerView) home.findViewById(R.id.recycler_view);
        rows(list, R.id.tv_score_point_name, 3);
        // Removing the open points (state 1) on the server makes the next reload return an empty
        // list.
        delete("academic_course_stage_index_score_point", "{'state':'1'}");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.findViewById(R.id.swiperereshlayout);
        // SwipeRefreshLayout offers no public way to fire its listener, so the registered one is
        // read from the private mListener field and called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first, as a pull does, so the later check shows that the reload
        // itself turns it off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor("the empty text", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return home.findViewById(R.id.tv_content).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(shows(main, "暂无评价点"));
        assertFalse(swipe.isRefreshing());

        // A reload that ends early, without a current semester or on a failed request, stops the spinner too.
        delete("academic_semester", "{'current_semester':'1'}");
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor("the spinner to stop without a semester", () -> !swipe.isRefreshing());
        // The second early end: requests fail while offline.
        goOffline();
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor("the spinner to stop offline", () -> !swipe.isRefreshing());
    }

    @Test
    public void leavingWhileTheHomeLoadsStopsItsRequests() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.edit_user_name, STUDENT);
        type(login, R.id.edit_pass_word, PASSWORD);
        click(login, R.id.sign_in_button);
        // The main screen built from the login's next intent is created and at once paused,
        // stopped and destroyed, so its home requests are still in flight when its views are gone.
        Robolectric.buildActivity(MainActivity.class, nextStarted(login)).setup().pause().stop().destroy();
        // A reply that reaches the unbound views throws on the main thread, which ends the app.
        Thread.UncaughtExceptionHandler before = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> { throw new AssertionError(e); });
        try {
            // The condition turns true only after two seconds of real time, which leaves the
            // replies time to arrive and be handled.
            final long end = System.currentTimeMillis() + 2000;
            waitFor("the replies of the home's requests", () -> System.currentTimeMillis() > end);
        } finally {
            // The earlier handler is put back even if the wait fails, so later tests keep it.
            Thread.currentThread().setUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void classroomTaskIsConfirmedThenOpensTheScoring() {
        Intent intent = openPoint(0);
        // Row 0 is the interview point.
        assertEquals(ClassroomTasksActivity.class.getName(), intent.getComponent().getClassName());
        ClassroomTasksActivity task = start(ClassroomTasksActivity.class, intent);
        assertEquals("用户访谈", task.getTitle().toString());
        assertTrue(shows(task, "分组完成一次用户访谈"));
        // OK stays disabled until the confirmation box is ticked.
        assertFalse(task.findViewById(R.id.button_ok).isEnabled());
        click(task, R.id.checkBox);
        assertTrue(task.findViewById(R.id.button_ok).isEnabled());
        click(task, R.id.button_ok);
        Intent score = nextStarted(task);
        assertEquals(StudentScoreActivity.class.getName(), score.getComponent().getClassName());
        // The point's ability 1001 belongs to index score 0901.
        assertEquals("5e0000000000000000000901", score.getStringExtra("course_stage_index_score_id"));
        assertEquals(POINT_INTERVIEW, ((CourseStageIndexScorePoint) score.getSerializableExtra(
                "course_stage_index_score_point")).getId().getId());
        // The task screen closes once scoring is started.
        assertTrue(task.isFinishing());
    }

    @Test
    public void classroomTaskOfAPointWithoutAbilityOnlyWarns() {
        Intent intent = openPoint(2);
        ((CourseStageIndexScorePoint) intent.getSerializableExtra("course_stage_index_score_point")).setAbility_id(null);
        ClassroomTasksActivity task = start(ClassroomTasksActivity.class, intent);
        click(task, R.id.checkBox);
        click(task, R.id.button_ok);
        assertEquals("数据错误、评价点没有关联能力分类，请联系平台管理员", ShadowToast.getTextOfLatestToast());
        assertFalse(task.isFinishing());
    }

    /** Opens the point's scoring as a student does: the row, the task ticked and OK. */
    static StudentScoreActivity openScoring(int position) {
        ClassroomTasksActivity task = start(ClassroomTasksActivity.class, openPoint(position));
        click(task, R.id.checkBox);
        click(task, R.id.button_ok);
        // Returns the scoring screen, started from the intent the task asked for.
        return start(StudentScoreActivity.class, nextStarted(task));
    }

    static StudentScoreActivity waitForGroup(final StudentScoreActivity score) {
        waitFor("the group", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The group's name shows only once the scoring screen has loaded the group.
                return shows(score, "第一组");
            }
        });
        return score;
    }

    static JsonObject scoreOf(String member, String point) {
        List<JsonObject> found = server.find("academic_group_of_person_score", "{'group_of_person_id':{'$oid':'"
                + member + "'},'score_point_id':{'$oid':'" + point + "'}}");
        // There is one record per member and point; a second one would mean a rating was inserted
        // instead of updated.
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** Taps the member's row, types the score in the dialog and confirms. */
    static void ratePeer(StudentScoreActivity score, int position, String value) {
        RecyclerView list = (RecyclerView) score.findViewById(R.id.recyclerview);
        rows(list, R.id.tv_name, 2);
        list.getChildAt(position).performClick();
        // The tap opens a dialog with a text field, and the latest shown dialog is taken as that
        // dialog.
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void studentRatesThemselfAndTheirGroupAndSeesItOnReopening() {
        final StudentScoreActivity score = waitForGroup(openScoring(0));
        final RecyclerView list = (RecyclerView) score.findViewById(R.id.recyclerview);
        // Only the others of 第一组 are listed; 李明 gave 王芳 50 on this point, 赵强 nothing yet.
        assertEquals(Arrays.asList("王芳", "赵强"), rows(list, R.id.tv_name, 2));
        assertEquals(Arrays.asList("50分", "未评分"), rows(list, R.id.tv_score, 2));
        // The stored self rating is a number shown with one decimal, so 85 reads "85.0".
        assertEquals("85.0", ((EditText) score.findViewById(R.id.et_self_rating)).getText().toString());

        // Position 1 is the member not yet rated.
        ratePeer(score, 1, "90");
        waitFor("the peer score shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list, R.id.tv_score, 2).get(1).equals("90分");
            }
        });
        // The rated member's record keeps its own self rating of 78 and gains a mutual-score entry
        // that names the rater with 90.
        JsonObject zhao = scoreOf("5e0000000000000000001303", POINT_INTERVIEW);
        assertEquals(78.0, zhao.get("self_rating").getAsDouble(), 0);
        assertEquals("李明", zhao.getAsJsonArray("group_mutual_score").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(90.0, zhao.getAsJsonArray("group_mutual_score").get(0).getAsJsonObject().get("score").getAsDouble(), 0);

        type(score, R.id.et_self_rating, "88");
        // Submitting the self rating closes the screen with a success toast and stores 88 in the
        // rater's own record.
        click(score, R.id.button_ok);
        waitFor("the screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return score.isFinishing();
            }
        });
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(88.0, scoreOf("5e0000000000000000001301", POINT_INTERVIEW).get("self_rating").getAsDouble(), 0);

        StudentScoreActivity again = openScoringAgain(score);
        assertEquals("88.0", ((EditText) again.findViewById(R.id.et_self_rating)).getText().toString());
        assertEquals(Arrays.asList("50分", "90分"), rows((RecyclerView) again.findViewById(R.id.recyclerview), R.id.tv_score, 2));
    }

    static StudentScoreActivity openScoringAgain(StudentScoreActivity before) {
        // Reuses the earlier scoring intent and waits until the self-rating row is visible and
        // filled, since both come from a server reply.
        final StudentScoreActivity score = start(StudentScoreActivity.class, before.getIntent());
        waitFor("the self rating", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return score.findViewById(R.id.line_self_rating).getVisibility() == View.VISIBLE
                        && ((EditText) score.findViewById(R.id.et_self_rating)).getText().length() > 0;
            }
        });
        return score;
    }

    @Test
    public void firstRatingsOfAPointCreateTheRecords() throws Exception {
        // Removing every record of the sorting point makes the ratings that follow the first ones,
        // so they must create records.
        delete("academic_group_of_person_score", "{'score_point_id':{'$oid':'" + POINT_SORTING + "'}}");
        final StudentScoreActivity score = waitForGroup(openScoring(1));
        assertEquals("", ((EditText) score.findViewById(R.id.et_self_rating)).getText().toString());
        // A lone dot and an empty text both count as no self rating and give the same toast.
        type(score, R.id.et_self_rating, ".");
        click(score, R.id.button_ok);
        assertEquals("请输入自评分", ShadowToast.getTextOfLatestToast());
        type(score, R.id.et_self_rating, "");
        click(score, R.id.button_ok);
        assertEquals("请输入自评分", ShadowToast.getTextOfLatestToast());

        // A dot as the peer score stores nothing. Only the 75 after it creates a record, which the
        // wait for exactly one record shows.
        ratePeer(score, 0, ".");
        ratePeer(score, 0, "75");
        waitFor("the new peer record", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.find("academic_group_of_person_score",
                        "{'score_point_id':{'$oid':'" + POINT_SORTING + "'}}").size() == 1;
            }
        });
        // The success toast is awaited too, so the reply is handled before the record is read.
        waitFor("the peer rating's reply", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "提交成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        JsonObject wang = scoreOf("5e0000000000000000001302", POINT_SORTING);
        assertEquals(75.0, wang.getAsJsonArray("group_mutual_score").get(0).getAsJsonObject().get("score").getAsDouble(), 0);

        // The self rating then creates the rater's own record for this point, with 66.
        type(score, R.id.et_self_rating, "66");
        click(score, R.id.button_ok);
        waitFor("the screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return score.isFinishing();
            }
        });
        assertEquals(66.0, scoreOf("5e0000000000000000001301", POINT_SORTING).get("self_rating").getAsDouble(), 0);
    }

    @Test
    public void scoringWithoutAGroupWarns() {
        // 小组讨论's ability 1003 belongs to index score 0902, for which no group is formed.
        openScoring(2);
        waitFor("the toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "评分人员未分组".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
