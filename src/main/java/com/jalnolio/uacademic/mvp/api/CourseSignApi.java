/*
 * Retrofit interface for course sign records: one listing plus create, patch and delete, each
 * returned as an RxJava Observable.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.CourseSign;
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
 * The listing fetches 20 per page with no sort_by and a fixed state '1' filter in the URL. A
 * non-null filter argument is added as a second filter parameter, and a null one is left out.
 */
public interface CourseSignApi {

    // 获取课程签到
    @GET("/academic/academic_sign/?count&hal=f&pagesize=20&filter={'state':'1'}")
    Observable<CollObj<CourseSign>> getCourseSigns(@Query("page") String pageStr, @Query("filter") String filter);

    //增加课程签到
    @POST("/academic/academic_sign/")
    Observable<ResponseBody> addCourseSign(@Body CourseSign courseSign);

    //修改课程签到
    @PATCH("/academic/academic_sign/{id}")
    Observable<ResponseBody> updateCourseSign(@Path("id") String id, @Body CourseSign courseSign);

    //删除课程签到
    @DELETE("/academic/academic_sign/{id}")
    Observable<ResponseBody> deleteCourseSignByID(@Path("id") String id);
}
