package com.jalnolio.uacademic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
import com.jalnolio.uacademic.mvp.ui.activitys.AutomaticGroupActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.ClassRoomListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.GroupTemplateListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.MainActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.NewManualGroupActivity;
import com.jalnolio.uacademic.mvp.ui.fragment.CourseStageIndexScoreDetailsFragment;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Grouping a class for an index score (issue 5): automatic and manual grouping and the grouping records. */
@Config(qualifiers = "h1000dp")
public class GroupingTest extends AppTestCase {
    /**
     * Seed ids of the class and course that every intent in these tests carries.
     */
    static final String CLASS = "5e0000000000000000000401";
    static final String COURSE = "5e0000000000000000000501";
    /** 专业能力: grouped in the seed (groups 1201/1202, record 1501), points 1101-1103. */
    static final String GROUPED = "5e0000000000000000000901";
    /** 方法能力: no groups yet, point 1104. */
    static final String UNGROUPED = "5e0000000000000000000902";

    @Test
    public void automaticGroupingSplitsMovesStoresAndRegroupingRemovesTheOldGroups() {
        MainActivity main = signIn(TEACHER);
        CourseStageIndexScoreDetailsFragment details = details(main, UNGROUPED);
        AutomaticGroupActivity auto = start(AutomaticGroupActivity.class, chooseGrouping(main, details, 1));
        // Six students into two groups gives 8 grid items, a title per group plus its members:
        // positions 0 to 3 hold 第1组 and 4 to 7 hold 第2组.
        split(auto, "2");
        RecyclerView grid = (RecyclerView) auto.findViewById(R.id.rcy_group);
        assertEquals(8, grid.getAdapter().getItemCount());
        // a member dragged past the top onto the first title stays in 第1组: a group's members follow its title
        // (the helper's move is called as the drag calls it; here a drag past the top only scrolls)
        row(grid, 1);
        // The drag callback is taken from the activity's helper by reflection, so onMove can be
        // asked about a move that a real drag could not reach.
        ItemTouchHelper.Callback move = ReflectionHelpers.getField(ReflectionHelpers.getField(auto, "mItemTouchHelper"), "mCallback");
        // Moving member 1 above its title, onto position 0, is refused: onMove returns false.
        assertFalse(move.onMove(grid, grid.findViewHolderForAdapterPosition(1), grid.findViewHolderForAdapterPosition(0)));
        // the last member of 第1组 is dragged past the title of 第2组 onto its first member: it joins 第2组
        String moved = name(row(grid, 3));
        // Position 3 is 第1组's last member and position 5 is 第2组's first, so afterwards 第2组 holds 4
        // and 第1组 holds 2.
        drag(grid, 3, 5);
        Intent view = confirm(auto);
        assertEquals(ClassRoomListActivity.class.getName(), view.getComponent().getClassName());
        // The group view is opened for the ungrouped score's only point and for the same class.
        assertEquals("5e0000000000000000001104", ((CourseStageIndexScorePoint) view.getSerializableExtra("course_stage_index_score_point")).getId().getId());
        assertEquals(CLASS, view.getStringExtra("stayClassId"));
        // The two new group ids are kept so the regrouping below can check that they are deleted.
        List<String> oldGroups = ids(groups(UNGROUPED, 2));
        List<JsonObject> second = members("{'group_name.name':'第2组'}", 4);
        assertTrue(second.toString().contains(moved));
        assertEquals(2, members("{'group_name.name':'第1组'}", 2).size());
        assertTrue(shows(GroupViewTest.groupView(view), moved));
        waitForCount("academic_group_record", "{'index_score_name.id':{'$oid':'" + UNGROUPED + "'}}", 1);

        // regrouping (now offered, as nobody has a score yet) replaces the groups and their members
        auto = start(AutomaticGroupActivity.class, chooseGrouping(main, details, 1));
        split(auto, "3");
        confirm(auto);
        // A $in filter over both old ids: it matches nothing once both old groups are gone.
        final String oldFilter = "{'_id':{$in:[{'$oid':'" + oldGroups.get(0) + "'},{'$oid':'" + oldGroups.get(1) + "'}]}}";
        waitFor("the old groups to go", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.find("academic_group", oldFilter).isEmpty();
            }
        });
        assertEquals(3, groups(UNGROUPED, 3).size());
        // The old groups' memberships must go too, and 6 students in 3 groups leaves 2 in 第3组.
        waitForCount("academic_group_of_person", "{'group_name.id':{$in:[{'$oid':'" + oldGroups.get(0) + "'},{'$oid':'" + oldGroups.get(1) + "'}]}}", 0);
        waitForCount("academic_group_of_person", "{'group_name.name':'第3组'}", 2);
    }

    @Test
    public void automaticGroupingChecksTheGroupCount() {
        signIn(TEACHER);
        AutomaticGroupActivity auto = start(AutomaticGroupActivity.class, automaticGroupingIntent());
        RecyclerView grid = (RecyclerView) auto.findViewById(R.id.rcy_group);
        // A count of 0 is ignored silently: no toast, and nothing is split.
        split(auto, "0");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(0, grid.getAdapter().getItemCount());
        // 7 groups for 6 students is refused with a toast, and the grid stays empty.
        split(auto, "7");
        assertEquals("输入分组数不能大于总人数", ShadowToast.getTextOfLatestToast());
        assertEquals(0, grid.getAdapter().getItemCount());
        // With no split accepted, completing asks for a count.
        shadowOf(auto).clickMenuItem(R.id.action_complete);
        assertEquals("请先输入分组数", ShadowToast.getTextOfLatestToast());
        // A count above 9 is refused only when completing, not at the split. The screen stays open
        // and no group is stored.
        type(auto, R.id.edit_group_count, "10");
        shadowOf(auto).clickMenuItem(R.id.action_complete);
        assertEquals("最多只能分9组", ShadowToast.getTextOfLatestToast());
        assertFalse(auto.isFinishing());
        assertTrue(server.find("academic_group", "{'index_score_name.id':{'$oid':'" + UNGROUPED + "'}}").isEmpty());
    }

    @Test
    public void manualGroupingPlacesEveryStudentOnce() throws Exception {
        MainActivity main = signIn(TEACHER);
        NewManualGroupActivity manual = start(NewManualGroupActivity.class, chooseGrouping(main, details(main, UNGROUPED), 0));
        RecyclerView students = students(manual, 6);
        // The title counts the students and those placed so far: 6 in the class, 0 placed.
        assertEquals("手动分组 6/0", manual.getTitle().toString());
        click(manual, R.id.but_group);
        // Submitting before every student is placed is refused.
        assertEquals("分组尚未结束，不能完成分组", ShadowToast.getTextOfLatestToast());
        // Tapping a group with no student selected is refused.
        card(manual, 2).performClick();
        assertEquals("请先选择学生", ShadowToast.getTextOfLatestToast());
        // Each tap selects a student without removing it. The list only shrinks when a group card
        // takes the selection, so the remaining three move up to positions 0 to 2.
        pick(students, 0, 1, 2);
        card(manual, 0).performClick();
        students = students(manual, 3);
        pick(students, 0, 1, 2);
        card(manual, 1).performClick();
        students(manual, 0);
        assertEquals("手动分组 6/6", manual.getTitle().toString());
        // a submit that fails leaves the next one to count its own groups
        goOffline();
        click(manual, R.id.but_group);
        waitFor("the failure", () -> "提交失败！".equals(ShadowToast.getTextOfLatestToast()));
        startServer();
        click(manual, R.id.but_group);
        // The second submit opens the group view. The check below that only two groups exist shows
        // that the failed attempt added none.
        assertEquals(ClassRoomListActivity.class.getName(), nextStarted(manual).getComponent().getClassName());
        groups(UNGROUPED, 2);
        assertEquals(3, members("{'group_name.name':'第1组'}", 3).size());
        List<JsonObject> all = members("{'group_name.name':{$in:['第1组','第2组']}}", 6);
        // Six distinct student ids across both groups proves that no student was placed twice or
        // left out.
        HashSet<String> people = new HashSet<>();
        for (JsonObject member : all) {
            people.add(member.getAsJsonObject("group_person").get("id").toString());
        }
        assertEquals(6, people.size());
        waitForCount("academic_group_record", "{'index_score_name.id':{'$oid':'" + UNGROUPED + "'}}", 1);
    }

    @Test
    public void manualGroupingStartsFromAnEarlierRecord() {
        MainActivity main = signIn(TEACHER);
        NewManualGroupActivity manual = start(NewManualGroupActivity.class, chooseGrouping(main, details(main, UNGROUPED), 0));
        students(manual, 6);
        // The record button starts the record list for a result. The intent is kept so that the
        // result can be matched to it.
        click(manual, R.id.but_template);
        Intent pickIntent = nextStarted(manual);
        GroupTemplateListActivity templates = start(GroupTemplateListActivity.class, pickIntent);
        SwipeMenuRecyclerView records = records(templates, 1);
        View first = content(row(records, 0));
        assertTrue(shows(templates, "专业能力"));
        // Tapping a record sets the result and closes the list.
        first.performClick();
        assertTrue(templates.isFinishing());
        // receiveResult hands the list's result intent back to the manual screen, as the system
        // would once the list closed.
        shadowOf(manual).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(templates).getResultIntent());
        // The earlier record places all six students at once, with its group names.
        assertEquals("手动分组 6/6", manual.getTitle().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(manual, "第一组"));
        click(manual, R.id.but_group);
        nextStarted(manual);
        // The group copied from the record keeps its name 第二组 and its three members, now stored
        // under the ungrouped score.
        String second = ids(waitForCount("academic_group", "{'index_score_name.id':{'$oid':'" + UNGROUPED + "'},'group_name':'第二组'}", 1)).get(0);
        assertEquals(3, members("{'group_name.id':{'$oid':'" + second + "'},'group_person.name':{$in:['陈静','刘洋','周杰']}}", 3).size());
        // The new grouping adds a second record for the class, beside the seeded one.
        waitForCount("academic_group_record", "{'stay_class':{'$oid':'" + CLASS + "'}}", 2);
    }

    @Test
    public void groupingRecordsCanBeSearchedAndDeleted() {
        signIn(TEACHER);
        Intent intent = new Intent().putExtra("stay_class_id", CLASS);
        final GroupTemplateListActivity templates = start(GroupTemplateListActivity.class, intent);
        SwipeMenuRecyclerView records = records(templates, 1);
        // the list's end asks for the next page (there is none); a search after that starts a new list
        templates.onLoadMore();
        waitFor("the end of the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(templates, "没有更多数据");
            }
        });
        View searchView = templates.findViewById(R.id.view_search);
        ((Toolbar) templates.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        assertEquals(View.VISIBLE, searchView.getVisibility());
        // so does clearing a typed query
        EditText field = findEditText(searchView);
        // Typing then clearing the field reloads the full list, which drops the end marker.
        field.setText("专业");
        field.setText("");
        waitFor("the new list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shows(templates, "没有更多数据");
            }
        });
        // One is subtracted for the load-more footer, which the adapter counts as an item.
        assertEquals(1, records.getAdapter().getItemCount() - 1);
        // Only the seeded record, made for 专业能力, exists, so 方法 matches none and 专业 matches it
        // again.
        search(templates, "方法");
        records(templates, 0);
        search(templates, "专业");
        records = records(templates, 1);
        // swipe the row open (the menu's scroll runs as a frame is drawn) and tap 删除, then 是
        records.smoothOpenRightMenu(0);
        // The second of idling runs the open animation, and computeScroll applies the scroller's
        // position to the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(records, 0).computeScroll();
        // The click goes to the parent of the TextView labelled 删除, and the confirm dialog
        // follows.
        clickText(row(records, 0), "删除");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除？", shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A null filter matches the whole collection, so the one record is gone from the server.
        waitForCount("academic_group_record", null, 0);
        waitFor("删除成功！", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "删除成功！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Only the footer is left in the adapter.
        assertEquals(0, records.getAdapter().getItemCount() - 1);
    }

    @After
    public void settle() throws InterruptedException {
        // Late answers left running by this test would otherwise reach the next test's main
        // looper.
        letAnswersArrive();
    }

    // ---- helpers

    /** Lets the answers still on their way to this test's screens (avatars, lists) arrive before the next test starts. */
    static void letAnswersArrive() throws InterruptedException {
        // Ten rounds of sleeping 50 ms and idling, half a second in all: the sleep gives the io
        // threads time to post, and the idle runs what they posted.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static <T> T doc(String collection, String id, Class<T> type) {
        // Fails if no document has the id, since get(0) on no match throws.
        return new Gson().fromJson(server.find(collection, "{'_id':{'$oid':'" + id + "'}}").get(0), type);
    }

    static CourseStageIndexScore score(String id) {
        return doc("academic_course_stage_index_score", id, CourseStageIndexScore.class);
    }

    static CourseStageIndexScorePoint point(String id) {
        return doc("academic_course_stage_index_score_point", id, CourseStageIndexScorePoint.class);
    }

    /** The extras the index score's grouping dialog gives the automatic grouping for 方法能力. */
    static Intent automaticGroupingIntent() {
        return new Intent().putExtra("course_stage_index_score", score(UNGROUPED)).putExtra("stay_class_id", CLASS)
                .putExtra("course_stage_index_score_point", point("5e0000000000000000001104"));
    }

    /** Shows an index score's details in the teacher's main screen, as the teacher home does, and waits for its points. */
    static CourseStageIndexScoreDetailsFragment details(MainActivity main, String scoreId) {
        // commitNow adds the fragment at once, so getView() is not null in the wait below.
        final CourseStageIndexScoreDetailsFragment details = CourseStageIndexScoreDetailsFragment.newInstance(CLASS, COURSE, score(scoreId));
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_frame, details).commitNow();
        waitFor("the points", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The points arrive from the server, so the list is empty until then.
                return ((RecyclerView) details.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0;
            }
        });
        return details;
    }

    /** Taps 分组 on the details and picks a grouping type in its dialog (0 manual, 1 automatic); returns the intent it starts. */
    static Intent chooseGrouping(MainActivity main, CourseStageIndexScoreDetailsFragment details, int type) {
        // The reset keeps a dialog from an earlier call from passing the wait below.
        ShadowAlertDialog.reset();
        details.getView().findViewById(R.id.but_group).performClick();
        waitFor("the grouping dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        // The dialog's item index picks the type: 0 manual, 1 automatic.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type);
        return nextStarted(main);
    }

    static void split(final AutomaticGroupActivity auto, String count) {
        waitFor("the class", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The class loads asynchronously, and a split typed before the count of 6 shows
                // would run on no students.
                return "6".contentEquals(((TextView) auto.findViewById(R.id.tv_user_count)).getText());
            }
        });
        type(auto, R.id.edit_group_count, count);
        click(auto, R.id.but_group);
    }

    /** Confirms the grouping and returns the group view it opens. */
    static Intent confirm(AutomaticGroupActivity auto) {
        // Completing saves the groups and then opens the group view. The success toast and the
        // closing are checked after the next start is seen.
        shadowOf(auto).clickMenuItem(R.id.action_complete);
        Intent view = nextStarted(auto);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(auto.isFinishing());
        return view;
    }

    static List<JsonObject> groups(String scoreId, int count) {
        // Groups are matched on both the score and the class. The call waits until exactly this
        // many exist.
        return waitForCount("academic_group", "{'index_score_name.id':{'$oid':'" + scoreId + "'},'stay_class':{'$oid':'" + CLASS + "'}}", count);
    }

    static List<JsonObject> members(String filter, int count) {
        return waitForCount("academic_group_of_person", filter, count);
    }

    /**
     * Polls the server until the match count equals count exactly, so a count of 0 waits for
     * deletions. It returns a fresh find once the count holds.
     */
    static List<JsonObject> waitForCount(final String collection, final String filter, final int count) {
        waitFor(count + " in " + collection + " " + filter, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.find(collection, filter).size() == count;
            }
        });
        return server.find(collection, filter);
    }

    static List<String> ids(List<JsonObject> docs) {
        List<String> ids = new ArrayList<>();
        for (JsonObject doc : docs) {
            // Each id is read from the document's $oid form.
            ids.add(doc.getAsJsonObject("_id").get("$oid").getAsString());
        }
        return ids;
    }

    /** The unplaced students' list of the manual grouping, once it holds this many. */
    static RecyclerView students(NewManualGroupActivity manual, final int count) {
        // recyclerview1 holds the students not yet placed. The wait ends when its size is exactly
        // count.
        final RecyclerView students = (RecyclerView) manual.findViewById(R.id.recyclerview1);
        waitFor(count + " students", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return students.getAdapter().getItemCount() == count;
            }
        });
        return students;
    }

    static void pick(RecyclerView students, int... positions) {
        for (int position : positions) {
            // row() idles the looper before each tap, so a selection is drawn before the next one.
            row(students, position).performClick();
        }
    }

    /** The centre (table) of a group card. */
    static View card(Activity activity, int position) {
        // Child 0 of a group row is the centre table. Taps and long presses here are the group
        // card's own actions.
        return ((ViewGroup) row((RecyclerView) activity.findViewById(R.id.recyclerview), position)).getChildAt(0);
    }

    static SwipeMenuRecyclerView records(GroupTemplateListActivity templates, final int count) {
        // The wait subtracts the load-more footer from the adapter's count, so count 0 means only
        // the footer is left.
        final SwipeMenuRecyclerView records = (SwipeMenuRecyclerView) templates.findViewById(R.id.recycler_view);
        waitFor(count + " records", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the adapter also counts the load-more footer
                return records.getAdapter().getItemCount() - 1 == count;
            }
        });
        return records;
    }

    static void search(GroupTemplateListActivity templates, String keyWord) {
        EditText field = findEditText(templates.findViewById(R.id.view_search));
        // The search view must already be open. The assertion catches a search typed into a hidden
        // field.
        assertTrue(field.isShown());
        field.setText(keyWord);
        // The IME search action makes the screen run the search, as the keyboard's search key
        // would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static EditText findEditText(View view) {
        // Depth first: the first EditText in child order is returned, or null if the tree holds
        // none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void clickText(View view, String text) {
        // The text's parent takes the click, because the menu's clickable item wraps the label.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            ((View) view.getParent()).performClick();
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The whole tree is walked after a match, so every TextView with this text gets
                // its parent clicked.
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The adapter's own view in a row of a SwipeMenuRecyclerView. */
    static View content(View swipeRow) {
        // A swipe row wraps the adapter's view in swipe_content, and the tap has to go to that
        // inner view.
        return ((ViewGroup) swipeRow.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_content)).getChildAt(0);
    }

    static View row(RecyclerView list, int position) {
        // Idling first lets pending adapter changes and layouts land. A position that is not laid
        // out has no view holder and fails here.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String name(View item) {
        // Reads tv_name, which the automatic grouping's member items carry.
        return ((TextView) item.findViewById(R.id.tv_name)).getText().toString();
    }

    /** Long-presses the item at one adapter position and drags it onto another, as a finger does. */
    static void drag(RecyclerView grid, int from, int to) {
        View a = row(grid, from);
        View b = row(grid, to);
        // The touch runs from the centre of one item to the centre of the other, in the grid's
        // coordinates.
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f;
        float x1 = b.getLeft() + b.getWidth() / 2f, y1 = b.getTop() + b.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the press for a second lets the long press start the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Ten steps at 50 ms each. For example, from a centre at y 100 to one at y 300, the moves
        // land at 120, 140 and so on up to 300.
        for (int i = 1; i <= 10; i++) {
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (x1 - x) * i / 10, y + (y1 - y) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
        // The second of idling after the release lets the dropped item settle and the move take
        // effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
