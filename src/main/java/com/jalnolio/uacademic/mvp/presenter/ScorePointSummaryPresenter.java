/*
 * Adds, updates, deletes and queries score-point summaries for an AbsView through
 * ScorePointSummaryApi. Delete and query build a filter string from ID objects serialized by Gson,
 * so records are matched by score point and class rather than by one id. Every request runs on the
 * IO scheduler and answers on the main thread. The write paths hide the progress dialog either
 * way, and all three report success with executeCompelete, so the view cannot tell them apart from
 * the callback alone. Subscriptions go to BasePresenter through addSucription.
 */
package com.jalnolio.uacademic.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.api.ScorePointSummaryApi;
import com.jalnolio.uacademic.mvp.entity.ScorePointSummary;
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
 * 得分点总评. score_point_id and stay_class_id are IDs in ScorePointSummary, so the filters
 * compare them with the objects Gson makes from the ID arguments.
 */
public class ScorePointSummaryPresenter extends BasePresenter {

    private static final String TAG = ScorePointSummaryPresenter.class.getSimpleName();
    /**
     * The view that receives every callback; set once in the constructor.
     */
    AbsView view;

    public ScorePointSummaryPresenter(AbsView view) {
        this.view = view;
    }

    public void updateScorePointSummary(String id, ScorePointSummary scorePointSummary) {
        view.showProgressDialog();
        // Only this method addresses a single record by a string id; the others match on ID
        // fields.
        Subscription subscription = RetrofitClient.createService(ScorePointSummaryApi.class)
                .updateScorePointSummary(id, scorePointSummary)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        view.hideProgressDialog();
                        // Same callback as add and delete, so a view that uses this presenter for
                        // several actions must track which one it started.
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

    public void addScorePointSummary(ScorePointSummary scorePointSummary) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(ScorePointSummaryApi.class)
                .addScorePointSummary(scorePointSummary)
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
     * Deletes the summaries of the given points in one class:
     * {'score_point_id':{$in:[...]},'stay_class_id':{"$oid":...}}.
     */
    public void deleteScorePointSummary(ArrayList<ID> scorePointIds, ID stayClassId) {
        view.showProgressDialog();
        Gson gson = new Gson();
        // gson.toJson turns the list into a JSON array of ID objects, so two points in one class
        // give {'score_point_id':{$in:[A,B]},'stay_class_id':C}, where A, B and C are each ID's
        // Gson form. An empty list gives $in:[], and a null list or class id is written as the
        // bare word null.
        String filter = "{'score_point_id':{$in:" + gson.toJson(scorePointIds) + "}," +
                "'stay_class_id':" + gson.toJson(stayClassId) + "}";
        // The complete filter is logged under TAG, showing the exact query sent.
        Log.d(TAG, "deleteScorePointSummary:" + filter);
        Subscription subscription = RetrofitClient.createService(ScorePointSummaryApi.class)
                .deleteScorePointSummary(filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        view.hideProgressDialog();
                        // Success means the server answered; how many summaries were removed is
                        // not read from the body.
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
     * The summary of one point in one class:
     * {'score_point_id':{"$oid":...},'stay_class_id':{"$oid":...}}.
     */
    public void getScorePointSummarys(ID scorePointId, ID stayClassId) {
        view.showProgressDialog();
        Gson gson = new Gson();
        // Both ids are matched exactly in their Gson form, one point in one class; a null argument
        // becomes the bare word null in the filter.
        String filter = "{'score_point_id':" + gson.toJson(scorePointId) + "," +
                "'stay_class_id':" + gson.toJson(stayClassId) + "}";
        Log.d(TAG, "getScorePointSummarys:" + filter);
        Subscription subscription = RetrofitClient.createService(ScorePointSummaryApi.class)
                .getScorePointSummarys(filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<ScorePointSummary>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The exception's own message, which may be null, goes to the view.
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<ScorePointSummary> scorePointSummaryColl) {
                        view.hideProgressDialog();
                        // The dialog is hidden before the collection reaches the view.
                        view.resultColl(scorePointSummaryColl);
                    }
                });
        addSucription(subscription);
    }
}
