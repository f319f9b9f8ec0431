/*
 * Lazily builds one Retrofit-backed UploadAPI and returns that same instance to every caller.
 * Locking on the shared monitor makes the first build happen only once, even when threads call at
 * the same time.
 */
package com.jalnolio.uacademic.mvp.api.upload;

import com.jalnolio.uacademic.common.Constants;
import com.jalnolio.uacademic.mvp.api.OAuthInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * API管理
 */

public class UploadRequest {
    /**
     * Every client built from this builder adds OAuthInterceptor with the credentials from
     * Constants, so each upload request passes through it.
     */
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .addInterceptor(new OAuthInterceptor(Constants.DB_USER_NAME, Constants.DB_PASSWORD));

    private static UploadAPI uploadAPI=null;
    protected final static Object monitor = new Object();

    public static UploadAPI getUploadAPI() {
        synchronized (monitor) {
            if (uploadAPI == null) {
                // Retrofit asks converter factories in the order they are added, so Gson only
                // handles the types the scalars converter declines.
                Retrofit retrofit = new Retrofit.Builder()
                        .client(httpClient.build())
                        .baseUrl(Constants.mUploadUrl)
                        // the description part goes as plain text, not as a JSON string in quotes
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                uploadAPI = retrofit.create(UploadAPI.class);
            }
            return uploadAPI;
        }
    }


}
