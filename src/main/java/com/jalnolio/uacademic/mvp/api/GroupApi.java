/*
 * Declares the Retrofit endpoints for academic_group records: creating a group, reading one by id,
 * updating it, and deleting it by id or by filter, plus bulk update by filter. Every method except
 * addGroup returns an rx Observable, and the request is sent only when that Observable is
 * subscribed. addGroup returns a Call instead, so the caller must execute or enqueue it.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.Group;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface GroupApi {

    /**
     * The Accept header is set for this request only. The raw ResponseBody is handed back for the
     * caller to read.
     */
    @Headers("Accept: Application/JSON")
    @POST("/academic/academic_group/")
    Call<ResponseBody> addGroup(@Body Group group);

    /**
     * 获取班级列表
     */
    @GET("/academic/academic_group/?count&hal=f&pagesize=100&sort_by=update_time")
    Observable<CollObj<Group>> getGroups(@Query("page") String page, @Query("filter") String filter);

    @GET("/academic/academic_group/{id}")
    Observable<Group> getGroupById(@Path("id") String id);

    @PATCH("/academic/academic_group/{id}")
    Observable<ResponseBody> updateGroup(@Path("id") String id, @Body Group group);

    @DELETE("/academic/academic_group/{id}")
    Observable<ResponseBody> deleteGroupByID(@Path("id") String groupId);

    /**
     * 按条件批量删除班级
     */
    @DELETE("/academic/academic_group/*")
    Observable<ResponseBody> deleteGroup(@Query("filter") String filter);

    /**
     * Sends the same Group body to every record the filter matches, through the literal * path
     * segment.
     */
    @PATCH("/academic/academic_group/*")
    Observable<ResponseBody> updateGroups(@Query("filter") String filter, @Body Group group);

}
