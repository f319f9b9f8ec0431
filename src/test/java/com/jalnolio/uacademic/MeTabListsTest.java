/*
 * Exercises the screens reached from the me tab (memoranda and class notes, favourites, messages,
 * teaching resources, proposals and failing students) against a test server, signed in as a
 * teacher or a student. Where a test needs more data than the server starts with, it seeds
 * documents through post, then opens its screen with openFromMe. The helpers menu, search, tap and
 * swipeMenu then act as a user would, and idle runs the queued main-thread work after each.
 * Results are read back from the screen through rows, which lays the list out and flattens each
 * row's texts, and from the server through server.find. Because replies arrive asynchronously, the
 * waitFor-based helpers poll both.
 */
package com.jalnolio.uacademic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;
import com.jalnolio.uacademic.mvp.ui.activitys.ChooseTeacherListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.CollectionListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.MainActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.MemorandumAddActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.MemorandumListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.MessageListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.ProposalAddActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.ProposalListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.ProposalReplyActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.ResourceListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.UnqualifiedStudentsActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.WebViewActivity;
import com.jalnolio.uacademic.mvp.ui.fragment.MyFragment;
import com.jalnolio.uacademic.widget.BaseMaterialSearchView;
import com.jalnolio.uacademic.widget.DefineLoadMoreView;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lists the me tab opens: memoranda, favourites, messages, resources, proposals, failing students. */
public class MeTabListsTest extends AppTestCase {
    /**
     * Compared with the person.id of documents the app stores, so they have to be the ids of the
     * accounts TEACHER and STUDENT sign in as.
     */
    static final String TEACHER_ID = "5e0000000000000000000101";
    static final String STUDENT_ID = "5e0000000000000000000102";

    // ---- helpers ----

