/*
 * Declares the Retrofit endpoints for academic_tour_hall_record records: a paged list and an
 * unpaged list, both sorted by -creater_time, plus update by id, create, and delete by id. Each
 * returns an rx Observable that sends its request on subscription.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.TourHallRecord;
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

public interface TourHallRecordApi {

    /**
     * 获取巡课记录列表
     */
    @GET("/academic/academic_tour_hall_record/?count&hal=f&pagesize=50&sort_by=-creater_time")
    Observable<CollObj<TourHallRecord>> getTourHallRecords(@Query("page") String page, @Query("filter") String filter);

    /**
     * No page parameter is sent and pagesize is 1000 instead of 50. For example, 120 matching
     * records come back in one response here but span three pages of getTourHallRecords.
     */
    @GET("/academic/academic_tour_hall_record/?count&hal=f&pagesize=1000&sort_by=-creater_time")
    Observable<CollObj<TourHallRecord>> getAllTourHallRecords(@Query("filter") String filter);

    @PATCH("/academic/academic_tour_hall_record/{id}")
    Observable<ResponseBody> updateTourHallRecord(@Path("id") String id, @Body TourHallRecord tourhallrecord);

    @POST("/academic/academic_tour_hall_record/")
    Observable<ResponseBody> addTourHallRecord(@Body TourHallRecord tourhallrecord);

    /**
     * Deletes only the record whose id fills the path.
     */
    @DELETE("/academic/academic_tour_hall_record/{id}")
    Observable<ResponseBody> deleteTourHallRecordByID(@Path("id") String id);

}
