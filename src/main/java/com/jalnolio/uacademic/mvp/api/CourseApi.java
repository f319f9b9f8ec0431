/*
 * Retrofit interface for courses: three listings plus create, patch and delete. Each method
 * returns an RxJava Observable that sends its request on subscription.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.Course;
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
 * getCourses (20 per page) and getAllCourses (1000 per page) carry a fixed state '1' filter in the
 * URL, and a non-null filter argument is sent as a further filter parameter beside it.
 * getNoStateCourses has no fixed filter, so only its filter argument narrows the result, 20 per
 * page.
 */
public interface CourseApi {
    // 获取课程
    @GET("/academic/academic_course/?count&pagesize=20&hal=f&sort_by=update_time&filter={'state':'1'}")
    Observable<CollObj<Course>> getCourses(@Query("page") String nextPage, @Query("filter") String filter);

    //查询所有的课程
    @GET("/academic/academic_course/?count&pagesize=1000&hal=f&sort_by=update_time&filter={'state':'1'}")
    Observable<CollObj<Course>> getAllCourses(@Query("page") String nextPage, @Query("filter") String filter);

    // 获取课程
    @GET("/academic/academic_course/?count&pagesize=20&hal=f&sort_by=update_time")
    Observable<CollObj<Course>> getNoStateCourses(@Query("page") String nextPage, @Query("filter") String filter);

    //增加课程
    @POST("/academic/academic_course/")
    Observable<ResponseBody> addCourse(@Body Course course);

    //修改课程
    @PATCH("/academic/academic_course/{id}")
    Observable<ResponseBody> updateCourse(@Path("id") String id, @Body Course course);

    //删除课程
    @DELETE("/academic/academic_course/{id}")
    Observable<ResponseBody> deleteCourseByID(@Path("id") String id);
}
