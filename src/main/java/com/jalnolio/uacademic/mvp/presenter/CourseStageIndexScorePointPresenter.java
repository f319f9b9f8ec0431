/*
 * Sends create, update, delete and query requests for stage index score points to
 * CourseStageIndexScorePointApi and reports the outcome to an AbsView. Each method builds a
 * Retrofit service and runs the call on the RxJava io scheduler. It then delivers the callbacks on
 * the Android main thread, so they can call the view and touch widgets directly. All methods but
 * the single-record lookup show the view's progress dialog first and hide it in both the success
 * and the error callback. Query filters are strings built by concatenation, with Gson serializing
 * the id values, and every subscription is handed to the base presenter through addSucription.
 */
package com.jalnolio.uacademic.mvp.presenter;

import android.util.Log;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.CourseStageIndexScorePointApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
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

public class CourseStageIndexScorePointPresenter extends BasePresenter {
    /**
     * Receives every progress, error and result callback. It is set once in the constructor and
     * only used from main-thread callbacks.
     */
    AbsView view;
    /**
     * Tag for the debug lines that log each built filter string.
     */
    private static final String TAG=CourseStageIndexScorePointPresenter.class.getSimpleName();
    public CourseStageIndexScorePointPresenter(AbsView view){
        this.view=view;
    }
    /**
     * Sends the changed record under the given id. The response body is not read; success only
     * triggers executeCompelete. Failure shows a fixed message rather than the throwable's text,
     * unlike the add method.
     */
    public void updateCourseStageIndexScorePoint(String id, CourseStageIndexScorePoint courseStageIndexScorePoint){
        view.showProgressDialog();
        // subscribeOn keeps the network call off the main thread, and observeOn brings both
        // callbacks back to it, which is what makes the view calls below legal.
        Subscription subscription=RetrofitClient.createService(CourseStageIndexScorePointApi.class)
                .updateCourseStageIndexScorePoint(id,courseStageIndexScorePoint)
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
        // Hands the subscription to the base presenter so the in-flight request stays tracked
        // there.
        addSucription(subscription);
    }
    /**
     * Creates a new record. On failure the throwable's own message goes to the view, unlike update
     * and delete, which use fixed messages.
     */
    public void addCourseStageIndexScorePoint(CourseStageIndexScorePoint courseStageIndexScorePoint){
        view.showProgressDialog();
        Subscription subscription=RetrofitClient.createService(CourseStageIndexScorePointApi.class)
                .addCourseStageIndexScorePoint(courseStageIndexScorePoint)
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
     * Removes the record with the given id. It reports success through executeCompelete and
     * failure with a fixed message.
     */
    public void deleteCourseStageIndexScorePointByID(String id){
        view.showProgressDialog();
        Subscription subscription=RetrofitClient.createService(CourseStageIndexScorePointApi.class)
                .deleteCourseStageIndexScorePointByID(id)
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
     * Fetches one page of points whose index_score_id matches one stage index score. The id string
     * is first wrapped in an ID object, so the filter holds that object's JSON form, not a bare
     * quoted string.
     */
    public void getCourseStageIndexScorePoints(String pageNumber, String stageIndexId){
        view.showProgressDialog();
        Gson gson=new Gson();
        ID id=new ID();
        id.setId(stageIndexId);
        // For stageIndexId s1 the filter is {'index_score_id': followed by Gson's rendering of the
        // ID holding s1, then a closing brace.
        String filter="{'index_score_id':"+gson.toJson(id)+"}";
        Subscription subscription=RetrofitClient.createService(CourseStageIndexScorePointApi.class)
                .getCourseStageIndexScorePoints(pageNumber,filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<CourseStageIndexScorePoint>>() {
                    // Completion needs no handling because onNext and onError each hide the dialog
                    // themselves.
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
                    public void onNext(CollObj<CourseStageIndexScorePoint> courseStageIndexScorePointColl) {
                        view.hideProgressDialog();
                        // The page arrives as one CollObj, so a single onNext hides the dialog and
                        // hands over the whole result.
                        view.resultColl(courseStageIndexScorePointColl);
                    }
                });
        addSucription(subscription);
    }
    /**
     * Pages through points whose class_ids field matches the given class ID and whose ability_id
     * is any of abilityIds. With two ability ids, the $in array holds both serialized ID objects
     * in list order.
     */
    public void getCourseStageIndexScorePointsByClassId(String pageNumber, ID classId, ArrayList<ID> abilityIds){
        view.showProgressDialog();
        Gson gson=new Gson();
        String filter="{"
                +"'class_ids':"+gson.toJson(classId)
                +",'ability_id':{$in:"+gson.toJson(abilityIds)+"}"
                +"}";
        // Logs the finished filter so the exact query sent can be checked.
        Log.d(TAG,"filter:"+filter);

        Subscription subscription=RetrofitClient.createService(CourseStageIndexScorePointApi.class)
                .getCourseStageIndexScorePoints(pageNumber,filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<CourseStageIndexScorePoint>>() {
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
                    public void onNext(CollObj<CourseStageIndexScorePoint> courseStageIndexScorePointColl) {
                        view.hideProgressDialog();
                        view.resultColl(courseStageIndexScorePointColl);
                    }
                });
        addSucription(subscription);
    }

    /**
     * Delegates with an empty keyword, which matches any name, so only the id list limits the
     * result.
     */
    public void getAllCourseStageIndexScorePoints(ArrayList<ID> stageIndexIds){
        getAllCourseStageIndexScorePoints(stageIndexIds,"");
    }
    /**
     * Fetches all matching points through the unpaged endpoint. A point matches when its
     * index_score_id is among stageIndexIds and its name passes the keyword regex. The results go
     * to resultColl, as with the paged queries.
     */
    public void getAllCourseStageIndexScorePoints(ArrayList<ID> stageIndexIds,String keyWord){
        view.showProgressDialog();
        Gson gson=new Gson();
        // keywordRegex matches the keyword literally, so '.' or '(' in it match themselves.
        String coursesIDJson="{'index_score_id':{$in:"+gson.toJson(stageIndexIds)+"},'index_score_point_name':{'$regex':"+keywordRegex(gson,keyWord)+"}}";
        Log.d(TAG,"coursesIDJson:"+coursesIDJson);
        Subscription subscription=RetrofitClient.createService(CourseStageIndexScorePointApi.class)
                .getAllCourseStageIndexScorePoints(coursesIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<CourseStageIndexScorePoint>>() {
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
                    public void onNext(CollObj<CourseStageIndexScorePoint> courseStageIndexScorePointColl) {
                        view.hideProgressDialog();
                        view.resultColl(courseStageIndexScorePointColl);
                    }
                });
        addSucription(subscription);
    }

    /**
     * Runs the same unpaged keyword search, but ability_id selects the points instead of the stage
     * index ids.
     */
    public void getAllCourseStageIndexScorePointsByAbilityIds(ArrayList<ID> abilityIds,String keyWord) {
        view.showProgressDialog();
        Gson gson=new Gson();
        String coursesIDJson="{'ability_id':{$in:"+gson.toJson(abilityIds)+"},'index_score_point_name':{'$regex':"+keywordRegex(gson,keyWord)+"}}";
        Log.d(TAG,"coursesIDJson:"+coursesIDJson);
        Subscription subscription=RetrofitClient.createService(CourseStageIndexScorePointApi.class)
                .getAllCourseStageIndexScorePoints(coursesIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<CourseStageIndexScorePoint>>() {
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
                    public void onNext(CollObj<CourseStageIndexScorePoint> courseStageIndexScorePointColl) {
                        view.hideProgressDialog();
                        view.resultColl(courseStageIndexScorePointColl);
                    }
                });
        addSucription(subscription);
    }

    /**
     * Looks up one point and writes its label straight into the given TextView. No progress dialog
     * is shown, and errors are only printed, so the view gets no error callback.
     */
    public void getCourseStageIndexScorePoint(String id,TextView textView){
        Subscription subscription=RetrofitClient.createService(CourseStageIndexScorePointApi.class)
                .getCourseStageIndexScorePointByID(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CourseStageIndexScorePoint>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CourseStageIndexScorePoint courseStageIndexScorePoint) {
                        // fall back to the manual percent when no computed percent is set
                        String percent="";
                        if(courseStageIndexScorePoint.getIndex_score_point_percent().equals("")){
                            percent=courseStageIndexScorePoint.getPercent_manual();
                        }else {
                            percent=courseStageIndexScorePoint.getIndex_score_point_percent();
                        }
                        // A point named Listening with an empty computed percent and a manual
                        // percent of 40 produces Listening(40%).
                        textView.setText(courseStageIndexScorePoint.getIndex_score_point_name()+"("+percent+"%)");
                    }
                });
        addSucription(subscription);
    }

