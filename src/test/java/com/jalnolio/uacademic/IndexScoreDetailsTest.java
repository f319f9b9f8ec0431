/*
 * Opens an index score's details through the teacher drill-down and checks its behaviour against
 * the server's documents. It covers switching points open or closed per class, opening a point's
 * groups, grouping and regrouping, the warning score, and filling fields from a template. Helpers
 * find a point's row after forcing a layout, pick from the grouping dialog, read a document by its
 * four-digit id suffix, and delete server documents over HTTP before sign-in to set up a case.
 * Screens started by the fragment are taken from the main activity's shadow, started, and their
 * results fed back with receiveResult.
 */
package com.jalnolio.uacademic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
import com.jalnolio.uacademic.mvp.ui.activitys.AutomaticGroupActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.ClassRoomListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.CourseStageIndexScoreTemplateListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.MainActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.NewManualGroupActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.UpdateWarningScoreActivity;
import com.jalnolio.uacademic.mvp.ui.fragment.CourseStageIndexScoreDetailsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import static com.jalnolio.uacademic.HomeSortTest.CLASS_1;
import static com.jalnolio.uacademic.HomeSortTest.JAVA;
import static com.jalnolio.uacademic.HomeSortTest.oid;
import static com.jalnolio.uacademic.HomeSortTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An index score's details (CourseStageIndexScoreDetailsFragment), reached through the teacher's drill-down. */
public class IndexScoreDetailsTest extends AppTestCase {
    /**
     * Texts of the second class and of two scoring points in the details list.
     */
    static final String CLASS_2 = "软件技术2班";
    static final String INTERVIEW = "(50%)用户访谈";
    static final String SPEC = "(100%)需求规格说明书";

    static CourseStageIndexScoreDetailsFragment open(MainActivity main, String className, String score) {
        // Always takes the first course, the 40% task and its first step, then the given score in
        // the given class.
        CourseStageIndexScoreDetailsFragment details = HomeSortTest.details(main, className, JAVA, "(40%)需求分析", "需求调研", score);
        // Waits for the interview point's row or, when the score has no points, for a dialog.
        // settle then lets trailing replies land.
        waitFor("the points", () -> point(details, INTERVIEW) != null || ShadowDialog.getLatestDialog() != null);
        settle();
        return details;
    }

    @Test
    public void pointsOpenAndCloseForTheClass() {
        CourseStageIndexScoreDetailsFragment details = open(signIn(TEACHER), CLASS_1, "(60%)专业能力");
        // The switch labels show the current state: for class 1 both 50% points are open and the
        // specification point is closed.
        assertEquals("打开", switchOf(details, INTERVIEW).getText().toString());
        assertEquals("打开", switchOf(details, "(50%)需求整理").getText().toString());
        assertEquals("关闭", switchOf(details, SPEC).getText().toString());

        switchOf(details, SPEC).performClick();
        // Opening adds class 0401 to the point's class_ids, and closing removes just that class.
        waitFor("point 1103 opened", () -> classIds("1103").contains(oid("0401")));
        switchOf(details, "(50%)需求整理").performClick();
        waitFor("point 1102 closed", () -> !classIds("1102").contains(oid("0401")));
        assertTrue(classIds("1102").contains(oid("0402")));   // still open to the other class
        // Lets the refreshed list redraw before its labels are read again.
        settle();
        assertEquals("关闭", switchOf(details, "(50%)需求整理").getText().toString());
        assertEquals("打开", switchOf(details, SPEC).getText().toString());
    }

