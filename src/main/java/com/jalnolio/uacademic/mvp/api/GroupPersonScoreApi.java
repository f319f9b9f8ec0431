/*
 * Declares the Retrofit endpoints for academic_group_of_person_score records: filtered lists,
 * create, update by id, and bulk delete by filter. Each method returns an rx Observable that sends
 * its request when subscribed. The unqualified-student list reads the same collection but maps
 * each row to UnqualifiedStudent. It applies a fixed filter of comprehensive_score below 60 and
 * sorts by -comprehensive_score.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.GroupPersonScore;
import com.jalnolio.uacademic.mvp.entity.UnqualifiedStudent;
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

public interface GroupPersonScoreApi {

    /**
     * 获取班级学生成绩列表
     */
    @GET("/academic/academic_group_of_person_score/?count&hal=f&pagesize=1000&sort_by=update_time")
    Observable<CollObj<GroupPersonScore>> getAllGroupPersonScores(@Query("filter") String filter);

    /**
     * The URL already carries a filter requiring comprehensive_score not to be null, and the
     * caller's filter goes out as a second filter parameter. How the server combines the two is
     * decided there, not here.
     */
    @GET("/academic/academic_group_of_person_score/?count&hal=f&pagesize=1000&filter={'comprehensive_score':{$ne:null}}&sort_by=update_time")
    Observable<CollObj<GroupPersonScore>> getGroupPersonScores(@Query("filter") String filter);

    @PATCH("/academic/academic_group_of_person_score/{id}")
    Observable<ResponseBody> updateGroupPersonScore(@Path("id") String id, @Body GroupPersonScore groupPersonScore);

    @POST("/academic/academic_group_of_person_score/")
    Observable<ResponseBody> addGroupPersonScore(@Body GroupPersonScore groupPersonScore);

    /**
     * Deletes every score record the filter matches, through the * path segment, instead of a
     * single id.
     */
    @DELETE("/academic/academic_group_of_person_score/*")
    Observable<ResponseBody> deleteGroupPersonScore(@Query("filter") String filter);

    /**
     * 获取学生未达标列表
     */
    @GET("/academic/academic_group_of_person_score/?count&hal=f&pagesize=1000&filter={'comprehensive_score':{$lt:60}}&sort_by=-comprehensive_score")
    Observable<CollObj<UnqualifiedStudent>> getAllUnqualifiedStudents(@Query("page") String page, @Query("filter") String filter);

}
