/*
 * Declares the Retrofit endpoints for academic_memorandum records: a paged list of 20 per page,
 * update by id, create, and delete by id. Each returns an rx Observable that sends its request on
 * subscription.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.Memorandum;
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

public interface MemorandumApi {

    /**
     * 获取备忘录列表
     */
    @GET("/academic/academic_memorandum/?count&hal=f&pagesize=20")
    Observable<CollObj<Memorandum>> getMemorandums(@Query("page") String page, @Query("filter") String filter);

    /**
     * PATCH sends the Memorandum body to the record named by id. The raw ResponseBody is returned
     * for the caller to read.
     */
    @PATCH("/academic/academic_memorandum/{id}")
    Observable<ResponseBody> updateMemorandum(@Path("id") String id, @Body Memorandum memorandum);

    @POST("/academic/academic_memorandum/")
    Observable<ResponseBody> addMemorandum(@Body Memorandum memorandum);

    /**
     * Deletes only the record whose id fills the path.
     */
    @DELETE("/academic/academic_memorandum/{id}")
    Observable<ResponseBody> deleteMemorandumByID(@Path("id") String id);

}
