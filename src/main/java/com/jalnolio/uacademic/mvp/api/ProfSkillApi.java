/*
 * Declares the Retrofit endpoints for academic_prof_skill records: a paged list of 20 per page
 * sorted by creater_time, update by id, create, and delete by id. Each returns an rx Observable
 * that sends its request when subscribed.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.ProfSkill;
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

public interface ProfSkillApi {

    /**
     * 获取专业技能列表
     */
    @GET("/academic/academic_prof_skill/?count&hal=f&pagesize=20&sort_by=creater_time")
    Observable<CollObj<ProfSkill>> getProfSkills(@Query("page") String page, @Query("filter") String filter);

    /**
     * Sends the ProfSkill body with PATCH to the record named by id.
     */
    @PATCH("/academic/academic_prof_skill/{id}")
    Observable<ResponseBody> updateProfSkill(@Path("id") String id, @Body ProfSkill profSkill);

    @POST("/academic/academic_prof_skill/")
    Observable<ResponseBody> addProfSkill(@Body ProfSkill profSkill);

    /**
     * Deletes only the record whose id fills the path.
     */
    @DELETE("/academic/academic_prof_skill/{id}")
    Observable<ResponseBody> deleteProfSkillByID(@Path("id") String id);

}
