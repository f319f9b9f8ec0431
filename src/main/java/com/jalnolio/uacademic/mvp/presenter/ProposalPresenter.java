/*
 * Creates, updates, deletes and lists proposals for an AbsView through ProposalApi. Each method
 * shows the progress dialog, runs its request on the IO scheduler, delivers the outcome on the
 * main thread and registers the subscription with BasePresenter. The write methods hide the dialog
 * on both outcomes. They report success through executeCompelete or executeUpdateCompelete and
 * failure with a fixed error text. getProposals builds a filter from the user's role, id and
 * keyword and hands the page to resultColl.
 */
package com.jalnolio.uacademic.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.ProposalApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.Proposal;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.presenter.base.BasePresenter;
import com.jalnolio.uacademic.mvp.view.AbsView;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 给老师建议
 */
public class ProposalPresenter extends BasePresenter {

    private static final String TAG = ProposalPresenter.class.getSimpleName();
    /**
     * Shared by all four methods; their callbacks run on the main thread and call it directly.
     */
    AbsView view;

    public ProposalPresenter(AbsView view) {
        this.view = view;
    }

    public void addProposal(Proposal proposal) {
        view.showProgressDialog();
        // The response body is ignored; an answer without an error is enough for executeCompelete.
        Subscription subscription = RetrofitClient.createService(ProposalApi.class)
                .addProposal(proposal)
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
                        // The dialog is hidden on failure too, so it does not stay open in either
                        // outcome.
                        view.hideProgressDialog();
                        view.showError("添加失败");
                    }
                });
        addSucription(subscription);
    }

    /**
     * On success the view gets executeUpdateCompelete, as for CoursePresenter.updateCourse: the
     * list screen uses executeCompelete for deletion only.
     */
    public void updateProposal(String id, Proposal proposal) {
        view.showProgressDialog();
        // id picks the record to change; proposal carries the new values and is passed as it is to
        // ProposalApi.updateProposal.
        Subscription subscription = RetrofitClient.createService(ProposalApi.class)
                .updateProposal(id, proposal)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        view.hideProgressDialog();
                        view.executeUpdateCompelete();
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
     * Removes one proposal by id; success is reported with the same executeCompelete the add path
     * uses.
     */
    public void deleteProposalByID(String id) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(ProposalApi.class)
                .deleteProposalByID(id)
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
     * A teacher sees the proposals addressed to him (teacher.id), a student his own (person.id).
     * Both are CommonObj, so the id is a plain string, e.g.
     * {'teacher.id':"t1",'proposal_content':{'$regex':...}}.
     */
    public void getProposals(String pageNumber, String userId, String keyWord, boolean isTeacher) {
        view.showProgressDialog();
        Gson gson = new Gson();
        // The role picks the owner field: isTeacher=true gives 'teacher.id', false gives
        // 'person.id'. gson.toJson wraps the id in double quotes and escapes it, so a student with
        // userId s7 gets {'person.id':"s7",...}. String.valueOf turns a null userId into the text
        // null, so the filter then holds the quoted string "null" rather than JSON null.
        String filter = "{'" + (isTeacher ? "teacher.id" : "person.id") + "':" + gson.toJson(String.valueOf(userId)) + "," +
                "'proposal_content':{'$regex':" + keywordRegex(gson, keyWord) + "}}";
        Log.d(TAG, "getProposals:" + filter);
        Subscription subscription = RetrofitClient.createService(ProposalApi.class)
                .getProposals(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<Proposal>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // The raw exception message, possibly null, is what the user sees here.
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<Proposal> proposalColl) {
                        view.hideProgressDialog();
                        // The page object goes to the view as received; which page is fetched
                        // depends only on the caller's pageNumber.
                        view.resultColl(proposalColl);
                    }
                });
        addSucription(subscription);
    }
}
