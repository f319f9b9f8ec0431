/*
 * Presenter for memos: update, add and delete each send one request and end in executeCompelete or
 * a fixed failure text, and the search builds a person-and-keyword filter whose page goes to
 * resultColl. All follow one pattern: progress dialog first, network on the io scheduler, view
 * callbacks on the main thread, subscription handed to addSucription.
 */
package com.jalnolio.uacademic.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.MemorandumApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.Memorandum;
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
 * 备忘录
 */
public class MemorandumPresenter extends BasePresenter {

    /**
     * Tag for the debug line that prints the search filter.
     */
    private static final String TAG = MemorandumPresenter.class.getSimpleName();
    /**
     * Set by the constructor; callbacks run on the main thread, so the view can update its UI
     * directly.
     */
    AbsView view;

    public MemorandumPresenter(AbsView view) {
        this.view = view;
    }

    /**
     * The id names the memo on the server and memorandum carries the new content; the reply body
     * is discarded.
     */
    public void updateMemorandum(String id, Memorandum memorandum) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(MemorandumApi.class)
                .updateMemorandum(id, memorandum)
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
                        // A fixed text rather than the exception message, so network and server
                        // errors look alike to the user.
                        view.showError("更新失败");
                    }
                });
        addSucription(subscription);
    }

    /**
     * No id is passed; any id the memorandum object holds goes into its body as Gson writes it.
     */
    public void addMemorandum(Memorandum memorandum) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(MemorandumApi.class)
                .addMemorandum(memorandum)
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
     * Only the id is sent; on a 2xx reply the view gets executeCompelete, otherwise the fixed
     * delete-failure text.
     */
    public void deleteMemorandumByID(String id) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(MemorandumApi.class)
                .deleteMemorandumByID(id)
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
     * The memos of one person whose content contains the keyword. person is a CommonObj, so its id
     * is compared as a plain string, e.g. {'person.id':"p1",'memorandum_content':{'$regex':...}}.
     */
    public void getMemorandums(String pageNumber, String personId, String keyWord) {
        view.showProgressDialog();
        Gson gson = new Gson();
        // A null personId becomes the string "null" through String.valueOf and is matched as text;
        // Gson's quoting keeps any quote in the id from breaking the filter, and the keywordRegex
        // result follows '$regex' unquoted.
        String filter = "{'person.id':" + gson.toJson(String.valueOf(personId)) + "," +
                "'memorandum_content':{'$regex':" + keywordRegex(gson, keyWord) + "}}";
        // Debug log of the full filter, keyword part included.
        Log.d(TAG, "getMemorandums:" + filter);
        // Observer form because the page comes in onNext; onCompleted follows it and needs no
        // handling.
        Subscription subscription = RetrofitClient.createService(MemorandumApi.class)
                .getMemorandums(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<Memorandum>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Shows the raw exception message, which can be null.
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<Memorandum> memorandumColl) {
                        // Runs once per request, since the Retrofit Observable emits a single
                        // parsed body.
                        view.hideProgressDialog();
                        view.resultColl(memorandumColl);
                    }
                });
        addSucription(subscription);
    }
}
