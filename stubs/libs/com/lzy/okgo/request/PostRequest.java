// Stand-in for OkGo 3's PostRequest (com.lzy.net:okgo, served by no registry): a JSON or multipart POST
// over OkHttp 3, with the reply converted by the given converter. REQUEST_FAILED_READ_CACHE keeps each
// successful reply in memory and gives it back when a later request to the same address fails.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.Converter;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class PostRequest<T> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    /**
     * Replies are kept only in this process's memory, keyed by address alone, so they are lost on
     * restart, where OkGo stores its cache in a database under a cache key.
     */
    private static final Map<String, String[]> CACHE = new ConcurrentHashMap<>();

    private final String url;
    private String json;
    private boolean multipart;
    private Object tag;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<String> fileKeys = new ArrayList<>();
    private final List<File> fileValues = new ArrayList<>();
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private Converter<T> converter;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest<T> isMultipart(boolean multipart) {
        this.multipart = multipart;
        return this;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        if (file != null) {
            fileKeys.add(key);
            fileValues.add(file);
        }
        return this;
    }

    public PostRequest<T> addFileParams(String key, List<File> list) {
        if (list != null) {
            for (File file : list) params(key, file);
        }
        return this;
    }

    public PostRequest<T> cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    public PostRequest<T> converter(Converter<T> converter) {
        this.converter = converter;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(new PostCall());
    }

    private RequestBody body() {
        if (json != null) return RequestBody.create(JSON, json);
        if (multipart || !fileKeys.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (int i = 0; i < fileKeys.size(); i++) {
                File file = fileValues.get(i);
                String type = URLConnection.guessContentTypeFromName(file.getName());
                builder.addFormDataPart(fileKeys.get(i), file.getName(),
                        RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
            }
            return builder.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        return form.build();
    }

    private class PostCall implements Call<T> {
        private volatile okhttp3.Call rawCall;

        @Override
        public T execute() throws Throwable {
            Request request = new Request.Builder().url(url).tag(tag).post(body()).build();
            Response response;
            try {
                rawCall = OkGo.getInstance().getOkHttpClient().newCall(request);
                response = rawCall.execute();
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("HTTP " + response.code());
                }
            } catch (IOException e) {
                // Only REQUEST_FAILED_READ_CACHE is acted on; DEFAULT, IF_NONE_CACHE_REQUEST and
                // FIRST_CACHE_THEN_REQUEST all behave like NO_CACHE here, unlike OkGo, which gives
                // each mode its own cache behaviour.
                String[] cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE ? CACHE.get(url) : null;
                if (cached == null) throw e;
                return converter.convertResponse(new Response.Builder().request(request).protocol(Protocol.HTTP_1_1)
                        .code(200).message("OK").body(ResponseBody.create(MediaType.parse(cached[0]), cached[1])).build());
            }
            if (cacheMode != CacheMode.REQUEST_FAILED_READ_CACHE) return converter.convertResponse(response);
            ResponseBody body = response.body();
            MediaType type = body.contentType();
            String text = body.string();
            CACHE.put(url, new String[]{type == null ? "application/json" : type.toString(), text});
            return converter.convertResponse(response.newBuilder().body(ResponseBody.create(type, text)).build());
        }

        @Override
        public void cancel() {
            if (rawCall != null) rawCall.cancel();
        }

        @Override
        public PostRequest<T> getRequest() {
            return PostRequest.this;
        }
    }
}
