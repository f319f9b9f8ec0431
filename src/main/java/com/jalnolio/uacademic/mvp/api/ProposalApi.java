/*
 * Declares the Retrofit endpoints for academic_proposal records: a paged list of 20 per page with
 * no sort_by, create, update by id, and delete by id. Each returns an rx Observable that fires the
 * request on subscription.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.Proposal;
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

public interface ProposalApi {

    /**
     * 获取提案列表
     */
    @GET("/academic/academic_proposal/?count&hal=f&pagesize=20")
    Observable<CollObj<Proposal>> getProposals(@Query("page") String page, @Query("filter") String filter);

    /**
     * Creates a proposal from the body and returns the raw response.
     */
    @POST("/academic/academic_proposal/")
    Observable<ResponseBody> addProposal(@Body Proposal proposal);

    @PATCH("/academic/academic_proposal/{id}")
    Observable<ResponseBody> updateProposal(@Path("id") String id, @Body Proposal proposal);

    /**
     * Deletes only the proposal whose id fills the path.
     */
    @DELETE("/academic/academic_proposal/{id}")
    Observable<ResponseBody> deleteProposalByID(@Path("id") String id);

}
