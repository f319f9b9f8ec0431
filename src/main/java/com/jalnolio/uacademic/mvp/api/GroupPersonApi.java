/*
 * Declares the Retrofit endpoints for academic_group_of_person records: listing them, creating
 * one, updating or deleting one by id, and deleting every match of a filter. All methods return rx
 * Observables that send their request on subscription. The three list methods share one URL with
 * pagesize=1000 and differ only in whether a page parameter is sent.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.GroupPerson;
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

public interface GroupPersonApi {

    /**
     * 获取班级用户列表
     */
    @GET("/academic/academic_group_of_person/?count&hal=f&pagesize=1000&sort_by=update_time")
    Observable<CollObj<GroupPerson>> getGroupPersons(@Query("page") String page, @Query("filter") String filter);

    /**
     * Same URL as getGroupPersons, but no page parameter is sent. The result is therefore one page
     * of at most 1000 rows, whichever page the server picks by default.
     */
    @GET("/academic/academic_group_of_person/?count&hal=f&pagesize=1000&sort_by=update_time")
    Observable<CollObj<GroupPerson>> getAllGroupPersons(@Query("filter") String filter);

    @PATCH("/academic/academic_group_of_person/{id}")
    Observable<ResponseBody> updateGroupPerson(@Path("id") String id, @Body GroupPerson groupPerson);

    @DELETE("/academic/academic_group_of_person/{id}")
    Observable<ResponseBody> deleteGroupPersonByID(@Path("id") String groupPersonId);

    @POST("/academic/academic_group_of_person/")
    Observable<ResponseBody> addGroupPerson(@Body GroupPerson groupPerson);

    /**
     * Removes every record the filter matches. The * path segment takes the place of an id.
     */
    @DELETE("/academic/academic_group_of_person/*")
    Observable<ResponseBody> deleteGroupPerson(@Query("filter") String filter);

    /**
     * Same URL and parameters as getGroupPersons, so the two calls build identical requests.
     */
    @GET("/academic/academic_group_of_person/?count&hal=f&pagesize=1000&sort_by=update_time")
    Observable<CollObj<GroupPerson>> getAllGroupPerson(@Query("page") String page, @Query("filter") String filter);

}
