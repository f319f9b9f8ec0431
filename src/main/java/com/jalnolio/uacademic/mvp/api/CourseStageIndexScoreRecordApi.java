/*
 * Retrofit interface for course evaluation records: one listing plus create, patch and delete,
 * each returned as an RxJava Observable.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.CourseStageIndexScoreRecord;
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
 * The listing fetches 20 per page and sorts on -creater_time, not update_time like the other
 * resources. Page and filter are query parameters and are dropped when null. Write calls return
 * the raw ResponseBody.
 */
public interface CourseStageIndexScoreRecordApi {
    // 获取课程评价记录 分页显示
    @GET("/academic/academic_course_stage_index_score_record/?count&hal=f&pagesize=20&sort_by=-creater_time")
    Observable<CollObj<CourseStageIndexScoreRecord>> getCourseStageIndexScoreRecords(@Query("page") String pageStr, @Query("filter") String filter);

    //增加课程评价记录
    @POST("/academic/academic_course_stage_index_score_record/")
    Observable<ResponseBody> addCourseStageIndexScoreRecord(@Body CourseStageIndexScoreRecord courseStageIndexScoreRecord);

    //修改课程评价记录
    @PATCH("/academic/academic_course_stage_index_score_record/{id}")
    Observable<ResponseBody> updateCourseStageIndexScoreRecord(@Path("id") String id, @Body CourseStageIndexScoreRecord courseStageIndexScoreRecord);

    //删除课程评价记录
    @DELETE("/academic/academic_course_stage_index_score_record/{id}")
    Observable<ResponseBody> deleteCourseStageIndexScoreRecordByID(@Path("id") String id);
}
