/*
 * Declares the Retrofit endpoints for academic_operation_log records: two list methods, update by
 * id, create, and delete by id. Each returns an rx Observable that sends its request on
 * subscription. Both list URLs fix a filter on state '1' and sort by creater_time; they differ
 * only in page size.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.OperationLog;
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

public interface OperationLogApi {

    /**
     * 获取历史日志列表
     */
    @GET("/academic/academic_operation_log/?count&pagesize=20&hal=f&sort_by=creater_time&filter={'state':'1'}")
    Observable<CollObj<OperationLog>> getOperationLogs(@Query("page") String page, @Query("filter") String filter);

    /**
     * Same URL as getOperationLogs except pagesize=1000 instead of 20. The caller's filter is sent
     * as a second filter parameter beside the fixed state one.
     */
    @GET("/academic/academic_operation_log/?count&pagesize=1000&hal=f&sort_by=creater_time&filter={'state':'1'}")
    Observable<CollObj<OperationLog>> getAllOperationLogs(@Query("page") String page, @Query("filter") String filter);

    @PATCH("/academic/academic_operation_log/{id}")
    Observable<ResponseBody> updateOperationLog(@Path("id") String id, @Body OperationLog operationLog);

    /**
     * Creates a log record from the OperationLog body and returns the raw response.
     */
    @POST("/academic/academic_operation_log/")
    Observable<ResponseBody> addOperationLog(@Body OperationLog operationLog);

    @DELETE("/academic/academic_operation_log/{id}")
    Observable<ResponseBody> deleteOperationLogByID(@Path("id") String id);
}
