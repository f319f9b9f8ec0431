/*
 * Fetches a page of teaching resources for an AbsView through ResourceApi, optionally narrowed by
 * file name. getResources builds the filter, runs the request on the IO scheduler and reports on
 * the main thread. It calls resultColl on success and shows a fixed error text on failure, hiding
 * the progress dialog in both cases.
 */
package com.jalnolio.uacademic.mvp.presenter;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.ResourceApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.Resource;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.presenter.base.BasePresenter;
import com.jalnolio.uacademic.mvp.view.AbsView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 教学资源
 */
public class ResourcePresenter extends BasePresenter {

    AbsView view;

    public ResourcePresenter(AbsView view) {
        this.view = view;
    }

    /**
     * 分页获取资源，关键字不为空时按文件名模糊查询
     */
    public void getResources(String page, String keyWord) {
        view.showProgressDialog();
        // The filter stays null when keyWord is null or empty, so both null and "" request the
        // page without a file-name condition.
        String filter = null;
        if (keyWord != null && !keyWord.isEmpty()) {
            filter = "{'file_name':{'$regex':" + keywordRegex(new Gson(), keyWord) + "}}";
        }
        Subscription subscription = RetrofitClient.createService(ResourceApi.class)
                .getResources(page, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<Resource>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        // The exception text is not shown; the user sees the same fixed message
                        // for every failure.
                        view.showError("获取失败");
                    }

                    @Override
                    public void onNext(CollObj<Resource> resourceCollObj) {
                        view.hideProgressDialog();
                        view.resultColl(resourceCollObj);
                    }
                });
        addSucription(subscription);
    }
}
