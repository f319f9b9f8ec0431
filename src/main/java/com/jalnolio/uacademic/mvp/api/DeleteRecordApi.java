/*
 * Retrofit interface for delete records: one listing plus create, patch and delete, each returned
 * as an RxJava Observable.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.DeleteRecord;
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

/**
 * The listing fetches 20 per page with no sort_by, so its order is whatever the server returns.
 * The id goes into the URL path for patch and delete.
 */
public interface DeleteRecordApi {
    // 获取删除记录 分页显示
    @GET("/academic/academic_delete_record/?count&hal=f&pagesize=20")
    Observable<CollObj<DeleteRecord>> getDeleteRecords(@Query("page") String pageStr, @Query("filter") String filter);

    //增加删除记录
    @POST("/academic/academic_delete_record/")
    Observable<ResponseBody> addDeleteRecord(@Body DeleteRecord deleteRecord);

    //修改删除记录
    @PATCH("/academic/academic_delete_record/{id}")
    Observable<ResponseBody> updateDeleteRecord(@Path("id") String id, @Body DeleteRecord deleteRecord);

    //删除删除记录
    @DELETE("/academic/academic_delete_record/{id}")
    Observable<ResponseBody> deleteDeleteRecordByID(@Path("id") String id);
}
