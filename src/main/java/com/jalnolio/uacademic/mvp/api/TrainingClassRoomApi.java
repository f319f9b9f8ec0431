/*
 * Declares the Retrofit endpoints for academic_training_classroom records: a paged list of 20 per
 * page sorted by creater_time, update by id, create, and delete by id. Each returns an rx
 * Observable that sends its request when subscribed.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.TrainingClassRoom;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface TrainingClassRoomApi {

    /**
     * 获取实训教室列表
     */
    @GET("/academic/academic_training_classroom/?count&hal=f&pagesize=20&sort_by=creater_time")
    Observable<CollObj<TrainingClassRoom>> getTrainingClassRooms(@Query("page") String page, @Query("filter") String filter);

    /**
     * Sends the TrainingClassRoom body with PATCH to the record named by id.
     */
    @PATCH("/academic/academic_training_classroom/{id}")
    Observable<ResponseBody> updateTrainingClassRoom(@Path("id") String id, @Body TrainingClassRoom trainingClassRoom);

    @POST("/academic/academic_training_classroom/")
    Observable<ResponseBody> addTrainingClassRoom(@Body TrainingClassRoom trainingClassRoom);

    /**
     * Deletes only the classroom whose id fills the path.
     */
    @DELETE("/academic/academic_training_classroom/{id}")
    Observable<ResponseBody> deleteTrainingClassRoomByID(@Path("id") String id);
}
