/*
 * Robolectric tests that drive the tour-hall record screens against the test server the base case
 * provides. Each test signs in as the teacher, starts an activity from an Intent, and then acts on
 * its views. It runs the main looper after each tap, and it waits with waitFor until a condition
 * holds, because replies arrive asynchronously. postRecord and record read or write the server's
 * collections directly, to set up state and to check what a screen saved. A picker's answer is
 * passed back to the screen that opened it through receiveResult, with the picker's own result
 * Intent. This follows the order a real activity result would take.
 */
package com.jalnolio.uacademic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.google.gson.JsonObject;
import com.jalnolio.uacademic.mvp.entity.GroupPerson;
import com.jalnolio.uacademic.mvp.entity.GroupTemp;
import com.jalnolio.uacademic.mvp.entity.TourHallRecord;
import com.jalnolio.uacademic.mvp.entity.common.Date;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;
import com.jalnolio.uacademic.mvp.presenter.TourHallRecordPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.ImageViewPagerActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.LocalTourHallRecordListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.PersonChoiceListActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.RecyclerViewTreeActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.SelectScorePointActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.SelectSingleScorePointActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.ShowPhotoActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.TourHallRecordAddActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.TourHallRecordDetailsActivity;
import com.jalnolio.uacademic.mvp.ui.activitys.TourHallRecordListActivity;
import com.jalnolio.uacademic.utils.ACache;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import static com.jalnolio.uacademic.GroupingTest.findEditText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tour-hall (classroom visit) records: the list, details and point link, add/edit, drafts, photos. */
public class TourHallRecordTest extends AppTestCase {
    /**
     * The class and course every list Intent and posted record carries, so posted records fall
     * inside the list the helpers open.
     */
    static final String CLASS = "5e0000000000000000000401";
    static final String COURSE = "5e0000000000000000000501";
    /**
     * The texts of the three records the list shows before a test adds any. Newest first, they are
     * R1703, R1702, R1701.
     */
    static final String R1701 = "第一组用户访谈记录完整，讨论积极";
    static final String R1702 = "第二组需求整理进度偏慢，已提醒";
    static final String R1703 = "课堂纪律良好";

    // ---------------------------------------------------------------- helpers

    /** The list as the teacher home opens it (HomeSortFragment, but_tour_hall_records), after sign-in. */
    static TourHallRecordListActivity openList() {
        // Three is the number of records the server holds for the class before any test posts
        // more.
        return openList(3);
    }

    /**
     * Waits until the adapter holds exactly this many records. A count that never matches fails
     * the wait, so a test that posts records must pass the new total.
     */
    static TourHallRecordListActivity openList(final int records) {
        // Signs in before starting, so the list's first requests are made as the teacher.
        signIn(TEACHER);
        Intent intent = new Intent();
        intent.putExtra("stayClassId", CLASS);
        intent.putExtra("stayCourseId", COURSE);
        intent.putExtra("index_score_id", "5e0000000000000000000901");
        intent.putExtra("tour_hall_record_type", true);
        TourHallRecordListActivity list = start(TourHallRecordListActivity.class, intent);
        final SwipeMenuRecyclerView recycler = (SwipeMenuRecyclerView) list.findViewById(R.id.recycler_view);
        // Compares with equality, so a page that has only partly arrived does not end the wait.
        waitFor(records + " records", () -> recycler.getOriginAdapter().getItemCount() == records);
        // it reloads the first page several times as it starts (create, resume, each filter): let those settle
        final Spinner point = (Spinner) list.findViewById(R.id.sp_point);
        // The point spinner always has its all-points entry, so more than one item means the
        // course's points have loaded.
        waitFor("the points of the course", () -> point.getAdapter().getCount() > 1);
        settle();
        return list;
    }

    /** Lets the replies to requests already sent arrive. */
    static void settle() {
        // Becomes true only once 300 ms of wall clock have passed. The wait goes through waitFor,
        // so it polls in the same way as every other wait.
        final long quiet = System.currentTimeMillis() + 300;
        waitFor("the last replies", () -> System.currentTimeMillis() > quiet);
    }