    /**
     * Selects points by their own _id values rather than by a parent id, using the unpaged
     * endpoint. Each ID in the list becomes one element of the $in array.
     */
    public void getCourseStageIndexScorePoints(ArrayList<ID> IndexScorePointIds) {
        view.showProgressDialog();
        Gson gson=new Gson();
        String coursesIDJson="{'_id':{$in:"+gson.toJson(IndexScorePointIds)+"}}";
        Log.d(TAG,"getCourseStageIndexScorePoints:"+coursesIDJson);
        Subscription subscription=RetrofitClient.createService(CourseStageIndexScorePointApi.class)
                .getAllCourseStageIndexScorePoints(coursesIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<CourseStageIndexScorePoint>>() {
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
                    public void onNext(CollObj<CourseStageIndexScorePoint> courseStageIndexScorePointColl) {
                        view.hideProgressDialog();
                        view.resultColl(courseStageIndexScorePointColl);
                    }
                });
        addSucription(subscription);
    }

    /**
     * Selects every point of a single ability by plain equality on ability_id. This query applies
     * no keyword filter and no paging.
     */
    public void getCourseStageIndexScorePointsByabilityClassificationId(ID abilityId){
        view.showProgressDialog();
        Gson gson=new Gson();
        String coursesIDJson="{'ability_id':"+gson.toJson(abilityId)+"}";
        Log.d(TAG,"coursesIDJson:"+coursesIDJson);
        Subscription subscription=RetrofitClient.createService(CourseStageIndexScorePointApi.class)
                .getAllCourseStageIndexScorePoints(coursesIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<CourseStageIndexScorePoint>>() {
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
                    public void onNext(CollObj<CourseStageIndexScorePoint> courseStageIndexScorePointColl) {
                        view.hideProgressDialog();
                        view.resultColl(courseStageIndexScorePointColl);
                    }
                });
        addSucription(subscription);
    }
}
