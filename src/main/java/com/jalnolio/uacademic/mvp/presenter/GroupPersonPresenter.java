/*
 * Sends create, update and delete requests and several filtered queries for group-membership
 * records (GroupPerson), and reports each outcome to an AbsView. Every method shows the progress
 * dialog, calls a GroupPersonApi service from RetrofitClient on the io scheduler and handles the
 * reply on the main thread. There it hides the dialog and calls executeCompelete, resultColl or
 * showError. Query methods build filter strings keyed on 'group_name.id', 'group_person.id' or
 * 'group_person.name'. Some overloads pass back a caller-supplied int with the result so the view
 * can route it. Each Subscription is handed to addSucription in the base class.
 */
package com.jalnolio.uacademic.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.GroupPersonApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.Group;
import com.jalnolio.uacademic.mvp.entity.GroupPerson;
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

public class GroupPersonPresenter extends BasePresenter {
    /**
     * Log tag for the filter strings built by the multi-group and keyword queries.
     */
    private static final String TAG = GroupPersonPresenter.class.getSimpleName();
    /**
     * Target of all callbacks. It must be non-null before any request method runs.
     */
    private AbsView view;

    public GroupPersonPresenter(AbsView view) {
        this.view = view;
    }



    /**
     * Replaces the membership record with this id by groupPerson. Success is signalled through
     * executeCompelete only, and the response body is never read.
     */
    public void updateGroupPerson(String id, GroupPerson groupPerson) {
        view.showProgressDialog();
        Subscription subscribe = RetrofitClient.createService(GroupPersonApi.class)
                .updateGroupPerson(id,groupPerson)
                         .subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(new Action1<ResponseBody>() {
                             @Override
                             public void call(ResponseBody responseBody) {
                                 view.hideProgressDialog();
                                 view.executeCompelete();
                             }
                         }, new Action1<Throwable>() {
                             // The throwable is discarded and the view gets a fixed update-failure
                             // text.
                             @Override
                             public void call(Throwable throwable) {
                                 view.hideProgressDialog();
                                 view.showError("更新失败");
                             }
                         });
        addSucription(subscribe);
    }

    /**
     * Creates a membership record. Any failure is reported with a fixed add-failure text.
     */
    public void addGroupPerson(GroupPerson groupPerson) {
        view.showProgressDialog();
        Subscription subscribe = RetrofitClient.createService(GroupPersonApi.class)
                .addGroupPerson(groupPerson)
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
        addSucription(subscribe);
    }

    /**
     * Deletes a single record by its id.
     */
    public void deleteGroupPersonByID(String id) {
        view.showProgressDialog();
        Subscription subscribe = RetrofitClient.createService(GroupPersonApi.class)
                .deleteGroupPersonByID(id)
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
        addSucription(subscribe);
    }

    /**
     * Deletes every record whose group id is in ids, as one request instead of one call per id.
     */
    public void deleteGroupPerson(ArrayList<ID> ids) {
        view.showProgressDialog();
        Gson gson =new Gson();
        // Gson writes ids as a JSON array inside $in, for example two IDs give
        // {'group_name.id':{$in:[<id1>,<id2>]}}. An empty list gives $in:[].
        String json="{'group_name.id':{$in:" + gson.toJson(ids)+"}}";
        Subscription subscribe = RetrofitClient.createService(GroupPersonApi.class)
                .deleteGroupPerson(json)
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
        addSucription(subscribe);
    }

    /**
     * Lists records for any of the given groups. Only the first page is asked for, because "1" is
     * passed as the page number.
     */
    public void getGroupPersons(ArrayList<ID> ids) {
        view.showProgressDialog();
        Gson gson =new Gson();
        String json="{'group_name.id':{$in:" + gson.toJson(ids)+"}}";
        Subscription subscribe = RetrofitClient.createService(GroupPersonApi.class)
                .getGroupPersons("1",json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<GroupPerson>>() {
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
                    public void onNext(CollObj<GroupPerson> groupPersonColl) {
                        view.hideProgressDialog();
                        view.resultColl(groupPersonColl);
                    }
                });
        addSucription(subscribe);
    }

