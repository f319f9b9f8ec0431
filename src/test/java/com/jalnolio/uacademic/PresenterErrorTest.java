/*
 * Drives the app's presenters directly with a Recorder view, the way screens use them. The failure
 * tests take the server offline, fire many requests from several presenters at one shared
 * Recorder, then wait until errors and hidden progress each equal the progress shown. The search
 * tests first rename a record through an update, wait for its completion, then search by a
 * fragment with brackets and check the single document id found. One test puts a raw socket on the
 * server's port that answers a 500 status, to check the error path of an add.
 */
package com.jalnolio.uacademic;

import com.jalnolio.uacademic.mvp.entity.AbilityClassification;
import com.jalnolio.uacademic.mvp.entity.Course;
import com.jalnolio.uacademic.mvp.entity.CourseClass;
import com.jalnolio.uacademic.mvp.entity.CourseSign;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndex;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
import com.jalnolio.uacademic.mvp.entity.ExplorationEvaluation;
import com.jalnolio.uacademic.mvp.entity.Group;
import com.jalnolio.uacademic.mvp.entity.GroupPerson;
import com.jalnolio.uacademic.mvp.entity.GroupPersonScore;
import com.jalnolio.uacademic.mvp.entity.GroupRecord;
import com.jalnolio.uacademic.mvp.entity.StayClass;
import com.jalnolio.uacademic.mvp.entity.TrainingClassRoom;
import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;
import com.jalnolio.uacademic.mvp.presenter.AbilityClassificationPresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseClassPresenter;
import com.jalnolio.uacademic.mvp.presenter.CoursePresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseSignPresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexPresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexScorePointPresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexScorePresenter;
import com.jalnolio.uacademic.mvp.presenter.ExplorationEvaluationPresenter;
import com.jalnolio.uacademic.mvp.presenter.GroupPersonPresenter;
import com.jalnolio.uacademic.mvp.presenter.GroupPersonScorePresenter;
import com.jalnolio.uacademic.mvp.presenter.GroupPresenter;
import com.jalnolio.uacademic.mvp.presenter.GroupRecordPresenter;
import com.jalnolio.uacademic.mvp.presenter.SemesterCourseClassPresenter;
import com.jalnolio.uacademic.mvp.presenter.SemesterCoursePresenter;
import com.jalnolio.uacademic.mvp.presenter.StayClassPresenter;
import com.jalnolio.uacademic.mvp.presenter.TourHallRecordPresenter;
import com.jalnolio.uacademic.mvp.presenter.TrainingClassRoomPresenter;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.view.AbsView;

import org.junit.Test;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Presenters driven as the screens drive them, with a view that records what it is told: a request that fails (the
 * server gone, as offline) hides the progress it showed and reports the error; searches take the typed words as text.
 */
public class PresenterErrorTest extends AppTestCase {

    /** The view a screen hands its presenter: counts progress shown and hidden, keeps errors and results. */
    static class Recorder extends AbsView<Object> {
        /**
         * shown and hidden count progress calls; completed counts both executeCompelete overloads
         * together, so a wait for completed == 1 accepts either.
         */
        int shown, hidden, completed;
        /**
         * errors keep each message in the order the presenters report them.
         */
        final List<String> errors = new ArrayList<>();
        /**
         * Stays null until the first resultColl call, which is what the search tests wait for;
         * later calls replace it.
         */
        CollObj<Object> result;

        @Override
        public void showProgressDialog() {
            shown++;
        }

        @Override
        public void hideProgressDialog() {
            hidden++;
        }

        @Override
        public void showError(String msg) {
            errors.add(msg);
        }

        @Override
        public void executeCompelete() {
            completed++;
        }

        @Override
        public void executeCompelete(int index, String id) {
            completed++;
        }

        @Override
        public void resultColl(CollObj<Object> coll) {
            result = coll;
        }
    }

    /** Waits until every request the view saw start has hidden its progress again and shown an error. */
    static void waitAllFailed(final Recorder view) {
        // The label uses shown at call time, while the condition rereads the counts: 3 shown, 3
        // errors and 3 hidden pass, but 3 errors with 2 hidden do not. With nothing shown it holds
        // at once.
        waitFor(view.shown + " failures", () -> view.errors.size() == view.shown && view.hidden == view.shown);
    }

