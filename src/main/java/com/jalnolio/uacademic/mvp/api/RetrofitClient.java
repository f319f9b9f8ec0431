/*
 * Builds, on first use, the single Retrofit instance every presenter shares, with Basic auth added
 * to each call, Gson for bodies and RxJava Observables as return types; each later call only makes
 * a new service proxy from it.
 */
package com.jalnolio.uacademic.mvp.api;

import android.os.Handler;
import android.os.Looper;

import com.jalnolio.uacademic.common.Constants;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 各接口的 Retrofit 实例，连接 Constants.mBaseUrl
 */
public class RetrofitClient {
    /**
     * Created lazily under the class lock and never rebuilt, so the base URL and credentials read
     * on the first call stay in force for the life of the process.
     */
    private static Retrofit retrofit;

    public static synchronized <S> S createService(Class<S> serviceClass) {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new OAuthInterceptor(Constants.DB_USER_NAME, Constants.DB_PASSWORD))
                    .build();
            retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(Constants.mBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    // enqueue() callbacks on the main thread, as Retrofit does by itself on a device
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
        }
        // create() returns a fresh proxy each time; the presenters call this once per request.
        return retrofit.create(serviceClass);
    }
}
