/*
 * Sends licence requests off the calling thread and hands each outcome back on the main thread.
 * request builds the JSON body, posts it on a pooled worker, and on HTTP 200 reads the whole reply
 * as UTF-8 text. Any other status or any exception becomes error text. post then picks onSuccess
 * or onFailure by whether a body is present, so a null body always means failure.
 */
package com.pingan.ai.auth.license.core;

import android.os.Handler;
import android.os.Looper;

import com.pingan.ai.auth.license.AuthCallback;
import com.pingan.ai.auth.security.AuthLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 向授权服务器请求license：POST json {appId, machineCode, imei, deviceType}，结果在主线程回调
 */
public class LicenseRequester {
    /**
     * volatile keeps the double-checked lazy creation in getInstance from exposing a half-built
     * instance.
     */
    private static volatile LicenseRequester instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper so every callback runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static LicenseRequester getInstance() {
        if (instance == null) {
            synchronized (LicenseRequester.class) {
                if (instance == null) {
                    instance = new LicenseRequester();
                }
            }
        }
        return instance;
    }

    public void request(final String url, final String appId, final String machineCode, final String deviceId,
                        final AuthCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    JSONObject json = new JSONObject();
                    json.put("appId", appId);
                    json.put("machineCode", machineCode);
                    json.put("imei", deviceId);
                    json.put("deviceType", "2");
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("POST");
                    // 30 seconds each to connect and to read; a timeout ends in the catch below.
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(json.toString().getBytes("UTF-8"));
                    out.close();
                    final int httpCode = conn.getResponseCode();
                    // Any status other than 200, 201 included, is a failure such as "http 404",
                    // and the body is not read.
                    if (httpCode != 200) {
                        post(callback, null, "http " + httpCode);
                        return;
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                    in.close();
                    post(callback, body.toString("UTF-8"), null);
                } catch (Exception e) {
                    AuthLog.debug("--Net-Error--" + e.getLocalizedMessage());
                    // String.valueOf turns a null message into the text "null", so the error
                    // passed on is never null.
                    post(callback, null, String.valueOf(e.getLocalizedMessage()));
                } finally {
                    // Runs on every path, the early return included.
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    /**
     * callback must not be null; it is invoked later on the main thread.
     */
    private void post(final AuthCallback callback, final String body, final String error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (body != null) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure(error);
                }
            }
        });
    }
}