    /**
     * Wraps each string in an ID in argument order; no arguments give an empty list.
     */
    static ArrayList<ID> ids(String... ids) {
        ArrayList<ID> list = new ArrayList<>();
        for (String id : ids) {
            list.add(new ID(id));
        }
        return list;
    }

    @Test
    public void userCourseAndIndexRequestsReportFailures() {
        // Offline first, so every request below fails instead of reaching data.
        goOffline();
        Recorder view = new Recorder();
        ArrayList<ID> ids = ids("5e0000000000000000000901");
        ID id = ids.get(0);
        // All presenters share one view, so counts add up across every request in this test.
        UserPresenter users = new UserPresenter(view);
        users.addUser(new User());
        users.login(TEACHER, PASSWORD);
        users.getUser(TEACHER);
        AbilityClassificationPresenter abilities = new AbilityClassificationPresenter(view);
        abilities.addAbilityClassification(new AbilityClassification());
        abilities.getAbilityClassifications("1", ids);
        abilities.getAbilityClassifications("1", id);
        abilities.getAbilityClassifications(id.getId());
        CoursePresenter courses = new CoursePresenter(view);
        courses.addCourse(new Course());
        courses.getCourses("1", "m", "c");
        courses.getCourses("1", "t");
        courses.getAllCoursesByUserId("1", "t");
        courses.getAllCoursesMajorByUserId("1", "t", 0);
        courses.getAllCoursesClassByUserId("1", "t", "c", 0);
        courses.getAllCoursesByUserId("1", "m", "c");
        courses.getCourses("1", ids);
        courses.getCourses("1", ids, "");
        courses.getAllCoursesBySemesterId("1", "s");
        courses.getAllCoursesBySemesterId("1", "t", "s");
        courses.getAllCoursesBySemesterId("1", "t", "s", 0);
        CourseSignPresenter signs = new CourseSignPresenter(view);
        signs.addCourseSign(new CourseSign());
        signs.getCourseSigns("1", "c", "p");
        CourseStageIndexPresenter indexes = new CourseStageIndexPresenter(view);
        indexes.addCourseStageIndex(new CourseStageIndex());
        indexes.getCourseStageIndexs("1", "s");
        indexes.getAllCourseStageIndexs("1", "s");
        indexes.getAllCourseStageIndexs(0, "s");
        indexes.getAllCourseStageIndexs(ids);
        CourseStageIndexScorePointPresenter points = new CourseStageIndexScorePointPresenter(view);
        points.getCourseStageIndexScorePoints("1", "s");
        points.getCourseStageIndexScorePointsByClassId("1", id, ids);
        points.getAllCourseStageIndexScorePoints(ids, "");
        points.getAllCourseStageIndexScorePointsByAbilityIds(ids, "");
        points.getCourseStageIndexScorePoints(ids);
        points.getCourseStageIndexScorePointsByabilityClassificationId(id);
        waitAllFailed(view);
        // The first recorded error must be the add failure message.
        assertEquals("添加失败", view.errors.get(0));
    }

    @Test
    public void pointSearchFindsANameWithBrackets() {
        final Recorder view = new Recorder();
        CourseStageIndexScorePointPresenter points = new CourseStageIndexScorePointPresenter(view);
        CourseStageIndexScorePoint point = new CourseStageIndexScorePoint();
        point.setIndex_score_point_name("用户访谈(一)");
        // Renames a known point to a name with brackets, then waits for the update before
        // searching.
        points.updateCourseStageIndexScorePoint("5e0000000000000000001101", point);
        waitFor("the rename", () -> view.completed == 1);
        // Searching by a fragment of the new name under the ability id must find that point and
        // nothing else.
        points.getAllCourseStageIndexScorePointsByAbilityIds(ids("5e0000000000000000001001"), "访谈(一)");
        waitFor("the search", () -> view.result != null);
        // A missing doc means the search ran but matched nothing.
        assertNotNull("nothing found", view.result.getmDoc());
        assertEquals(Arrays.asList("5e0000000000000000001101"), docIds(view.result));
    }

