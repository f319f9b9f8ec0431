/*
 * Declares the Retrofit endpoints for academic_score_point_summary records: a filtered list,
 * update by id, delete by id or by filter, and create. Each returns an rx Observable that sends
 * its request on subscription. The list asks for pagesize=1 and sends no page parameter, so each
 * call yields at most one summary.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.ScorePointSummary;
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

public interface ScorePointSummaryApi {

    /**
     * 获取得分点汇总列表
     */
    @GET("/academic/academic_score_point_summary/?count&hal=f&pagesize=1")
    Observable<CollObj<ScorePointSummary>> getScorePointSummarys(@Query("filter") String filter);

    /**
     * Sends the ScorePointSummary body with PATCH to the record named by id.
     */
    @PATCH("/academic/academic_score_point_summary/{id}")
    Observable<ResponseBody> updateScorePointSummary(@Path("id") String id, @Body ScorePointSummary scorePointSummary);

    /**
     * Bulk delete: every summary matching the filter is removed through the * segment.
     */
    @DELETE("/academic/academic_score_point_summary/*")
    Observable<ResponseBody> deleteScorePointSummary(@Query("filter") String filter);

    @DELETE("/academic/academic_score_point_summary/{id}")
    Observable<ResponseBody> deleteScorePointSummaryByID(@Path("id") String id);

    /**
     * Creates a summary record from the body and returns the raw response.
     */
    @POST("/academic/academic_score_point_summary/")
    Observable<ResponseBody> addScorePointSummary(@Body ScorePointSummary scorePointSummary);


}
