/*
 * Retrofit interface for course class records: one listing plus create, patch and delete, each
 * returned as an RxJava Observable.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.CourseClass;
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
 * The single listing asks for 1000 records per page sorted on update_time, so a caller expecting
 * more than that must request further pages. Write calls return the raw ResponseBody, and each id
 * goes into the URL path.
 */
public interface CourseClassApi {

    // 获取课程课次
    @GET("/academic/academic_course_class/?count&hal=f&pagesize=1000&sort_by=update_time")
    Observable<CollObj<CourseClass>> getCourseClasss(@Query("page") String pageStr, @Query("filter") String filter);

    //增加课程课次
    @POST("/academic/academic_course_class/")
    Observable<ResponseBody> addCourseClass(@Body CourseClass courseClass);

    //修改课程课次
    @PATCH("/academic/academic_course_class/{id}")
    Observable<ResponseBody> updateCourseClass(@Path("id") String id, @Body CourseClass courseClass);

    //删除课程课次
    @DELETE("/academic/academic_course_class/{id}")
    Observable<ResponseBody> deleteCourseClassByID(@Path("id") String id);
}
