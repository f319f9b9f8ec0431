/*
 * Manages tour-hall (巡堂) records over the TourHallRecordApi service: it adds, updates and deletes
 * them by id and runs several filtered reads whose filters are built as query strings. The reads
 * differ only in their filter: score point, stay class, keyword and an optional time window;
 * course, stay class, keyword and an optional window; one student and score point; or an unpaged
 * list for one student and course. Each method shows the view's progress dialog, runs on the io
 * scheduler, switches to the main thread, hides the dialog in the callback that fires, and passes
 * the Subscription to addSucription.
 */
package com.jalnolio.uacademic.mvp.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.api.TourHallRecordApi;
import com.jalnolio.uacademic.mvp.entity.TourHallRecord;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;
import com.jalnolio.uacademic.mvp.entity.common.Date;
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
 * 巡堂
 */

public class TourHallRecordPresenter extends BasePresenter {
    /**
     * Log tag taken from the class's simple name, used for debug output of the built query
     * strings.
     */
    private static  final String TAG = TourHallRecordPresenter.class.getSimpleName();

    /**
     * Set once in the constructor and used by every callback without a null check.
     */
    private AbsView view;
    public TourHallRecordPresenter(AbsView view){
        super();
        this.view = view;
    }

    /**
     * 修改一个巡堂
     * @param objectId
     * @param tourHallRecord
     */
    public void updateTourHallRecord(String objectId, TourHallRecord tourHallRecord) {
        // Only success or failure reaches the view; the response body of the update is discarded.
        view.showProgressDialog();
        Subscription subscription  = RetrofitClient.createService(TourHallRecordApi.class)
                .updateTourHallRecord(objectId, tourHallRecord)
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
     * 添加一个巡堂
     * @param tourHallRecord
     */
    public void addTourHallRecord(TourHallRecord tourHallRecord) {
        // Takes no objectId; the request carries only the record, and the outcome is reported
        // through the same two view calls as an update.
        view.showProgressDialog();
        Subscription subscription  = RetrofitClient.createService(TourHallRecordApi.class)
                .addTourHallRecord(tourHallRecord)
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
     * 根据id删除一个巡堂
     * @param id
     */
    public void deleteTourHallRecordByID(String id) {
        // Deletion is keyed by the plain id string, not by an ID object as the read filters use.
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(TourHallRecordApi.class)
                .deleteTourHallRecordByID(id)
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
     * 分页加载某知识点下某留堂班的巡堂记录，可按关键字和时间段筛选
     * @param stayClassId
     */
    public void getTourHallRecords(String pageNumber,ID indexScoreId,ID stayClassId,Date startTime,Date endTime,String selectParamStr) {
        view.showProgressDialog();
        String teacherTourHallRecordsJson;
        Gson gson = new Gson();
        // keywordRegex comes from BasePresenter. Its result is spliced in unquoted after
        // '$regex':, so it has to be a complete literal by itself, and the same value is tested
        // against both the student name and the description.
        String keyword = keywordRegex(gson, selectParamStr);


        // Base filter: the keyword must match student.name or describe, indexScoreId must appear
        // in either score_point_id or score_point_ids, and stay_class_id must equal stayClassId.
        // The two $or clauses sit inside $and because one object cannot hold the key $or twice.
        teacherTourHallRecordsJson =
                "{"+
                        "$and:[{$or:[{'student.name':{'$regex':"+keyword+"}},{'describe':{'$regex':"+keyword+"}}]},"+
                        "{$or:[{'score_point_id':"+ gson.toJson(indexScoreId) +"},{'score_point_ids':"+ gson.toJson(indexScoreId) +"}]}],"+
                        "'stay_class_id':"+gson.toJson(stayClassId)+
                "}";
        // The time window is added only when both ends are given; if either is null, the base
        // filter is sent with no time limit. The range is half-open: with a start of 08:00 and an
        // end of 10:00, a record created at 08:00 is included and one created at exactly 10:00 is
        // not.
        if(startTime != null && endTime != null) {
            teacherTourHallRecordsJson =
                    "{" +
                            "$and:[{$or:[{'student.name':{'$regex':" + keyword + "}},{'describe':{'$regex':" + keyword + "}}]}," +
                            "{$or:[{'score_point_id':" + gson.toJson(indexScoreId) + "},{'score_point_ids':" + gson.toJson(indexScoreId) + "}]}],"+
                            "'stay_class_id':" + gson.toJson(stayClassId)+","+
                            "'creater_time':{$gte:"+ gson.toJson(startTime) +",$lt:"+gson.toJson(endTime)+"}" +
                    "}";
        }
        // Logs the whole query, keyword included, at debug level.
        Log.d(TAG,"getTourHallRecords:"+teacherTourHallRecordsJson);
        // The page number travels to the service as a string alongside the filter string.
        Subscription subscription = RetrofitClient.createService(TourHallRecordApi.class)
                .getTourHallRecords(pageNumber,teacherTourHallRecordsJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<TourHallRecord>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Read failures show the exception's own message rather than the fixed texts
                    // of the write methods, and printStackTrace also writes the trace to standard
                    // error.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<TourHallRecord> tourHallRecordColl) {
                        view.hideProgressDialog();
                        view.resultColl(tourHallRecordColl);
                    }
                });
        addSucription(subscription);

    }

    /**
     * 分页加载某课程下某留堂班的巡堂记录，可按关键字和时间段筛选
     * @param courseId
     */
    public void getTourHallRecordsByCourseId(String pageNumber,ID courseId,ID stayClassId,Date startTime,Date endTime,String selectParamStr) {
        view.showProgressDialog();
        Gson gson = new Gson();
        String keyword = keywordRegex(gson, selectParamStr);
        // With only one $or clause here, no $and wrapper is needed; course_id takes the place of
        // the score-point condition used by getTourHallRecords.
        String commonObjIDJson = "{$or:[{'student.name':{'$regex':"+keyword+"}},{'describe':{'$regex':"+keyword+"}}],'course_id':"+gson.toJson(courseId)+","+"'stay_class_id':"+gson.toJson(stayClassId)+"}"

                ;
        // Same half-open creater_time window as in getTourHallRecords, again applied only when
        // both dates are non-null.
        if(startTime != null && endTime != null){
            commonObjIDJson  =
                    "{" +
                        "$or:[{'student.name':{'$regex':"+keyword+"}},{'describe':{'$regex':"+keyword+"}}],"+
                        "'course_id':"+gson.toJson(courseId)+","+
                        "'creater_time':{$gte:"+ gson.toJson(startTime) +",$lt:"+gson.toJson(endTime)+"},"+
                        "'stay_class_id':" + gson.toJson (stayClassId) +
                    "}";
        }
        Log.d(TAG,"getTourHallRecordsByCourseId:"+commonObjIDJson);
        Subscription subscription = RetrofitClient.createService(TourHallRecordApi.class)
                .getTourHallRecords(pageNumber,commonObjIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<TourHallRecord>>() {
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
                    public void onNext(CollObj<TourHallRecord> tourHallRecordColl) {
                        view.hideProgressDialog();
                        view.resultColl(tourHallRecordColl);
                    }
                });
        addSucription(subscription);

    }

    /**
     * 分页加载某个学生某知识点下的巡堂记录
     * @param studentId
     */
    public void getTourHallRecordsByStudentId(String pageNumber,ID indexScoreId,String studentId) {
        view.showProgressDialog();
        Gson gson = new Gson();
        // The student id is a plain String, so Gson writes it as a double-quoted JSON string: for
        // s1 the filter begins {'student.id':"s1", while indexScoreId is written as an object. No
        // keyword or time condition applies here.
        String commonObjIDJson = "{'student.id':"+gson.toJson(studentId)+","+
                "$or:[{'score_point_id':"+ gson.toJson(indexScoreId) +"},{'score_point_ids':"+ gson.toJson(indexScoreId) +"}]}";

        Subscription subscription = RetrofitClient.createService(TourHallRecordApi.class)
                .getTourHallRecords(pageNumber,commonObjIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<TourHallRecord>>() {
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
                    public void onNext(CollObj<TourHallRecord> tourHallRecordColl) {
                        view.hideProgressDialog();
                        view.resultColl(tourHallRecordColl);
                    }
                });
        addSucription(subscription);

    }

    /**
     * 加载某个学生某知识点下第一页的巡堂记录
     * @param indexScoreId
     * @param studentId
     */
    public void getTourHallRecords(ID indexScoreId, String studentId) {
        // Delegates to the paged student query with page "1", so callers of this overload only
        // ever receive the first page.
        getTourHallRecordsByStudentId("1",indexScoreId,studentId);
    }

    /** 加载某个学生在某课程下的所有巡堂记录
     * @param studentId 学生编号
     * @param courseId 课程编号
     */
    public void getTourHallRecordsByStudentId(String studentId, String courseId) {
        // Unlike the other reads, this one calls getAllTourHallRecords, which takes no page
        // number.
        view.showProgressDialog();
        Gson gson = new Gson();
        // courseId arrives as a string and is wrapped in an ID, so course_id is compared in the
        // same object form that getTourHallRecordsByCourseId uses, while studentId stays a bare
        // JSON string.
        ID course = new ID(courseId);
        String studentRelaCourseTourHallRecordsJson = "{'student.id':"+gson.toJson(studentId)+",'course_id':"+ gson.toJson(course)+"}";
        Log.d(TAG,studentRelaCourseTourHallRecordsJson);
        Subscription subscription = RetrofitClient.createService(TourHallRecordApi.class)
                .getAllTourHallRecords(studentRelaCourseTourHallRecordsJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<TourHallRecord>>() {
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
                    public void onNext(CollObj<TourHallRecord> tourHallRecordColl) {
                        view.hideProgressDialog();
                        view.resultColl(tourHallRecordColl);
                    }
                });
        addSucription(subscription);

    }
}
