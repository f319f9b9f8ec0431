/*
 * Adds, updates, deletes and lists course stage index records through CourseStageIndexApi,
 * reporting to one AbsView. Every method shows the progress dialog, runs the request on the IO
 * scheduler and handles the callbacks on the main thread. The callbacks hide the dialog before
 * calling executeCompelete, resultColl or showError, and the subscription then goes to
 * addSucription. The list methods filter on 'score_id', in three forms: a plain JSON string, the
 * Gson form of a single ID, or a $in array of IDs.
 */
package com.jalnolio.uacademic.mvp.presenter;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.CourseStageIndexApi;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.entity.CourseStageIndex;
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

public class CourseStageIndexPresenter extends BasePresenter {

    /**
     * Set only by the constructor and used by every callback, so it must be non-null.
     */
    AbsView view;

    public CourseStageIndexPresenter(AbsView view) {
        this.view = view;
    }

    /**
     * On success the view gets executeCompelete. On failure it gets a fixed message, and the error
     * detail is discarded.
     */
    public void updateCourseStageIndex(String id, CourseStageIndex courseStageIndex) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(CourseStageIndexApi.class)
                .updateCourseStageIndex(id, courseStageIndex)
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

    public void addCourseStageIndex(CourseStageIndex courseStageIndex) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(CourseStageIndexApi.class)
                .addCourseStageIndex(courseStageIndex)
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

    public void deleteCourseStageIndexByID(String id) {
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(CourseStageIndexApi.class)
                .deleteCourseStageIndexByID(id)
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

    public void getCourseStageIndexs(String pageNumber, String courseStageID) {
        view.showProgressDialog();

        // Here 'score_id' is matched against a plain JSON string. For example, s1 gives
        // {'score_id':"s1"}, and a null id gives "null". The getAllCourseStageIndexs overloads
        // match it against a serialized ID object instead.
        String filter = "{" +
                "'score_id':" + new Gson().toJson(String.valueOf(courseStageID)) + "}";
        Subscription subscription = RetrofitClient.createService(CourseStageIndexApi.class)
                .getCourseStageIndexs(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<CourseStageIndex>>() {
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
                    public void onNext(CollObj<CourseStageIndex> courseStageIndexColl) {
                        view.hideProgressDialog();
                        view.resultColl(courseStageIndexColl);
                    }
                });
        addSucription(subscription);
    }
    /**
     * Uses the getAllCourseStageIndexs endpoint with the caller's page number. The filter value is
     * Gson's form of an ID whose id was set to courseStageID.
     */
    public void getAllCourseStageIndexs(String pageNumber, String courseStageID) {
        view.showProgressDialog();
        Gson gson =new Gson();
        ID id =new ID();
        id.setId(courseStageID);
        String filter = "{" +
                "'score_id':" + gson.toJson(id) + "}";
        Subscription subscription = RetrofitClient.createService(CourseStageIndexApi.class)
                .getAllCourseStageIndexs(pageNumber, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<CourseStageIndex>>() {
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
                    public void onNext(CollObj<CourseStageIndex> courseStageIndexColl) {
                        view.hideProgressDialog();
                        view.resultColl(courseStageIndexColl);
                    }
                });
        addSucription(subscription);
    }

    /**
     * The page number is fixed at "1", so only the first page is requested.
     */
    public void getAllCourseStageIndexs(final int index, String courseStageID) {
        view.showProgressDialog();
        Gson gson =new Gson();
        ID id =new ID();
        id.setId(courseStageID);
        String filter = "{" +
                "'score_id':" + gson.toJson(id) + "}";
        Subscription subscription = RetrofitClient.createService(CourseStageIndexApi.class)
                .getAllCourseStageIndexs("1",filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<CourseStageIndex>>() {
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
                    public void onNext(CollObj<CourseStageIndex> courseStageIndexColl) {
                        view.hideProgressDialog();
                        // index is not part of the request. It is captured, which is why it is
                        // final, and passed unchanged to resultColl so the view receives it with
                        // the matching collection.
                        view.resultColl(index,courseStageIndexColl);
                    }
                });
        addSucription(subscription);
    }

    /**
     * ids must be non-null, because toArray is called on it before the request is built. Only page
     * "1" is requested.
     */
    public void getAllCourseStageIndexs(ArrayList<ID> ids) {
        view.showProgressDialog();
        Gson gson=new Gson();
        // Gson serializes the Object[] using each element's runtime type, so it produces a JSON
        // array like the list itself. An empty list gives {'score_id':{$in:[]}}.
        String coursesIDJson = "{'score_id':{$in:"+gson.toJson(ids.toArray())+"}}";

        Subscription subscription = RetrofitClient.createService(CourseStageIndexApi.class)
                .getAllCourseStageIndexs("1", coursesIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<CourseStageIndex>>() {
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
                    public void onNext(CollObj<CourseStageIndex> courseStageIndexColl) {
                        view.hideProgressDialog();
                        view.resultColl(courseStageIndexColl);
                    }
                });
        addSucription(subscription);
    }

}
