/*
 * Loads the semester collection for an AbsView through SemesterApi, which takes no arguments from
 * this class. getSemesters shows the progress dialog and runs the request on the IO scheduler. On
 * the main thread it passes the result to resultColl or the exception's message to showError.
 */
package com.jalnolio.uacademic.mvp.presenter;

import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.api.SemesterApi;
import com.jalnolio.uacademic.mvp.entity.Semester;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.presenter.base.BasePresenter;
import com.jalnolio.uacademic.mvp.view.AbsView;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 学期
 */
public class SemesterPresenter extends BasePresenter {

    /**
     * Set only by the constructor; every callback in getSemesters reports to it.
     */
    AbsView view;

    public SemesterPresenter(AbsView view) {
        this.view = view;
    }

    /**
     * The current semester. The filter {'current_semester':'1'} is fixed in SemesterApi, so no
     * filter is built here.
     */
    public void getSemesters() {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(SemesterApi.class)
                .getSemesters()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<Semester>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // e.getMessage() may be null; it reaches showError as is.
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<Semester> semesterColl) {
                        view.hideProgressDialog();
                        // The whole collection goes to the view; picking one semester out of it is
                        // left to the view.
                        view.resultColl(semesterColl);
                    }
                });
        addSucription(subscription);
    }
}