    static void idle() {
        // Runs the tasks queued on the main looper, so that clicks, menu actions and dialog
        // buttons have taken effect before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in, taps the row of the me tab and returns the screen it opens. */
    static <T extends Activity> T openFromMe(String phone, int rowId, Class<T> screen) {
        MainActivity main = signIn(phone);
        click(main, R.id.tab_my);
        // The row is looked up in the me tab's view, not the activity. Clicking it only records an
        // intent, and startNext then builds the screen from that intent.
        tabView(main).findViewById(rowId).performClick();
        return startNext(main, screen);
    }

    /** The me tab's view. */
    static View tabView(MainActivity main) {
        // Returns the view of the first MyFragment the main screen holds, or fails the test if
        // there is none.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no me tab");
    }

    /** Starts the screen the activity has just asked for, after checking it is the expected one. */
    static <T extends Activity> T startNext(Activity from, Class<T> screen) {
        Intent intent = nextStarted(from);
        // Fails when the activity asked for a different screen than expected. The same intent is
        // then passed to start, so its extras reach the new screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Picks an item of the screen's toolbar menu as a person would. */
    static void menu(Activity activity, int itemId) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Checking visibility first means a test cannot drive an item the screen hides, such as
        // the add action a teacher's proposal list hides.
        assertTrue(toolbar.getMenu().findItem(itemId).isVisible());
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Opens the search from the menu, types the query and presses the keyboard's search key. */
    static void search(Activity activity, String query) {
        menu(activity, R.id.action_search);
        BaseMaterialSearchView searchView = (BaseMaterialSearchView) activity.findViewById(R.id.view_search);
        assertTrue(searchView.isSearchOpen());
        // The query field is taken as the first child of the search view's first child, so this
        // relies on that view layout.
        EditText field = (EditText) ((ViewGroup) searchView.getChildAt(0)).getChildAt(0);
        field.setText(query);
        // Sending the search editor action fires the listener that submits the query, the same
        // path the keyboard's search key takes.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    /**
     * Measures the list at exactly 1000 by 4000 pixels and lays it out in those bounds, so that it
     * creates child views for its rows before they are read. Rows that would fall outside these
     * bounds do not appear as children.
     */
    static RecyclerView list(Activity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /** The texts of each row the list shows (footer left out), joined by '|'. */
    static List<String> rows(Activity activity, int id) {
        RecyclerView list = list(activity, id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The load-more footer is a child of the list as well. It is skipped so counts cover
            // data rows only; for example, 20 memos plus a footer give a size of 20.
            if (!(list.getChildAt(i) instanceof DefineLoadMoreView)) {
                rows.add(texts(list.getChildAt(i)));
            }
        }
        return rows;
    }

    static List<String> rows(Activity activity) {
        return rows(activity, R.id.recycler_view);
    }

    /**
     * Flattens a view tree depth first into the text of each TextView, each followed by '|'; a row
     * with two text views "a" and "b" gives "a|b|". Children of a SwipeMenuView are left out, so
     * swipe menu labels never enter row texts or matches. A view that is neither a TextView nor a
     * ViewGroup adds nothing.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup && !(view instanceof SwipeMenuView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    static void waitForRows(final Activity activity, final int count) {
        // Requires an exact count, so waiting for 1 after a search also proves the earlier rows
        // are gone.
        waitFor(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(activity).size() == count;
            }
        });
    }

    static View row(Activity activity, String text) {
        return row(activity, R.id.recycler_view, text);
    }

    /** Asks for the next page, as scrolling to the list's end does, and waits until the list has no more. */
    static void loadLastPage(final Activity activity) {
        ((SwipeMenuRecyclerView.LoadMoreListener) activity).onLoadMore();
        // Finishes only when a visible footer contains the no-more-data text. A hidden footer, or
        // one that still shows loading, keeps it polling.
        waitFor("the last page", () -> {
            RecyclerView list = list(activity, R.id.recycler_view);
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (child instanceof DefineLoadMoreView && child.getVisibility() == View.VISIBLE) {
                    return texts(child).contains("没有更多数据");
                }
            }
            return false;
        });
    }

    /** The row showing the text. */
    static View row(Activity activity, int listId, String text) {
        // Returns the first child whose flattened texts contain text as a substring, so a short
        // text can match an earlier row than intended. Fails with an AssertionError when no row
        // matches.
        RecyclerView list = list(activity, listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the row (in a swipe list, the item inside the swipe layout). */
    static void tap(Activity activity, String rowText) {
        tap(activity, R.id.recycler_view, rowText);
    }

    static void tap(Activity activity, int listId, String rowText) {
        View row = row(activity, listId, rowText);
        // A swipe-list row wraps its item in a layout that has no click listener, so the loop
        // descends into the non-menu child holding the text until it reaches a view with a
        // listener. If no child matches, row stays unchanged and the depth check fails the test
        // after five passes. A row that is not a ViewGroup throws on the cast.
        for (int depth = 0; !row.hasOnClickListeners(); depth++) {
            assertTrue("a clickable view in the row", depth < 5);
            ViewGroup group = (ViewGroup) row;
            for (int i = 0; i < group.getChildCount(); i++) {
                // When several children hold the text, the last one is kept.
                if (!(group.getChildAt(i) instanceof SwipeMenuView) && texts(group.getChildAt(i)).contains(rowText)) {
                    row = group.getChildAt(i);
                }
            }
        }
        row.performClick();
        idle();
    }

    /** Swipes the row open and taps the first item of its right menu. */
    static void swipeMenu(Activity activity, String rowText) {
        SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) list(activity, R.id.recycler_view);
        View row = row(activity, rowText);
        list.smoothOpenRightMenu(list.getChildAdapterPosition(row), 0);
        // Assumes each row of a swipe list is a SwipeMenuLayout.
        SwipeMenuLayout swipe = (SwipeMenuLayout) row;
        // Advances the swipe's scroller by hand so the open state can be checked at once.
        swipe.computeScroll();
        assertTrue(swipe.isRightMenuOpen());
        clickRightMenu(swipe);
        idle();
    }

    /**
     * Walks the tree depth first and clicks the first item of each non-empty SwipeMenuView it
     * reaches; an empty one is recursed into as a plain ViewGroup with no children.
     */
    private static void clickRightMenu(View view) {
        if (view instanceof SwipeMenuView && ((SwipeMenuView) view).getChildCount() > 0) {
            ((SwipeMenuView) view).getChildAt(0).performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickRightMenu(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    static void confirm() {
        // Takes the most recently shown dialog, so it must follow the action that opens the
        // confirmation; the positive button confirms.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Polls until exactly count stored documents of the collection match filter; a count of 0
     * waits for a delete to reach the server.
     */
    static void waitForServer(final String what, final String collection, final String filter, final int count) {
        waitFor(what, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.find(collection, filter).size() == count;
            }
        });
    }

    /** Stores a document on the server as another client would. */
    static void post(String collection, String json) throws Exception {
        // Writes straight to the server's /academic/<collection>/ path rather than through the
        // app, so the document exists before the screen loads its list.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + "/academic/" + collection + "/").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        OutputStream out = connection.getOutputStream();
        // Single quotes become double quotes, so tests can write JSON in Java strings without
        // escapes; any apostrophe inside a value is turned as well.
        out.write(json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        out.close();
        // Anything but 201 fails the test before the screen is opened.
        assertEquals(201, connection.getResponseCode());
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---- 1. memoranda and in-class notes ----

    @Test
    public void memorandaListAndSearchTheUsersOwn() throws Exception {
        // A memo stored with no creation time, used to check how its row shows the time.
        post("academic_memorandum", "{'state':'1','memorandum_content':'无日期备忘','person':{'id':'" + TEACHER_ID + "','name':'张老师'}}");
        MemorandumListActivity list = openFromMe(TEACHER, R.id.line_memorandum, MemorandumListActivity.class);
        assertEquals("备忘录", list.getTitle().toString());
        // Three rows: the posted memo plus the two the teacher already has, which is the count
        // editAndDeleteAMemo sees without seeding.
        waitForRows(list, 3);
        assertTrue(row(list, "整理第二组访谈记录并反馈") != null);
        assertFalse(rows(list).toString().contains("准备用户访谈提纲"));
        search(list, "访谈");
        waitForRows(list, 1);
        assertTrue(rows(list).get(0).contains("整理第二组访谈记录并反馈"));
        search(list, "无日期");
        // The row count stays at 1 and only its text changes, so this polls the text rather than
        // the count.
        waitFor("the memo without a date", () -> rows(list).get(0).contains("无日期备忘"));
        // the row reuses the one that showed a dated memo, and shows no time
        assertEquals("", ((TextView) row(list, "无日期备忘").findViewById(R.id.tv_creater_time)).getText().toString());
        // Leaving the search with back brings back the full list of three.
        list.onBackPressed();
        waitForRows(list, 3);
    }

    @Test
    public void memorandaComeTwentyAPage() throws Exception {
        // Twenty memos fill the first page exactly, so the student's seeded note only appears
        // after onLoadMore, making 21 rows.
        for (int i = 0; i < 20; i++) {
            post("academic_memorandum", "{'state':'1','memorandum_content':'note " + i + "','person':{'id':'" + STUDENT_ID + "','name':'李明'}}");
        }
        MemorandumListActivity list = openFromMe(STUDENT, R.id.line_note_taking, MemorandumListActivity.class);
        assertEquals("随堂笔记", list.getTitle().toString());
        waitForRows(list, 20);
        list.onLoadMore();
        waitForRows(list, 21);
        assertTrue(rows(list).toString().contains("准备用户访谈提纲"));
    }

    @Test
    public void addMemoWithTheOkButton() {
        MemorandumListActivity list = openFromMe(TEACHER, R.id.line_memorandum, MemorandumListActivity.class);
        menu(list, R.id.action_add);
        MemorandumAddActivity add = startNext(list, MemorandumAddActivity.class);
        assertEquals("添加备忘录", add.getTitle().toString());
        click(add, R.id.button_ok);
        // Empty content is refused with a toast and the screen stays open.
        assertEquals("内容不能为空！", toast());
        // Lets the toast's queued work finish before typing.
        idle();
        type(add, R.id.et_memorandum_content, "下周一交实训报告");
        click(add, R.id.button_ok);
        // The save is asynchronous, so the server is polled until exactly one memo has the typed
        // content.
        waitForServer("the new memo", "academic_memorandum", "{'memorandum_content':'下周一交实训报告'}", 1);
        JsonObject memo = server.find("academic_memorandum", "{'memorandum_content':'下周一交实训报告'}").get(0);
        assertEquals(TEACHER_ID, memo.getAsJsonObject("person").get("id").getAsString());
        assertEquals("1", memo.get("state").getAsString());
        // The screen finishes once the save succeeds, and the success toast is the latest one by
        // then.
        waitFor("the add screen to close", add::isFinishing);
        assertEquals("提交成功！", toast());
    }

    @Test
    public void editAndDeleteAMemo() {
        MemorandumListActivity list = openFromMe(TEACHER, R.id.line_memorandum, MemorandumListActivity.class);
        waitForRows(list, 2);
        // Tapping a row opens the add screen for editing, titled like the list and filled with the
        // memo's content.
        tap(list, "周三下午第一组需求评审");
        MemorandumAddActivity edit = startNext(list, MemorandumAddActivity.class);
        assertEquals("备忘录", edit.getTitle().toString());
        assertEquals("周三下午第一组需求评审", ((EditText) edit.findViewById(R.id.et_memorandum_content)).getText().toString());
        type(edit, R.id.et_memorandum_content, "周四下午第一组需求评审");
        menu(edit, R.id.action_complete);
        waitForServer("the edited memo", "academic_memorandum", "{'memorandum_content':'周四下午第一组需求评审'}", 1);
        // The edited memo still carries its original _id, showing the edit updated the document
        // instead of storing a new one.
        assertEquals("5e0000000000000000001801", server.find("academic_memorandum",
                "{'memorandum_content':'周四下午第一组需求评审'}").get(0).getAsJsonObject("_id").get("$oid").getAsString());

        // Deleting goes through the row's swipe menu and then the confirmation dialog.
        swipeMenu(list, "整理第二组访谈记录并反馈");
        confirm();
        waitForServer("the memo to go", "academic_memorandum", "{'memorandum_content':'整理第二组访谈记录并反馈'}", 0);
        waitFor("the toast", () -> "删除成功！".equals(toast()));
        assertFalse(rows(list).toString().contains("整理第二组访谈记录并反馈"));
    }

    // ---- 2. favourites ----

    @Test
    public void favouritesListSearchAndCancel() {
        CollectionListActivity list = openFromMe(STUDENT, R.id.line_collection, CollectionListActivity.class);
        assertEquals("收藏", list.getTitle().toString());
        waitForRows(list, 1);
        assertTrue(rows(list).get(0).contains("能独立完成用户需求访谈并整理需求清单"));
        // A search that matches nothing empties the list; a later search that matches the
        // favourite brings it back.
        search(list, "方法");
        waitForRows(list, 0);
        search(list, "专业");
        waitForRows(list, 1);
        swipeMenu(list, "能独立完成用户需求访谈并整理需求清单");
        // Cancelling removes the entry from the student's stage_index array on the server, with no
        // confirmation dialog.
        waitFor("the favourite to go", () -> server.find("academic_person", "{'name':'李明'}").get(0)
                .getAsJsonArray("stage_index").size() == 0);
        waitFor("the toast", () -> list.getString(R.string.cancel_collect_success_tag).equals(toast()));
        assertEquals(0, rows(list).size());
        // The signed-in user the application holds is updated as well.
        assertTrue(AcademicApplication.getApplication().getCurrentUser().getStage_index().isEmpty());
    }

    // ---- 3. messages ----

    @Test
    public void messagesListSearchAndOpen() {
        MessageListActivity list = openFromMe(TEACHER, R.id.line_message, MessageListActivity.class);
        assertEquals("消息", list.getTitle().toString());
        waitForRows(list, 2);
        search(list, "通知");
        waitForRows(list, 1);
        tap(list, "关于期末实训安排的通知");
        // Tapping a message opens WebViewActivity with the message title and the URL stored in the
        // message.
        Intent web = nextStarted(list);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("关于期末实训安排的通知", web.getStringExtra("web_title"));
        assertEquals("http://example.com/academic/notice/1", web.getStringExtra("web_url"));
    }

    @Test
    public void aSearchAfterLoadingMoreReplacesTheMessages() throws Exception {
        // The twenty posted messages fill the first page, and the next page brings the two already
        // stored, making 22. The search must then replace the loaded rows rather than add to them,
        // leaving 1.
        for (int i = 0; i < 20; i++) {
            post("academic_message", "{'state':'1','message_title':'周报 " + i + "','message_url':'http://example.com/w/" + i + "'}");
        }
        MessageListActivity list = openFromMe(STUDENT, R.id.line_message, MessageListActivity.class);
        waitForRows(list, 20);
        list.onLoadMore();
        waitForRows(list, 22);
        search(list, "通知");
        waitForRows(list, 1);
    }

    // ---- 4. teaching resources ----

    @Test
    public void resourcesListAndSearch() {
        ResourceListActivity list = openFromMe(TEACHER, R.id.line_resource, ResourceListActivity.class);
        assertEquals("教学资源", list.getTitle().toString());
        waitForRows(list, 2);
        // tv_content is hidden while the list has rows and shown once a search leaves none.
        assertEquals(View.GONE, list.findViewById(R.id.tv_content).getVisibility());
        search(list, "模板");
        waitForRows(list, 1);
        assertTrue(rows(list).get(0).contains("需求分析报告模板.txt"));
        search(list, "考试");
        waitForRows(list, 0);
        assertEquals(View.VISIBLE, list.findViewById(R.id.tv_content).getVisibility());
    }

    // ---- 5. proposals ----

    @Test
    public void studentWritesAProposalToAPickedTeacher() {
        ProposalListActivity list = openFromMe(STUDENT, R.id.line_teacher_advice, ProposalListActivity.class);
        waitForRows(list, 1);
        assertTrue(rows(list).get(0).contains("希望增加课堂案例讲解时间"));
        menu(list, R.id.action_add);
        ProposalAddActivity add = startNext(list, ProposalAddActivity.class);
        click(add, R.id.button_ok);
        // Sending is refused first for the missing teacher, then for the missing content.
        assertEquals("请选择老师！", toast());

        click(add, R.id.tv_select);
        Intent pick = nextStarted(add);
        // The chooser is built from the recorded intent. Its result code and intent are later
        // handed to the add screen by hand through receiveResult.
        final ChooseTeacherListActivity chooser = start(ChooseTeacherListActivity.class, pick);
        waitFor("the teachers", () -> rows(chooser, R.id.recyclerview).size() == 2);
        tap(chooser, R.id.recyclerview, "王老师");
        // Tapping a teacher finishes the chooser at once.
        assertTrue(chooser.isFinishing());
        shadowOf(add).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertTrue(shows(add, "王老师"));
        click(add, R.id.button_ok);
        assertEquals("内容不能为空！", toast());

        type(add, R.id.et_content, "希望多安排上机练习");
        click(add, R.id.button_ok);
        waitForServer("the proposal", "academic_proposal", "{'proposal_content':'希望多安排上机练习'}", 1);
        JsonObject proposal = server.find("academic_proposal", "{'proposal_content':'希望多安排上机练习'}").get(0);
        assertEquals("5e0000000000000000000108", proposal.getAsJsonObject("teacher").get("id").getAsString());
        assertEquals(STUDENT_ID, proposal.getAsJsonObject("person").get("id").getAsString());
        // No anonymous field is stored for this proposal.
        assertNull(proposal.get("anonymous"));
        waitFor("the add screen to close", add::isFinishing);
    }

    @Test
    public void studentDeletesTheirProposal() {
        ProposalListActivity list = openFromMe(STUDENT, R.id.line_teacher_advice, ProposalListActivity.class);
        waitForRows(list, 1);
        swipeMenu(list, "希望增加课堂案例讲解时间");
        confirm();
        waitForServer("the proposal to go", "academic_proposal", "{'proposal_content':'希望增加课堂案例讲解时间'}", 0);
        waitFor("the toast", () -> "删除成功！".equals(toast()));
        assertEquals(0, rows(list).size());
    }

    @Test
    public void teacherRepliesAndRemovesAReply() {
        ProposalListActivity list = openFromMe(TEACHER, R.id.line_student_advice, ProposalListActivity.class);
        waitForRows(list, 2);
        // A teacher's proposal list hides the add action.
        assertFalse(((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_add).isVisible());
        View anonymous = row(list, "实训室电脑运行较慢");
        // The anonymous proposal shows the anonymous label, and the sender's name appears nowhere
        // in its row.
        assertTrue(texts(anonymous).contains("匿名|"));
        assertFalse(texts(anonymous).contains("王芳"));
        anonymous.findViewById(R.id.but_reply).performClick();
        ProposalReplyActivity reply = startNext(list, ProposalReplyActivity.class);
        type(reply, R.id.et_content, "已报修，本周内更换");
        menu(reply, R.id.action_complete);
        // The reply is stored inside the proposal document as proposal_reply, so the server copy
        // is polled until that field appears.
        waitFor("the reply", () -> proposal("2002").has("proposal_reply"));
        assertEquals("已报修，本周内更换", proposal("2002").getAsJsonObject("proposal_reply").get("reply_content").getAsString());
        waitFor("the reply screen to close", reply::isFinishing);
        assertEquals("提交成功", toast());

        row(list, "希望增加课堂案例讲解时间").findViewById(R.id.but_del).performClick();
        confirm();
        // Deleting a reply removes reply_content but keeps the proposal_reply object, and the
        // proposal itself stays, as the next check shows.
        waitFor("the reply to go", () -> !proposal("2001").getAsJsonObject("proposal_reply").has("reply_content"));
        waitFor("the toast", () -> "删除成功！".equals(toast()));
        assertEquals("希望增加课堂案例讲解时间", proposal("2001").get("proposal_content").getAsString());

        // Pages to the end first, so the search then runs over a list that has loaded more than
        // one page.
        loadLastPage(list);
        search(list, "电脑");
        waitForRows(list, 1);
    }

    /**
     * Appends the four given digits to a fixed 20-character prefix to form the 24-character id;
     * "2002" gives 5e0000000000000000002002. get(0) fails when no proposal has that id.
     */
    static JsonObject proposal(String id) {
        return server.find("academic_proposal", "{'_id':{'$oid':'5e000000000000000000" + id + "'}}").get(0);
    }

    // ---- 6. failing students ----

    @Test
    public void teacherSeesTheFailingStudentsOfAClass() {
        UnqualifiedStudentsActivity screen = openFromMe(TEACHER, R.id.line_unqualified_students, UnqualifiedStudentsActivity.class);
        final Spinner classes = (Spinner) screen.findViewById(R.id.sp_stay_class);
        // The class spinner fills asynchronously, and select would find no match before its two
        // classes arrive.
        waitFor("the classes", () -> classes.getAdapter().getCount() == 2);
        select(classes, "软件技术1班");
        waitForRows(screen, 1);
        assertTrue(rows(screen).get(0).startsWith("王芳|"));
        // Texts are joined in view order, so the student's name comes first and the score last.
        assertTrue(rows(screen).get(0).endsWith("|53分|"));
        loadLastPage(screen);
        search(screen, "周");
        waitForRows(screen, 0);
        search(screen, "王");
        waitForRows(screen, 1);
        // Switching to the other class gives an empty list.
        select(classes, "软件技术2班");
        waitForRows(screen, 0);
    }

    /**
     * Selects the position of the adapter item whose CommonObj name equals name, and assumes every
     * item is a CommonObj. Fails with an AssertionError naming the missing entry.
     */
    static void select(Spinner spinner, String name) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (name.equals(((CommonObj) spinner.getAdapter().getItem(i)).getName())) {
                spinner.setSelection(i);
                // A spinner reports a new selection to its listener when it lays out, so it is
                // measured and laid out and the looper idled before returning.
                spinner.measure(0, 0);
                spinner.layout(0, 0, 500, 100);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }
}
