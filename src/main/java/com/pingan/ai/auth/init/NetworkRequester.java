/*
 * Sends one JSON POST per configure call on a background pool thread and hands the reply back to
 * an AuthCallback on the main thread. configure stores the endpoint, header values and body
 * fields, then postRequest runs the connection on the executor. buildRequestBody turns the stored
 * fields into JSON, and dispatchResult posts the outcome through the main-looper handler, which
 * chooses between onSuccess and onFailure. The fields are read when the task runs, not when it is
 * queued.
 */
package com.pingan.ai.auth.init;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.pingan.ai.auth.license.AuthCallback;
import com.pingan.ai.auth.security.AuthLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequester {
    private String encryptContent;
    private String imei;
    private String token;
    private String url;
    private int nano;
    private String serviceKind;
    private String appId;
    /**
     * A cached pool creates threads on demand, so several requests can be in flight at once.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    private AuthCallback callback;

    /**
     * Bound to the main looper, so the callback methods always run on the main thread. A what of 0
     * means failure and 1 means HTTP 200; a 200 reply with an empty body is still reported through
     * onFailure.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = msg.obj.toString();
            switch (msg.what) {
                case 0:
                    callback.onFailure(result);
                    break;
                case 1:
                    if (!TextUtils.isEmpty(result)) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailure(result);
                    }
                    break;
            }
        }
    };

    /**
     * Wraps the text and the outcome code in a Message for the handler; the code must be 0 or 1,
     * because the switch ignores any other value.
     */
    private void dispatchResult(String data, int code) {
        Message msg = handler.obtainMessage();
        msg.obj = data;
        msg.what = code;
        handler.sendMessage(msg);
    }

    private void postRequest() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                BufferedReader br = null;
                StringBuilder sb = new StringBuilder();
                try {
                    URL u = new URL(url);
                    conn = (HttpURLConnection) u.openConnection();
                    conn.setRequestMethod("POST");
                    // Both limits are 30 seconds; a timeout throws and is reported as a failure
                    // carrying the exception's message.
                    conn.setConnectTimeout(30000);
                    conn.setReadTimeout(30000);
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    // Credentials travel as headers: nano as decimal text, and token and appid as
                    // given.
                    conn.setRequestProperty("nano", String.valueOf(nano));
                    conn.setRequestProperty("token", token);
                    conn.setRequestProperty("appid", appId);
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                    dos.writeBytes(buildRequestBody());
                    // Any status other than 200 is a failure with an empty string, since the body
                    // is never read in that case.
                    if (conn.getResponseCode() == 200) {
                        InputStream in = conn.getInputStream();
                        br = new BufferedReader(new InputStreamReader(in));
                        String line = null;
                        // Lines are joined without separators, so a multi-line body loses its line
                        // breaks.
                        while ((line = br.readLine()) != null) {
                            sb.append(line);
                        }
                        dispatchResult(sb.toString(), 1);
                    } else {
                        dispatchResult(sb.toString(), 0);
                    }
                    AuthLog.debug("--Net_Success-responses--httpCode=" + conn.getResponseCode());
                    AuthLog.debug("--Net_Success-responses--" + sb.toString());
                } catch (Exception e) {
                    AuthLog.debug("--Net-Error--" + e.getLocalizedMessage());
                    // String.valueOf turns a null message into the text "null", so the handler
                    // never receives a null obj from this path.
                    dispatchResult(String.valueOf(e.getLocalizedMessage()), 0);
                } finally {
                    // The reader and the connection are released whether the request succeeded or
                    // threw.
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                            AuthLog.debug("--Net-Error-IOException-" + e.getLocalizedMessage());
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private String buildRequestBody() {
        JSONObject json = new JSONObject();
        try {
            json.put("encryptContent", encryptContent);
            json.put("serKind", serviceKind);
            json.put("imei", imei);
            // deviceType is fixed as "2"; a JSONException only prints a stack trace, and whatever
            // keys were already added are still sent.
            json.put("deviceType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static NetworkRequester create() {
        return new NetworkRequester();
    }

    /**
     * Setting the fields and starting the request happen in one call, so the callback must be
     * passed here; each call queues a new request.
     */
    public void configure(String postURL, String apiToken, int apiNano,
                          String appId, String kind, String content,
                          String deviceId, AuthCallback callback) {
        this.nano = apiNano;
        this.appId = appId;
        this.encryptContent = content;
        this.imei = deviceId;
        this.serviceKind = kind;
        this.url = postURL;
        this.token = apiToken;
        this.callback = callback;
        postRequest();
    }
}
