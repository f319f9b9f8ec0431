/*
 * Declares the Retrofit endpoints for academic_major_name records: list with or without a filter,
 * read, update and delete by id, and create. Each returns an rx Observable that sends its request
 * when subscribed.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.Major;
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

public interface MajorApi {

    /**
     * Neither getMajors overload sends page or pagesize, so how many rows come back is left to the
     * server.
     */
    @GET("/academic/academic_major_name/?&hal=f")
    Observable<CollObj<Major>> getMajors(@Query("filter") String filter);

    /**
     * Same URL as the filtered overload, with no filter parameter sent.
     */
    @GET("/academic/academic_major_name/?&hal=f")
    Observable<CollObj<Major>> getMajors();

    /**
     * Returns a single Major parsed from the response, not a CollObj wrapper.
     */
    @GET("/academic/academic_major_name/{id}")
    Observable<Major> getMajorByID(@Path("id") String id);

    @PATCH("/academic/academic_major_name/{id}")
    Observable<ResponseBody> updateMajor(@Path("id") String id, @Body Major major);

    @DELETE("/academic/academic_major_name/{id}")
    Observable<ResponseBody> deleteMajorByID(@Path("id") String id);

    @POST("/academic/academic_major_name/")
    Observable<ResponseBody> addMajor(@Body Major major);

}
