/*
 * Declares Retrofit calls, each wrapped in an RxJava Observable, against the academic_person
 * resource: four list queries that return a CollObj<User> page, a fetch by id, a POST that
 * creates, a PATCH that updates and a DELETE. Every list path already fixes state, sometimes
 * user_role, hal=f, a page size of 1, 20 or 1000 and a sort. Retrofit appends each @Query argument
 * after that query string, so login ends up sending three filter parameters.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.User;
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
 * 用户Api接口
 */

public interface UserApi {

    /**
     * 人员登录
     */
    @GET("/academic/academic_person/?filter={'state':'1'}&hal=f&pagesize=1")
    Observable<CollObj<User>> login(@Query("filter") String filter,     //用拼接方法拼接用户的账号密码
                                        @Query("filter") String filter2);

    /**
     * 人员查询
     */
    @GET("/academic/academic_person/?filter={'state':'1'}&hal=f&pagesize=20&sort_by=update_time")
    Observable<CollObj<User>> getUser(@Query("filter") String filter);

    /**
     * 教师查询
     */
    @GET("/academic/academic_person/?filter={'state':'1','user_role':'1'}&hal=f&pagesize=1000&sort_by=update_time")
    Observable<CollObj<User>> getTeacherUsers(@Query("filter") String filter);

    /**
     * 人员查询
     */
    @GET("/academic/academic_person/?filter={'state':'1','user_role':'0'}&hal=f&pagesize=1000&sort_by=update_time")
    Observable<CollObj<User>> getUserFilter(@Query("filter") String filter);

    /**
     * Unlike the list calls, this reply is read as one bare User rather than a CollObj page;
     * Retrofit URL-encodes the id into the path.
     */
    @GET("/academic/academic_person/{id}")
    Observable<User> getUserByID(@Path("id") String id);

    /**
     * 添加人员
     */
    @POST("/academic/academic_person/")
    Observable<ResponseBody> addUser(@Body User user);

    /**
     * 更新人员
     */
    @PATCH("/academic/academic_person/{id}")
    Observable<ResponseBody> updateUser(@Path("id") String id,
                                        @Body User user);

    /**
     * 删除人员
     */
    @DELETE("/academic/academic_person/{id}")
    Observable<ResponseBody> deleteUserByID(@Path("id") String id);

}
