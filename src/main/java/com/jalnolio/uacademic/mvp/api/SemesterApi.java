/*
 * Declares the Retrofit endpoints for academic_semester records: a fixed list query, update by id,
 * delete by id, and create. Each returns an rx Observable that fires on subscription.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.Semester;
import com.jalnolio.uacademic.mvp.entity.common.CollObj;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface SemesterApi {

    /**
     * Takes no arguments. The fixed filter keeps only records whose current_semester is '1'.
     */
    @GET("/academic/academic_semester/?filter={'current_semester':'1'}&hal=f")
    Observable<CollObj<Semester>> getSemesters();

    @PATCH("/academic/academic_semester/{id}")
    Observable<ResponseBody> updateSemester(@Path("id") String id, @Body Semester semester);

    @DELETE("/academic/academic_semester/{id}")
    Observable<ResponseBody> deleteSemesterByID(@Path("id") String id);

    /**
     * Creates a semester from the body and returns the raw response.
     */
    @POST("/academic/academic_semester/")
    Observable<ResponseBody> addSemester(@Body Semester semester);

}
