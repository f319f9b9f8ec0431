/*
 * Presenter for evaluations: add and update post an Evaluate and report executeCompelete or a
 * fixed error text, while the list call builds a person filter and passes the page to resultColl.
 * Every request is subscribed on io, observed on the main thread and registered through
 * addSucription.
 */
package com.jalnolio.uacademic.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.EvaluateApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.Evaluate;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.presenter.base.BasePresenter;
import com.jalnolio.uacademic.mvp.view.AbsView;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 评教
 */
public class EvaluatePresenter extends BasePresenter {

    /**
     * Only the list method logs, printing its filter.
     */
    private static final String TAG = EvaluatePresenter.class.getSimpleName();
    AbsView view;

    public EvaluatePresenter(AbsView view) {
        this.view = view;
    }

    /**
     * Progress is shown before the request starts and hidden in both outcomes of the action pair.
     */
    public void addEvaluate(Evaluate evaluate) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(EvaluateApi.class)
                .addEvaluate(evaluate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        view.hideProgressDialog();
                        // Reached only on a 2xx reply; the returned body is not read.
                        view.executeCompelete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgressDialog();
                        view.showError("添加失败");
                    }
                });
        // Kept by BasePresenter through addSucription, not by this class.
        addSucription(subscription);
    }

    public void updateEvaluate(String id, Evaluate evaluate) {
        view.showProgressDialog();
        // A new service proxy is made per call; the shared Retrofit behind it is built only once.
        Subscription subscription = RetrofitClient.createService(EvaluateApi.class)
                .updateEvaluate(id, evaluate)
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
     * The evaluations written by one person. person is a CommonObj, so the id is a plain string:
     * {'person.id':"p1"}.
     */
    public void getEvaluates(String pageNumber, String personId) {
        view.showProgressDialog();
        // String.valueOf turns a null personId into the text "null", so the filter then searches
        // for that string instead of failing; Gson quotes and escapes the value.
        String filter = "{'person.id':" + new Gson().toJson(String.valueOf(personId)) + "}";
        // The filter is logged before sending, so the exact query shows in logcat.
        Log.d(TAG, "getEvaluates:" + filter);
        Subscription subscription = RetrofitClient.createService(EvaluateApi.class)
                .getEvaluates(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<Evaluate>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<Evaluate> evaluateColl) {
                        // Delivers the CollObj as received, not just its items, to the view.
                        view.hideProgressDialog();
                        view.resultColl(evaluateColl);
                    }
                });
        addSucription(subscription);
    }
}