    @Test
    public void groupEvaluationAndTourHallRequestsReportFailures() {
        goOffline();
        Recorder view = new Recorder();
        ArrayList<ID> ids = ids("5e0000000000000000001201");
        ID id = ids.get(0);
        ArrayList<Group> groups = new ArrayList<>(Arrays.asList(new Group()));
        ExplorationEvaluationPresenter evaluations = new ExplorationEvaluationPresenter(view);
        evaluations.addExplorationEvaluation(new ExplorationEvaluation());
        evaluations.getExplorationEvaluations(id, id);
        GroupPersonPresenter persons = new GroupPersonPresenter(view);
        persons.addGroupPerson(new GroupPerson());
        persons.getGroupPersons(ids);
        persons.getGroupPersons("1", id.getId());
        persons.getAllGroupPersons(0, id.getId());
        persons.getAllGroupPersons(groups, id);
        persons.getAllGroupPersons(0, groups);
        persons.getAllGroupPerson("1", "", ids);
        GroupPersonScorePresenter scores = new GroupPersonScorePresenter(view);
        scores.addGroupPersonScore(new GroupPersonScore());
        scores.getGroupPersonScores(id, id);
        scores.getGroupPersonScores(id);
        scores.getAllGroupPersonScores(ids, ids);
        scores.getAllGroupPersonScores(ids, id);
        scores.getAllUnqualifiedStudents("1", ids);
        new GroupPresenter(view).getGroups("1", id, id.getId());
        TourHallRecordPresenter records = new TourHallRecordPresenter(view);
        // Nulls fill the two arguments left open in these two calls.
        records.getTourHallRecords("1", id, id, null, null, "");
        records.getTourHallRecordsByCourseId("1", id, id, null, null, "");
        records.getTourHallRecordsByStudentId("1", id, id.getId());
        records.getTourHallRecordsByStudentId(id.getId(), id.getId());
        waitAllFailed(view);
    }

    @Test
    public void groupAddHidesTheProgressAndTakesAnErrorStatus() throws Exception {
        final Recorder view = new Recorder();
        GroupPresenter groups = new GroupPresenter(view);
        // The first add runs against the live server, giving one completion and one hidden
        // progress before the port is taken over.
        groups.addGroup(0, new Group());
        waitFor("the add", () -> view.completed == 1);
        assertEquals(1, view.hidden);
        // The port is read while the server still holds it, so the raw socket can listen on the
        // same one after it stops.
        int port = server.getPort();
        goOffline();
        // The socket closes when the block ends, after the error has been seen.
        try (ServerSocket troubled = listen(port)) {
            answerOnce(troubled, "500 Internal Server Error");
            groups.addGroup(1, new Group());
            waitFor("the error", () -> view.errors.size() == 1);
        }
        // The failed add still hides its progress, making two, and does not count as a completion.
        assertEquals(2, view.hidden);
        assertEquals(1, view.completed);
    }

    /** Listens on the port the stopped server held, once the system has let it go. */
    static ServerSocket listen(int port) throws Exception {
        // Retries binding up to 100 times, 20 ms apart, about two seconds in all, since the port
        // can stay taken briefly after the server stops; the hundredth failure is rethrown.
        for (int tries = 1; ; tries++) {
            try {
                return new ServerSocket(port);
            } catch (IOException e) {
                if (tries == 100) {
                    throw e;
                }
                Thread.sleep(20);
            }
        }
    }

