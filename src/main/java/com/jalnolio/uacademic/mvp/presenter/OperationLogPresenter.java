/*
 * Sends one OperationLog record to the server through OperationLogApi and tells the view when it
 * is done. The call runs on the IO scheduler and its result arrives on the main thread. The
 * response body is not read; only its arrival matters. Success calls executeCompelete, failure
 * shows a fixed error text, and no progress dialog is shown.
 */
package com.jalnolio.uacademic.mvp.presenter;

import com.jalnolio.uacademic.mvp.api.OperationLogApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.OperationLog;
import com.jalnolio.uacademic.mvp.presenter.base.BasePresenter;
import com.jalnolio.uacademic.mvp.view.AbsView;

import okhttp3.ResponseBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 操作日志
 */
public class OperationLogPresenter extends BasePresenter {

    AbsView view;

    public OperationLogPresenter(AbsView view) {
        this.view = view;
    }

    public void addOperationLog(OperationLog operationLog) {
        Subscription subscription = RetrofitClient.createService(OperationLogApi.class)
                .addOperationLog(operationLog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        // The body is ignored; any answer without an error counts as done.
                        view.executeCompelete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.showError("添加失败");
                    }
                });
        addSucription(subscription);
    }
}
