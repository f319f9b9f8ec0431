/*
 * Adds, updates and deletes training classroom (实训课堂) records, and reads them one page at a time
 * filtered by class and course, through the TrainingClassRoomApi service. Each method shows the
 * view's progress dialog, runs the Retrofit call on the io scheduler, switches to the Android main
 * thread for the callbacks, hides the dialog in whichever callback fires, and passes the
 * Subscription to addSucription. Writes report success with executeCompelete and failure with a
 * fixed message; the read hands the page to resultColl, or the exception message to showError.
 */
package com.jalnolio.uacademic.mvp.presenter;

import com.google.gson.Gson;
import com.jalnolio.uacademic.mvp.api.RetrofitClient;
import com.jalnolio.uacademic.mvp.api.TrainingClassRoomApi;
import com.jalnolio.uacademic.mvp.entity.TrainingClassRoom;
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

public class TrainingClassRoomPresenter extends BasePresenter {
    private static final String TAG = TrainingClassRoomPresenter.class.getSimpleName();

    /**
     * Set once in the constructor and dereferenced by every callback without a null check, so it
     * has to be non-null.
     */
    private AbsView view;

    public TrainingClassRoomPresenter(AbsView view){
        super();
        this.view = view;
    }

    /**
     * 修改一个实训课堂
     * @param objectId
     * @param trainingClassRoom
     */
    public void updateTrainingClassRoom(String objectId, TrainingClassRoom trainingClassRoom) {
        // The response body is ignored; the view only learns that the update succeeded or failed.
        view.showProgressDialog();
        Subscription subscription  = RetrofitClient.createService(TrainingClassRoomApi.class)
                .updateTrainingClassRoom(objectId, trainingClassRoom)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        view.hideProgressDialog();
                        view.executeCompelete();
                    }
                }, new Action1<Throwable>() {
                    // Passing this error action keeps a failed request from surfacing as
                    // OnErrorNotImplementedException in RxJava 1, and it closes the dialog that
                    // was opened before the call.
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgressDialog();
                        view.showError("更新失败");
                    }
                });
        addSucription(subscription);

    }

    /**
     * 添加一个实训课堂
     * @param trainingClassRoom
     */
    public void addTrainingClassRoom(TrainingClassRoom trainingClassRoom) {
        view.showProgressDialog();
        Subscription subscription  = RetrofitClient.createService(TrainingClassRoomApi.class)
                .addTrainingClassRoom(trainingClassRoom)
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
     * 根据id删除一个实训课堂
     * @param id
     */
    public void deleteTrainingClassRoomByID(String id) {
        // Removal is keyed by the plain id string; a success and a failure both hide the dialog
        // first.
        view.showProgressDialog();
        Subscription subscription = RetrofitClient.createService(TrainingClassRoomApi.class)
                .deleteTrainingClassRoomByID(id)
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
     *分页查询课程下某班级的课堂
     * @param pageNumber
     * @param classId
     * @param courseId
     */
    public void getTrainingClassRooms(String pageNumber,String classId, String courseId){
        view.showProgressDialog();
        Gson gson = new Gson();
        // Both ids arrive as strings and are wrapped in ID objects, so class_id and course_id are
        // compared against the object form Gson produces, not against bare strings.
        ID classID = new ID();classID.setId(classId);
        ID courseID = new ID();courseID.setId(courseId);
        // For class c1 and course k9, the filter reads {'class_id': the ID for c1, 'course_id':
        // the ID for k9}. Unlike the tour-hall queries, it has no keyword or time condition.
        String commonObjsIDJson = "{'class_id':"+gson.toJson(classID)+",'course_id':"+ gson.toJson(courseID) +"}";
        Subscription subscription = RetrofitClient.createService(TrainingClassRoomApi.class)
                .getTrainingClassRooms(pageNumber,commonObjsIDJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CollObj<TrainingClassRoom>>() {
                    // Completion does nothing; the dialog is closed in onNext or onError instead.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The view receives the exception's message, which may be null.
                        e.printStackTrace();
                        view.hideProgressDialog();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onNext(CollObj<TrainingClassRoom> trainingClassRoomColl) {
                            // The whole page is handed to the view.
                            view.hideProgressDialog();
                            view.resultColl(trainingClassRoomColl);
                    }
                });
        addSucription(subscription);
    }
}
