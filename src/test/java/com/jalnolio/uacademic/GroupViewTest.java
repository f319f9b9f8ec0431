package com.jalnolio.uacademic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnolio.uacademic.mvp.entity.GroupPerson;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.ui.activitys.ClassRoomListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.GroupPersonActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.GroupSummaryActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.MainActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.ScoreDetailsActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.SummaryActivity;
import com.jalnolio.uacademic.mvp.ui.fragment.CourseStageIndexScoreDetailsFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.jalnolio.uacademic.GroupingTest.CLASS;
import static com.jalnolio.uacademic.GroupingTest.COURSE;
import static com.jalnolio.uacademic.GroupingTest.GROUPED;
import static com.jalnolio.uacademic.GroupingTest.card;
import static com.jalnolio.uacademic.GroupingTest.details;
import static com.jalnolio.uacademic.GroupingTest.doc;
import static com.jalnolio.uacademic.GroupingTest.point;
import static com.jalnolio.uacademic.GroupingTest.row;
import static com.jalnolio.uacademic.GroupingTest.score;
import static com.jalnolio.uacademic.GroupingTest.waitForCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The groups of a class for an index score (issue 5): the group view, a group's members, the score sheet, the summaries. */
@Config(qualifiers = "h1000dp")
public class GroupViewTest extends AppTestCase {
    /** 用户访谈, a point of 专业能力: scores 1401-1404 in the seed. */
    static final String POINT = "5e0000000000000000001101";
    /**
     * The group that card 0 of the group view shows as 第一组, and that the rename and member tests
     * write to.
     */
    static final String FIRST_GROUP = "5e0000000000000000001201";

