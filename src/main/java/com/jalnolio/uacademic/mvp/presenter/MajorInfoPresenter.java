/*
 * Fetches one major by id and hands the parsed MajorInfo to resultObj; like the other presenters
 * it subscribes on io, observes on the main thread and registers the subscription with
 * BasePresenter.
 */
package com.jalnolio.uacademic.mvp.presenter;

import com.jalnolio.uacademic.mvp.api.MajorInfoApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.MajorInfo;
import com.jalnolio.uacademic.mvp.presenter.base.BasePresenter;
import com.jalnolio.uacademic.mvp.view.AbsView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 专业信息
 */
public class MajorInfoPresenter extends BasePresenter {

    AbsView view;

    public MajorInfoPresenter(AbsView view) {
        this.view = view;
    }

    /**
     * Looks up one major by its id. The result goes to resultObj.
     */
    public void getMajorInfoByID(String id) {
        view.showProgressDialog();
        // Gson turns the reply into a MajorInfo, so the observer gets a typed object rather than a
        // ResponseBody.
        Subscription subscription = RetrofitClient.createService(MajorInfoApi.class)
                .getMajorInfoByID(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MajorInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Errors show the exception's message, which may be null, instead of the
                        // fixed texts the write calls in other presenters use.
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(MajorInfo majorInfo) {
                        view.hideProgressDialog();
                        view.resultObj(majorInfo);
                    }
                });
        addSucription(subscription);
    }
}
