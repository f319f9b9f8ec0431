/*
 * Starts screens directly with the extras they read and checks what they store or show. The
 * appraisal screen, reached from the statistics menu, creates one evaluate document for the
 * student and then updates it. The baseline assessment saves a document and sends a refresh
 * broadcast. The statistics home needs a second back press, and the layout-only screens show their
 * static text. Stored documents are read back from the server through find.
 */
package com.jalnolio.uacademic;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.ui.activitys.AppraiseActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.CourseSignActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.ExplorationEvaluationActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.StatisticsAnalyse;
import com.jalnolio.uacademic.mvp.ui.activitys.StatisticsCourseScore;
import com.jalnolio.uacademic.mvp.ui.activitys.StatisticsStudentActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.StatisticsStudentPersonal;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens that nothing in the program starts, started with the extras they read. */
public class StudentScreensTest extends AppTestCase {
    /**
     * Person id of the signed-in student; the stored appraisal and assessment are matched by it.
     */
    static final String LI_MING = "5e0000000000000000000102";

    /**
     * Closing follows a server reply, so it is awaited rather than checked at once.
     */
    static void waitFinishing(final Activity activity) {
        waitFor("the screen to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    static List<JsonObject> evaluatesOfLiMing() {
        // Matches person.id as a plain string, not as an ObjectId, which is how the appraisal is
        // found.
        return server.find("academic_evaluate", "{'person.id':'" + LI_MING + "'}");
    }

    @Test
    public void appraisalIsCreatedThenUpdated() {
        signIn(STUDENT);
        StatisticsStudentActivity statistics = start(StatisticsStudentActivity.class, new Intent());
        assertTrue(shows(statistics, "子女统计情况"));
        // The evaluate menu item of the statistics screen leads to the appraisal.
        shadowOf(statistics).clickMenuItem(R.id.action_evaluate);
        Intent intent = nextStarted(statistics);
        assertEquals(AppraiseActivity.class.getName(), intent.getComponent().getClassName());

        AppraiseActivity appraise = start(AppraiseActivity.class, intent);
        // The checks run in order, text first and then stars, so each toast names the first
        // missing field.
        click(appraise, R.id.btn_submit);
        assertEquals("组评不能为空", ShadowToast.getTextOfLatestToast());
        type(appraise, R.id.et_content_text, "分组评分很方便");
        click(appraise, R.id.btn_submit);
        assertEquals("星级不为空,请评星级", ShadowToast.getTextOfLatestToast());
        RatingBar stars = (RatingBar) appraise.findViewById(R.id.rb);
        for (int i = 0; i < 8; i++) {   // the user moves the stars to 4 (half a star a step)
            stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        }
        click(appraise, R.id.btn_submit);
        waitFinishing(appraise);
        assertEquals(1, evaluatesOfLiMing().size());
        JsonObject created = evaluatesOfLiMing().get(0);
        // The rating is stored as a string, so the 4.0 from eight half-star steps reads "4.0".
        assertEquals("4.0", created.get("evaluate_setar").getAsString());
        assertEquals("分组评分很方便", created.get("evaluate_content").getAsString());
        assertEquals("李明", created.getAsJsonObject("person").get("name").getAsString());

        // Reopened, it shows the stored appraisal; a new text without new stars keeps the stars.
        final AppraiseActivity again = start(AppraiseActivity.class, intent);
        waitFor("the stored appraisal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(again, "分组评分很方便");
            }
        });
        // The reopened screen restores the stars as well as the text.
        assertEquals(4.0f, ((RatingBar) again.findViewById(R.id.rb)).getRating(), 0);
        type(again, R.id.et_content_text, "希望增加统计图表");
        click(again, R.id.btn_submit);
        waitFinishing(again);
        assertEquals(1, evaluatesOfLiMing().size());
        JsonObject updated = evaluatesOfLiMing().get(0);
        // The same _id, with still one document, shows that the second submit updated the first.
        assertEquals(created.get("_id"), updated.get("_id"));
        assertEquals("4.0", updated.get("evaluate_setar").getAsString());
        assertEquals("希望增加统计图表", updated.get("evaluate_content").getAsString());
    }

    @Test
    public void appraisalCanBeSubmittedAgainWhileTheFirstIsUnsaved() {
        signIn(STUDENT);
        AppraiseActivity appraise = start(AppraiseActivity.class, new Intent());
        // With the server unreachable, two quick submits of valid input must not close the screen.
        goOffline();
        type(appraise, R.id.et_content_text, "分组评分很方便");
        RatingBar stars = (RatingBar) appraise.findViewById(R.id.rb);
        stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        click(appraise, R.id.btn_submit);
        click(appraise, R.id.btn_submit);
        assertFalse(appraise.isFinishing());
    }

    @Test
    public void statisticsHomeAsksForASecondBackPress() {
        signIn(STUDENT);
        StatisticsStudentActivity statistics = start(StatisticsStudentActivity.class, new Intent());
        // onKeyDown returning true means the first back press is consumed: it only shows the hint
        // toast.
        assertTrue(statistics.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(statistics.isFinishing());
    }

    @Test
    public void baselineAssessmentIsSaved() {
        // The course and person ids go in as ID objects under the keys the screen reads.
        Intent intent = new Intent().putExtra("stayCourseId", new ID("5e0000000000000000000501"))
                .putExtra("stay_person_id", new ID(LI_MING));
        ExplorationEvaluationActivity evaluation = start(ExplorationEvaluationActivity.class, intent);
        assertEquals("摸底评估", evaluation.getTitle().toString());
        // Completing with no text warns instead of saving.
        shadowOf(evaluation).clickMenuItem(R.id.action_complete);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(evaluation, R.id.et_content, "基础扎实，需加强文档写作");
        shadowOf(evaluation).clickMenuItem(R.id.action_complete);
        waitFinishing(evaluation);
        List<JsonObject> saved = server.find("academic_exploration_evaluation",
                "{'person_id':{'$oid':'" + LI_MING + "'},'course_id':{'$oid':'5e0000000000000000000501'}}");
        assertEquals(1, saved.size());
        assertEquals("基础扎实，需加强文档写作", saved.get(0).get("evaluation").getAsString());
        // After the save the screen sends a broadcast with this action, and it is the first one
        // sent in this test.
        assertEquals("refresh_exploration_evaluation",
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void layoutOnlyScreensShowTheirLayout() {
        // These screens load nothing, so a text or a view from each layout shows that it started.
        assertTrue(shows(start(StatisticsAnalyse.class, new Intent()), "统计分析"));
        assertTrue(shows(start(StatisticsCourseScore.class, new Intent()), "课程分数统计图表"));
        StatisticsStudentPersonal personal = start(StatisticsStudentPersonal.class, new Intent());
        assertNotNull(personal.findViewById(R.id.spin_student));
        CourseSignActivity sign = start(CourseSignActivity.class, new Intent());
        assertTrue(shows(sign, "日期") && shows(sign, "班级"));
    }
}