    /** Reads one request on the socket and answers it with the status and no body, as a server in trouble does. */
    static void answerOnce(final ServerSocket socket, final String status) {
        // Runs on its own thread so the test can go on to send the request that accept waits for.
        new Thread(() -> {
            try (Socket s = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                long length = 0;
                // Reads header lines up to the blank line ending them, keeping Content-Length so
                // the body can be consumed before answering.
                for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        // 15 is the length of "content-length:", so the rest of the line is the
                        // number.
                        length = Long.parseLong(line.substring(15).trim());
                    }
                }
                in.skip(length);
                // A status line and a zero-length body are all the client gets; the socket closes
                // when the try block ends.
                s.getOutputStream().write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            } catch (IOException ignored) {
                // the test waits for the view instead
            }
        }).start();
    }

    @Test
    public void groupPersonSearchFindsANameWithBrackets() {
        final Recorder view = new Recorder();
        GroupPersonPresenter persons = new GroupPersonPresenter(view);
        GroupPerson member = new GroupPerson();
        OidCommonObj person = new OidCommonObj();
        person.setId(new ID("5e0000000000000000000102"));
        // The member's person gets a name with brackets and keeps its person id, which the search
        // below filters by.
        person.setName("李明(组长)");
        member.setGroup_person(person);
        persons.updateGroupPerson("5e0000000000000000001301", member);
        waitFor("the rename", () -> view.completed == 1);
        // Searching for a fragment of that name under the person's id must find that one member.
        persons.getAllGroupPerson("1", "明(组长)", ids("5e0000000000000000000102"));
        waitFor("the search", () -> view.result != null);
        assertNotNull("nothing found", view.result.getmDoc());
        assertEquals(Arrays.asList("5e0000000000000000001301"), docIds(view.result));
    }

    @Test
    public void classroomScoreClassAndRecordRequestsReportFailures() {
        goOffline();
        Recorder view = new Recorder();
        ArrayList<ID> ids = ids("5e0000000000000000000401");
        ID id = ids.get(0);
        String s = id.getId();
        TrainingClassRoomPresenter rooms = new TrainingClassRoomPresenter(view);
        rooms.addTrainingClassRoom(new TrainingClassRoom());
        rooms.getTrainingClassRooms("1", s, s);
        CourseStageIndexScorePresenter scores = new CourseStageIndexScorePresenter(view);
        scores.getCourseStageIndexScores("1", s);
        scores.getAllCourseStageIndexScores("1", s, 0);
        scores.getAllCourseStageIndexScores(ids);
        scores.getAllCourseStageIndexScores(ids, "n");
        // A one-id list, then a null list, cover both ways the screens call this search.
        scores.getCourseStageIndexScores("1", new ArrayList<>(Arrays.asList(s)), "");
        scores.getCourseStageIndexScores("1", null, "");
        SemesterCourseClassPresenter semesterClasses = new SemesterCourseClassPresenter(view);
        semesterClasses.getSemesterCourseClasss("1", s, ids);
        semesterClasses.getStudentSemesterCourseClasss("1", id, ids, 0);
        semesterClasses.getSemesterCourseClasss("1", s, s, 0);
        CourseClassPresenter courseClasses = new CourseClassPresenter(view);
        courseClasses.addCourseClass(new CourseClass());
        courseClasses.getCourseClasss("1", s, ids);
        courseClasses.getStudentCourseClasss("1", id, ids, 0);
        courseClasses.getCourseClasss("1", s, s, 0);
        GroupRecordPresenter groupRecords = new GroupRecordPresenter(view);
        groupRecords.addGroupRecord(new GroupRecord());
        groupRecords.getGroupRecords("1", s, s, "");
        StayClassPresenter stayClasses = new StayClassPresenter(view);
        stayClasses.addStayClass(new StayClass());
        stayClasses.getStayClass();
        stayClasses.getStayClass(ids);
        stayClasses.getStayClasssByID(s);
        SemesterCoursePresenter semesterCourses = new SemesterCoursePresenter(view);
        semesterCourses.getSemesterCourses("1", s);
        semesterCourses.getSemesterCourses("1", ids, id, 0);
        waitAllFailed(view);
        // At least one failure reports the no-data message rather than a generic one.
        assertTrue(view.errors.contains("没有数据"));
    }

    @Test
    public void indexScoreSearchFindsANameWithBrackets() {
        final Recorder view = new Recorder();
        CourseStageIndexScorePresenter scores = new CourseStageIndexScorePresenter(view);
        CourseStageIndexScore score = new CourseStageIndexScore();
        score.setIndex_score_name("专业能力(一)");
        // Renames a known score to a name with brackets, then waits for the update before
        // searching.
        scores.updateCourseStageIndexScore("5e0000000000000000000901", score);
        waitFor("the rename", () -> view.completed == 1);
        // Searching by a fragment under the same id must return just that score.
        scores.getCourseStageIndexScores("1", new ArrayList<>(Arrays.asList("5e0000000000000000000901")), "能力(一)");
        waitFor("the search", () -> view.result != null);
        assertNotNull("nothing found", view.result.getmDoc());
        assertEquals(Arrays.asList("5e0000000000000000000901"), docIds(view.result));
    }

    /** The ids of the documents a search found. */
    static List<String> docIds(CollObj<Object> coll) {
        List<String> found = new ArrayList<>();
        for (Object doc : coll.getmDoc().getDocs()) {
            found.add(((BaseEntity) doc).getId().getId());
        }
        return found;
    }
}