    /**
     * Measures and lays out the view in a 1000 by 5000 box so that it creates child views for its
     * rows; before layout getChildCount is 0. Only rows that fit in that height become children,
     * so helpers see just those.
     */
    static RecyclerView recycler(Activity activity, int id) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(id);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1000, 5000);
        return recycler;
    }

    /** The texts of one view in each row the recycler view shows. */
    static List<String> rows(Activity activity, int recyclerId, int textId) {
        RecyclerView recycler = recycler(activity, recyclerId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View text = recycler.getChildAt(i).findViewById(textId);
            if (text != null) {
                texts.add(((TextView) text).getText().toString());
            }
        }
        return texts;
    }

    /** Waits until the rows show exactly these texts. */
    static void waitRows(final Activity activity, final int recyclerId, final int textId, String... expected) {
        // The lists are compared as strings. An empty expected array gives "[]", which waits for a
        // list with no rows.
        final String want = Arrays.asList(expected).toString();
        try {
            waitFor(want, () -> want.equals(rows(activity, recyclerId, textId).toString()));
        } catch (AssertionError e) {
            // On timeout, repeats the comparison as assertEquals, so the failure shows the
            // expected rows and the rows actually shown.
            assertEquals(want, rows(activity, recyclerId, textId).toString());
        }
    }

    /** The row that shows this text. */
    static View row(Activity activity, int recyclerId, int textId, String text) {
        RecyclerView recycler = recycler(activity, recyclerId);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View view = recycler.getChildAt(i).findViewById(textId);
            // Uses contentEquals because getText returns a CharSequence, which may not be a
            // String. The first matching row wins.
            if (view != null && text.contentEquals(((TextView) view).getText())) {
                return recycler.getChildAt(i);
            }
        }
        // A missing row fails the test at once instead of returning null.
        throw new AssertionError("no row " + text);
    }

    static void tapRow(Activity activity, int recyclerId, int textId, String text) {
        View row = row(activity, recyclerId, textId, text);
        // In a swipe row the click listener sits on the first child inside swipe_content, not on
        // the SwipeMenuLayout itself, so the click goes there.
        if (row instanceof SwipeMenuLayout) {
            row = ((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_content)).getChildAt(0);
        }
        row.performClick();
        // Runs the work the click posted, such as startActivity or a dialog, before the test looks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Swipes the row open and taps its menu item (list: 0 修改, 1 删除). */
    static void swipeMenu(Activity activity, String describe, int item) {
        // Item indexes depend on the screen. In the records list 0 edits and 1 deletes, while in
        // the drafts list 0 is the delete that asks for confirmation.
        SwipeMenuLayout row = (SwipeMenuLayout) row(activity, R.id.recycler_view, R.id.tv_describe, describe);
        // A duration of 0 plus computeScroll finishes the swipe at once, so the menu buttons can
        // receive a click.
        row.smoothOpenRightMenu(0);
        row.computeScroll();
        ViewGroup menu = (ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
        menu.getChildAt(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an item of the activity's toolbar menu. */
    static void menu(Activity activity, int id) {
        // Idles first so the toolbar menu, which the activity inflates after it starts, exists
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // A hidden item fails the test here instead of being triggered silently.
        assertTrue(toolbar.getMenu().findItem(id).isVisible());
        toolbar.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the search from the toolbar, types the words and presses search on the keyboard. */
    static void search(Activity activity, String words) {
        menu(activity, R.id.action_search);
        // GroupingTest.findEditText finds the EditText inside the search view that the menu action
        // just opened.
        EditText text = findEditText(activity.findViewById(R.id.view_search));
        text.setText(words);
        // Simulates the keyboard's search key, which the screen treats as submitting the words.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<Object> items(Spinner spinner) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            items.add(spinner.getAdapter().getItem(i));
        }
        return items;
    }

    static void select(Spinner spinner, String name) {
        // The message names the missing entry, and selection is by index because a Spinner has no
        // select-by-value call.
        assertTrue(name, items(spinner).contains(name));
        spinner.setSelection(items(spinner).indexOf(name));
        // Selection callbacks are posted, so the looper is run 100 ms ahead to deliver them and
        // the reload they start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Picks a day in the date dialog the screen opened. */
    static void pickDate(Calendar day) {
        // Takes the most recent dialog, so the preceding click must be the one that opened the
        // date picker.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, as updateDate expects, so the value passes through
        // unchanged.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Calendar daysFromNow(int days) {
        Calendar day = Calendar.getInstance();
        // Adding to DAY_OF_YEAR carries across years: -1 on 1 January gives 31 December of the
        // year before.
        day.add(Calendar.DAY_OF_YEAR, days);
        return day;
    }

    /** Stores a record of the class and course on the server, as another client would. */
    static void postRecord(String describe, long createrTime) throws IOException {
        // Writes straight to the server's REST collection, bypassing the app, so the list must
        // fetch the record like any other.
        HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl() + "/academic/academic_tour_hall_record/").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        // Ids and the time use the $oid and $date wrappers of MongoDB extended JSON. The describe
        // text is inserted unescaped, so it must not contain a quote or a backslash.
        String body = "{'state':'1','course_id':{'$oid':'" + COURSE + "'},'stay_class_id':{'$oid':'" + CLASS + "'},"
                + "'describe':'" + describe + "','creater_time':{'$date':" + createrTime + "}}";
        try (OutputStream out = http.getOutputStream()) {
            // The body is written with single quotes for readability and turned into valid JSON
            // here by swapping every single quote for a double one.
            out.write(body.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        }
        // 201 Created confirms the record exists before the list is opened.
        assertEquals(201, http.getResponseCode());
    }

    /** Drives SelectScorePointActivity: picks the stage index, ticks the points, taps complete; returns its result. */
    static Intent pickPoints(Intent intent, String index, String... points) {
        // The caller's Intent must carry the course and class, because the stage indexes are
        // loaded from them.
        SelectScorePointActivity pick = start(SelectScorePointActivity.class, intent);
        final ExpandableListView groups = (ExpandableListView) pick.findViewById(R.id.mExpandableListView);
        final ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        waitFor("the stage indexes", () -> adapter.getGroupCount() > 0 && adapter.getChildrenCount(0) > 0);
        // Only the first index of the first group is checked and opened, so index must name that
        // entry.
        View child = adapter.getChildView(0, 0, false, null, groups);
        assertEquals(index, ((TextView) child.findViewById(R.id.tv_score_name)).getText().toString());
        child.findViewById(R.id.item_surface).performClick();
        // Taps only after every wanted point is listed, because tapping a row that has not loaded
        // would fail in row().
        waitFor("the points", () -> rows(pick, R.id.recyclerview, R.id.tv_score_point_name).containsAll(Arrays.asList(points)));
        for (String point : points) {
            // Each tap toggles a point, so listing a point twice would clear it again.
            tapRow(pick, R.id.recyclerview, R.id.tv_score_point_name, point);
        }
        menu(pick, R.id.action_complete);
        // Completing finishes the picker, and its result Intent is what the caller passes to
        // receiveResult.
        assertTrue(pick.isFinishing());
        return shadowOf(pick).getResultIntent();
    }

    /** A PNG file on the device, as the photo picker hands it over. */
    static String photoFile() throws IOException {
        // A real file on disk, because the screens receive photos as absolute paths in the photo
        // picker's result list.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        }
        return file.getAbsolutePath();
    }

    static JsonObject record(String id) {
        // get(0) throws when no document has this id, so callers use it only for records that must
        // exist.
        return server.find("academic_tour_hall_record", "{'_id':{'$oid':'" + id + "'}}").get(0);
    }

    // ---------------------------------------------------------------- list

    @Test
    public void listShowsTheRecordsOfTheClassAndLoadsMorePages() throws IOException {
        // Fifty records one second apart, all older than the three records already held, so they
        // sort below R1703 and R1702.
        for (int i = 0; i < 50; i++) {
            postRecord("记录" + i, 1600000000000L + i * 1000);
        }
        // The first page holds 50 of the 53 records, so openList waits for 50.
        TourHallRecordListActivity list = openList(50);
        SwipeMenuRecyclerView recycler = (SwipeMenuRecyclerView) list.findViewById(R.id.recycler_view);
        // Newest first: the two held records are newer than the last posted one, and the posted
        // "记录49" follows them.
        assertEquals("[课堂纪律良好, 第二组需求整理进度偏慢，已提醒, 记录49]", rows(list, R.id.recycler_view, R.id.tv_describe).subList(0, 3).toString());
        // R1703 has no linked points and R1702 has, which is why their bound labels differ.
        assertEquals("[未绑定, 已绑定]", rows(list, R.id.recycler_view, R.id.tv_bound).subList(0, 2).toString());
        list.onLoadMore();
        // Loading more fetches the remaining three, giving 50 + 3 = 53.
        waitFor("page 2", () -> recycler.getOriginAdapter().getItemCount() == 53);
        search(list, "陈静");
        // After paging, the search still narrows the list to the one record whose student matches.
        waitRows(list, R.id.recycler_view, R.id.tv_describe, R1702);
    }

    @Test
    public void searchFindsRecordsByStudentOrText() throws IOException {
        // Its creation time is older than every other record's, so it is listed last.
        postRecord("无学生记录", 1599000000000L);
        TourHallRecordListActivity list = openList(4);
        assertEquals(Arrays.asList(R1703, R1702, R1701, "无学生记录"), rows(list, R.id.recycler_view, R.id.tv_describe));
        search(list, "陈静");
        waitRows(list, R.id.recycler_view, R.id.tv_describe, R1702);
        search(list, "纪律");
        waitRows(list, R.id.recycler_view, R.id.tv_describe, R1703);
        // a record without students or creator, in the row that showed 刘洋's record by 张老师
        search(list, "无学生");
        waitRows(list, R.id.recycler_view, R.id.tv_describe, "无学生记录");
        // The student and creator texts are empty, so nothing is left over from the record this
        // row showed before.
        assertEquals(Arrays.asList(""), rows(list, R.id.recycler_view, R.id.tv_name));
        assertEquals(Arrays.asList(""), rows(list, R.id.recycler_view, R.id.tv_creater_name));
    }

    @Test
    public void dateFilterShowsTheRecordsOfTheRange() throws IOException {
        postRecord("今天的巡堂", System.currentTimeMillis());
        TourHallRecordListActivity list = openList(4);
        // btn1 leaves only the record created just now, because the other records are older than
        // its range.
        click(list, R.id.btn1);
        waitRows(list, R.id.recycler_view, R.id.tv_describe, "今天的巡堂");
        // btn4 shows all four records again, and the test then sets its start and end dates by
        // hand.
        click(list, R.id.btn4);
        waitRows(list, R.id.recycler_view, R.id.tv_describe, "今天的巡堂", R1703, R1702, R1701);
        click(list, R.id.start_date_layout);
        pickDate(daysFromNow(0));
        click(list, R.id.end_date_layout);
        pickDate(daysFromNow(0));
        // Start and end on today keep only today's record, so the end day is counted in full.
        waitRows(list, R.id.recycler_view, R.id.tv_describe, "今天的巡堂");
    }

    @Test
    public void dateFilterChecksTheDays() {
        // The checks run in order: end before start is set, a start after today, an end before the
        // start, then an end after today.
        TourHallRecordListActivity list = openList();
        click(list, R.id.btn4);
        click(list, R.id.end_date_layout);
        pickDate(daysFromNow(0));
        assertEquals("请选择开始日期", ShadowToast.getTextOfLatestToast());
        click(list, R.id.start_date_layout);
        pickDate(daysFromNow(1));
        assertEquals("日期不能大于当前时间", ShadowToast.getTextOfLatestToast());
        // A rejected date leaves the field empty instead of keeping the chosen day.
        assertEquals("", ((TextView) list.findViewById(R.id.tv_start_date)).getText().toString());
        click(list, R.id.start_date_layout);
        pickDate(daysFromNow(0));
        if (daysFromNow(-1).get(Calendar.YEAR) == daysFromNow(0).get(Calendar.YEAR)) { // the picker starts on 1 January
            click(list, R.id.end_date_layout);
            pickDate(daysFromNow(-1));
            assertEquals("日期不能小于开始时间", ShadowToast.getTextOfLatestToast());
        }
        click(list, R.id.end_date_layout);
        pickDate(daysFromNow(1));
        assertEquals("日期不能大于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) list.findViewById(R.id.tv_end_date)).getText().toString());
    }

    @Test
    public void abilityAndPointFiltersNarrowTheList() {
        TourHallRecordListActivity list = openList();
        final Spinner ability = (Spinner) list.findViewById(R.id.sp_ability_classification);
        final Spinner point = (Spinner) list.findViewById(R.id.sp_point);
        select(ability, "方法能力");
        // The point list follows the chosen ability, so one of its points must appear and a point
        // of the other ability must be gone.
        waitFor("the points of 方法能力", () -> items(point).contains("小组讨论") && !items(point).contains("需求整理"));
        select(point, "小组讨论");
        // No record is linked to this point, so the list becomes empty.
        waitRows(list, R.id.recycler_view, R.id.tv_describe);
        select(ability, "专业能力");
        waitFor("the points of 专业能力", () -> items(point).contains("需求整理") && !items(point).contains("小组讨论"));
        // Changing the ability resets the point filter to its all-points entry.
        assertEquals("全部评价点", point.getSelectedItem());
        // Lets the reload caused by the ability change finish, so it cannot overwrite the list
        // that the point choice loads.
        settle();
        select(point, "需求整理");
        waitRows(list, R.id.recycler_view, R.id.tv_describe, R1702);
        select(ability, "方法能力");
        waitFor("the points of 方法能力", () -> items(point).contains("小组讨论"));
        assertEquals("全部评价点", point.getSelectedItem());
        settle();
        // Going back to an ability with the point filter reset shows every record again.
        waitRows(list, R.id.recycler_view, R.id.tv_describe, R1703, R1702, R1701);
    }

    @Test
    public void searchWithinAPointKeepsToTheWords() {
        TourHallRecordListActivity list = openList();
        final Spinner ability = (Spinner) list.findViewById(R.id.sp_ability_classification);
        final Spinner point = (Spinner) list.findViewById(R.id.sp_point);
        select(ability, "专业能力");
        waitFor("the points of 专业能力", () -> items(point).contains("用户访谈"));
        settle();
        select(point, "用户访谈");
        // Both R1702 and R1701 are linked to this point, and the search below keeps only the one
        // whose student matches.
        waitRows(list, R.id.recycler_view, R.id.tv_describe, R1702, R1701);
        search(list, "陈静");
        waitRows(list, R.id.recycler_view, R.id.tv_describe, R1702);
        // with a date range too (the seed's records are older than the ranges the screen offers)
        final PresenterErrorTest.Recorder view = new PresenterErrorTest.Recorder();
        new TourHallRecordPresenter(view).getTourHallRecords("1", new ID("5e0000000000000000001101"), new ID(CLASS),
                new Date(0), new Date(System.currentTimeMillis()), "王芳");
        waitFor("the records", () -> view.result != null);
        // The arguments are page "1", a point id, the class, the date range and the search words.
        // Together they keep the one record matching all of them.
        assertEquals(Arrays.asList("5e0000000000000000001701"), PresenterErrorTest.docIds(view.result));
    }

    @Test
    public void swipeDeleteAsksAndDeletesTheRecord() {
        TourHallRecordListActivity list = openList();
        swipeMenu(list, R1703, 1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling leaves the record on the server.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(1, server.find("academic_tour_hall_record", "{'_id':{'$oid':'5e0000000000000000001703'}}").size());
        swipeMenu(list, R1703, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the success toast, since the delete request finishes asynchronously.
        waitFor("the delete", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.find("academic_tour_hall_record", "{'_id':{'$oid':'5e0000000000000000001703'}}").isEmpty());
        waitRows(list, R.id.recycler_view, R.id.tv_describe, R1702, R1701);
        // Deleting also writes an operation log entry, which arrives on its own request.
        waitFor("the operation log", () -> !server.find("academic_operation_log", "{'operation_content':'巡堂记录删除操作'}").isEmpty());
    }

    // ---------------------------------------------------------------- details

    @Test
    public void detailsShowTheRecordAndItsPictures() {
        TourHallRecordListActivity list = openList();
        tapRow(list, R.id.recycler_view, R.id.tv_describe, R1702);
        // nextStarted returns the Intent the tap launched, and that same Intent then starts the
        // details screen.
        Intent intent = nextStarted(list);
        assertEquals(TourHallRecordDetailsActivity.class.getName(), intent.getComponent().getClassName());
        TourHallRecordDetailsActivity details = start(TourHallRecordDetailsActivity.class, intent);
        assertTrue(shows(details, R1702));
        assertTrue(shows(details, "张老师"));
        assertEquals("[陈静]", rows(details, R.id.recycler_view, R.id.tv_name).toString());
        waitRows(details, R.id.point_recycler_view, R.id.tv_score_point_name, "用户访谈", "需求整理");
        // R1702 already has points, so the button for linking points is hidden.
        assertEquals(View.GONE, details.findViewById(R.id.but_select).getVisibility());

        recycler(details, R.id.recycler_view_image).getChildAt(0).performClick();
        Intent pager = nextStarted(details);
        assertEquals(ImageViewPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(0, pager.getIntExtra("index_image", -1));
        // The pager gets the record's single picture path and the index of the picture tapped.
        assertEquals("[/academic_tour_hall_record.files/5e0000000000000000002502/binary]", pager.getStringArrayListExtra("imagepaths").toString());
        ImageViewPagerActivity photos = start(ImageViewPagerActivity.class, pager);
        // The counter reads position/total, so one picture at index 0 shows 1/1.
        assertTrue(shows(photos, "1/1"));
    }

    @Test
    public void detailsWithoutARecordOfferNoSave() {
        TourHallRecordDetailsActivity details = start(TourHallRecordDetailsActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        // With no record in the Intent, the details menu has no save item.
        assertNull(((Toolbar) details.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_save));
    }

    @Test
    public void picturePagerStartsAtTheTappedPicture() {
        Intent intent = new Intent();
        intent.putExtra("index_image", 1);
        intent.putStringArrayListExtra("imagepaths", new ArrayList<>(Arrays.asList(
                "/academic_tour_hall_record.files/5e0000000000000000002501/binary",
                "/academic_tour_hall_record.files/5e0000000000000000002502/binary")));
        ImageViewPagerActivity photos = start(ImageViewPagerActivity.class, intent);
        // index_image 1 opens the second of two pictures, shown as 2/2.
        assertTrue(shows(photos, "2/2"));
        ((ViewPager) photos.findViewById(R.id.view_pager)).setCurrentItem(0);
        assertTrue(shows(photos, "1/2"));
    }

    @Test
    public void unlinkedRecordIsLinkedToPoints() {
        TourHallRecordListActivity list = openList();
        tapRow(list, R.id.recycler_view, R.id.tv_describe, R1703);
        TourHallRecordDetailsActivity details = start(TourHallRecordDetailsActivity.class, nextStarted(list));
        // R1703 has no points, so the details screen offers linking them.
        assertEquals(View.VISIBLE, details.findViewById(R.id.but_select).getVisibility());
        menu(details, R.id.action_save);
        // Saving without any chosen point only shows a toast and stays on the screen.
        assertEquals("请选择评价点", ShadowToast.getTextOfLatestToast());

        click(details, R.id.but_select);
        Intent intent = nextStarted(details);
        assertEquals(COURSE, intent.getStringExtra("stayCourseId"));
        assertEquals(CLASS, intent.getStringExtra("stayClassId"));
        Intent result = pickPoints(intent, "需求调研", "用户访谈", "小组讨论");
        // Feeds the picker's result back as the activity result of the Intent details started.
        shadowOf(details).receiveResult(intent, Activity.RESULT_OK, result);
        waitRows(details, R.id.point_recycler_view, R.id.tv_score_point_name, "用户访谈", "小组讨论");

        menu(details, R.id.action_save);
        waitFor("the save", details::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // The saved ids follow the order the points were ticked, and the describe text is left
        // unchanged.
        assertEquals("[{\"$oid\":\"5e0000000000000000001101\"},{\"$oid\":\"5e0000000000000000001104\"}]",
                record("5e0000000000000000001703").get("score_point_ids").toString());
        assertEquals(R1703, record("5e0000000000000000001703").get("describe").getAsString());
    }

    @Test
    public void anotherStageIndexOrARefreshListsOnlyThePointsOfThePick() {
        signIn(TEACHER);
        SelectScorePointActivity pick = start(SelectScorePointActivity.class,
                new Intent().putExtra("stayCourseId", COURSE).putExtra("stayClassId", CLASS));
        ExpandableListView groups = (ExpandableListView) pick.findViewById(R.id.mExpandableListView);
        ExpandableListAdapter adapter = groups.getExpandableListAdapter();
        waitFor("the stage indexes", () -> adapter.getGroupCount() > 1 && adapter.getChildrenCount(1) > 0);
        // Opening the first stage index switches the list to its points. After onBackPressed the
        // test goes on with the same activity and opens the second index.
        adapter.getChildView(0, 0, false, null, groups).findViewById(R.id.item_surface).performClick();
        waitFor("the points", () -> rows(pick, R.id.recyclerview, R.id.tv_score_point_name).contains("用户访谈"));
        pick.onBackPressed();
        View coding = adapter.getChildView(1, 0, false, null, groups);
        assertEquals("编码实现", ((TextView) coding.findViewById(R.id.tv_score_name)).getText().toString());
        coding.findViewById(R.id.item_surface).performClick();
        // The second index lists only its own point, with none left from the first pick.
        waitRows(pick, R.id.recyclerview, R.id.tv_score_point_name, "项目汇报");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) pick.findViewById(R.id.swipeLayout);
        swipe.setRefreshing(true);
        // A refresh reloads only the points of the current index and clears the refreshing state
        // when done.
        pick.onRefresh();
        waitFor("the refresh", () -> !swipe.isRefreshing());
        assertEquals("[项目汇报]", rows(pick, R.id.recyclerview, R.id.tv_score_point_name).toString());
    }

    // ---------------------------------------------------------------- add and edit

    @Test
    public void addRecordWithStudentsPointsAndPicture() throws IOException {
        TourHallRecordListActivity list = openList();
        menu(list, R.id.action_add);
        Intent intent = nextStarted(list);
        assertEquals(TourHallRecordAddActivity.class.getName(), intent.getComponent().getClassName());
        TourHallRecordAddActivity add = start(TourHallRecordAddActivity.class, intent);
        // The add screen is titled for a new record, and its submit creates the record instead of
        // updating one.
        assertEquals("新增", add.getTitle().toString());

        click(add, R.id.but_select);
        Intent pick = nextStarted(add);
        assertEquals(PersonChoiceListActivity.class.getName(), pick.getComponent().getClassName());
        PersonChoiceListActivity persons = start(PersonChoiceListActivity.class, pick);
        waitFor("the class", () -> rows(persons, R.id.recyclerview, R.id.text).contains("王芳"));
        tapRow(persons, R.id.recyclerview, R.id.text, "王芳");
        tapRow(persons, R.id.recyclerview, R.id.text, "赵强");
        menu(persons, R.id.action_complete);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(persons).getResultIntent());
        // The two students picked in the person chooser appear in the order they were tapped.
        assertEquals("[王芳, 赵强]", rows(add, R.id.recycler_view, R.id.tv_name).toString());

        click(add, R.id.but_select_point);
        Intent points = nextStarted(add);
        assertEquals(SelectScorePointActivity.class.getName(), points.getComponent().getClassName());
        shadowOf(add).receiveResult(points, Activity.RESULT_OK, pickPoints(points, "需求调研", "需求整理"));
        // Only the ticked point comes back.
        assertEquals("[需求整理]", rows(add, R.id.point_recycler_view, R.id.tv_score_point_name).toString());

        GridView grid = (GridView) add.findViewById(R.id.gridViewImages);
        // Tapping grid item 0 opens the photo picker, whose result is built by hand below.
        grid.performItemClick(null, 0, 0);
        Intent picker = nextStarted(add);
        Intent photos = new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(photoFile())));
        shadowOf(add).receiveResult(picker, Activity.RESULT_OK, photos);
        // After one picked photo, the grid adapter reports 2 items.
        assertEquals(2, grid.getAdapter().getCount());

        type(add, R.id.et_content, "分组讨论气氛热烈");
        click(add, R.id.button_ok);
        waitFor("the submit", add::isFinishing);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.find("academic_tour_hall_record", "{'describe':'分组讨论气氛热烈'}").get(0);
        assertEquals("{\"$oid\":\"" + CLASS + "\"}", saved.get("stay_class_id").toString());
        assertEquals("{\"$oid\":\"" + COURSE + "\"}", saved.get("course_id").toString());
        // The creator stored is the signed-in teacher, and the class and course come from the
        // list's Intent.
        assertEquals("张老师", saved.getAsJsonObject("person").get("name").getAsString());
        assertEquals("[{\"id\":\"5e0000000000000000000103\",\"name\":\"王芳\"},{\"id\":\"5e0000000000000000000104\",\"name\":\"赵强\"}]",
                saved.get("student").toString());
        assertEquals("[{\"$oid\":\"5e0000000000000000001102\"}]", saved.get("score_point_ids").toString());
        String fileId = saved.getAsJsonArray("picture").get(0).getAsJsonObject().get("file_id").getAsString();
        // file_url is built from the stored file's id, as
        // "/academic_tour_hall_record.files/<id>/binary".
        assertEquals("/academic_tour_hall_record.files/" + fileId + "/binary",
                saved.getAsJsonArray("picture").get(0).getAsJsonObject().get("file_url").getAsString());
        // The picture is uploaded as its own document in the files collection.
        assertEquals(1, server.find("academic_tour_hall_record.files", "{'_id':{'$oid':'" + fileId + "'}}").size());
    }

    @Test
    public void addChecksStudentsAndText() {
        TourHallRecordListActivity list = openList();
        menu(list, R.id.action_add);
        TourHallRecordAddActivity add = start(TourHallRecordAddActivity.class, nextStarted(list));
        // Submit checks the students first, so an empty form complains about them.
        click(add, R.id.button_ok);
        assertEquals("请选择学生！", ShadowToast.getTextOfLatestToast());
        // A draft skips the student check but still needs a description.
        click(add, R.id.button_draft_ok);
        assertEquals("描述不能为空！", ShadowToast.getTextOfLatestToast());
        click(add, R.id.but_select);
        Intent pick = nextStarted(add);
        PersonChoiceListActivity persons = start(PersonChoiceListActivity.class, pick);
        waitFor("the class", () -> rows(persons, R.id.recyclerview, R.id.text).contains("王芳"));
        // The person chooser refuses to complete with nobody ticked.
        menu(persons, R.id.action_complete);
        assertEquals("请选择学生", ShadowToast.getTextOfLatestToast());
        tapRow(persons, R.id.recyclerview, R.id.text, "李明");
        menu(persons, R.id.action_complete);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(persons).getResultIntent());
        // Text made only of spaces counts as empty.
        type(add, R.id.et_content, "   ");
        click(add, R.id.button_ok);
        assertEquals("描述不能为空！", ShadowToast.getTextOfLatestToast());
        // The server still holds only the three records it started with, so none of these attempts
        // posted anything.
        assertEquals(3, server.find("academic_tour_hall_record", "{}").size());
    }

    @Test
    public void groupRecordPicksStudentsFromTheGroupTree() {
        signIn(TEACHER);
        GroupTemp group = new GroupTemp();
        group.setId(new ID("5e0000000000000000001201"));
        group.setGroup_name("第一组");
        group.setGroupPerson(new ArrayList<GroupPerson>());
        for (String[] student : new String[][]{{"5e0000000000000000000102", "李明"}, {"5e0000000000000000000103", "王芳"}}) {
            OidCommonObj person = new OidCommonObj();
            person.setId(new ID(student[0]));
            person.setName(student[1]);
            GroupPerson member = new GroupPerson();
            member.setGroup_person(person);
            group.getGroupPerson().add(member);
        }
        // With groupTemps in the Intent, the student button opens the group tree instead of the
        // class person list.
        Intent intent = new Intent().putExtra("type", 0).putExtra("stayClassId", CLASS).putExtra("title", "新增")
                .putExtra("record_type", true).putExtra("groupTemps", new ArrayList<>(Arrays.asList(group)));
        TourHallRecordAddActivity add = start(TourHallRecordAddActivity.class, intent);
        click(add, R.id.but_select);
        Intent pick = nextStarted(add);
        RecyclerViewTreeActivity tree = start(RecyclerViewTreeActivity.class, pick);
        // The tree lists each group, then its members below it.
        assertEquals("[第一组, 李明, 王芳]", rows(tree, R.id.recyclerview, R.id.tv_tree_name).toString());
        // Only the member's checkbox is clicked, so the group itself is not selected.
        row(tree, R.id.recyclerview, R.id.tv_tree_name, "王芳").findViewById(R.id.cb_tree_check).performClick();
        menu(tree, R.id.action_complete);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, shadowOf(tree).getResultIntent());
        assertEquals("[王芳]", rows(add, R.id.recycler_view, R.id.tv_name).toString());
    }

    @Test
    public void swipeEditChangesTheRecordAndItsPoint() {
        TourHallRecordListActivity list = openList();
        swipeMenu(list, R1703, 0);
        Intent intent = nextStarted(list);
        // type 1 marks an edit, and the add screen opens with the record's students and text
        // filled in.
        assertEquals(1, intent.getIntExtra("type", 0));
        TourHallRecordAddActivity edit = start(TourHallRecordAddActivity.class, intent);
        assertEquals("修改", edit.getTitle().toString());
        assertEquals("[刘洋]", rows(edit, R.id.recycler_view, R.id.tv_name).toString());
        assertEquals(R1703, ((EditText) edit.findViewById(R.id.et_content)).getText().toString());

        click(edit, R.id.but_select_point);
        Intent pick = nextStarted(edit);
        // Editing picks a single point instead of ticking several.
        assertEquals(SelectSingleScorePointActivity.class.getName(), pick.getComponent().getClassName());
        SelectSingleScorePointActivity single = start(SelectSingleScorePointActivity.class, pick);
        waitRows(single, R.id.recyclerview, R.id.tv_score_point_name, "用户访谈", "需求整理", "需求规格说明书");
        tapRow(single, R.id.recyclerview, R.id.tv_score_point_name, "需求规格说明书");
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, shadowOf(single).getResultIntent());
        assertEquals("[需求规格说明书]", rows(edit, R.id.point_recycler_view, R.id.tv_score_point_name).toString());

        type(edit, R.id.et_content, "课堂纪律良好，已抽查");
        click(edit, R.id.button_ok);
        waitFor("the update", edit::isFinishing);
        JsonObject saved = record("5e0000000000000000001703");
        assertEquals("课堂纪律良好，已抽查", saved.get("describe").getAsString());
        assertEquals("[{\"$oid\":\"5e0000000000000000001103\"}]", saved.get("score_point_ids").toString());
        assertEquals("[{\"id\":\"5e0000000000000000000106\",\"name\":\"刘洋\"}]", saved.get("student").toString());
        // The update keeps the original creation time and creator, and replaces only the text, the
        // point and the students.
        assertEquals("{\"$date\":1600563420000}", saved.get("creater_time").toString());
        assertEquals("张老师", saved.getAsJsonObject("person").get("name").getAsString());
    }

    @Test
    public void draftIsKeptOnTheDeviceAndSubmittedLater() {
        TourHallRecordListActivity list = openList();
        menu(list, R.id.action_add);
        Intent intent = nextStarted(list);
        TourHallRecordAddActivity add = start(TourHallRecordAddActivity.class, intent);
        type(add, R.id.et_content, "草稿：第三组未到齐");
        click(add, R.id.button_draft_ok);
        // A draft is kept on the device: the screen closes and nothing reaches the server.
        assertEquals("已保存到草稿箱！", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertTrue(server.find("academic_tour_hall_record", "{'describe':'草稿：第三组未到齐'}").isEmpty());

        // A new add screen from the same Intent reaches the drafts through line_local.
        TourHallRecordAddActivity again = start(TourHallRecordAddActivity.class, intent);
        click(again, R.id.line_local);
        Intent local = nextStarted(again);
        LocalTourHallRecordListActivity drafts = start(LocalTourHallRecordListActivity.class, local);
        assertEquals("草稿箱", drafts.getTitle().toString());
        waitRows(drafts, R.id.recycler_view, R.id.tv_describe, "草稿：第三组未到齐");
        tapRow(drafts, R.id.recycler_view, R.id.tv_describe, "草稿：第三组未到齐");
        // Tapping a draft returns it, and the add screen refills its text from the result.
        shadowOf(again).receiveResult(local, Activity.RESULT_OK, shadowOf(drafts).getResultIntent());
        assertEquals("草稿：第三组未到齐", ((EditText) again.findViewById(R.id.et_content)).getText().toString());

        click(again, R.id.but_select);
        Intent pick = nextStarted(again);
        PersonChoiceListActivity persons = start(PersonChoiceListActivity.class, pick);
        waitFor("the class", () -> rows(persons, R.id.recyclerview, R.id.text).contains("王芳"));
        tapRow(persons, R.id.recyclerview, R.id.text, "周杰");
        menu(persons, R.id.action_complete);
        shadowOf(again).receiveResult(pick, Activity.RESULT_OK, shadowOf(persons).getResultIntent());
        click(again, R.id.button_ok);
        waitFor("the submit", again::isFinishing);
        assertEquals(1, server.find("academic_tour_hall_record", "{'describe':'草稿：第三组未到齐','student.name':'周杰'}").size());
        // After a draft is submitted it is removed from the cached draft list under this key,
        // leaving it empty.
        assertTrue(((List<?>) ACache.get(again).getAsObject("tour_hall_record_key5e0000000000000000000101")).isEmpty());
    }

    @Test
    public void deletingAFoundDraftKeepsTheOthers() {
        TourHallRecordListActivity list = openList();
        menu(list, R.id.action_add);
        Intent intent = nextStarted(list);
        // Two drafts saved one after the other under the same cache key.
        for (String text : new String[]{"草稿一", "草稿二"}) {
            TourHallRecordAddActivity add = start(TourHallRecordAddActivity.class, intent);
            type(add, R.id.et_content, text);
            click(add, R.id.button_draft_ok);
        }
        LocalTourHallRecordListActivity drafts = start(LocalTourHallRecordListActivity.class, new Intent());
        search(drafts, "草稿一");
        waitRows(drafts, R.id.recycler_view, R.id.tv_describe, "草稿一");
        // The second search filters the full draft list again, not the rows left by the first
        // search.
        search(drafts, "草稿二");   // a second search looks through all the drafts again
        waitRows(drafts, R.id.recycler_view, R.id.tv_describe, "草稿二");
        swipeMenu(drafts, "草稿二", 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The deleted draft disappears from the filtered list, leaving it empty.
        waitRows(drafts, R.id.recycler_view, R.id.tv_describe);
        List<?> kept = (List<?>) ACache.get(drafts).getAsObject("tour_hall_record_key5e0000000000000000000101");
        // Only the draft that was found and deleted is removed from the cache; the other is kept.
        assertEquals(1, kept.size());
        assertEquals("草稿一", ((TourHallRecord) kept.get(0)).getDescribe());
    }

    // ---------------------------------------------------------------- photo

    @Test
    public void showPhotoShowsTheGivenPhoto() throws IOException {
        Intent intent = new Intent();
        intent.putExtra("image_path", "/academic_tour_hall_record.files/5e0000000000000000002501/binary");
        ShowPhotoActivity photo = start(ShowPhotoActivity.class, intent);
        assertEquals("图片查看", photo.getTitle().toString());
        final ImageView view = (ImageView) photo.findViewById(R.id.iv_photo);
        // A server path loads into a Glide bitmap drawable, and the screen stays open.
        waitFor("the photo", () -> view.getDrawable() instanceof GlideBitmapDrawable);
        assertFalse(photo.isFinishing());

        // A local absolute path, as the photo picker gives, loads the same way.
        ShowPhotoActivity local = start(ShowPhotoActivity.class, new Intent().putExtra("image_path", photoFile()));
        final ImageView localView = (ImageView) local.findViewById(R.id.iv_photo);
        waitFor("the photo from the device", () -> localView.getDrawable() instanceof GlideBitmapDrawable);
    }
}
