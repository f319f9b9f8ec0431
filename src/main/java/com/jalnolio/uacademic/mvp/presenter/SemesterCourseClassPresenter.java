/*
 * Drives the semester-course-class screens: each public method shows the view's progress dialog,
 * builds a call from SemesterCourseClassApi, runs it on the IO scheduler and delivers the outcome
 * on the Android main thread. Every callback hides the dialog before it reports, so both success
 * and failure close it. Writes report through executeCompelete, and queries hand the CollObj page
 * to resultColl. Queries build a single-quoted JSON filter with $in operators by string
 * concatenation, using Gson only for ID values and ID lists. Each subscription is passed to the
 * inherited addSucription.
 */
package com.jalnolio.uacademic.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.api.SemesterCourseClassApi;
import com.jalnolio.uacademic.mvp.entity.SemesterCourseClass;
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

public class SemesterCourseClassPresenter extends BasePresenter {
    private static final String TAG = SemesterCourseClassPresenter.class.getSimpleName();
    /**
     * The one view that every callback reports to; it is set once in the constructor and used with
     * no null check, so it must be non-null before any call.
     */
    private AbsView view;

    public SemesterCourseClassPresenter(AbsView view) {
        this.view = view;
    }


    /**
     * Patches the record with the given id, sending the whole object as the body; on failure the
     * view gets a fixed message rather than the exception text, unlike addSemesterCourseClass.
     */
    public void updateSemesterCourseClass(String id, SemesterCourseClass semesterCourseClass) {
        view.showProgressDialog();
        // subscribeOn moves the network call off the caller's thread, and observeOn brings both
        // callbacks back to the main thread, where the view may be touched.
        Subscription subscription = RetrofitClient.createService(SemesterCourseClassApi.class).updateSemesterCourseClass(id, semesterCourseClass)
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
     * Posts a new record; on failure the view gets the throwable's own message, which can be null
     * for exceptions created without one.
     */
    public void addSemesterCourseClass(SemesterCourseClass semesterCourseClass) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(SemesterCourseClassApi.class).addSemesterCourseClass(semesterCourseClass)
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
     * Deletes by id; the response body is never read, and the arrival of any value counts as
     * success.
     */
    public void deleteSemesterCourseClassByID(String id) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(SemesterCourseClassApi.class).deleteSemesterCourseClassByID(id)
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
     * Queries records whose teacher_class matches teacherClass and whose semester_course_id is in
     * the given list. For example, teacherClass t1 with a null list gives the filter
     * {'teacher_class':'t1','semester_course_id':{$in:[]}}.
     */
    public void getSemesterCourseClasss(final String pageNumber, String teacherClass, ArrayList<ID> semesterCourseClassIDS) {
        view.showProgressDialog();
        Gson gson = new Gson();
        String filter;
        // Replacing null with an empty list makes Gson write [] in the $in clause instead of null.
        if (semesterCourseClassIDS == null) {
            semesterCourseClassIDS = new ArrayList<ID>();
        }

        // teacherClass is pasted between single quotes as it is, so a null argument becomes the
        // text 'null' in the filter.
        filter = "{'teacher_class':'" +teacherClass+ "','semester_course_id':{$in:"+gson.toJson(semesterCourseClassIDS)+"}}";

        Log.d(TAG, "getSemesterCourseClasss:" + filter);
        Subscription subscription = RetrofitClient.createService(SemesterCourseClassApi.class).getSemesterCourseClasss(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<SemesterCourseClass>>() {
                               // Nothing to do here, because onNext has already closed the dialog
                               // for the single response.
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // The stack trace goes to standard error, while the view gets
                                   // the exception message, which may be null.
                                   e.printStackTrace();
                                   view.hideProgressDialog();
                                   view.showError(e.getMessage());
                               }

                               @Override
                               public void onNext(CollObj<SemesterCourseClass> value) {
                                   view.hideProgressDialog();
                                   // This overload reports without a type tag, unlike the other
                                   // two queries.
                                   view.resultColl(value);
                               }
                           }
                );
        addSucription(subscription);
    }

    /**
     * Same filter shape as the teacher query, but class_id is matched against the Gson form of
     * classID, and type is passed back unchanged with the result.
     */
    public void getStudentSemesterCourseClasss(final String pageNumber, ID classID, ArrayList<ID> semesterCourseClassIDS,final int type) {
        view.showProgressDialog();
        Gson gson = new Gson();
        String filter;
        if (semesterCourseClassIDS == null) {
            semesterCourseClassIDS = new ArrayList<ID>();
        }

        // classID goes through gson.toJson, so a null ID becomes the literal null in the filter;
        // the list was already guarded above.
        filter = "{'class_id':" +gson.toJson(classID)+ ",'semester_course_id':{$in:"+gson.toJson(semesterCourseClassIDS)+"}}";

        Log.d(TAG, "getSemesterCourseClasss:" + filter);
        Subscription subscription = RetrofitClient.createService(SemesterCourseClassApi.class).getSemesterCourseClasss(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<SemesterCourseClass>>() {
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
                               public void onNext(CollObj<SemesterCourseClass> value) {
                                   view.hideProgressDialog();
                                   view.resultColl(type,value);
                               }
                           }
                );
        addSucription(subscription);
    }
    /**
     * This overload takes the class id as a plain string and wraps it in a new ID through setId
     * before serialization.
     */
    public void getSemesterCourseClasss(final String pageNumber, String teacherClass, String classID,final int type) {
        // This filter has no $in clause and pairs teacher_class with one class_id. For
        // teacherClass t1 it reads {'teacher_class':'t1','class_id':<Gson form of the wrapped
        // ID>}.
        view.showProgressDialog();
        Gson gson = new Gson();
        ID classIDTemp = new ID();
        classIDTemp.setId(classID);

        String filter;
        filter = "{'teacher_class':'" +teacherClass+ "','class_id':"+gson.toJson(classIDTemp) + "}";

        Log.d(TAG, "getSemesterCourseClasss:" + filter);
        Subscription subscription = RetrofitClient.createService(SemesterCourseClassApi.class).getSemesterCourseClasss(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<SemesterCourseClass>>() {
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
                               public void onNext(CollObj<SemesterCourseClass> value) {
                                   view.hideProgressDialog();
                                   // The type argument comes back unchanged through the same
                                   // resultColl(type, value) call that
                                   // getStudentSemesterCourseClasss uses.
                                   view.resultColl(type,value);
                               }
                           }
                );
        addSucription(subscription);
    }
}
