/*
 * Presents course classes to an AbsView in the same way: it shows a progress dialog, calls
 * CourseClassApi on an I/O thread, and reports back on the main thread. The write methods end in
 * executeCompelete or a fixed failure message. The three reads build a filter string by hand from
 * Gson-serialized values and log it under TAG. They return the CollObj page through resultColl,
 * and two of them tag the page with a caller-supplied int.
 */
package com.jalnolio.uacademic.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.CourseClassApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.CourseClass;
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

/**
 * @description:开课计划
 */
public class CourseClassPresenter extends BasePresenter {

    private static final String TAG = CourseClassPresenter.class
            .getSimpleName();
    private AbsView view;

    public CourseClassPresenter(AbsView view) {
        super();
        this.view = view;
    }

    public void updateCourseClass(String courseclassId,
                                  CourseClass courseclass) {
        // The dialog is shown before subscribing and hidden in both callbacks. The response body
        // is ignored, so nothing of the server's reply reaches the view.
        view.showProgressDialog();
        Subscription subscription = RetrofitClient
                .createService(CourseClassApi.class)
                .updateCourseClass(courseclassId, courseclass)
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
                        view.showError("更新失败");
                    }
                });
        // Each subscription goes to BasePresenter.addSucription; nothing in this class holds it
        // otherwise.
        addSucription(subscription);
    }

    /**
     * Adds a new course class with the same dialog and callback handling as update; a failure
     * shows a fixed add-failed text.
     */
    public void addCourseClass(CourseClass courseclass) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient
                .createService(CourseClassApi.class)
                .addCourseClass(courseclass)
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
     * Deletes by itemId. A failure shows a fixed delete-failed text, and success calls
     * executeCompelete like the other writes.
     */
    public void deleteCourseClassByID(String itemId) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient
                .createService(CourseClassApi.class)
                .deleteCourseClassByID(itemId)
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
     * Lists the classes taught by teacher_id whose course_id is among semesterCourseIds. A null
     * list is first replaced by an empty one, so the filter always holds a JSON array. For
     * example, teacher t1 with no courses gives {'teacher_class':"t1",'course_id':{$in:[]}}.
     */
    public void getCourseClasss(String pageNumber, String teacher_id,
                                ArrayList<ID> semesterCourseIds) {

        view.showProgressDialog();
        Gson gson = new Gson();
        String filter = "{";
        // Gson quotes and escapes the teacher id; a null id serializes as the bare word null.
        filter += "'teacher_class':" + gson.toJson(teacher_id) + ",";
        if (semesterCourseIds==null)
            semesterCourseIds = new ArrayList<>();
        filter += "'course_id':{$in:" + gson.toJson(semesterCourseIds) + "}";
        filter += "}";
        // The finished filter is written to the debug log under TAG before the request is sent.
        Log.d(TAG, "getCourseClasss:" + filter);
        Subscription subscriptiorn = RetrofitClient
                .createService(CourseClassApi.class)
                .getCourseClasss(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<CourseClass>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    // The whole page goes to the one-argument resultColl, so this overload carries
                    // no request tag.
                    @Override
                    public void onNext(CollObj<CourseClass> CourseColl) {
                        view.hideProgressDialog();
                        view.resultColl(CourseColl);
                    }
                });
        addSucription(subscriptiorn);
    }


    /**
     * A student-side variant that matches classes by stay_class_id, given as an ID object, instead
     * of by teacher. It handles a null course list the same way, and the callback returns the int
     * type unchanged with the page.
     */
    public void getStudentCourseClasss(String pageNumber, ID class_id,
                                ArrayList<ID> semesterCourseIds,int type) {

        view.showProgressDialog();
        Gson gson = new Gson();
        // Here the null check comes before the filter is started, but the effect is the same as in
        // the teacher overload: {$in:[]} rather than {$in:null}.
        if (semesterCourseIds==null)
            semesterCourseIds = new ArrayList<>();
        String filter = "{";
        filter += "'stay_class_id':" + gson.toJson(class_id) + ",";
        filter += "'course_id':{$in:" + gson.toJson(semesterCourseIds) + "}";
        filter += "}";
        Log.d(TAG, "getCourseClasss:" + filter);
        Subscription subscriptiorn = RetrofitClient
                .createService(CourseClassApi.class)
                .getCourseClasss(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<CourseClass>>() {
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
                    public void onNext(CollObj<CourseClass> CourseColl) {
                        view.hideProgressDialog();
                        // type is passed back exactly as the caller gave it, which lets the view
                        // tell this result apart from other resultColl deliveries.
                        view.resultColl(type,CourseColl);
                    }
                });
        addSucription(subscriptiorn);
    }


    /**
     * Narrows the list to one teacher and one class: teacher_class must equal teacher_id and
     * stay_class_id must equal the given class. requestCode is handed back with the page.
     */
    public void getCourseClasss(String pageNumber, String teacher_id,String stay_class_id,int requestCode) {

        view.showProgressDialog();
        Gson gson = new Gson();
        String filter = "{";
        filter += "'teacher_class':" + gson.toJson(teacher_id) + ",";
        // The plain id string is wrapped in a new ID so that Gson serializes it as an ID object.
        // This matches the form getStudentCourseClasss produces when it serializes an ID directly.
        ID classId=new ID();
        classId.setId(stay_class_id);
        filter += "'stay_class_id':" + gson.toJson(classId);
        // No course_id clause is added, so the results are not limited to a list of course ids.
        filter += "}";
        Log.d(TAG, "getCourseClasss:" + filter);
        Subscription subscriptiorn = RetrofitClient
                .createService(CourseClassApi.class)
                .getCourseClasss(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<CourseClass>>() {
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
                    public void onNext(CollObj<CourseClass> CourseColl) {
                        view.hideProgressDialog();
                        // requestCode comes back unchanged, so the caller can match the page to
                        // the request that produced it.
                        view.resultColl(requestCode,CourseColl);
                    }
                });
        addSucription(subscriptiorn);
    }
}
