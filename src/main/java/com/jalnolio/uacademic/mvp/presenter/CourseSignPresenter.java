/*
 * Adds, updates, deletes and lists course sign records through CourseSignApi for one AbsView,
 * using the same flow as the other presenters. Each call shows the progress dialog, runs on the IO
 * scheduler and handles its callbacks on the main thread. The callbacks hide the dialog and then
 * call executeCompelete, resultColl or showError. Each subscription is then passed to
 * addSucription.
 */
package com.jalnolio.uacademic.mvp.presenter;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.CourseSignApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.CourseSign;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.presenter.base.BasePresenter;
import com.jalnolio.uacademic.mvp.view.AbsView;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CourseSignPresenter extends BasePresenter {

    /**
     * Package-private and set only in the constructor. Every callback below reports to it.
     */
    AbsView view;

    public CourseSignPresenter(AbsView view) {
        this.view = view;
    }

    /**
     * Gives a quoted JSON literal with quotes and backslashes escaped. A null id becomes "null"
     * through String.valueOf.
     */
    private static String toJsonString(String value) {
        return new Gson().toJson(String.valueOf(value));
    }

    /**
     * All three write methods report success with executeCompelete. On failure they show a fixed
     * message, and the throwable is ignored.
     */
    public void updateCourseSign(String id, CourseSign courseSign) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(CourseSignApi.class)
                .updateCourseSign(id, courseSign)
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
        addSucription(subscription);
    }

    public void addCourseSign(CourseSign courseSign) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(CourseSignApi.class)
                .addCourseSign(courseSign)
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

    public void deleteCourseSignByID(String id) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(CourseSignApi.class)
                .deleteCourseSignByID(id)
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
     * Filters on both ids at once. For example, c1 and p2 give
     * {'course_name.id':"c1",'person.id':"p2"}.
     */
    public void getCourseSigns(String pageNumber, String courseNameID, String personID) {
        view.showProgressDialog();
        String signJson = "{" +
                "'course_name.id':" + toJsonString(courseNameID) + "," +
                "'person.id':" + toJsonString(personID) +
                "}";
        // The filter goes with the page number to getCourseSigns. Results go to resultColl
        // unchanged.
        Subscription subscription = RetrofitClient.createService(CourseSignApi.class)
                .getCourseSigns(pageNumber, signJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<CourseSign>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        // e.getMessage() can be null, so the view may get a null message.
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<CourseSign> courseSignColl) {
                        view.hideProgressDialog();
                        view.resultColl(courseSignColl);
                    }
                });
        addSucription(subscription);
    }
}
