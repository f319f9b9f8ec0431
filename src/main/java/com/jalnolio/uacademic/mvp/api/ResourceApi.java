/*
 * Declares the Retrofit endpoints for academic_resource records: a paged list of 20 per page
 * sorted by -creater_time, create, update by id, and delete by id. Each returns an rx Observable
 * that sends its request when subscribed.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.Resource;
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

public interface ResourceApi {

    /**
     * 获取资源列表
     */
    @GET("/academic/academic_resource/?count&hal=f&pagesize=20&sort_by=-creater_time")
    Observable<CollObj<Resource>> getResources(@Query("page") String page, @Query("filter") String filter);

    /**
     * Creates a resource from the body and returns the raw response.
     */
    @POST("/academic/academic_resource/")
    Observable<ResponseBody> addResource(@Body Resource resource);

    @PATCH("/academic/academic_resource/{id}")
    Observable<ResponseBody> updateResource(@Path("id") String id, @Body Resource resource);

    /**
     * Deletes only the resource whose id fills the path.
     */
    @DELETE("/academic/academic_resource/{id}")
    Observable<ResponseBody> deleteResourceByID(@Path("id") String id);

}
