/*
 * Stamps every request that passes through an OkHttp client with one Basic Authorization value,
 * computed once in the constructor from a user name and password.
 */
package com.jalnolio.uacademic.mvp.api;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给每个请求加上服务器账户的 Basic 认证头
 */
public class OAuthInterceptor implements Interceptor {
    private String credentials;

    public OAuthInterceptor(String userName, String password) {
        this.credentials = Credentials.basic(userName, password);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Authorization value already on the request instead of adding a
        // second one.
        Request request = chain.request().newBuilder()
                .header("Authorization", credentials)
                .build();
        return chain.proceed(request);
    }
}
