/*
 * Drives the semester-course screens with the same pattern as the class presenter: each call shows
 * the progress dialog, runs a SemesterCourseApi request on the IO scheduler, observes on the main
 * thread, hides the dialog in every callback, and then reports completion, an error or a CollObj
 * page to the view. The two queries differ in their filter. One matches a semester id passed as a
 * string; the other combines an _id list with a semester ID and tags the result with a type.
 * Subscriptions are passed to the inherited addSucription.
 */
package com.jalnolio.uacademic.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.api.SemesterCourseApi;
import com.jalnolio.uacademic.mvp.entity.SemesterCourse;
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

public class SemesterCoursePresenter extends BasePresenter {
    private static final String TAG = SemesterCoursePresenter.class.getSimpleName();
    /**
     * Set once in the constructor; every callback uses it without a null check.
     */
    private AbsView view;

    public SemesterCoursePresenter(AbsView view) {
        this.view = view;
    }


    /**
     * Patches by id; on failure the view shows a fixed message instead of the exception text.
     */
    public void updateSemesterCourse(String id, SemesterCourse semesterCourse) {
        view.showProgressDialog();
        // The network work runs on the IO scheduler, and the callbacks run on the main thread,
        // where the view may be updated.
        Subscription subscription = RetrofitClient.createService(SemesterCourseApi.class).updateSemesterCourse(id, semesterCourse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                               @Override
                               public void call(ResponseBody value) {
                                   view.hideProgressDialog();
                                   view.executeCompelete();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.hideProgressDialog();
                                view.showError("更新失败");
                            }
                        }
                );
        addSucription(subscription);
    }


    /**
     * Creates a record; on failure the view shows the throwable's message, which may be null.
     */
    public void addSemesterCourse(SemesterCourse semesterCourse) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(SemesterCourseApi.class).addSemesterCourse(semesterCourse)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                               @Override
                               public void call(ResponseBody value) {
                                   view.hideProgressDialog();
                                   view.executeCompelete();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.hideProgressDialog();
                                view.showError(throwable.getMessage());
                            }
                        }
                );
        addSucription(subscription);
    }

    /**
     * Deletes by id; any emitted body counts as success, and its content is not read.
     */
    public void deleteSemesterCourseByID(String id) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(SemesterCourseApi.class).deleteSemesterCourseByID(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                               @Override
                               public void call(ResponseBody value) {
                                   view.hideProgressDialog();
                                   view.executeCompelete();
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                view.hideProgressDialog();
                                view.showError("删除失败");
                            }
                        }
                );
        addSucription(subscription);
    }


    /**
     * Lists the courses of one semester. The string id is wrapped in a new ID so that Gson writes
     * it the way it writes SemesterCourse.semester_id, giving {'semester_id':<Gson form of the
     * ID>}.
     */
    public void getSemesterCourses(final String pageNumber, String semesterID) {
        view.showProgressDialog();
        Gson gson = new Gson();
        ID id = new ID();
        id.setId(semesterID);
        String filter;
        filter = "{'semester_id':"+gson.toJson(id) + "}";

        Log.d(TAG, "getSemesterCourses:" + filter);
        Subscription subscription = RetrofitClient.createService(SemesterCourseApi.class).getSemesterCourses(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<SemesterCourse>>() {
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
                               public void onNext(CollObj<SemesterCourse> value) {
                                   view.hideProgressDialog();
                                   view.resultColl(value);
                               }
                           }
                );
        addSucription(subscription);
    }

    /**
     * Narrows the list to records whose _id is in semesterCourseIDS and whose semester_id equals
     * semesterID, and returns type together with the page.
     */
    public void getSemesterCourses(final String pageNumber, ArrayList<ID> semesterCourseIDS,ID semesterID,final int type) {
        view.showProgressDialog();
        Gson gson = new Gson();
        String filter;

        // Neither argument is checked for null, and Gson writes null as the literal null, so a
        // null list gives {'_id':{$in:null},'semester_id':...}.
        filter = "{'_id':{$in:"+gson.toJson(semesterCourseIDS)+"},'semester_id':"+gson.toJson(semesterID) + "}";

        Log.d(TAG, "getSemesterCourses:" + filter);
        Subscription subscription = RetrofitClient.createService(SemesterCourseApi.class).getSemesterCourses(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<SemesterCourse>>() {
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
                               public void onNext(CollObj<SemesterCourse> value) {
                                   view.hideProgressDialog();
                                   // The caller's type value is returned unchanged alongside the
                                   // page.
                                   view.resultColl(type,value);
                               }
                           }
                );
        addSucription(subscription);
    }
}
