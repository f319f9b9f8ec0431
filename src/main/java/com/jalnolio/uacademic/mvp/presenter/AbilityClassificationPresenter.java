/*
 * Drives an AbsView for ability classification records through the AbilityClassificationApi
 * service. Each public method shows a progress dialog, runs the request on an I/O thread and
 * delivers the outcome on the Android main thread. The update, add and delete calls report success
 * only through executeCompelete, or a fixed failure message on error. The reads pass the parsed
 * CollObj page or single object to resultColl or resultObj. Every subscription goes to the base
 * presenter through addSucription, and both the success and error branches hide the dialog that
 * was opened.
 */
package com.jalnolio.uacademic.mvp.presenter;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.AbilityClassificationApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.AbilityClassification;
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

public class AbilityClassificationPresenter extends BasePresenter {

    private static final String TAG = AbilityClassificationPresenter.class
            .getSimpleName();
    /**
     * The callback target for all results. It is set once in the constructor and then used from
     * the main-thread callbacks.
     */
    private AbsView view;

    public AbilityClassificationPresenter(AbsView view) {
        super();
        this.view = view;
    }

    public void updateAbilityClassification(String acid,
                                            AbilityClassification AbilityClassification) {
        // The dialog opens on the caller's thread before the request starts. Both callbacks below
        // hide it, so it closes whichever way the call ends.
        view.showProgressDialog();
        // subscribeOn runs the network call on an I/O thread, and observeOn moves the callbacks to
        // the main thread so they can touch the view. The response body is never read; success
        // simply means no error arrived.
        Subscription subscription = RetrofitClient
                .createService(AbilityClassificationApi.class)
                .updateAbilityClassification(acid, AbilityClassification)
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
                        // The throwable is dropped, and the user sees a fixed update-failed
                        // message instead of its text.
                        view.showError("更新失败");
                    }
                });
        // The subscription is handed to BasePresenter.addSucription; nothing in this class keeps
        // its own reference to it.
        addSucription(subscription);
    }

    /**
     * Follows the same flow as the update method, but sends a new record with no id argument and
     * shows a fixed add-failed message on error.
     */
    public void addAbilityClassification(AbilityClassification AbilityClassification) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient
                .createService(AbilityClassificationApi.class)
                .addAbilityClassification(AbilityClassification)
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
     * Deletes by itemId with the same dialog and callback handling as update, and shows a fixed
     * delete-failed message on error.
     */
    public void deleteAbilityClassificationByID(String itemId) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient
                .createService(AbilityClassificationApi.class)
                .deleteAbilityClassificationByID(itemId)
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
     * Builds a filter that matches records whose index_score_id is any of the given IDs, with the
     * list serialized by Gson. An empty list gives {'index_score_id':{$in:[]}}, and a null list
     * serializes as null, giving {'index_score_id':{$in:null}}.
     */
    public void getAbilityClassifications(String pageNumber,ArrayList<ID> indexScoreIds) {
        view.showProgressDialog();
        Gson gson = new Gson();
        String filter = "{'index_score_id':{$in:" + gson.toJson(indexScoreIds) + "}}";
        Subscription subscriptiorn = RetrofitClient
                .createService(AbilityClassificationApi.class)
                .getAllAbilityClassifications(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<AbilityClassification>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Unlike the write methods, read errors show the throwable's own message,
                    // which may be null.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    // The first emitted page closes the dialog and goes whole to resultColl;
                    // onCompleted does nothing more.
                    @Override
                    public void onNext(CollObj<AbilityClassification> abilityClassificationColl) {
                        view.hideProgressDialog();
                        view.resultColl(abilityClassificationColl);
                    }
                });

        addSucription(subscriptiorn);

    }

    /**
     * A single-ID variant: the filter tests equality instead of $in, in the form
     * {'index_score_id':<Gson JSON of the ID>}. It uses the same callbacks as the list overload.
     */
    public void getAbilityClassifications(String pageNumber,ID indexScoreId) {
        view.showProgressDialog();
        Gson gson = new Gson();
        String filter = "{'index_score_id':" + gson.toJson(indexScoreId) + "}";
        Subscription subscriptiorn = RetrofitClient
                .createService(AbilityClassificationApi.class)
                .getAllAbilityClassifications(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<AbilityClassification>>() {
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
                    public void onNext(CollObj<AbilityClassification> abilityClassificationColl) {
                        view.hideProgressDialog();
                        view.resultColl(abilityClassificationColl);
                    }
                });

        addSucription(subscriptiorn);

    }


    /**
     * Although it shares the plural name, this overload fetches one record by its id string and
     * delivers it to resultObj rather than resultColl.
     */
    public void getAbilityClassifications(String AbilityClassificationId) {
        view.showProgressDialog();
        Subscription subscriptiorn = RetrofitClient
                .createService(AbilityClassificationApi.class)
                .getAbilityClassificationById(AbilityClassificationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AbilityClassification>() {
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
                    public void onNext(AbilityClassification abilityClassification) {
                        view.hideProgressDialog();
                        view.resultObj(abilityClassification);
                    }
                });
        addSucription(subscriptiorn);
    }
}
