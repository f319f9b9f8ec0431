/*
 * Retrofit interface for course stage indexes: a paged listing, a full listing, and create, patch
 * and delete. Each method returns an RxJava Observable.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.CourseStageIndex;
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
 * getCourseStageIndexs asks for 20 per page and getAllCourseStageIndexs for 1000 per page, both
 * sorted on update_time. Page and filter are query parameters, left out when null. Update and
 * delete put the id in the path.
 */
public interface CourseStageIndexApi {
    // 获取课程阶段指标
    @GET("/academic/academic_course_stage_index/?count&hal=f&pagesize=20&sort_by=update_time")
    Observable<CollObj<CourseStageIndex>> getCourseStageIndexs(@Query("page") String pageStr, @Query("filter") String filter);

    // 获取所有的课程阶段指标
    @GET("/academic/academic_course_stage_index/?count&hal=f&pagesize=1000&sort_by=update_time")
    Observable<CollObj<CourseStageIndex>> getAllCourseStageIndexs(@Query("page") String pageStr, @Query("filter") String filter);

    //增加课程阶段指标
    @POST("/academic/academic_course_stage_index/")
    Observable<ResponseBody> addCourseStageIndex(@Body CourseStageIndex courseStageIndex);

    //修改课程阶段指标
    @PATCH("/academic/academic_course_stage_index/{id}")
    Observable<ResponseBody> updateCourseStageIndex(@Path("id") String id, @Body CourseStageIndex courseStageIndex);

    //删除课程阶段指标
    @DELETE("/academic/academic_course_stage_index/{id}")
    Observable<ResponseBody> deleteCourseStageIndexByID(@Path("id") String id);
}
