/*
 * Stand-in for xUtils 2 (com.lidroid.xutils, not served by any registry): HttpUtils does the real HTTP
 * over OkHttp and delivers every callback on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Okio;

public class HttpUtils {

    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();
    /** GET replies by url: {reply text, expiry time}. */
    private static final Map<String, Object[]> sHttpCache = new HashMap<String, Object[]>();

    private int threadPoolSize = 3;
    private long currentRequestExpiry = 60 * 1000L;
    private int retryCount = 3;
    private String responseTextCharset = "UTF-8";
    private int soTimeout = 15 * 1000;
    private OkHttpClient client;

    public HttpUtils() {
    }

    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        this.threadPoolSize = threadPoolSize;
        client = null;
        return this;
    }

    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        this.currentRequestExpiry = currRequestExpiry;
        return this;
    }

    public HttpUtils configRequestRetryCount(int count) {
        this.retryCount = count;
        return this;
    }

    public HttpUtils configResponseTextCharset(String charSet) {
        if (charSet != null && charSet.length() > 0) {
            this.responseTextCharset = charSet;
        }
        return this;
    }

    public HttpUtils configSoTimeout(int timeout) {
        this.soTimeout = timeout;
        client = null;
        return this;
    }

    private OkHttpClient client() {
        if (client == null) {
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(threadPoolSize);
            dispatcher.setMaxRequestsPerHost(threadPoolSize);
            client = BASE_CLIENT.newBuilder().dispatcher(dispatcher)
                    .readTimeout(soTimeout, TimeUnit.MILLISECONDS).build();
        }
        return client;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
                                   final RequestCallBack<T> callBack) {
        if (url == null) {
            throw new IllegalArgumentException("url may not be null");
        }
        final Handler main = new Handler(Looper.getMainLooper());
        final HttpHandler<T> handler = new HttpHandler<T>(callBack, main);
        final String charset = responseTextCharset;
        final boolean useCache = method == HttpRequest.HttpMethod.GET && currentRequestExpiry > 0;
        final long expiry = currentRequestExpiry;
        // Only a GET, which can be sent twice without harm, is retried.
        final int retries = method == HttpRequest.HttpMethod.GET ? retryCount : 0;
        post(main, handler, callBack, new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        if (useCache) {
            final String cached = cached(url);
            if (cached != null) {
                deliverSuccess(main, handler, callBack, cached, 200);
                return handler;
            }
        }
        Request request;
        try {
            // For a GET, params are ignored here, unlike xUtils, which adds their query-string
            // parameters to the url.
            request = buildRequest(method, url, params);
        } catch (Exception e) {
            deliverFailure(main, handler, callBack, new HttpException(e), e.getMessage());
            return handler;
        }
        final String cacheKey = url;
        Callback okCallback = new Callback() {
            private int attempt;

            @Override
            public void onFailure(Call call, IOException e) {
                if (handler.isCancelled()) {
                    return;
                }
                if (attempt++ < retries) {
                    Call again = call.clone();
                    handler.setCall(again);
                    again.enqueue(this);
                    return;
                }
                deliverFailure(main, handler, callBack, new HttpException(e), e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        String msg = response.message();
                        deliverFailure(main, handler, callBack,
                                new HttpException(response.code(), msg), msg);
                        return;
                    }
                    String text = new String(response.body().bytes(), Charset.forName(charset));
                    if (useCache) {
                        synchronized (sHttpCache) {
                            sHttpCache.put(cacheKey, new Object[]{text, SystemClock.uptimeMillis() + expiry});
                        }
                    }
                    deliverSuccess(main, handler, callBack, text, response.code());
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        };
        Call call = client().newCall(request);
        handler.setCall(call);
        call.enqueue(okCallback);
        return handler;
    }

    private static String cached(String url) {
        synchronized (sHttpCache) {
            Object[] entry = sHttpCache.get(url);
            if (entry == null) {
                return null;
            }
            if ((Long) entry[1] < SystemClock.uptimeMillis()) {
                sHttpCache.remove(url);
                return null;
            }
            return (String) entry[0];
        }
    }

    private static Request buildRequest(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (method == HttpRequest.HttpMethod.GET) {
            return builder.get().build();
        }
        if (params == null) {
            params = new RequestParams();
        }
        String charset = params.getCharset();
        RequestBody body;
        if (!params.getStreamParams().isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] p : params.getBodyParams()) {
                multipart.addFormDataPart(p[0], p[1] == null ? "" : p[1]);
            }
            for (RequestParams.StreamParam p : params.getStreamParams()) {
                // Each upload stream is read fully into memory before sending, unlike xUtils,
                // which streams it in the multipart body.
                byte[] bytes = Okio.buffer(Okio.source(p.stream)).readByteArray();
                multipart.addFormDataPart(p.key, p.fileName,
                        RequestBody.create(MediaType.parse("application/octet-stream"), bytes));
            }
            body = multipart.build();
        } else {
            StringBuilder form = new StringBuilder();
            for (String[] p : params.getBodyParams()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(p[0], charset)).append('=')
                        .append(URLEncoder.encode(p[1] == null ? "" : p[1], charset));
            }
            String contentType = params.getContentType();
            if (contentType == null) {
                contentType = "application/x-www-form-urlencoded; charset=" + charset;
            }
            body = RequestBody.create(MediaType.parse(contentType), form.toString().getBytes(charset));
        }
        // Every method other than GET is sent as a POST here, including PUT, DELETE or HEAD,
        // unlike xUtils, which sends each with its own HTTP method.
        return builder.post(body).build();
    }

    private static <T> void post(Handler main, final HttpHandler<T> handler, RequestCallBack<T> callBack,
                                 final Runnable r) {
        if (callBack == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    r.run();
                }
            }
        });
    }

    /**
     * No progress is reported, because onLoading is never called here, unlike xUtils, which calls
     * it as the body is sent or received.
     */
    private static <T> void deliverSuccess(Handler main, HttpHandler<T> handler, final RequestCallBack<T> callBack,
                                           final String text, final int statusCode) {
        post(main, handler, callBack, new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<T>((T) text, statusCode));
            }
        });
    }

    private static <T> void deliverFailure(Handler main, HttpHandler<T> handler, final RequestCallBack<T> callBack,
                                           final HttpException error, final String msg) {
        post(main, handler, callBack, new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}
