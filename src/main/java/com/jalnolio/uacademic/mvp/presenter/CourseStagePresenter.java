package com.jalnolio.uacademic.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.CourseStageApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.CourseStage;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.presenter.base.BasePresenter;
import com.jalnolio.uacademic.mvp.view.AbsView;

import java.util.ArrayList;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程阶段. course_id is an ID in CourseStage, so every filter compares it with the object Gson
 * makes from an ID, as CourseStageIndexPresenter does for score_id.
 */
public class CourseStagePresenter extends BasePresenter {

    private static final String TAG = CourseStagePresenter.class.getSimpleName();
    AbsView view;

    public CourseStagePresenter(AbsView view) {
        this.view = view;
    }

    /**
     * The stages of one course. type is passed back unchanged with the result, so the view can
     * tell which request a response answers.
     */
    public void getAllCourseStages(String pageNumber, String courseId, final int type) {
        requestCourseStages(pageNumber, "{'course_id':" + new Gson().toJson(new ID(courseId)) + "}", type);
    }

    /**
     * The stages of all the given courses. An empty list sends $in:[], which matches nothing.
     */
    public void getAllCourseStages(String pageNumber, ArrayList<ID> courseIds, final int type) {
        requestCourseStages(pageNumber, "{'course_id':{$in:" + new Gson().toJson(courseIds) + "}}", type);
    }

    /**
     * The stages of one course, delivered to resultColl without a type.
     */
    public void getAllCourseStages(String pageNumber, ID courseId) {
        requestCourseStages(pageNumber, "{'course_id':" + new Gson().toJson(courseId) + "}", null);
    }

    /**
     * Sends the filter; the page goes to resultColl(type, …), or to resultColl(…) when type is null.
     */
    private void requestCourseStages(String pageNumber, String filter, final Integer type) {
        view.showProgressDialog();
        Log.d(TAG, "getAllCourseStages:" + filter);
        Subscription subscription = RetrofitClient.createService(CourseStageApi.class)
                .getAllCourseStages(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<CourseStage>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<CourseStage> courseStageColl) {
                        view.hideProgressDialog();
                        if (type == null) {
                            view.resultColl(courseStageColl);
                        } else {
                            view.resultColl(type, courseStageColl);
                        }
                    }
                });
        addSucription(subscription);
    }
}
