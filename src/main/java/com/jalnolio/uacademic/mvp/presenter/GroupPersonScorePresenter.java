/*
 * Wraps the remote endpoints for group members' scores on behalf of an AbsView. Most methods show
 * a progress dialog, build a JSON-like filter string with Gson, call GroupPersonScoreApi through
 * RetrofitClient, and report the outcome back to the view. Requests run on the RxJava io scheduler
 * and are observed on the Android main thread, so every callback into the view from a response
 * happens on the UI thread. Writes end in executeCompelete or a fixed failure text, and reads hand
 * a CollObj to resultColl. Two overloads leave the dialog alone: one fills a ProgressBar, and the
 * other calls resultColl with a leading 1.
 */
package com.jalnolio.uacademic.mvp.presenter;

import android.util.Log;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.GroupPersonScoreApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.GroupPersonScore;
import com.jalnolio.uacademic.mvp.entity.UnqualifiedStudent;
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
 * 描述：分组成员成绩的表现层
 */

public class GroupPersonScorePresenter extends BasePresenter {
    /**
     * Log tag used when the query methods print their filter strings.
     */
    private static final String TAG = GroupPersonScorePresenter.class.getSimpleName();
    /**
     * Set once in the constructor and used by every handler. The anonymous handlers capture the
     * presenter, so the view stays reachable until each request finishes.
     */
    private AbsView view;

    public GroupPersonScorePresenter(AbsView view) {
        this.view = view;
    }