    @Test
    public void aPointOpensTheGroupsOfTheClassOnceItIsGrouped() {
        MainActivity main = signIn(TEACHER);
        CourseStageIndexScoreDetailsFragment details = open(main, CLASS_1, "(60%)专业能力");
        // Class 1 is grouped, so tapping a point starts the class room list with point 1101, class
        // 0401, course 0501 and score 0901.
        point(details, INTERVIEW).performClick();
        Intent groups = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassRoomListActivity.class.getName(), groups.getComponent().getClassName());
        assertEquals(oid("1101"), ((CourseStageIndexScorePoint) groups.getSerializableExtra("course_stage_index_score_point")).getId().getId());
        assertEquals(oid("0401"), groups.getStringExtra("stayClassId"));
        assertEquals(oid("0501"), groups.getStringExtra("stayCourseId"));
        assertEquals(oid("0901"), ((CourseStageIndexScore) groups.getSerializableExtra("course_stage_index_score")).getId().getId());
        assertFalse(groups.getBooleanExtra("complete", true));   // 4 of the 6 members are scored

        // A second sign-in gives a fresh main activity for class 2, which has no groups. The tap
        // only toasts a prompt and starts nothing.
        MainActivity main2 = signIn(TEACHER);
        CourseStageIndexScoreDetailsFragment ungrouped = open(main2, CLASS_2, "(60%)专业能力");
        point(ungrouped, INTERVIEW).performClick();
        assertEquals("请先分组", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main2).getNextStartedActivity());
    }

    @Test
    public void groupingAClassOffersManualAndAutomaticGrouping() {
        MainActivity main = signIn(TEACHER);
        CourseStageIndexScoreDetailsFragment details = open(main, CLASS_2, "(60%)专业能力");
        Button group = (Button) details.getView().findViewById(R.id.but_group);
        // An ungrouped class shows the plain group label, and each item of the grouping dialog
        // starts its own screen.
        assertEquals("分组", group.getText().toString());

        Intent manual = pickGrouping(main, group, 0);
        assertEquals(NewManualGroupActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals(oid("0901"), ((CourseStageIndexScore) manual.getSerializableExtra("course_stage_index_score")).getId().getId());
        assertEquals(oid("0402"), manual.getStringExtra("stayClassId"));
        assertEquals(oid("0501"), manual.getStringExtra("stay_course_id"));
        assertTrue(manual.getSerializableExtra("course_stage_index_score_point") instanceof CourseStageIndexScorePoint);

        Intent automatic = pickGrouping(main, group, 1);
        assertEquals(AutomaticGroupActivity.class.getName(), automatic.getComponent().getClassName());
        assertEquals(oid("0402"), automatic.getStringExtra("stay_class_id"));
        assertEquals(oid("0901"), ((CourseStageIndexScore) automatic.getSerializableExtra("course_stage_index_score")).getId().getId());
        assertTrue(automatic.getSerializableExtra("course_stage_index_score_point") instanceof CourseStageIndexScorePoint);
    }

    @Test
    public void regroupingIsRefusedOnceTheClassIsScored() {
        MainActivity main = signIn(TEACHER);
        CourseStageIndexScoreDetailsFragment details = open(main, CLASS_1, "(60%)专业能力");
        Button group = (Button) details.getView().findViewById(R.id.but_group);
        // Class 1 is grouped and already scored, so the label offers regrouping and the click is
        // refused with a toast.
        assertEquals("重新分组", group.getText().toString());
        group.performClick();
        waitFor("the refusal", () -> main.getString(R.string.can_not_group).equals(ShadowToast.getTextOfLatestToast()));
        // The refusal marks no group for deletion.
        assertEquals(0, server.find("academic_group", "{'delete_sign':'1'}").size());
    }

    @Test
    public void regroupingMarksTheOldGroupsAndTheirDeletionFollowsTheNewGrouping() throws Exception {
        // Removing every person score first leaves class 1 unscored, so regrouping is allowed.
        delete("academic_group_of_person_score", "{}");
        MainActivity main = signIn(TEACHER);
        CourseStageIndexScoreDetailsFragment details = open(main, CLASS_1, "(60%)专业能力");
        Button group = (Button) details.getView().findViewById(R.id.but_group);
        assertEquals("重新分组", group.getText().toString());
        // After automatic grouping is picked, the button falls back to the plain group label.
        assertEquals(AutomaticGroupActivity.class.getName(), pickGrouping(main, group, 1).getComponent().getClassName());
        assertEquals("分组", group.getText().toString());
        // The two old groups are marked with delete_sign 1 rather than removed at once.
        waitFor("the old groups marked", () -> server.find("academic_group", "{'delete_sign':'1'}").size() == 2);

        main.sendBroadcast(new Intent(CourseStageIndexScoreDetailsFragment.DELETE_BROADCAST_RECEIVER));   // as the grouping screens do
        // After the broadcast, the groups, their member rows and the point summaries are all
        // deleted on the server.
        waitFor("the old groups gone", () -> server.find("academic_group", "{}").isEmpty()
                && server.find("academic_group_of_person", "{}").isEmpty()
                && server.find("academic_score_point_summary", "{}").isEmpty());
    }

    @Test
    public void warningScoreIsSavedAndShown() {
        MainActivity main = signIn(TEACHER);
        CourseStageIndexScoreDetailsFragment details = open(main, CLASS_1, "(60%)专业能力");
        TextView shown = (TextView) details.getView().findViewById(R.id.tv_early_warning_score);
        // The shown warning score of 60.0 comes from score 0901.
        assertEquals("60.0", shown.getText().toString());
        details.getView().findViewById(R.id.tv_complete).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        UpdateWarningScoreActivity update = start(UpdateWarningScoreActivity.class, intent);
        assertEquals("60.0", ((TextView) update.findViewById(R.id.tv_early_warning_score)).getText().toString());

        // A lone dot and an empty field are each refused with the same toast.
        type(update, R.id.tv_early_warning_score, ".");
        shadowOf(update).clickMenuItem(R.id.action_save);
        assertEquals("请输入预警分数", ShadowToast.getTextOfLatestToast());
        type(update, R.id.tv_early_warning_score, "");
        shadowOf(update).clickMenuItem(R.id.action_save);
        assertEquals("请输入预警分数", ShadowToast.getTextOfLatestToast());
        type(update, R.id.tv_early_warning_score, "");
        // Typing key by key lets the field check each key as its own edit: 101 ends as 10, so the
        // third key is refused.
        keys((EditText) update.findViewById(R.id.tv_early_warning_score), "101");
        assertEquals("10", ((TextView) update.findViewById(R.id.tv_early_warning_score)).getText().toString());
        type(update, R.id.tv_early_warning_score, "75");
        shadowOf(update).clickMenuItem(R.id.action_save);
        // Waits for the activity to finish, then reads the stored value from score 0901's
        // document.
        waitFor("the save", update::isFinishing);
        assertEquals(75.0, doc("academic_course_stage_index_score", "0901").get("early_warning_score").getAsDouble(), 0);

        // Robolectric does not deliver the result itself, so it is handed back, and the fragment
        // then shows 75.0.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(update).getResultIntent());
        assertEquals("75.0", shown.getText().toString());
    }

    @Test
    public void aTemplateFillsTheFieldsWithoutSavingThem() {
        MainActivity main = signIn(TEACHER);
        CourseStageIndexScoreDetailsFragment details = open(main, CLASS_1, "(60%)专业能力");
        details.getView().findViewById(R.id.but_template).performClick();
        // The template list is started for a result, so it comes from
        // getNextStartedActivityForResult.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        CourseStageIndexScoreTemplateListActivity templates = start(CourseStageIndexScoreTemplateListActivity.class, intent);
        waitFor("the templates", () -> TemplateAndCourseTest.rows(templates).size() == 2);
        TemplateAndCourseTest.tap(templates, "能编写规范的需求规格说明书");
        // Tapping a template finishes the list, with that template as its result.
        assertTrue(templates.isFinishing());

        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(templates).getResultIntent());
        // The fields take the template's target, requirement and warning score of 65.0, while the
        // stored target keeps its old text.
        assertEquals("能编写规范的需求规格说明书", text(details, R.id.tv_target));
        assertEquals("按模板提交说明书", text(details, R.id.tv_requirement));
        assertEquals("65.0", text(details, R.id.tv_early_warning_score));
        assertEquals("能独立完成用户需求访谈并整理需求清单",
                doc("academic_course_stage_index_score", "0901").get("target").getAsString());
    }

    @Test
    public void anIndexScoreWithoutPointsSendsBackToTheDrillDown() throws Exception {
        // Deleting the abilities of score 0902 leaves it without points, which makes its details
        // open a dialog.
        delete("academic_course_stage_index_score_ability", "{'index_score_id':{'$oid':'" + oid("0902") + "'}}");
        MainActivity main = signIn(TEACHER);
        CourseStageIndexScoreDetailsFragment details = open(main, CLASS_1, "(40%)方法能力");
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Grouping is hidden for a score without points. The dialog's positive button leads back
        // to the drill-down, whose left list shows again.
        assertEquals(View.GONE, details.getView().findViewById(R.id.but_group).getVisibility());
        ((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(View.VISIBLE, HomeSortTest.list(main, R.id.left_sort).getVisibility());
    }

    // --- helpers ---

    /** Types the text key by key at the cursor, as a person does. */
    static void keys(EditText field, String text) {
        // Inserting each character at the selection end keeps the order and feeds any input filter
        // one key at a time.
        for (char c : text.toCharArray()) {
            field.getText().insert(field.getSelectionEnd(), String.valueOf(c));
        }
    }

    static Intent pickGrouping(MainActivity main, Button group, int item) {
        // The dialog may only appear after a reply, so it is awaited; both items are checked by
        // text before the chosen index is clicked.
        group.performClick();
        waitFor("the grouping dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("手动分组", dialog.getListView().getAdapter().getItem(0).toString());
        assertEquals("自动分组", dialog.getListView().getAdapter().getItem(1).toString());
        shadowOf(dialog).clickOnItem(item);
        settle();
        // Returns the next started activity, or null if the pick started none.
        return shadowOf(main).getNextStartedActivity();
    }

    static View point(CourseStageIndexScoreDetailsFragment details, String name) {
        RecyclerView list = (RecyclerView) details.getView().findViewById(R.id.recycler_view);
        // Lays the recycler view out at 1000 by 2000 pixels so that its rows exist as children. A
        // point whose row is not created is reported as null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_score_point_name)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static Button switchOf(CourseStageIndexScoreDetailsFragment details, String name) {
        // Throws when the point is not shown, since point returns null.
        return (Button) point(details, name).findViewById(R.id.but_switch);
    }

    static String text(CourseStageIndexScoreDetailsFragment details, int id) {
        return ((TextView) details.getView().findViewById(id)).getText().toString();
    }

    static JsonObject doc(String collection, String last4) {
        // Takes the first document matching the id filter; if none matches, get(0) throws.
        return server.find(collection, "{'_id':{'$oid':'" + oid(last4) + "'}}").get(0);
    }

    static String classIds(String pointLast4) {
        // class_ids is returned as JSON text, so callers test with contains whether an id string,
        // such as oid("0401"), appears in it.
        return doc("academic_course_stage_index_score_point", pointLast4).get("class_ids").toString();
    }

    /** Deletes documents on the server as another client would. */
    static void delete(String collection, String filter) throws Exception {
        // Sends an HTTP DELETE to the collection's wildcard path with the URL-encoded filter. Any
        // status of 300 or above fails the test.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "/academic/" + collection
                + "/*?filter=" + URLEncoder.encode(filter, "UTF-8")).openConnection();
        connection.setRequestMethod("DELETE");
        assertTrue(connection.getResponseCode() < 300);
        connection.disconnect();
    }
}
