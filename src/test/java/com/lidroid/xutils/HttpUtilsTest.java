/*
 * Checks HttpUtils.send against a JDK HttpServer on a free loopback port. A form POST and a
 * failing GET share one callback, and each callback records whether it ran on the main looper. The
 * server echoes the method and the raw body, and answers 500 when the URL has a query string. The
 * test idles the main looper until both callbacks have fired or ten seconds have passed, then
 * compares what was recorded.
 */
package com.lidroid.xutils;

import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpUtilsTest {

    /** A form POST reaches the server encoded in the given charset; replies and error statuses come back on the main thread. */
    @Test
    public void sendDeliversReplyAndErrorOnMainThread() throws Exception {
        // Port 0 lets the system pick a free port; getAddress reads it back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Reads the body byte by byte to the end. Concatenating body decodes it with the
            // platform charset, which is enough because the encoded form body is ASCII.
            for (int b; (b = in.read()) != -1; ) body.write(b);
            byte[] reply = (ex.getRequestMethod() + " " + body).getBytes("UTF-8");
            // Any query string, such as ?fail, makes the server answer with status 500.
            ex.sendResponseHeaders(ex.getRequestURI().getQuery() == null ? 200 : 500, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo";
        try {
            // Retry count 0 means the 500 reaches onFailure after a single attempt.
            HttpUtils http = new HttpUtils().configRequestRetryCount(0).configCurrentHttpCacheExpiry(0L);
            RequestParams params = new RequestParams("UTF-8");
            params.addBodyParameter("name", "张三");
            // Slot 0 holds the success record and slot 1 the failure record. Both are written by
            // callbacks and polled by the loop below.
            String[] got = new String[2];
            RequestCallBack<String> callBack = new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> info) {
                    got[0] = (Looper.myLooper() == Looper.getMainLooper()) + " " + info.result;
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    got[1] = (Looper.myLooper() == Looper.getMainLooper()) + " " + error.getExceptionCode();
                }
            };
            http.send(HttpRequest.HttpMethod.POST, url, params, callBack);
            http.send(HttpRequest.HttpMethod.GET, url + "?fail", null, callBack);
            // Idles the main looper every 20 ms so posted callbacks can run, and stops once both
            // slots are set or 10 s have passed.
            for (long end = System.currentTimeMillis() + 10000; (got[0] == null || got[1] == null)
                    && System.currentTimeMillis() < end; Thread.sleep(20)) {
                ShadowLooper.idleMainLooper();
            }
            // The two Chinese characters become six UTF-8 bytes, each percent-escaped. The leading
            // true shows onSuccess ran on the main looper.
            assertEquals("true POST name=%E5%BC%A0%E4%B8%89", got[0]);
            // The 500 status arrives as the exception code, also delivered on the main looper.
            assertEquals("true 500", got[1]);
        } finally {
            // stop(0) shuts the server down at once, even when an assertion has failed.
            server.stop(0);
        }
    }
}
