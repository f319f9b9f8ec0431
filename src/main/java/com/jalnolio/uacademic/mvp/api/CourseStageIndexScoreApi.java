/*
 * Retrofit interface for course evaluations: a paged listing, two full listings, create, patch,
 * delete and fetch by id. Each method returns an RxJava Observable that requests on subscription.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScore;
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
 * The paged listing asks for 20 per page. Both getAllCourseStageIndexScores overloads ask for 1000
 * per page sorted on update_time. The one-argument form sends no page parameter, and the
 * two-argument form sends one unless it is null. getCourseStageIndexScoreByID is parsed straight
 * into a single CourseStageIndexScore rather than a CollObj.
 */
public interface CourseStageIndexScoreApi {
    // 获取课程评价 分页显示
    @GET("/academic/academic_course_stage_index_score/?count&hal=f&pagesize=20&sort_by=update_time")
    Observable<CollObj<CourseStageIndexScore>> getCourseStageIndexScores(@Query("page") String pageStr, @Query("filter") String filter);

    // 获取所有的课程评价
    @GET("/academic/academic_course_stage_index_score/?count&hal=f&pagesize=1000&sort_by=update_time")
    Observable<CollObj<CourseStageIndexScore>> getAllCourseStageIndexScores(@Query("filter") String filter);

    // 获取所有的课程评价
    @GET("/academic/academic_course_stage_index_score/?count&hal=f&pagesize=1000&sort_by=update_time")
    Observable<CollObj<CourseStageIndexScore>> getAllCourseStageIndexScores(@Query("page") String pageStr, @Query("filter") String filter);

    //增加课程评价
    @POST("/academic/academic_course_stage_index_score/")
    Observable<ResponseBody> addCourseStageIndexScore(@Body CourseStageIndexScore courseStageIndexScore);

    //修改课程评价
    @PATCH("/academic/academic_course_stage_index_score/{id}")
    Observable<ResponseBody> updateCourseStageIndexScore(@Path("id") String id, @Body CourseStageIndexScore courseStageIndexScore);

    //删除课程评价
    @DELETE("/academic/academic_course_stage_index_score/{id}")
    Observable<ResponseBody> deleteCourseStageIndexScoreByID(@Path("id") String id);

    //使用ID查询课程评价
    @GET("/academic/academic_course_stage_index_score/{id}")
    Observable<CourseStageIndexScore> getCourseStageIndexScoreByID(@Path("id") String id);
}
