/*
 * Declares the Retrofit endpoints for academic_major records: two list overloads, read, update and
 * delete by id, and create. Each returns an rx Observable that sends its request when subscribed.
 * The paged list asks for 20 rows per page, while the unpaged one asks for a single page of up to
 * 1000.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.MajorInfo;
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

public interface MajorInfoApi {

    /**
     * 获取专业信息列表
     */
    @GET("/academic/academic_major/?count&hal=f&pagesize=20&sort_by=update_time")
    Observable<CollObj<MajorInfo>> getMajorInfos(@Query("page") String page, @Query("filter") String filter);

    /**
     * Overload without page: pagesize rises from 20 to 1000. For example, 250 matching majors
     * arrive in one response here but span 13 pages of the paged call.
     */
    @GET("/academic/academic_major/?count&hal=f&pagesize=1000&sort_by=update_time")
    Observable<CollObj<MajorInfo>> getMajorInfos(@Query("filter") String filter);

    @GET("/academic/academic_major/{id}")
    Observable<MajorInfo> getMajorInfoByID(@Path("id") String id);

    @PATCH("/academic/academic_major/{id}")
    Observable<ResponseBody> updateMajorInfo(@Path("id") String id, @Body MajorInfo majorInfo);

    @DELETE("/academic/academic_major/{id}")
    Observable<ResponseBody> deleteMajorInfoByID(@Path("id") String id);

    @POST("/academic/academic_major/")
    Observable<ResponseBody> addMajorInfo(@Body MajorInfo majorInfo);
}
