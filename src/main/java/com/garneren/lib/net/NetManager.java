/*
 * Static network facade: init builds one OkHttpClient from a NetConfig, and post sends a JSON body
 * asynchronously and reports the outcome on the main thread. The config and client are shared
 * static state, so init must run before any post, and a later init replaces both for subsequent
 * calls. Only HTTP status 200 reaches onSuccess; other statuses and transport failures reach
 * onFailed, with "-1" as the code when there is no status.
 */
package com.garneren.lib.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络层：按配置建OkHttpClient，POST json 到 baseUrl + path，结果在主线程回调
 */
public class NetManager {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static NetConfig config;
    private static OkHttpClient client;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface NetCallback {
        void onSuccess(String body);

        void onFailed(String errorCode, String errorMsg);
    }

    public static void init(NetConfig netConfig) {
        config = netConfig;
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        for (okhttp3.Interceptor interceptor : netConfig.interceptors) {
            builder.addInterceptor(interceptor);
        }
        // Both parts are needed to install a custom socket factory; with either missing the client
        // keeps OkHttp's default TLS setup.
        if (netConfig.sslContext != null && netConfig.trustManager != null) {
            builder.sslSocketFactory(netConfig.sslContext.getSocketFactory(), netConfig.trustManager);
        }
        if (netConfig.hostnameVerifier != null) {
            builder.hostnameVerifier(netConfig.hostnameVerifier);
        }
        client = builder.build();
    }

    public static void post(String path, String json, final NetCallback callback) {
        // Before init this failure is reported synchronously on the caller's thread, not through
        // the main-thread handler.
        if (client == null) {
            callback.onFailed("-1", "网络未初始化");
            return;
        }
        Request.Builder request = new Request.Builder()
                .url(config.baseUrl + path)
                .post(RequestBody.create(JSON, json));
        if (config.headers != null) {
            for (Map.Entry<String, String> header : config.headers.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed("-1", "网络异常:" + e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                // The body is read here on OkHttp's worker thread because string() does I/O and
                // consumes the stream; only the resulting text goes to the main thread.
                final String body = response.body() == null ? "" : response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            callback.onSuccess(body);
                        } else {
                            // A status such as 404 becomes onFailed("404", body), and a 201 also
                            // counts as failure.
                            callback.onFailed(String.valueOf(code), body);
                        }
                    }
                });
            }
        });
    }
}
