/*
 * Declares the Retrofit endpoints that list, create, patch and delete semester-course records,
 * each as an RxJava 1 Observable; the write calls yield the raw response body, which callers treat
 * only as a success signal.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.SemesterCourse;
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

public interface SemesterCourseApi {
    /**
     * The fixed query string is kept and Retrofit appends page and filter to it, leaving out any
     * parameter whose argument is null; one page holds up to 1000 records.
     */
    @GET("/academic/academic_semester_course/?count&hal=f&pagesize=1000&sort_by=creater_time")
    Observable<CollObj<SemesterCourse>> getSemesterCourses(@Query("page") String page,@Query("filter") String filter);

    @POST("/academic/academic_semester_course/")
    Observable<ResponseBody> addSemesterCourse(@Body SemesterCourse SemesterCourse);

    @PATCH("/academic/academic_semester_course/{id}")
    Observable<ResponseBody> updateSemesterCourse(@Path("id") String id,@Body SemesterCourse SemesterCourse);

    @DELETE("/academic/academic_semester_course/{id}")
    Observable<ResponseBody> deleteSemesterCourseByID(@Path("id") String id);
}
