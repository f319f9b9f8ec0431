/*
 * Retrofit interface for evaluations: one listing plus create, patch and delete, each returned as
 * an RxJava Observable.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.Evaluate;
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
 * The listing fetches 20 per page with no sort_by. A null page or filter argument is left out of
 * the query.
 */
public interface EvaluateApi {
    // 获取记录 分页显示
    @GET("/academic/academic_evaluate/?count&hal=f&pagesize=20")
    Observable<CollObj<Evaluate>> getEvaluates(@Query("page") String pageStr, @Query("filter") String filter);

    //增加记录
    @POST("/academic/academic_evaluate/")
    Observable<ResponseBody> addEvaluate(@Body Evaluate evaluate);

    //修改记录
    @PATCH("/academic/academic_evaluate/{id}")
    Observable<ResponseBody> updateEvaluate(@Path("id") String id, @Body Evaluate evaluate);

    //删除记录
    @DELETE("/academic/academic_evaluate/{id}")
    Observable<ResponseBody> deleteEvaluateByID(@Path("id") String id);
}
