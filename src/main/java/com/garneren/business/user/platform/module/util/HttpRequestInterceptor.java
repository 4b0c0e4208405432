/*
 * OkHttp interceptor, shared as one instance, that copies the current UserPlatformConstants.appId
 * into an x-app-id header on every request.
 */
package com.garneren.business.user.platform.module.util;

import com.garneren.lib.userbase.UserPlatformConstants;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 给用户中心请求加上appId头
 */
public class HttpRequestInterceptor implements Interceptor {
    private static final HttpRequestInterceptor INSTANCE = new HttpRequestInterceptor();

    public static HttpRequestInterceptor getInstance() {
        return INSTANCE;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The id is read per request, so a value set after the client was built still applies;
        // while it is null the request goes out without the header.
        if (UserPlatformConstants.appId != null) {
            builder.header("x-app-id", UserPlatformConstants.appId);
        }
        return chain.proceed(builder.build());
    }
}
