/*
 * Starts the UploadAPI calls asynchronously and passes their outcome to a caller's UploadCall.
 * Each of the three methods takes the shared API from UploadRequest, builds one Call, enqueues it
 * and forwards onResponse or onFailure unchanged. None of them blocks or returns a result.
 */
package com.jalnolio.uacademic.mvp.api.upload;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadExecution {

    /**
     * Sends fileDescription plus every entry of params as the parts of one multipart POST to
     * tableName.
     */
    public static void execution(final String tableName,
                                 final String fileDescription,
                                 final Map<String, RequestBody> params,
                                 final UploadCall uploadCall){
        Call<ResponseBody> call = UploadRequest
                .getUploadAPI()
                .uploadFiles(tableName, fileDescription, params);
        // enqueue runs the request off the calling thread. onResponse fires for any HTTP reply,
        // error statuses included, so callers must check response.isSuccessful(); onFailure covers
        // network and conversion errors.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null uploadCall is allowed: the request still goes out and its result is
                // dropped.
                if(uploadCall != null){
                    uploadCall.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(uploadCall != null){
                    uploadCall.onFailure(call, t);
                }
            }
        });
    }

    /**
     * Same flow for a single RequestBody, which UploadAPI sends under the fixed image/file.jpg
     * part name.
     */
    public static void execution(final String tableName,
                                 final String fileDescription,
                                 final RequestBody params,
                                 final UploadCall uploadCall){
        Call<ResponseBody> call = UploadRequest
                .getUploadAPI()
                .uploadFile(tableName, fileDescription, params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(uploadCall != null){
                    uploadCall.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(uploadCall != null){
                    uploadCall.onFailure(call, t);
                }
            }
        });
    }

    /**
     * Deletes the row fileID from tableName and reports the reply the same way as the uploads.
     */
    public static void deleteSecurityFiles(final String tableName, final String fileID, final UploadCall uploadCall){
        Call<ResponseBody> call = UploadRequest.getUploadAPI().deleteTableFiles(tableName, fileID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(uploadCall != null){
                    uploadCall.onResponse(call, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(uploadCall != null){
                    uploadCall.onFailure(call, t);
                }
            }
        });
    }

    /**
     * The methods above take this type raw, so the objects handed over are always
     * Call<ResponseBody> and Response<ResponseBody>; implementations should use ResponseBody as T.
     */
    public interface UploadCall<T>{
        void onResponse(Call<T> call, Response<T> response);

        void onFailure(Call<T> call, Throwable t);
    }

}
