/*
 * Retrofit interface for the diverse course evaluation indexes: one listing plus create, patch and
 * delete, each returned as an RxJava Observable.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.ExplorationEvaluation;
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
 * The listing takes only a filter: its URL has no count, pagesize or sort_by, and there is no page
 * argument, so callers get only the one response page.
 */
public interface ExplorationEvaluationApi {
    // 获取多元化课程评价指标
    @GET("/academic/academic_exploration_evaluation/?&hal=f")
    Observable<CollObj<ExplorationEvaluation>> getExplorationEvaluations(@Query("filter") String filter);

    //增加多元化课程评价指标
    @POST("/academic/academic_exploration_evaluation/")
    Observable<ResponseBody> addExplorationEvaluation(@Body ExplorationEvaluation explorationEvaluation);

    //修改多元化课程评价指标
    @PATCH("/academic/academic_exploration_evaluation/{id}")
    Observable<ResponseBody> updateExplorationEvaluation(@Path("id") String id, @Body ExplorationEvaluation explorationEvaluation);

    //删除多元化课程评价指标
    @DELETE("/academic/academic_exploration_evaluation/{id}")
    Observable<ResponseBody> deleteExplorationEvaluationByID(@Path("id") String id);
}
