package com.jalnolio.uacademic;

import com.jalnolio.uacademic.mvp.entity.AbilityClassification;
import com.jalnolio.uacademic.mvp.entity.Course;
import com.jalnolio.uacademic.mvp.entity.CourseSign;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndex;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
import com.jalnolio.uacademic.mvp.entity.User;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.presenter.AbilityClassificationPresenter;
import com.jalnolio.uacademic.mvp.presenter.CoursePresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseSignPresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexPresenter;
import com.jalnolio.uacademic.mvp.presenter.CourseStageIndexScorePointPresenter;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.view.AbsView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Presenters driven as the screens drive them, with a view that records what it is told: a request that fails (the
 * server gone, as offline) hides the progress it showed and reports the error; searches take the typed words as text.
 */
public class PresenterErrorTest extends AppTestCase {

    /** The view a screen hands its presenter: counts progress shown and hidden, keeps errors and results. */
    static class Recorder extends AbsView<Object> {
        int shown, hidden, completed;
        final List<String> errors = new ArrayList<>();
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
        waitFor(view.shown + " failures", () -> view.errors.size() == view.shown && view.hidden == view.shown);
    }

    static ArrayList<ID> ids(String... ids) {
        ArrayList<ID> list = new ArrayList<>();
        for (String id : ids) {
            list.add(new ID(id));
        }
        return list;
    }

    @Test
    public void userCourseAndIndexRequestsReportFailures() {
        goOffline();
        Recorder view = new Recorder();
        ArrayList<ID> ids = ids("5e0000000000000000000901");
        ID id = ids.get(0);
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
        assertEquals("添加失败", view.errors.get(0));
    }

    @Test
    public void pointSearchFindsANameWithBrackets() {
        final Recorder view = new Recorder();
        CourseStageIndexScorePointPresenter points = new CourseStageIndexScorePointPresenter(view);
        CourseStageIndexScorePoint point = new CourseStageIndexScorePoint();
        point.setIndex_score_point_name("用户访谈(一)");
        points.updateCourseStageIndexScorePoint("5e0000000000000000001101", point);
        waitFor("the rename", () -> view.completed == 1);
        points.getAllCourseStageIndexScorePointsByAbilityIds(ids("5e0000000000000000001001"), "访谈(一)");
        waitFor("the search", () -> view.result != null);
        assertNotNull("nothing found", view.result.getmDoc());
        assertEquals(Arrays.asList("5e0000000000000000001101"), docIds(view.result));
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
