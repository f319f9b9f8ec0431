/*
 * Creates, updates, deletes and queries stage index scores through CourseStageIndexScoreApi,
 * reporting progress, errors and results to an AbsView. Each request runs on the RxJava io
 * scheduler, and its callbacks run on the Android main thread. There they hide the progress dialog
 * and call executeCompelete, resultColl or resultObj. Filters are query strings built by
 * concatenation, with Gson serializing ids and names. One paged overload passes a caller-supplied
 * index back alongside its result, and the single-record lookup skips the dialog and reports only
 * through resultObj.
 */
package com.jalnolio.uacademic.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.CourseStageIndexScoreApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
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

public class CourseStageIndexScorePresenter extends BasePresenter {
    /**
     * Target of every callback. It is assigned once by the constructor and used only on the main
     * thread.
     */
    AbsView view;
    private static final String TAG=CourseStageIndexScorePresenter.class.getSimpleName();
    public CourseStageIndexScorePresenter(AbsView view){
        this.view=view;
    }
    /**
     * Sends the changed score under the given id and ignores the response body. Failure shows a
     * fixed message instead of the throwable's text.
     */
    public void updateCourseStageIndexScore(String id, CourseStageIndexScore courseStageIndexScore){
        view.showProgressDialog();
        Subscription subscription=RetrofitClient.createService(CourseStageIndexScoreApi.class)
                .updateCourseStageIndexScore(id,courseStageIndexScore)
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
    /**
     * Creates a score. Unlike update and delete, a failure passes the throwable's message to the
     * view.
     */
    public void addCourseStageIndexScore(CourseStageIndexScore courseStageIndexScore){
        view.showProgressDialog();
        Subscription subscription=RetrofitClient.createService(CourseStageIndexScoreApi.class)
                .addCourseStageIndexScore(courseStageIndexScore)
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
                        view.showError(throwable.getMessage());
                    }
                });
        addSucription(subscription);
    }
    /**
     * Deletes the score with the given id. Success goes to executeCompelete and failure shows a
     * fixed message.
     */
    public void deleteCourseStageIndexScoreByID(String id){
        view.showProgressDialog();
        Subscription subscription=RetrofitClient.createService(CourseStageIndexScoreApi.class)
                .deleteCourseStageIndexScoreByID(id)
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
     * Fetches one page of scores under one stage index. The id is wrapped in an ID object, so
     * index_id is compared with that object's serialized form.
     */
    public void getCourseStageIndexScores(String pageNumber, String stageIndexId){
        view.showProgressDialog();
        Gson gson=new Gson();
        ID id=new ID();
        id.setId(stageIndexId);
        String filter="{'index_id':"+gson.toJson(id)+"}";
        Subscription subscription=RetrofitClient.createService(CourseStageIndexScoreApi.class)
                .getCourseStageIndexScores(pageNumber,filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<CourseStageIndexScore>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CollObj<CourseStageIndexScore> courseStageIndexScoreColl) {
                        view.hideProgressDialog();
                        view.resultColl(courseStageIndexScoreColl);
                    }
                });
        addSucription(subscription);
    }
    /**
     * Unlike getCourseStageIndexScores, this overload serializes the id string directly, so the
     * filter holds a quoted JSON string. For example, stageIndexId abc gives {'index_id':"abc"}.
     */
    public void getAllCourseStageIndexScores(String pageNumber, String stageIndexId,int index){
        Log.d(TAG,"stageIndexId:"+stageIndexId);
        view.showProgressDialog();
        Gson gson=new Gson();
        String filter="{'index_id':"+gson.toJson(stageIndexId)+"}";
        Subscription subscription=RetrofitClient.createService(CourseStageIndexScoreApi.class)
                .getAllCourseStageIndexScores(pageNumber,filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<CourseStageIndexScore>>() {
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
                    public void onNext(CollObj<CourseStageIndexScore> courseStageIndexScoreColl) {
                        view.hideProgressDialog();
                        // The index is returned untouched with the collection, letting a caller
                        // that issues several of these requests match each result to its request.
                        view.resultColl(index,courseStageIndexScoreColl);
                    }
                });
        addSucription(subscription);
    }

    /**
     * Fetches all scores whose index_id is in the list, using the unpaged endpoint. An empty list
     * still sends a request, with an empty $in array.
     */
    public void getAllCourseStageIndexScores(ArrayList<ID> stageIndexIds){
        view.showProgressDialog();
        Gson gson=new Gson();
        String coursesIDJson="{'index_id':{$in:"+gson.toJson(stageIndexIds)+"}}";
        Log.d(TAG,"coursesIDJson:"+coursesIDJson);
        Subscription subscription=RetrofitClient.createService(CourseStageIndexScoreApi.class)
                .getAllCourseStageIndexScores(coursesIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<CourseStageIndexScore>>() {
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
                    public void onNext(CollObj<CourseStageIndexScore> courseStageIndexScoreColl) {
                        view.hideProgressDialog();
                        view.resultColl(courseStageIndexScoreColl);
                    }
                });
        addSucription(subscription);
    }

    /**
     * Adds a condition on index_score_name to the index_id filter. The name is serialized as a
     * plain value rather than placed under $regex, unlike the keyword searches.
     */
    public void getAllCourseStageIndexScores(ArrayList<ID> stageIndexIds,String indexScoreName){
        view.showProgressDialog();
        Gson gson=new Gson();
        String coursesIDJson="{'index_id':{$in:"+gson.toJson(stageIndexIds)+"},'index_score_name':"+gson.toJson(indexScoreName)+"}";
        Log.d(TAG,"coursesIDJson:"+coursesIDJson);
        Subscription subscription=RetrofitClient.createService(CourseStageIndexScoreApi.class)
                .getAllCourseStageIndexScores(coursesIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<CourseStageIndexScore>>() {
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
                    public void onNext(CollObj<CourseStageIndexScore> courseStageIndexScoreColl) {
                        view.hideProgressDialog();
                        view.resultColl(courseStageIndexScoreColl);
                    }
                });
        addSucription(subscription);
    }

    /**
     * Fetches one score and passes it to resultObj. No dialog is shown, and errors are only
     * printed, so the view hears nothing when the lookup fails.
     */
    public void getCourseStageIndexScoreByID(String id){
        Subscription subscription=RetrofitClient.createService(CourseStageIndexScoreApi.class)
                .getCourseStageIndexScoreByID(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CourseStageIndexScore>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CourseStageIndexScore courseStageIndexScore) {
                        view.resultObj(courseStageIndexScore);
                    }
                });
        addSucription(subscription);
    }

    /**
     * Pages through scores chosen by their own ids and a name keyword. The progress dialog is
     * shown before the null check, so the null branch must hide it again.
     */
    public void getCourseStageIndexScores(String pageNumber, ArrayList<String> stageIndexScoreIds, String keyWord) {
        view.showProgressDialog();
        Gson gson=new Gson();
        // A null id list sends no request: the dialog is closed and a fixed error message is
        // shown. An empty list takes the other branch and queries with an empty $in array.
        if(stageIndexScoreIds==null){
            view.hideProgressDialog();
            view.showError("没有数据");
        }else {
            // The String ids are wrapped in ID objects so the $in array has the same shape as the
            // other id filters. For the ids a and b, the array holds two serialized ID objects in
            // that order.
            ID[] ids = new ID[stageIndexScoreIds.size()];
            for (int i = 0; i < stageIndexScoreIds.size(); i++) {
                ID id=new ID();
                id.setId(stageIndexScoreIds.get(i));
                ids[i]=id;
            }
            // keywordRegex matches keyWord literally. An empty keyword matches every name.
            String filter="{'_id':{$in:"+gson.toJson(ids)+"},'index_score_name':{'$regex':"+keywordRegex(gson,keyWord)+"}}";
            Log.d(TAG,"getCourseStageIndexScores:"+filter);
            Subscription subscription=RetrofitClient.createService(CourseStageIndexScoreApi.class)
                    .getCourseStageIndexScores(pageNumber,filter)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CollObj<CourseStageIndexScore>>() {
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
                        public void onNext(CollObj<CourseStageIndexScore> courseStageIndexScoreColl) {
                            view.hideProgressDialog();
                            // The filtered page is handed to the view in one call once the dialog
                            // is closed.
                            view.resultColl(courseStageIndexScoreColl);
                        }
                    });
            addSucription(subscription);
        }
    }
}