    @Test
    public void groupViewShowsTheGroupsRenamesOneAndOpensAGroupAndAMember() {
        MainActivity main = signIn(TEACHER);
        // The button's label turns to 重新分组 once the fragment knows this score already has groups,
        // so waiting on it means the groups have loaded.
        final CourseStageIndexScoreDetailsFragment details = details(main, GROUPED);
        waitFor("the groups", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "重新分组".contentEquals(((TextView) details.getView().findViewById(R.id.but_group)).getText());
            }
        });
        RecyclerView points = (RecyclerView) details.getView().findViewById(R.id.recycler_view);
        // The point row is found by its name, so the test does not depend on the order in which
        // the points arrive.
        row(points, pointRow(points, "用户访谈")).performClick();
        Intent intent = nextStarted(main);
        // The default given here is true, so the assertion proves that the details passed an
        // explicit false.
        assertFalse(intent.getBooleanExtra("complete", true));
        ClassRoomListActivity view = groupView(intent);
        assertTrue(shows(view, "第一组"));
        assertTrue(shows(view, "李明"));

        // A long press on a card's centre opens the rename dialog, which is prefilled with the
        // group's current name. OK sends the new name to the server.
        card(view, 0).performLongClick();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = (EditText) rename.findViewById(R.id.edit_text);
        assertEquals("第一组", name.getText().toString());
        name.setText("甲组");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server document is polled until it carries the new name. The idle after it lets the
        // list redraw before the screen is checked.
        waitForCount("academic_group", "{'_id':{'$oid':'" + FIRST_GROUP + "'},'group_name':'甲组'}", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(view, "甲组"));

        // A plain tap on the second card opens the member list for that group, with its id, its
        // name as the title and the point as an ID.
        card(view, 1).performClick();
        Intent group = nextStarted(view);
        assertEquals(GroupPersonActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("5e0000000000000000001202", group.getStringExtra("group_id"));
        assertEquals("第二组", group.getStringExtra("Title"));
        assertEquals(new ID(POINT), group.getSerializableExtra("index_score_point_id"));

        ((ViewGroup) row((RecyclerView) view.findViewById(R.id.recyclerview), 0)).getChildAt(1).performClick();
        // The tap above lands on the first row's second child rather than on its centre table, and
        // opens the score sheet for the member 李明 on the same point.
        Intent sheet = nextStarted(view);
        assertEquals(ScoreDetailsActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals("李明", ((GroupPerson) sheet.getSerializableExtra("GROUP_PERSON")).getGroup_person().getName());
        assertEquals(new ID(POINT), sheet.getSerializableExtra("index_score_point_id"));
    }

    @Test
    public void renamingNeedsANameAndIsClosedOnceScoringIsComplete() {
        signIn(TEACHER);
        // Renaming with an empty name is refused with a toast, and nothing is sent.
        ClassRoomListActivity view = groupView(groupViewIntent(false));
        card(view, 0).performLongClick();
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.edit_text)).setText("");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("组名不能为空！", ShadowToast.getTextOfLatestToast());

        // The reset clears the last dialog, so that a null afterwards proves the complete view
        // opened none on the long press.
        ShadowAlertDialog.reset();
        view = groupView(groupViewIntent(true));
        card(view, 0).performLongClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Exactly one group still has the old name, so neither branch renamed it.
        assertEquals(1, server.find("academic_group", "{'group_name':'第一组'}").size());
    }

    @Test
    public void groupViewEmptiesWhenARefreshFindsNoGroups() throws Exception {
        signIn(TEACHER);
        final ClassRoomListActivity view = groupView(groupViewIntent(false));
        // The groups are removed on the server while the screen still shows them.
        IndexScoreDetailsTest.delete("academic_group", "{}");   // regrouped meanwhile
        view.sendBroadcast(new Intent(ClassRoomListActivity.REFRESH_GROUP));   // as a saved score does
        // The refresh has to clear both the group titles and the member names, rather than keeping
        // the old list when the answer is empty.
        waitFor("the old groups to go", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shows(view, "第一组") && !shows(view, "周杰");
            }
        });
    }

    @Test
    public void groupMembersShowTheirScoresAndTheSheetSavesTheTeachersScore() {
        signIn(TEACHER);
        final GroupPersonActivity members = start(GroupPersonActivity.class, groupViewIntent(false)
                .putExtra("group_id", FIRST_GROUP).putExtra("index_score_point_id", new ID(POINT)).putExtra("Title", "第一组"));
        waitFor("the members' scores", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is ready once both a scored member, 85.5分, and an unscored one, 未评分,
                // show.
                return shows(members, "85.5分") && shows(members, "未评分");
            }
        });
        assertEquals("第一组", members.getTitle().toString());
        RecyclerView list = (RecyclerView) members.findViewById(R.id.recyclerview);
        // Row 1's score of 53分 is drawn in R.color.red, which the assertion below checks against
        // the resolved colour.
        TextView below = (TextView) row(list, 1).findViewById(R.id.tv_score);
        assertEquals("53分", below.getText().toString());
        assertEquals(ContextCompat.getColor(members, R.color.red), below.getCurrentTextColor());

        row(list, 2).performClick();
        final ScoreDetailsActivity sheet = sheet(nextStarted(members));
        assertEquals("赵强", text(sheet, R.id.tv_user_name));
        assertEquals("78", text(sheet, R.id.tv_self_rating));
        // 赵强 has a self rating but no mutual score, so the mutual part adds nothing to the total.
        assertEquals("未评", text(sheet, R.id.tv_group_mutual_score));
        // 综合得分 = 78×20% + 80×50% + 附加分 2
        type(sheet, R.id.et_teacher_score, "80");
        ((Spinner) sheet.findViewById(R.id.additional_points_spinner)).setSelection(2);
        // The idle runs the spinner's selection and the recomputation. The total is 15.6 + 40 + 2
        // = 57.6.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("57.6", text(sheet, R.id.tv_comprehensive_score));
        type(sheet, R.id.et_summary, "准备充分");
        click(sheet, R.id.button_ok);
        // The sheet updates 赵强's existing score document in place. The teacher's entry is stored
        // as an array holding the signed-in teacher's id, name and score.
        JsonObject saved = waitForCount("academic_group_of_person_score", "{'_id':{'$oid':'5e0000000000000000001403'},'comprehensive_score':57.6}", 1).get(0);
        assertEquals("[{\"id\":{\"$oid\":\"5e0000000000000000000101\"},\"name\":\"张老师\",\"score\":80.0}]", saved.get("teacher_score").toString());
        assertEquals("准备充分", saved.get("summary").getAsString());
        assertEquals("2", saved.get("additional_points").getAsString());
        assertEquals(78.0, saved.get("self_rating").getAsDouble(), 0);
        // A successful save closes the sheet and shows 提交成功！. The member list then has to pick up
        // the new 57.6分.
        waitFor("the sheet to close", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sheet.isFinishing();
            }
        });
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        waitFor("the member's new score", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(members, "57.6分");
            }
        });
    }

    @Test
    public void anotherTeacherSeesTheOtherRatingsAndAddsHisOwn() {
        // The sign-in uses a third seeded teacher, not TEACHER, so this sheet already holds one
        // rating by someone else.
        signIn("13800000003");
        final ScoreDetailsActivity sheet = sheet(sheetIntent("5e0000000000000000001301", false));
        RecyclerView ratings = (RecyclerView) sheet.findViewById(R.id.rcy_rating_list);
        // The rating list shows only the other teacher's 86, and the score field starts empty: the
        // signed-in teacher has no entry yet.
        assertEquals(1, ratings.getAdapter().getItemCount());
        View rating = row(ratings, 0);
        assertTrue(((TextView) rating.findViewById(R.id.tv_name)).getText().toString().startsWith("张老师"));
        assertEquals("86", ((TextView) rating.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("", text(sheet, R.id.et_teacher_score));
        type(sheet, R.id.et_teacher_score, "90");
        click(sheet, R.id.button_ok);
        // 85×20% + 互评平均 85×30% + 教师平均 (86+90)/2×50%
        JsonObject saved = waitForCount("academic_group_of_person_score", "{'_id':{'$oid':'5e0000000000000000001401'},'comprehensive_score':86.5}", 1).get(0);
        // The save appends the new teacher's entry and keeps the earlier one, rather than
        // replacing it.
        assertTrue(saved.get("teacher_score").toString().contains("\"name\":\"张老师\",\"score\":86.0"));
        assertTrue(saved.get("teacher_score").toString().contains("\"name\":\"王老师\",\"score\":90.0"));
    }

    @Test
    public void theSheetNeedsAScoreAddsAFirstOneAndIsReadOnlyOnceComplete() {
        signIn(TEACHER);
        ScoreDetailsActivity sheet = sheet(sheetIntent("5e0000000000000000001305", false));
        // This membership has no score document yet, so its self rating shows 未评.
        assertEquals("未评", text(sheet, R.id.tv_self_rating));
        click(sheet, R.id.button_ok);
        // OK with an empty teacher score is refused with a toast, and nothing is saved.
        assertEquals("请输入教师评分", ShadowToast.getTextOfLatestToast());
        EditText score = (EditText) sheet.findViewById(R.id.et_teacher_score);
        // Digits typed one at a time: the third digit, which would make 150, is refused and the
        // field keeps 15.
        score.append("1");
        score.append("5");
        score.append("0");
        assertEquals("15", score.getText().toString());
        score.setText("70");
        click(sheet, R.id.button_ok);
        // With no document for the membership, the save adds one for this point. Its total is
        // 70×50% = 35, because the self and mutual parts are missing.
        JsonObject added = waitForCount("academic_group_of_person_score", "{'group_of_person_id':{'$oid':'5e0000000000000000001305'}}", 1).get(0);
        assertEquals(POINT, added.getAsJsonObject("score_point_id").get("$oid").getAsString());
        assertEquals(35.0, added.get("comprehensive_score").getAsDouble(), 0);

        // On a completed score the sheet is read only: OK is gone, and the field is disabled but
        // still shows the stored 86.
        sheet = sheet(sheetIntent("5e0000000000000000001301", true));
        assertEquals(View.GONE, sheet.findViewById(R.id.button_ok).getVisibility());
        assertFalse(sheet.findViewById(R.id.et_teacher_score).isEnabled());
        assertEquals("86", text(sheet, R.id.et_teacher_score));
    }

    @Test
    public void pointSummarySavesAndReloads() {
        SummaryActivity summary = summary(POINT);
        // The point's stored summary is loaded into the field when the screen starts.
        waitForText(summary, R.id.et_content, "本次访谈各组准备较充分，问题设计仍需加强。");
        type(summary, R.id.et_content, "");
        // An empty summary is refused with a toast before anything is sent.
        shadowOf(summary).clickMenuItem(R.id.action_complete);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(summary, R.id.et_content, "各组都完成了访谈");
        shadowOf(summary).clickMenuItem(R.id.action_complete);
        waitForCount("academic_score_point_summary", "{'summary':'各组都完成了访谈'}", 1);
        // Saving again updates the point's one summary document rather than adding a second, and a
        // freshly started screen reloads the new text.
        assertEquals(1, server.find("academic_score_point_summary", null).size());
        waitForText(summary(POINT), R.id.et_content, "各组都完成了访谈");

        // a point without a summary gets a new one
        SummaryActivity other = summary("5e0000000000000000001102");
        // A point with no summary starts empty, and saving creates a document that ties the point,
        // the class and the text together.
        assertEquals("", text(other, R.id.et_content));
        type(other, R.id.et_content, "需求清单较完整");
        shadowOf(other).clickMenuItem(R.id.action_complete);
        waitForCount("academic_score_point_summary", "{'score_point_id':{'$oid':'5e0000000000000000001102'},'stay_class_id':{'$oid':'" + CLASS + "'},'summary':'需求清单较完整'}", 1);
        waitForText(summary("5e0000000000000000001102"), R.id.et_content, "需求清单较完整");
    }

    @Test
    public void groupSummarySaves() {
        // The screen takes the current text from the tvSummary extra and does not load it. Saving
        // writes it to the group document's summary field.
        GroupSummaryActivity summary = start(GroupSummaryActivity.class, new Intent().putExtra("group_id", FIRST_GROUP).putExtra("tvSummary", "分工明确"));
        assertEquals("分工明确", text(summary, R.id.et_content));
        type(summary, R.id.et_content, "");
        shadowOf(summary).clickMenuItem(R.id.action_complete);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        type(summary, R.id.et_content, "分工明确，配合默契");
        shadowOf(summary).clickMenuItem(R.id.action_complete);
        waitForCount("academic_group", "{'_id':{'$oid':'" + FIRST_GROUP + "'},'summary':'分工明确，配合默契'}", 1);

        // Without a group_id the save fails with 提交失败！ and the screen still closes.
        GroupSummaryActivity noGroup = start(GroupSummaryActivity.class, new Intent());
        type(noGroup, R.id.et_content, "组评");
        shadowOf(noGroup).clickMenuItem(R.id.action_complete);
        assertEquals("提交失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(noGroup.isFinishing());
    }

    @After
    public void settle() throws InterruptedException {
        GroupingTest.letAnswersArrive();
    }

    // ---- helpers

    /** The extras the index score's details give the group view for 用户访谈. */
    static Intent groupViewIntent(boolean complete) {
        // The point and score go in as seed documents, and stayClassId and stayCourseId go in as
        // plain strings.
        return new Intent().putExtra("course_stage_index_score_point", point(POINT)).putExtra("stayClassId", CLASS)
                .putExtra("stayCourseId", COURSE).putExtra("course_stage_index_score", score(GROUPED)).putExtra("complete", complete);
    }

    /** The extras the group views give the score sheet for one membership on 用户访谈. */
    static Intent sheetIntent(String groupPersonId, boolean complete) {
        // GROUP_PERSON is the membership document parsed into a GroupPerson, and the point goes in
        // as an ID.
        return new Intent().putExtra("GROUP_PERSON", doc("academic_group_of_person", groupPersonId, GroupPerson.class))
                .putExtra("index_score_point_id", new ID(POINT)).putExtra("course_stage_index_score", score(GROUPED))
                .putExtra("stayCourseId", COURSE).putExtra("complete", complete);
    }

    static ClassRoomListActivity groupView(Intent intent) {
        // Waiting for a member's name, not only a group title, ensures that the second round trip
        // for the members has arrived.
        final ClassRoomListActivity view = start(ClassRoomListActivity.class, intent);
        waitFor("the groups and their members", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(view, "周杰");
            }
        });
        return view;
    }

    static ScoreDetailsActivity sheet(Intent intent) {
        // The sheet loads its scores and its records of 巡堂评价 separately, so both have to be in
        // before a test reads the fields.
        final ScoreDetailsActivity sheet = start(ScoreDetailsActivity.class, intent);
        waitFor("the scores and the tour-hall records", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(sheet, R.id.tv_self_rating).isEmpty() && text(sheet, R.id.tv_evaluation).startsWith("巡堂评价记录");
            }
        });
        return sheet;
    }

    static SummaryActivity summary(String pointId) {
        // The summary screen takes both ids wrapped as ID, unlike the group view's string class
        // id.
        return start(SummaryActivity.class, new Intent()
                .putExtra("index_score_point_id", new ID(pointId)).putExtra("stayClassId", new ID(CLASS)));
    }

    static void waitForText(final Activity activity, final int id, final String text) {
        waitFor("'" + text + "'", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exact equality is required: a partial or stale text keeps waiting until the
                // ten-second limit fails the test.
                return text.equals(text(activity, id));
            }
        });
    }

    static int pointRow(RecyclerView points, String name) {
        for (int i = 0; i < points.getAdapter().getItemCount(); i++) {
            // A contains match, so a row whose label adds text around the name still counts. Each
            // row() call idles the looper first.
            if (((TextView) row(points, i).findViewById(R.id.tv_score_point_name)).getText().toString().contains(name)) {
                return i;
            }
        }
        // Fails at once when no row matches, instead of returning a position that would point at
        // the wrong row.
        throw new AssertionError("no point " + name);
    }

    static String text(Activity activity, int id) {
        // The caller passes the id of a TextView. Any other id fails the cast or the lookup.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
