/*
 * Sends create, update, delete and read requests for stay-class (留堂班) records through the
 * StayClassApi Retrofit service and reports the outcome to an AbsView. Every public method follows
 * the same sequence: show the progress dialog, build the service call, run it on the RxJava io
 * scheduler, deliver results on the Android main thread, hide the dialog in whichever callback
 * fires, then pass the Subscription to the inherited addSucription. Write methods signal success
 * through executeCompelete and failure through a fixed message. Read methods deliver a collection
 * through resultColl or one record through resultObj, and on error they forward the exception's
 * message.
 */
package com.jalnolio.uacademic.mvp.presenter;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.api.StayClassApi;
import com.jalnolio.uacademic.mvp.entity.StayClass;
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
 * 留堂类
 */

public class StayClassPresenter extends BasePresenter {
    /**
     * Receives every callback in this presenter and is dereferenced without a null check, so the
     * constructor must be given a non-null view.
     */
    AbsView view;

    public StayClassPresenter(AbsView view){
        super();
        this.view = view;
    }



    /**
     * 修改一个留堂类
     * @param objectId
     * @param stayClass
     */
    public void updateStayClass(String objectId, StayClass stayClass) {
        // The dialog is shown before the request is built, so each of the two callbacks below has
        // to hide it. The response body itself is ignored; success is all the view learns.
        view.showProgressDialog();
        // The network call runs on the io scheduler, and observeOn moves both callbacks to the
        // Android main thread, where the view's dialog and error display may be touched.
        Subscription subscription  = RetrofitClient.createService(StayClassApi.class)
                .updateStayClass(objectId, stayClass)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        view.hideProgressDialog();
                        view.executeCompelete();
                    }
                }, new Action1<Throwable>() {
                    // Supplying this error action matters: in RxJava 1, a subscribe with only an
                    // onNext action turns a failed request into OnErrorNotImplementedException
                    // instead of a message.
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgressDialog();
                        view.showError("更新失败");
                    }
                });
        addSucription(subscription);

    }


    /**
     * 添加一个留堂类
     * @param stayClass
     */
    public void addStayClass(StayClass stayClass) {
        view.showProgressDialog();
        Subscription subscription  = RetrofitClient.createService(StayClassApi.class)
                .addStayClass(stayClass)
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
     * 根据id删除一个留堂班
     * @param id
     */
    public void deleteStayClassByID(String id) {
        // Deletion is by the raw id string. Add, update and delete all end in the same
        // executeCompelete call, so the view cannot tell from that call alone which write
        // finished.
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(StayClassApi.class)
                .deleteStayClassByID(id)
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
     * 加载所有的留堂班
     */
    public void getStayClass() {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(StayClassApi.class)
                .getStayClasss()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<StayClass>>() {
                    // Nothing is done on completion; the dialog is hidden in onNext or onError
                    // instead.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        // getMessage can return null, and in that case showError receives null.
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<StayClass> stayClassColl) {
                        view.hideProgressDialog();
                        view.resultColl(stayClassColl);
                    }
                });
        addSucription(subscription);

    }
    /**
     * 加载指定id的留堂班
     */
    public void getStayClass(ArrayList<ID> ids) {
        // The filter is concatenated in a relaxed, single-quoted syntax rather than strict JSON,
        // and only the ids part comes from Gson. For two ids the string reads {'_id':{$in:[first
        // ID, second ID]},'state':'1'}, with each ID written as the JSON object Gson builds from
        // its fields. An empty list gives $in:[], and state is compared as the string '1', not a
        // number.
        Gson gson = new Gson();
        String commonObjsIDJson = "{'_id':{$in:"+gson.toJson(ids)+"},'state':'1'}";//id属于ids并且状态为一的留堂类
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(StayClassApi.class)
                .getStayClasss(commonObjsIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<StayClass>>() {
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
                    public void onNext(CollObj<StayClass> stayClassColl) {
                        view.hideProgressDialog();
                        view.resultColl(stayClassColl);
                    }
                });
        addSucription(subscription);

    }

    /**
     * 根据id加载留堂班
     * @param id
     */
    public void getStayClasssByID(String id) {
        // Unlike the two getStayClass overloads, this read yields a single StayClass, so the
        // result goes to resultObj rather than resultColl.
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(StayClassApi.class)
                .getStayClasssByID(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<StayClass>() {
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
                    public void onNext(StayClass stayClass) {
                        view.hideProgressDialog();
                        view.resultObj(stayClass);

                    }
                });
        addSucription(subscription);

    }

}
