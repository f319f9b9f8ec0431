/*
 * Declares the Retrofit endpoints for academic_group_record records: a paged list of 20 per page
 * sorted by creater_time, plus update by id, create, and delete by id or by filter. Each call
 * returns an rx Observable that sends the request on subscription.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.GroupRecord;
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

public interface GroupRecordApi {

    /**
     * 获取班级记录列表
     */
    @GET("/academic/academic_group_record/?count&hal=f&pagesize=20&sort_by=creater_time")
    Observable<CollObj<GroupRecord>> getGroupRecords(@Query("page") String page, @Query("filter") String filter);

    @PATCH("/academic/academic_group_record/{id}")
    Observable<ResponseBody> updateGroupRecord(@Path("id") String id, @Body GroupRecord groupRecord);

    @POST("/academic/academic_group_record/")
    Observable<ResponseBody> addGroupRecord(@Body GroupRecord groupRecord);

    /**
     * Bulk delete: every record matching the filter is removed, so the filter must be specific.
     */
    @DELETE("/academic/academic_group_record/*")
    Observable<ResponseBody> deleteGroupRecord(@Query("filter") String filter);

    /**
     * Single delete: only the record whose id fills the path is targeted.
     */
    @DELETE("/academic/academic_group_record/{id}")
    Observable<ResponseBody> deleteGroupRecordByID(@Path("id") String id);

}
