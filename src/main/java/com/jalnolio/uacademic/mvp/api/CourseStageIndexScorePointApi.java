/*
 * Retrofit interface for course evaluation points: three listings, create, patch, delete and fetch
 * by id. Each method returns an RxJava Observable.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScorePoint;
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
 * All three listings hit the same URL with 1000 per page sorted on update_time, including
 * getCourseStageIndexScorePoints, whose comment calls it paged. The overloads differ only in
 * whether a page parameter is sent. A null page or filter is omitted. The by-id fetch returns a
 * single CourseStageIndexScorePoint.
 */
public interface CourseStageIndexScorePointApi {
    // 获取课程评价点 分页显示
    @GET("/academic/academic_course_stage_index_score_point/?count&hal=f&pagesize=1000&sort_by=update_time")
    Observable<CollObj<CourseStageIndexScorePoint>> getCourseStageIndexScorePoints(@Query("page") String pageStr, @Query("filter") String filter);

    // 获取所有的课程评价点
    @GET("/academic/academic_course_stage_index_score_point/?count&hal=f&pagesize=1000&sort_by=update_time")
    Observable<CollObj<CourseStageIndexScorePoint>> getAllCourseStageIndexScorePoints(@Query("filter") String filter);

    // 获取所有的课程评价点
    @GET("/academic/academic_course_stage_index_score_point/?count&hal=f&pagesize=1000&sort_by=update_time")
    Observable<CollObj<CourseStageIndexScorePoint>> getAllCourseStageIndexScorePoints(@Query("page") String pageStr, @Query("filter") String filter);

    //增加课程评价点
    @POST("/academic/academic_course_stage_index_score_point/")
    Observable<ResponseBody> addCourseStageIndexScorePoint(@Body CourseStageIndexScorePoint courseStageIndexScorePoint);

    //修改课程评价点
    @PATCH("/academic/academic_course_stage_index_score_point/{id}")
    Observable<ResponseBody> updateCourseStageIndexScorePoint(@Path("id") String id, @Body CourseStageIndexScorePoint courseStageIndexScorePoint);

    //删除课程评价点
    @DELETE("/academic/academic_course_stage_index_score_point/{id}")
    Observable<ResponseBody> deleteCourseStageIndexScorePointByID(@Path("id") String id);

    //使用ID查询课程评价点
    @GET("/academic/academic_course_stage_index_score_point/{id}")
    Observable<CourseStageIndexScorePoint> getCourseStageIndexScorePointByID(@Path("id") String id);
}
