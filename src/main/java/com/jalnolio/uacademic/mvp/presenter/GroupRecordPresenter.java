/*
 * Handles group members' records over GroupRecordApi for an AbsView: adding, updating, deleting by
 * id or by group, and a paged search. Every method shows a progress dialog, runs its request on
 * the io scheduler and reports on the main thread. Writes end in executeCompelete or a fixed
 * failure text, and the search ends in resultColl. Filters are JSON-like strings built with Gson.
 * The search combines a regular-expression match on the score item name with an exact member id
 * and class.
 */
package com.jalnolio.uacademic.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.GroupRecordApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.GroupRecord;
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
 * <p>
 * 描述：分组记录的表现层
 */

public class GroupRecordPresenter extends BasePresenter {
    /**
     * Package-private and set once in the constructor; every handler reports through it.
     */
    AbsView view;

    public GroupRecordPresenter(AbsView view) {
        this.view = view;
    }

    /**
     * 更新
     *
     * @param id 分组成员记录id
     */
    public void updateGroupRecord(String id, GroupRecord groupRecord) {
        view.showProgressDialog();
        // The id selects the record and groupRecord is sent as the new body. Only success or
        // failure is used; the response body is ignored.
        Subscription subscription = RetrofitClient.createService(GroupRecordApi.class).updateGroupRecord(id, groupRecord)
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

    /*
      * 添加分组成员记录
      * */
    public void addGroupRecord(GroupRecord groupRecord) {
        view.showProgressDialog();
        // The record is posted, and any id assigned to it is not read because the response body is
        // ignored.
        Subscription subscription = RetrofitClient.createService(GroupRecordApi.class)
                .addGroupRecord(groupRecord)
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
     * 根据id删除分组成员记录
     *
     * @param id id
     */
    public void deleteGroupRecordByID(String id) {
        view.showProgressDialog();
        // The id goes straight into the request, so no filter string is needed for a single
        // delete.
        Subscription subscription = RetrofitClient.createService(GroupRecordApi.class).deleteGroupRecordByID(id)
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
     * 获取分组成员记录数据集
     *
     * @param pageNumber 页数
     * @param personId   成员id
     */
    public void getGroupRecords(String pageNumber, String personId, String stay_class, String keyWord) {
        view.showProgressDialog();
        Gson gson = new Gson();
        // The class id is wrapped in an ID so that 'stay_class' is compared with a serialised ID
        // object rather than a bare string.
        ID classId = new ID(); //局部变量
        classId.setId(stay_class);
        // 关键字按字面量转义并经 JSON 转义后放入正则，避免破坏过滤条件的结构
        String filter = "{'index_score_name.name':{'$regex':" + keywordRegex(gson, keyWord) + "}," +
                "'person.id':" + gson.toJson(personId) + "," + "'stay_class':" + gson.toJson(classId) + "}";
        // Logged under the tag "filter". personId is serialised with Gson as a JSON string, so a
        // value abc appears as "abc" and is compared as plain text with person.id.
        Log.d("filter", "filter:" + filter);
        Subscription subscription = RetrofitClient.createService(GroupRecordApi.class).getGroupRecords(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<GroupRecord>>() {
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
                    public void onNext(CollObj<GroupRecord> groupRecordColl) {
                        // The dialog is hidden when the single result arrives, and the page goes
                        // to resultColl.
                        view.hideProgressDialog();
                        view.resultColl(groupRecordColl);
                    }
                });
        addSucription(subscription);
    }

    /**
     * 根据分组id删除所有分组成员记录
     *
     * @param group_name 分组id
     */
    public void deleteGroupRecord(ArrayList<ID> group_name) {
        view.showProgressDialog();
        Gson gson = new Gson();
        String idJson = gson.toJson(group_name);
        // Targets every record whose group_name.id is in the list, so one list of group ids clears
        // all their records. The score presenter uses the same filter shape for scores.
        String filter = "{'group_name.id':{$in:" + idJson + "}}";
        Log.d("filter", "filter:" + filter);
        Subscription subscription = RetrofitClient.createService(GroupRecordApi.class).deleteGroupRecord(filter)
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
                        // Any error, including an HTTP error status, ends in this fixed text, and
                        // the cause is not shown.
                        view.showError("删除失败");
                    }
                });

        addSucription(subscription);
    }
}
