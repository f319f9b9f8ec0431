/*
 * Sends course create, update, delete and filtered list requests to the server through Retrofit
 * and RxJava, and reports each outcome to one AbsView. Every public method follows the same order:
 * show the progress dialog, build a CourseApi call, run it on the IO scheduler, take the callbacks
 * on the Android main thread, hide the dialog, then pass a result or error to the view. The
 * subscription is then handed to BasePresenter through addSucription. List filters are strings
 * made by joining single-quoted keys with Gson-encoded values. Write results go to
 * executeCompelete or executeUpdateCompelete, and read results go to resultColl, with or without
 * an index.
 */
package com.jalnolio.uacademic.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.CourseApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.Course;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.presenter.base.BasePresenter;
import com.jalnolio.uacademic.mvp.view.AbsView;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CoursePresenter extends BasePresenter {

    /**
     * Set once in the constructor and used by every callback, so a null view fails at the first
     * showProgressDialog call.
     */
    private AbsView view;
    /**
     * Log tag used only by the Log.d calls that print the built filters.
     */
    private static final String TAG = CoursePresenter.class.getSimpleName();

    public CoursePresenter(AbsView view) {
        this.view = view;
    }

    /**
     * Turns a value into a quoted JSON string literal, so quotes and backslashes in ids are
     * escaped instead of ending the literal. For example, c1 gives "c1". Because the argument goes
     * through String.valueOf, a null id becomes the literal "null" and not a JSON null.
     */
    private static String toJsonString(String value) {
        return new Gson().toJson(String.valueOf(value));
    }

    /**
     * Puts a backslash before each regex metacharacter in the listed set, so user text is matched
     * literally inside $regex. For example, C++ becomes C\+\+ and a.b becomes a\.b. A null
     * argument becomes the four letters null.
     */
    private static String escapeRegex(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : String.valueOf(text).toCharArray()) {
            if ("\\^$.|?*+()[]{}".indexOf(c) >= 0) {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Unlike addCourse and deleteCourseByID, success here calls executeUpdateCompelete and not
     * executeCompelete.
     */
    public void updateCourse(String id, Course course) {
        view.showProgressDialog();
        // subscribeOn moves the network call off the main thread. observeOn brings the callbacks
        // back to it, because the view methods they call touch the UI.
        Subscription subscription = RetrofitClient.createService(CourseApi.class)
                .updateCourse(id, course)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        view.hideProgressDialog();
                        view.executeUpdateCompelete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgressDialog();
                        view.showError("更新失败");
                    }
                });
        // The subscription is kept by the base class, not by this method.
        addSucription(subscription);
    }

    /**
     * On success the view gets executeCompelete. On failure it gets a fixed message and the error
     * detail is discarded.
     */
    public void addCourse(Course course) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(CourseApi.class)
                .addCourse(course)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        view.hideProgressDialog();
                        view.executeCompelete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgressDialog();
                        view.showError("添加失败");
                    }
                });
        addSucription(subscription);
    }

    /**
     * Deletes by server id. Success and failure reach the view the same way as in addCourse, apart
     * from the failure text.
     */
    public void deleteCourseByID(String id) {

        view.showProgressDialog();

        Subscription subscription = RetrofitClient.createService(CourseApi.class)
                .deleteCourseByID(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        view.hideProgressDialog();
                        view.executeCompelete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgressDialog();
                        view.showError("删除失败");
                    }
                });
        addSucription(subscription);
    }

    /**
     * Matches on both major and class ids. For example, m1 and k2 give
     * {'major_name.id':"m1",'class_name.id':"k2"}, which is sent with the page number to
     * getCourses.
     */
    public void getCourses(String pageNumber, String majorID, String className) {
        view.showProgressDialog();

        String selectCondition = "{'major_name.id':" + toJsonString(majorID) + ",'class_name.id':" + toJsonString(className) + "}";
        Log.d(TAG, "getCourses:" + selectCondition);

        Subscription subscription = RetrofitClient.createService(CourseApi.class)
                .getCourses(pageNumber, selectCondition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view gets e.getMessage(), which may be null for exceptions built
                        // without a message.
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<Course> courseColl) {
                        view.hideProgressDialog();
                        view.resultColl(courseColl);
                    }
                });
        addSucription(subscription);
    }
    /**
     * Filters on the plain 'teacher' key, whereas the getAllCourses variants below match
     * 'teacher.id'. For example, p1 gives {'teacher':"p1"}.
     */
    public void getCourses(String pageNumber, String personId) {
        view.showProgressDialog();

        String selectCondition = "{'teacher':" + toJsonString(personId) + "}";
        Log.d(TAG, selectCondition);
        Subscription subscription = RetrofitClient.createService(CourseApi.class)
                .getCourses(pageNumber, selectCondition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<Course> courseColl) {
                        view.hideProgressDialog();
                        view.resultColl(courseColl);
                    }
                });
        addSucription(subscription);
    }
    /**
     * Uses the getAllCourses endpoint instead of getCourses, with {'teacher.id':"<userId>"} as the
     * filter.
     */
    public void getAllCoursesByUserId(String pageNumber, String userId) {
        view.showProgressDialog();

        String selectCondition = "{'teacher.id':" + toJsonString(userId) + "}";

        Subscription subscription = RetrofitClient.createService(CourseApi.class)
                .getAllCourses(pageNumber, selectCondition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<Course> courseColl) {
                        view.hideProgressDialog();
                        view.resultColl(courseColl);
                    }
                });
        addSucription(subscription);
    }

    /**
     * index is never sent to the server. It is captured, which is why it is final, and passed
     * unchanged to view.resultColl(index, ...) with the response.
     */
    public void getAllCoursesMajorByUserId(String pageNumber, String userId, final int index) {

        view.showProgressDialog();

        String selectCondition = "{'teacher.id':" + toJsonString(userId) + "}";

        Subscription subscription = RetrofitClient.createService(CourseApi.class)
                .getAllCourses(pageNumber, selectCondition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<Course> courseColl) {
                        view.hideProgressDialog();
                        view.resultColl(index, courseColl);
                    }
                });
        addSucription(subscription);

    }

    public void getAllCoursesClassByUserId(String pageNumber, String userId, String classNames,
                                           final int index) {

        view.showProgressDialog();

        // Two keys are combined: userId goes under 'teacher.id' and classNames goes under
        // 'major_name.id'.
        String selectCondition = "{'teacher.id':" + toJsonString(userId) + ",'major_name.id':" + toJsonString(classNames) + "}";
        Log.d(TAG, selectCondition);
        Subscription subscription = RetrofitClient.createService(CourseApi.class)
                .getAllCourses(pageNumber, selectCondition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<Course> courseColl) {
                        view.hideProgressDialog();
                        view.resultColl(index, courseColl);
                    }
                });
        addSucription(subscription);

    }

    /**
     * Despite its name, this overload takes no user id. It filters getAllCourses by major and
     * class ids, exactly like the three-argument getCourses.
     */
    public void getAllCoursesByUserId(String pageNumber, String majorID, String className) {
        view.showProgressDialog();

        String selectCondition = "{'major_name.id':" + toJsonString(majorID) + ",'class_name.id':" + toJsonString(className) + "}";
        Log.d(TAG, "filter" + selectCondition);

        Subscription subscription = RetrofitClient.createService(CourseApi.class)
                .getAllCourses(pageNumber, selectCondition)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<Course> courseColl) {
                        view.hideProgressDialog();
                        view.resultColl(courseColl);
                    }
                });
        addSucription(subscription);

    }

    public void getCourses(String pageNumber, ArrayList<ID> courseIDS) {
        view.showProgressDialog();

        Gson gson=new Gson();
        // Gson serializes the list as a JSON array, so the filter reads {'_id':{$in:[...]}}. An
        // empty list gives {'_id':{$in:[]}}, and the element form is whatever Gson writes for each
        // ID.
        String coursesIDJson = "{'_id':{$in:" + gson.toJson(courseIDS) + "}}";
        Subscription subscription = RetrofitClient.createService(CourseApi.class)
                .getCourses(pageNumber, coursesIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<Course> courseColl) {
                        view.hideProgressDialog();
                        view.resultColl(courseColl);
                    }
                });
        addSucription(subscription);
    }

    /**
     * Searches by course name through getNoStateCourses. The filter is built only from courseName.
     */
    public void getCourses(String pageNumber, ArrayList<ID> courseIDS, String courseName) {
        view.showProgressDialog();
        Gson gson = new Gson();

        // The escaped name is wrapped in (.*?) and .* and then JSON-encoded, which doubles each
        // backslash. For example, C++ gives the pattern (.*?)C\+\+.*, written in the filter as
        // "(.*?)C\\+\\+.*".
        String coursesIDJson = "{'course_name':{'$regex':" + gson.toJson("(.*?)" + escapeRegex(courseName) + ".*") + "}}";
        Log.d(TAG, "getCourses" + coursesIDJson);
        Subscription subscription = RetrofitClient.createService(CourseApi.class)
                .getNoStateCourses(pageNumber, coursesIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<Course> courseColl) {
                        view.hideProgressDialog();
                        view.resultColl(courseColl);
                    }
                });
        addSucription(subscription);
    }

    public void getAllCoursesBySemesterId(String pageNumber, String semesterID) {
        view.showProgressDialog();
        Gson gson=new Gson();
        // The semester id is wrapped in an ID and serialized by Gson. The 'semester_id' value is
        // therefore that object's JSON form, not a bare string.
        String filter = "{" +
                "'semester_id':" + gson.toJson(new ID(semesterID)) + "}";

        Subscription subscription = RetrofitClient.createService(CourseApi.class)
                .getAllCourses(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<Course> courseColl) {
                        view.hideProgressDialog();
                        view.resultColl(courseColl);
                    }
                });
        addSucription(subscription);
    }

    public void getAllCoursesBySemesterId(String pageNumber, String teachID, String semesterID) {
        view.showProgressDialog();
        Gson gson=new Gson();
        // Combines a plain string under 'teacher' with the Gson form of new ID(semesterID) under
        // 'semester_id'.
        String filter = "{" +
                "'teacher':" + toJsonString(teachID) + "," +
                "'semester_id':" + gson.toJson(new ID(semesterID)) + "}";

        Subscription subscription = RetrofitClient.createService(CourseApi.class)
                .getAllCourses(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<Course> courseColl) {
                        view.hideProgressDialog();
                        view.resultColl(courseColl);
                    }
                });
        addSucription(subscription);
    }

    /**
     * Same filter as the three-argument overload. index is only passed back to resultColl(index,
     * ...) with the response.
     */
    public void getAllCoursesBySemesterId(String pageNumber, String teachID, String semesterID, final int index) {
        view.showProgressDialog();
        Gson gson=new Gson();
        String filter = "{" +
                "'teacher':" + toJsonString(teachID) + ","+
                "'semester_id':" + gson.toJson(new ID(semesterID))+"}";

        Subscription subscription = RetrofitClient.createService(CourseApi.class)
                .getAllCourses(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<Course>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<Course> courseColl) {
                        view.hideProgressDialog();
                        view.resultColl(index, courseColl);
                    }
                });
        addSucription(subscription);
    }

}
