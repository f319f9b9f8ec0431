/*
 * Declares the Retrofit endpoints that list, create, patch and delete semester-course-class
 * records as RxJava 1 Observables, with the same shape as the semester-course interface but for
 * class link records.
 */
package com.jalnolio.uacademic.mvp.api;

import com.jalnolio.uacademic.mvp.entity.SemesterCourseClass;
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

public interface SemesterCourseClassApi {
    /**
     * Page size here is 100, not 1000 as for semester courses, so a caller that needs more records
     * must ask for further pages through the page argument.
     */
    @GET("/academic/academic_semester_course_class/?count&hal=f&pagesize=100&sort_by=creater_time")
    Observable<CollObj<SemesterCourseClass>> getSemesterCourseClasss(@Query("page") String page,@Query("filter") String filter);

    @POST("/academic/academic_semester_course_class/")
    Observable<ResponseBody> addSemesterCourseClass(@Body SemesterCourseClass SemesterCourseClass);

    @PATCH("/academic/academic_semester_course_class/{id}")
    Observable<ResponseBody> updateSemesterCourseClass(@Path("id") String id, @Body SemesterCourseClass SemesterCourseClass);

    @DELETE("/academic/academic_semester_course_class/{id}")
    Observable<ResponseBody> deleteSemesterCourseClassByID(@Path("id") String id);
}
