/*
 * Declares the Retrofit endpoints for academic_stay_class records: two list overloads, read,
 * update and delete by id, and create. Each returns an rx Observable that sends its request when
 * subscribed. Neither list sends page or pagesize.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.StayClass;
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

public interface StayClassApi {

    /**
     * Sends no query parameters at all, not even the hal=f and sort_by that the filtered overload
     * adds.
     */
    @GET("/academic/academic_stay_class/")
    Observable<CollObj<StayClass>> getStayClasss();

    @GET("/academic/academic_stay_class/?sort_by=update_time&hal=f")
    Observable<CollObj<StayClass>> getStayClasss(@Query("filter") String filter);

    /**
     * Returns a single StayClass parsed from the response, not a CollObj wrapper.
     */
    @GET("/academic/academic_stay_class/{id}")
    Observable<StayClass> getStayClasssByID(@Path("id") String id);

    @PATCH("/academic/academic_stay_class/{id}")
    Observable<ResponseBody> updateStayClass(@Path("id") String id, @Body StayClass stayClass);

    /**
     * Deletes only the record whose id fills the path.
     */
    @DELETE("/academic/academic_stay_class/{id}")
    Observable<ResponseBody> deleteStayClassByID(@Path("id") String id);

    @POST("/academic/academic_stay_class/")
    Observable<ResponseBody> addStayClass(@Body StayClass stayClass);

}
