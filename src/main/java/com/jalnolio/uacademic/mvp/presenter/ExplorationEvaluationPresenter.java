/*
 * Sends create, update, delete and query requests for exploration evaluations and reports each
 * outcome to an AbsView. Every public method follows the same path: show the progress dialog, get
 * a Retrofit service from RetrofitClient, run the call on the io scheduler and handle the reply on
 * the Android main thread. On the main thread the dialog is hidden, then executeCompelete,
 * resultColl or showError is called on the view. Each Subscription is passed to the base class
 * through addSucription. The view given to the constructor is the only state the callbacks share.
 */
package com.jalnolio.uacademic.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.ExplorationEvaluationApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.ExplorationEvaluation;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.presenter.base.BasePresenter;
import com.jalnolio.uacademic.mvp.view.AbsView;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ExplorationEvaluationPresenter extends BasePresenter {
    /**
     * Log tag for the query string that getExplorationEvaluations sends.
     */
    private static final String TAG = ExplorationEvaluationPresenter.class.getSimpleName();
    /**
     * Receives every progress, success and error callback. It is dereferenced as soon as any
     * request method runs, so it must be non-null from construction on.
     */
    private AbsView view;

    public ExplorationEvaluationPresenter(AbsView view) {
        this.view = view;
    }



    /**
     * Sends the whole explorationEvaluation as the new state of the record with this id. The view
     * learns only whether the call succeeded, not what the server returned.
     */
    public void updateExplorationEvaluation(String id, ExplorationEvaluation explorationEvaluation) {
        view.showProgressDialog();
        Subscription subscribe = RetrofitClient.createService(ExplorationEvaluationApi.class)
                .updateExplorationEvaluation(id,explorationEvaluation)
                         .subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(new Action1<ResponseBody>() {
                             // The ResponseBody is never read. Reaching this callback is what
                             // counts as success, and it triggers executeCompelete.
                             @Override
                             public void call(ResponseBody responseBody) {
                                 view.hideProgressDialog();
                                 view.executeCompelete();
                             }
                         }, new Action1<Throwable>() {
                             // The throwable is dropped and the view gets a fixed update-failure
                             // text. The dialog is hidden first on both paths, so it never stays
                             // up after a reply.
                             @Override
                             public void call(Throwable throwable) {
                                 view.hideProgressDialog();
                                 view.showError("更新失败");
                             }
                         });
        addSucription(subscribe);
    }

    /**
     * Same flow as the update, but no id is sent, so the record to create is described only by
     * explorationEvaluation.
     */
    public void addExplorationEvaluation(ExplorationEvaluation explorationEvaluation) {
        view.showProgressDialog();
        Subscription subscribe = RetrofitClient.createService(ExplorationEvaluationApi.class)
                .addExplorationEvaluation(explorationEvaluation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        view.hideProgressDialog();
                        view.executeCompelete();
                    }
                }, new Action1<Throwable>() {
                    // Any failure gets the fixed add-failure text, with no detail from the
                    // throwable.
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgressDialog();
                        view.showError("添加失败");
                    }
                });
        addSucription(subscribe);
    }

    /**
     * Deletes one record by id, using the same success and failure handling as the update.
     */
    public void deleteExplorationEvaluationByID(String id) {
        view.showProgressDialog();
        Subscription subscribe = RetrofitClient.createService(ExplorationEvaluationApi.class)
                .deleteExplorationEvaluationByID(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        view.hideProgressDialog();
                        view.executeCompelete();
                    }
                }, new Action1<Throwable>() {
                    // Any failure gets the fixed delete-failure text.
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgressDialog();
                        view.showError("删除失败");
                    }
                });
        addSucription(subscribe);
    }



    /**
     * Loads the evaluations that match both a person and a course, and hands the collection to
     * view.resultColl.
     */
    public void getExplorationEvaluations(ID personId, ID courseID) {
        view.showProgressDialog();
        Gson gson=new Gson();
        // The filter has single-quoted keys, with each ID object written in its Gson form. A null
        // personId or courseID is written by Gson as the literal null.
        String json="{'person_id':" + gson.toJson(personId)+ ",'course_id':" + gson.toJson(courseID) + "}";
        // Logs the exact filter string that is sent, which helps when matching it to server-side
        // results.
        Log.d(TAG, "getExplorationEvaluations:"+json);
        Subscription subscribe = RetrofitClient.createService(ExplorationEvaluationApi.class)
                .getExplorationEvaluations(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<ExplorationEvaluation>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Unlike the write methods, this shows the throwable's own message, which may
                    // be null.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    // The collection is passed to the view unchanged. The dialog is hidden just
                    // before it is handed over.
                    @Override
                    public void onNext(CollObj<ExplorationEvaluation> explorationEvaluationColl) {
                        view.hideProgressDialog();
                        view.resultColl(explorationEvaluationColl);
                    }
                });
        addSucription(subscribe);
    }

}
