/*
 * Declares the Retrofit endpoints for academic_message records: a paged list of 20 per page with a
 * caller filter, update by id, create, and delete by id. Each returns an rx Observable that fires
 * its request when subscribed.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.Message;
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

public interface MessageApi {

    /**
     * 获取信息列表
     */
    @GET("/academic/academic_message/?count&hal=f&pagesize=20")
    Observable<CollObj<Message>> getMessages(@Query("page") String page, @Query("filter") String filter);

    /**
     * The Message body is sent with PATCH to the record named by id.
     */
    @PATCH("/academic/academic_message/{id}")
    Observable<ResponseBody> updateMessage(@Path("id") String id, @Body Message message);

    @POST("/academic/academic_message/")
    Observable<ResponseBody> addMessage(@Body Message message);

    /**
     * Deletes only the message whose id fills the path.
     */
    @DELETE("/academic/academic_message/{id}")
    Observable<ResponseBody> deleteMessageByID(@Path("id") String id);

}
