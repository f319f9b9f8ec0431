/*
 * Loads one page of messages whose title matches a keyword and hands it to an AbsView. getMessages
 * shows the progress dialog and builds a MongoDB-style filter string. It requests the page through
 * MessageApi on the IO scheduler and reports back on the main thread: resultColl with the page on
 * success, showError with the exception's message on failure. The subscription is handed to
 * BasePresenter through addSucription.
 */
package com.jalnolio.uacademic.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.MessageApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.Message;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.presenter.base.BasePresenter;
import com.jalnolio.uacademic.mvp.view.AbsView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 消息
 */
public class MessagePresenter extends BasePresenter {

    private static final String TAG = MessagePresenter.class.getSimpleName();
    /**
     * View given to the constructor; the callbacks below call it directly.
     */
    AbsView view;

    public MessagePresenter(AbsView view) {
        this.view = view;
    }

    /**
     * Messages whose title contains the keyword: {'message_title':{'$regex':...}}.
     */
    public void getMessages(String pageNumber, String keyWord) {
        view.showProgressDialog();
        // Only the regex value comes from keywordRegex; the field name and braces around it are
        // fixed text here.
        String filter = "{'message_title':{'$regex':" + keywordRegex(new Gson(), keyWord) + "}}";
        Log.d(TAG, "getMessages:" + filter);
        // subscribeOn moves the request to the IO scheduler; observeOn brings the callbacks back
        // to the Android main thread, where the view may touch its widgets.
        Subscription subscription = RetrofitClient.createService(MessageApi.class)
                .getMessages(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<Message>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // getMessage can be null, and that null reaches showError unchanged.
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<Message> messageColl) {
                        // The dialog is hidden before the data is handed over.
                        view.hideProgressDialog();
                        view.resultColl(messageColl);
                    }
                });
        addSucription(subscription);
    }
}
