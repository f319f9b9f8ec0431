/*
 * Turns view actions on score-record templates into REST calls and reports back through AbsView.
 * Each method shows the progress dialog, runs the request on the io scheduler, switches back to
 * the main thread for the view callbacks, and hands the subscription to BasePresenter. Add, update
 * and delete end in executeCompelete or a fixed error text; the search ends in resultColl.
 */
package com.jalnolio.uacademic.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.CourseStageIndexScoreRecordApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScoreRecord;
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

/**
 * 指标模板
 */
public class CourseStageIndexScoreRecordPresenter extends BasePresenter {

    /**
     * Log tag, used for the debug line that prints each search filter.
     */
    private static final String TAG = CourseStageIndexScoreRecordPresenter.class.getSimpleName();
    /**
     * Package-private and set once by the constructor; every callback reports to this view.
     */
    AbsView view;

    public CourseStageIndexScoreRecordPresenter(AbsView view) {
        this.view = view;
    }

    /**
     * Posts a new record; executeCompelete runs only for a 2xx reply, whose body is ignored, and
     * non-2xx replies arrive as errors.
     */
    public void addCourseStageIndexScoreRecord(CourseStageIndexScoreRecord courseStageIndexScoreRecord) {
        view.showProgressDialog();
        // subscribeOn(io) matters because the Retrofit Observable runs the call on whichever
        // thread subscribes; observeOn(mainThread) then moves the callbacks back to the UI thread,
        // the only one Android lets touch views.
        Subscription subscription = RetrofitClient.createService(CourseStageIndexScoreRecordApi.class)
                .addCourseStageIndexScoreRecord(courseStageIndexScoreRecord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        view.hideProgressDialog();
                        view.executeCompelete();
                    }
                }, new Action1<Throwable>() {
                    // Without this second action a failed call would be thrown as an unhandled
                    // RxJava error instead of reaching the view.
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgressDialog();
                        view.showError("添加失败");
                    }
                });
        // addSucription is BasePresenter's method; this class keeps no reference to the
        // subscription itself.
        addSucription(subscription);
    }

    /**
     * Sends the changed record together with its id; the view learns only success or failure.
     */
    public void updateCourseStageIndexScoreRecord(String id, CourseStageIndexScoreRecord courseStageIndexScoreRecord) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(CourseStageIndexScoreRecordApi.class)
                .updateCourseStageIndexScoreRecord(id, courseStageIndexScoreRecord)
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
     * Deletes by id; any 2xx reply leads to executeCompelete, while non-2xx replies come in as
     * errors and show the fixed delete-failure text.
     */
    public void deleteCourseStageIndexScoreRecordByID(String id) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(CourseStageIndexScoreRecordApi.class)
                .deleteCourseStageIndexScoreRecordByID(id)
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
     * The templates of one person whose target contains the keyword. person is an OidCommonObj
     * here, so its id is compared with an ID object:
     * {'person.id':{"$oid":"p1"},'target':{'$regex':...}}.
     */
    public void getCourseStageIndexScoreRecords(String pageNumber, String personId, String keyWord) {
        view.showProgressDialog();
        Gson gson = new Gson();
        // Gson writes the id object with double quotes and escapes, so a quote inside personId
        // can't close the filter early; whatever keywordRegex returns is placed unquoted as the
        // $regex value.
        String filter = "{'person.id':" + gson.toJson(new ID(personId)) + "," +
                "'target':{'$regex':" + keywordRegex(gson, keyWord) + "}}";
        // Logs the full filter at debug level, so a search can be compared with the query the
        // server received.
        Log.d(TAG, "getCourseStageIndexScoreRecords:" + filter);
        // Observer form, because the page arrives in onNext and failures in onError; onCompleted
        // has nothing to add.
        Subscription subscription = RetrofitClient.createService(CourseStageIndexScoreRecordApi.class)
                .getCourseStageIndexScoreRecords(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<CourseStageIndexScoreRecord>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // getMessage() can be null for some exceptions, so showError has to accept
                        // null.
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<CourseStageIndexScoreRecord> recordColl) {
                        // A Retrofit body Observable emits once, so this runs once per request
                        // with the whole page.
                        view.hideProgressDialog();
                        view.resultColl(recordColl);
                    }
                });
        addSucription(subscription);
    }
}