    /**
     * Lists one page of records for one group.
     */
    public void getGroupPersons(String pageNumber, String groupId) {
        view.showProgressDialog();
        // groupId is placed between single quotes as a bare string, so the filter value is a
        // string and not an ID object.
        String json="{'group_name.id':'" + groupId + "'}";
        Subscription subscribe = RetrofitClient.createService(GroupPersonApi.class)
                .getGroupPersons(pageNumber,json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<GroupPerson>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Shows the throwable's own message, which may be null.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<GroupPerson> groupPersonColl) {
                        view.hideProgressDialog();
                        view.resultColl(groupPersonColl);
                    }
                });
        addSucription(subscribe);
    }

    /**
     * index plays no part in the request. It is passed back with the result so the caller can tell
     * which call answered.
     */
    public void getAllGroupPersons(int index,String groupId) {
        // The dialog is shown even though the result is routed by index.
        view.showProgressDialog();
        Gson gson=new Gson();
        // groupId is wrapped in an ID object, so the filter value is that object's Gson form, not
        // the bare string used by getGroupPersons(String, String).
        ID id=new ID();
        id.setId(groupId);
        String json="{'group_name.id':"+gson.toJson(id)+"}";
        Subscription subscribe = RetrofitClient.createService(GroupPersonApi.class)
                .getAllGroupPersons(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<GroupPerson>>() {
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
                    public void onNext(CollObj<GroupPerson> groupPersonColl) {
                        view.hideProgressDialog();
                        // The index given by the caller comes back unchanged with the collection.
                        view.resultColl(index,groupPersonColl);
                    }
                });
        addSucription(subscribe);
    }


    /**
     * Finds the records that put personId in any of checkedTags. Nothing is requested when
     * checkedTags is null.
     */
    public void getAllGroupPersons(ArrayList<Group> checkedTags,ID personId) {
        view.showProgressDialog();
        Gson gson=new Gson();
        if (checkedTags != null){
            //提取Group Collection的ID
            ID[] ids = new ID[checkedTags.size()];
            // ids keeps the order and size of checkedTags. If a group has a null id, Gson writes
            // null at that array slot.
            for (int i=0;i<checkedTags.size();i++)
                ids[i]=checkedTags.get(i).getId();

            // Both conditions sit in one object, so a record must match the group list and the
            // person at the same time.
            String commonObjsIDJson = "{'group_name.id':{$in:" + gson.toJson(ids)+"},'group_person.id':" + gson.toJson(personId) + "}";
            Log.d(TAG, "commonObjsIDJson:"+commonObjsIDJson);
            Subscription subscribe = RetrofitClient.createService(GroupPersonApi.class)
                    .getAllGroupPersons(commonObjsIDJson)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CollObj<GroupPerson>>() {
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
                        public void onNext(CollObj<GroupPerson> groupPersonColl) {
                            view.hideProgressDialog();
                            view.resultColl(groupPersonColl);
                        }
                    });
            addSucription(subscribe);
        }
    }

    /**
     * Finds every record in any of checkedTags and passes type back with the result. Nothing is
     * requested when checkedTags is null.
     */
    public void getAllGroupPersons(int type,ArrayList<Group> checkedTags) {
        view.showProgressDialog();
        Gson gson=new Gson();
        if (checkedTags != null){
            //提取Group Collection的ID
            ID[] ids = new ID[checkedTags.size()];
            for (int i=0;i<checkedTags.size();i++)
                ids[i]=checkedTags.get(i).getId();

            // Filters on group only, with no person condition, so every member of the listed
            // groups is returned.
            String commonObjsIDJson = "{'group_name.id':{$in:" + gson.toJson(ids)+"}}";
            Log.d(TAG, "commonObjsIDJson:"+commonObjsIDJson);
            Subscription subscribe = RetrofitClient.createService(GroupPersonApi.class)
                    .getAllGroupPersons(commonObjsIDJson)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<CollObj<GroupPerson>>() {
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
                        public void onNext(CollObj<GroupPerson> groupPersonColl) {
                            view.hideProgressDialog();
                            // type is returned as given, so the view can tell which request this
                            // collection answers.
                            view.resultColl(type,groupPersonColl);
                        }
                    });
            addSucription(subscribe);
        }
    }

    /**
     * Searches by name within the given persons. keyWord is matched literally, so . or * in it
     * match themselves: "Li" matches any name containing "Li", and an empty keyWord matches every
     * name. personIds must not be null. Its toArray() result is written by Gson as a JSON array
     * for $in.
     */
    public void getAllGroupPerson(String pageNumber,String keyWord,ArrayList<ID> personIds) {
        // The dialog is shown before the filter is built, so a null personIds throws after the
        // dialog is already showing.
        view.showProgressDialog();
        Gson gson=new Gson();
        // the keyword is serialized as a JSON string so quotes in it cannot break out of the filter
        String commonObjsIDJson = "{'group_person.name':{'$regex':" + keywordRegex(gson, keyWord) + "},'group_person.id':{$in:" + gson.toJson(personIds.toArray()) + "}}";
        Log.d(TAG, "commonObjsIDJson:"+commonObjsIDJson);
        Subscription subscribe = RetrofitClient.createService(GroupPersonApi.class)
                .getAllGroupPerson(pageNumber,commonObjsIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<GroupPerson>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Shows the throwable's own message, which may be null.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<GroupPerson> groupPersonColl) {
                        // The page's collection goes to the same resultColl(CollObj) used by the
                        // other unrouted queries, so the view cannot tell which query this page
                        // answers.
                        view.hideProgressDialog();
                        view.resultColl(groupPersonColl);
                    }
                });
        addSucription(subscribe);
    }
}
