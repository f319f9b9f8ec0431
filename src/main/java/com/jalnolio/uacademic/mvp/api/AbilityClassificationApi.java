/*
 * Retrofit description of the ability classification resource: create, patch, delete, a paged
 * listing, a large listing and a fetch by id. Each method returns an RxJava Observable, and the
 * request is made when it is subscribed to. Write calls return the raw ResponseBody.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.AbilityClassification;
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
 * getAbilityClassifications asks for 20 records per page and getAllAbilityClassifications for
 * 1000, both sorted on update_time. Page and filter are added as query parameters, and Retrofit
 * leaves out any that is null. The id argument is placed in the URL path.
 */
public interface AbilityClassificationApi {
    //新建能力分类
    @POST("/academic/academic_course_stage_index_score_ability/")
    Observable<ResponseBody> addAbilityClassification(@Body AbilityClassification abilityClassification);

    //修改能力分类
    @PATCH("/academic/academic_course_stage_index_score_ability/{id}")
    Observable<ResponseBody> updateAbilityClassification(@Path("id") String id, @Body AbilityClassification abilityClassification);

    //查询能力分类
    @GET("/academic/academic_course_stage_index_score_ability/?count&pagesize=20&hal=f&sort_by=update_time")
    Observable<CollObj<AbilityClassification>> getAbilityClassifications(@Query("page") String pageStr, @Query("filter") String filter);

    //查询所有的能力分类
    @GET("/academic/academic_course_stage_index_score_ability/?count&pagesize=1000&hal=f&sort_by=update_time")
    Observable<CollObj<AbilityClassification>> getAllAbilityClassifications(@Query("page") String pageStr, @Query("filter") String filter);

    //删除能力分类
    @DELETE("/academic/academic_course_stage_index_score_ability/{id}")
    Observable<ResponseBody> deleteAbilityClassificationByID(@Path("id") String id);

    //使用ID查询能力分类
    @GET("/academic/academic_course_stage_index_score_ability/{id}")
    Observable<AbilityClassification> getAbilityClassificationById(@Path("id") String id);
}
