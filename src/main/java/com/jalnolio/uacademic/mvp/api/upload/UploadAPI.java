/*
 * Retrofit calls, built by UploadRequest and run through UploadExecution, that post multipart
 * uploads to a table named at call time or delete one row of it by id; they return plain Call
 * objects, not Observables.
 */
package com.jalnolio.uacademic.mvp.api.upload;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 *  请求接口
 */

public interface UploadAPI {

    /**
     * The escaped quote in the part name makes the header read name="image"; filename="file.jpg"
     * whatever the real file is.
     */
    @Headers("Accept: Application/JSON")
    @Multipart
    @POST("/academic/{tableName}/")
    Call<ResponseBody> uploadFile(@Path("tableName") String tableName,
                                  @Part("fileName") String fileDescription,
                                  @Part("image\"; filename=\"file.jpg\"") RequestBody avatar);

    /**
     * Each map entry is sent as its own part, named by its key.
     */
    @Headers("Accept: Application/JSON")
    @Multipart
    @POST("/academic/{tableName}/")
    Call<ResponseBody> uploadFiles(@Path("tableName") String tableName,
                                  @Part("fileName") String fileDescription,
                                  @PartMap Map<String, RequestBody> params);

    @DELETE("/academic/{tableName}/{id}")
    Call<ResponseBody> deleteTableFiles(@Path("tableName") String tableName,
                                        @Path("id") String id);

}