    /**
     * 更新
     *
     * @param id 分组成员成绩id
     */
    public void updateGroupPersonScore(String id, GroupPersonScore groupPersonScore) {
        // The dialog goes up before the request is built, and both handlers below hide it, so it
        // stays visible until the update either succeeds or fails.
        view.showProgressDialog();
        // The id selects the record and groupPersonScore is sent as the new body. The response
        // body is never read; only whether the call succeeded matters.
        Subscription subscription = RetrofitClient.createService(GroupPersonScoreApi.class).updateGroupPersonScore(id, groupPersonScore)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {

                        // The dialog is hidden before executeCompelete, so the view's completion
                        // handling runs with the dialog already dismissed.
                        view.hideProgressDialog();
                        view.executeCompelete();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgressDialog();
                        // Any throwable ends in this fixed text, including an HTTP error status,
                        // which the observable delivers as an error. The cause itself is dropped.
                        view.showError("更新失败");
                    }
                });

        addSucription(subscription);
    }

    /*
    * 添加分组成员成绩
    * */
    public void addGroupPersonScore(GroupPersonScore groupPersonScore) {
        view.showProgressDialog();
        // Same flow as the update, but the body is posted without an id, and any id given to the
        // new record is not read here.
        Subscription subscription = RetrofitClient.createService(GroupPersonScoreApi.class).addGroupPersonScore(groupPersonScore)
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
     * 删除分组成员成绩
     *
     * @param ids 分组id
     */
    public void deleteGroupPersonScore(ArrayList<ID> ids) {
        view.showProgressDialog();
        Gson gson = new Gson();
        // Serialising the whole list gives a JSON array, which is spliced in as the operand of
        // $in.
        String idJson = gson.toJson(ids);
        // Targets every score whose group_name.id is in the list. For a list serialised as [A,B],
        // the filter is {'group_name.id':{$in:[A,B]}}.
        String filter = "{'group_name.id':{$in:" + idJson + "}}";
        Subscription subscription = RetrofitClient.createService(GroupPersonScoreApi.class).deleteGroupPersonScore(filter)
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
     * 根据计分项和学生获取分组成员的数据集
     *
     * @param group_of_person_id 分组成员id
     * @param score_point_id     成绩点id
     */
    public void getGroupPersonScores(ID group_of_person_id, ID score_point_id) {
        view.showProgressDialog();
        Gson gson = new Gson();
        // Each ID is serialised on its own and spliced in as a whole object, so each key is
        // compared with the complete serialised value rather than with a single field.
        String group_of_person_idJson = gson.toJson(group_of_person_id);
        String score_point_idJson = gson.toJson(score_point_id);
        // With serialised values P and S, the result is
        // {'group_of_person_id':P,'score_point_id':S}. The keys are single-quoted, so this is not
        // strict JSON.
        String filter = "{'group_of_person_id':" + group_of_person_idJson + "," +
                "'score_point_id':" + score_point_idJson + "}";
        Subscription subscription = RetrofitClient.createService(GroupPersonScoreApi.class).getAllGroupPersonScores(filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<GroupPersonScore>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stack trace goes to the log, and the view gets the raw exception
                        // message, which can be null.
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<GroupPersonScore> groupPersonScoreColl) {
                        // The dialog is hidden when the result arrives, because the Retrofit
                        // observable emits one onNext per request.
                        view.hideProgressDialog();
                        view.resultColl(groupPersonScoreColl);
                    }
                });

        addSucription(subscription);
    }

    /*
       * 根据计分项获取分组成员数据集
       * */
    public void getGroupPersonScores(ID score_point_id) {
        view.showProgressDialog();
        Gson gson = new Gson();
        String score_point_idJson = gson.toJson(score_point_id);
        // Same query as the two-ID overload but with only the score point term, so scores of every
        // member for that point are returned.
        String filter = "{'score_point_id':" + score_point_idJson + "}";
        Subscription subscription = RetrofitClient.createService(GroupPersonScoreApi.class).getAllGroupPersonScores(filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<GroupPersonScore>>() {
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
                    public void onNext(CollObj<GroupPersonScore> groupPersonScoreColl) {
                        view.hideProgressDialog();
                        view.resultColl(groupPersonScoreColl);
                    }
                });

        addSucription(subscription);
    }

    public void getAllGroupPersonScores(ArrayList<ID> group_of_person_id, ArrayList<ID> score_point_id) {
        view.showProgressDialog();
        Gson gson = new Gson();
        String group_of_person_idJson = gson.toJson(group_of_person_id);
        String score_point_idJson = gson.toJson(score_point_id);
        // Both keys use $in, so a score matches when its member is in the first list and its score
        // point is in the second. For [P1,P2] and [S1], the result is
        // {'group_of_person_id':{$in:[P1,P2]},'score_point_id':{$in:[S1]}}.
        String commonObjsIDJson = "{'group_of_person_id':{$in:" + group_of_person_idJson + "}," + "'score_point_id':{$in:" + score_point_idJson + "}}";
        Log.d(TAG, "commonObjsIDJson:" + commonObjsIDJson);

        Subscription subscription = RetrofitClient.createService(GroupPersonScoreApi.class).getAllGroupPersonScores(commonObjsIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<GroupPersonScore>>() {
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
                    public void onNext(CollObj<GroupPersonScore> groupPersonScoreColl) {
                        view.hideProgressDialog();
                        view.resultColl(groupPersonScoreColl);
                    }
                });

        addSucription(subscription);
    }

    /*
      *获取全部分组成员数据集
      * */
    public void getAllGroupPersonScores(ArrayList<ID> group_of_person_id, ID score_point_id) {
        view.showProgressDialog();
        Gson gson = new Gson();
        String group_of_person_idJson = gson.toJson(group_of_person_id);
        String score_point_idJson = gson.toJson(score_point_id);
        // Key order differs from the previous overload: one exact score_point_id plus an $in over
        // the member list.
        String commonObjsIDJson = "{'score_point_id':" + score_point_idJson + "," + "'group_of_person_id':{$in:" + group_of_person_idJson + "}}";
        Log.d(TAG, "getAllGroupPersonScores:" + commonObjsIDJson);

        Subscription subscription = RetrofitClient.createService(GroupPersonScoreApi.class).getAllGroupPersonScores(commonObjsIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<GroupPersonScore>>() {
                    @Override
                    public void onCompleted() {
                        // Unlike most reads here, the dialog is hidden in onCompleted, after
                        // onNext has already passed the data to resultColl. On an error
                        // onCompleted is skipped, and onError hides the dialog instead.
                        view.hideProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<GroupPersonScore> groupPersonScoreColl) {
                        view.resultColl(groupPersonScoreColl);
                    }
                });

        addSucription(subscription);
    }

    /*
   *根据分组成员id，获取全部不达标学生
   * */
    public void getAllUnqualifiedStudents(String pageNumber, ArrayList<ID> group_of_person_id) {
        view.showProgressDialog();
        Gson gson = new Gson();
        // The list is converted to an array before serialising. Gson still writes it as a JSON
        // array for the $in operand.
        String group_of_person_idJson = gson.toJson(group_of_person_id.toArray());
        String commonObjsIDJson = "{'group_of_person_id':{$in:" + group_of_person_idJson + "}}";

        Log.d(TAG, "commonObjsIDJson:" + commonObjsIDJson);
        // pageNumber is passed as a string to the paged endpoint. The result holds
        // UnqualifiedStudent items, yet it goes to the same resultColl as the score queries.
        Subscription subscription = RetrofitClient.createService(GroupPersonScoreApi.class).getAllUnqualifiedStudents(pageNumber, commonObjsIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<UnqualifiedStudent>>() {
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
                    public void onNext(CollObj<UnqualifiedStudent> unqualifiedStudentColl) {
                        view.hideProgressDialog();
                        view.resultColl(unqualifiedStudentColl);
                    }
                });

        addSucription(subscription);
    }

    /*
    * 根据计分项获取分组成员成绩，并以已有成绩数更新进度条
    * */
    public void getGroupPersonScores(ArrayList<ID> group_of_person_id, ID score_point_id, final ProgressBar progressBarHorizontal) {
        // No dialog is shown; the only output is the ProgressBar argument, which is declared final
        // so the observer can use it.
        Gson gson = new Gson();
        String group_of_person_idJson = gson.toJson(group_of_person_id);
        String score_point_idJson = gson.toJson(score_point_id);
        String commonObjsIDJson = "{'group_of_person_id':{$in:" + group_of_person_idJson + "}," +
                "'score_point_id':" + score_point_idJson + "}";
        Log.d(TAG, "commonObjsIDJson:" + commonObjsIDJson);

        // Calls the api's getGroupPersonScores rather than the getAllGroupPersonScores used by the
        // methods above.
        Subscription subscription = RetrofitClient.createService(GroupPersonScoreApi.class).getGroupPersonScores(commonObjsIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<GroupPersonScore>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only printed, and neither the bar nor the view is touched.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CollObj<GroupPersonScore> groupPersonScoreColl) {
                        // The maximum is the number of members asked about, and the progress is
                        // the number of score documents returned. For example, 5 members with 3
                        // scores found gives 3 of 5. The maximum is reset on each result, so a
                        // reused bar is rescaled.
                        progressBarHorizontal.setMax(group_of_person_id.size());
                        // A null mDoc counts as no scores and sets progress to 0 instead of
                        // dereferencing it.
                        if (groupPersonScoreColl.getmDoc() == null) {
                            progressBarHorizontal.setProgress(0);
                        } else
                            progressBarHorizontal.setProgress(groupPersonScoreColl.getmDoc().getDocs().size());
                    }
                });

        addSucription(subscription);
    }
    /**
     * Uses the same filter as the ProgressBar overload but sends the result to the view. No dialog
     * is shown or hidden, and errors are only printed.
     */
    public void getGroupPersonScores(ArrayList<ID> group_of_person_ids, ID score_point_id) {
        Gson gson = new Gson();
        String group_of_person_idJson = gson.toJson(group_of_person_ids);
        String score_point_idJson = gson.toJson(score_point_id);
        String commonObjsIDJson = "{'group_of_person_id':{$in:" + group_of_person_idJson + "},'score_point_id':" + score_point_idJson + "}";
        Log.d(TAG, "getGroupPersonScores:" + commonObjsIDJson);

        Subscription subscription = RetrofitClient.createService(GroupPersonScoreApi.class).getGroupPersonScores(commonObjsIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<GroupPersonScore>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(CollObj<GroupPersonScore> groupPersonScoreColl) {
                        // The leading 1 selects the two-argument resultColl, whereas the other
                        // reads here use the one-argument form.
                        view.resultColl(1, groupPersonScoreColl);
                    }
                });

        addSucription(subscription);
    }
}
