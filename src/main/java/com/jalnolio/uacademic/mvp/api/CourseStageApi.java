/*
 * Retrofit interface for teaching stages: two listings plus create, patch and delete. Each method
 * returns an RxJava Observable whose request runs on subscription.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.CourseStage;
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
 * getCourseStages and getAllCourseStages use the same URL: 1000 per page, sorted on update_time,
 * with a fixed state '1' filter. They therefore send identical requests for the same arguments. A
 * non-null filter argument is sent alongside the fixed one.
 */
public interface CourseStageApi {
    // 获取教学阶段
    @GET("/academic/academic_course_stage/?count&hal=f&pagesize=1000&sort_by=update_time&filter={'state':'1'}")
    Observable<CollObj<CourseStage>> getCourseStages(@Query("page") String pageStr, @Query("filter") String filter);

    //查询所有的教学阶段
    @GET("/academic/academic_course_stage/?count&hal=f&pagesize=1000&sort_by=update_time&filter={'state':'1'}")
    Observable<CollObj<CourseStage>> getAllCourseStages(@Query("page") String pageStr, @Query("filter") String filter);

    //增加教学阶段
    @POST("/academic/academic_course_stage/")
    Observable<ResponseBody> addCourseStage(@Body CourseStage courseStage);

    //修改教学阶段
    @PATCH("/academic/academic_course_stage/{id}")
    Observable<ResponseBody> updateCourseStage(@Path("id") String id, @Body CourseStage courseStage);

    //删除教学阶段
    @DELETE("/academic/academic_course_stage/{id}")
    Observable<ResponseBody> deleteCourseStageByID(@Path("id") String id);
}
