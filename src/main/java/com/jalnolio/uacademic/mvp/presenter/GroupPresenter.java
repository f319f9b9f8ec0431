/*
 * Runs group create, update, delete and paged reads against GroupApi for an AbsView. Updates, bulk
 * deletes and reads use RxJava observables on the io scheduler with results observed on the main
 * thread. Adding a group uses a plain Retrofit Call so the Location response header can be read to
 * get the new id. Filters are JSON-like strings that select groups by score item
 * (index_score_name.id) and class (stay_class). Bulk removal takes two calls in order:
 * updateGroups marks the matching groups with delete_sign "1", then deleteGroup removes the marked
 * groups for the same score item and class.
 */
package com.jalnolio.uacademic.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.GroupApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.Group;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.ID;
import com.jalnolio.uacademic.mvp.presenter.base.BasePresenter;
import com.jalnolio.uacademic.mvp.view.AbsView;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * <p>
 * 描述：分组的表现层
 */

public class GroupPresenter extends BasePresenter {
    private static final String TAG = GroupPresenter.class.getSimpleName();
    /**
     * Package-private and set once in the constructor; every result and error is reported through
     * it.
     */
    AbsView view;

    public GroupPresenter(AbsView view) {
        this.view = view;
    }

    /**
     * 更新分组
     */
    public void updateGroup(String id, Group group) {
        view.showProgressDialog();
        // Only success or failure matters. The response body is ignored, and any error shows the
        // fixed update-failed text.
        Subscription subscription = RetrofitClient.createService(GroupApi.class).updateGroup(id, group)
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

    /**
     * 新增一个分组
     *
     * @param index 索引
     * @param group 实体
     */
    public synchronized void addGroup(final int index, Group group) {
        // synchronized covers only showing the dialog and enqueueing the call. The response
        // arrives later on Retrofit's callback on the Android main thread, outside the lock.
        view.showProgressDialog();
        // A Call is used instead of an observable so that onResponse receives the raw Response,
        // with its headers.
        Call<ResponseBody> call = RetrofitClient.createService(GroupApi.class).addGroup(group);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The Location header is fetched twice: once for this log line and again for use
                // below.
                Log.d("onResponse", " 返回uri： " + response.headers().get("location"));
                String location = response.headers().get("location");
                // The new group's id is the last path segment of the Location header:
                // ".../group/5a1b" gives "5a1b". An error status comes without that header.
                view.hideProgressDialog();
                if (location == null) {
                    view.showError("添加失败");
                    return;
                }
                String id = location.substring(location.lastIndexOf("/") + 1, location.length());
                // The caller's index is returned unchanged together with the parsed id; it is
                // declared final so the callback can capture it.
                view.executeCompelete(index, id);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only failures with no HTTP response at all arrive here and show the exception
                // message. HTTP error statuses go to onResponse instead.
                view.showError(t.getMessage());
                view.hideProgressDialog();
            }
        });
    }


    /*
    * 批量更新分组（标记为删除）
    * @param indexScoreId 计分项id
    * @param stayClassId 班级id
    * */
    public void updateGroups(ID indexScoreId, String stayClassId) {
        view.showProgressDialog();
        Gson gson = new Gson();
        // The class id string is wrapped in an ID so that 'stay_class' is compared with a
        // serialised ID object, the same form used for the score item id.
        ID classId = new ID(); //局部变量
        classId.setId(stayClassId);

        String filter = "{'index_score_name.id':" + gson.toJson(indexScoreId) + "," +
                "'stay_class':" + gson.toJson(classId) + "}";

        Log.d(TAG, filter );
        // The body is a fresh Group with only delete_sign set to "1", applied as one bulk update
        // to every group the filter matches.
        Group group = new Group();
        group.setDelete_sign("1");
        Subscription subscription = RetrofitClient.createService(GroupApi.class).updateGroups(filter, group)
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

    /**
     * 批量删除已标记删除的分组
     *
     * @param indexScoreId 计分项
     * @param stayClassId  班级id
     */
    public void deleteGroup(ID indexScoreId, String stayClassId) {
        view.showProgressDialog();
        Gson gson = new Gson();
        ID classId = new ID(); //局部变量
        classId.setId(stayClassId);

        // Adds delete_sign '1' to the updateGroups filter, so only groups marked by that call are
        // removed. updateGroups must therefore run first for this call to find anything.
        String filter = "{'delete_sign':'1','index_score_name.id':" + gson.toJson(indexScoreId) + "," +
                "'stay_class':" + gson.toJson(classId) + "}";

        Log.d(TAG, filter);

        Subscription subscription = RetrofitClient.createService(GroupApi.class).deleteGroup(filter)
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
     * 分页获取分组
     *
     * @param pageNumber  页数
     * @param indexScoreId 计分项
     * @param stayClassId  班级id
     */
    public void getGroups(String pageNumber, ID indexScoreId, String stayClassId) {
        view.showProgressDialog();
        Gson gson = new Gson();
        ID classId = new ID(); //局部变量
        classId.setId(stayClassId);

        // The filter has no delete_sign term, so groups that are marked but not yet deleted are
        // returned too.
        String filter = "{'index_score_name.id':" + gson.toJson(indexScoreId) + "," +
                "'stay_class':" + gson.toJson(classId) + "}";

        Log.d(TAG, "getGroups:" + filter);
        // pageNumber is passed as a string straight to the paged endpoint.
        Subscription subscription = RetrofitClient.createService(GroupApi.class).getGroups(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<Group>>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is hidden in onCompleted, after resultColl has received the
                        // page; on an error, onError hides it instead.
                        view.hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<Group> groupColl) {
                        view.resultColl(groupColl);
                    }
                });

        addSucription(subscription);
    }
}
