/*
 * Sends ImpHttp requests with a shared OkHttpClient and delivers results to a CallBack on a
 * handler. post runs the call synchronously on AsyncTask's pool on Android, or on the calling
 * thread elsewhere. It lets the callback parse the body there, then posts the dispatch to
 * handler(). The dispatch calls onResponse, logout or onFail, depending on res, and then onEnd.
 * Failures go through onFailure, which ends the progress dialog.
 */
package com.cynerio.newlib.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cynerio.newlib.config.AppConfig;
import com.cynerio.newlib.env.AppEnv;
import com.cynerio.newlib.utils.UtilApp;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttp extends ImpHttp{

    /**
     * Main-thread handler, created only on Android. It is the fallback in handler() when no
     * handler has been set with setHandler.
     */
    protected static Handler mHandler;

    protected static MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");
    /**
     * Shared by every request, with 100-second read, write and connect timeouts and a disk cache
     * under the app's cache directory.
     */
    protected static OkHttpClient okHttpClient;

    static {
        if(AppConfig.isAndroid()) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        //最大缓存1M
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(100, TimeUnit.SECONDS)
                .connectTimeout(100, TimeUnit.SECONDS)
                .cache(new Cache(new File(AppEnv.getAppCtx().getCacheDir(), "http"), 1024 * 1024)).build();
    }

    /**
     * Per-request override of the dispatch handler. setHandler returns this, so it can be chained
     * before post.
     */
    private Handler currentHandler;
    public OkHttp setHandler(Handler h) {
        currentHandler = h;
        return this;
    }

    public Request request () {
        String url = toUrl();
        if (url == null) {
            throw new RuntimeException("接口：" + paramMethod() + " 没有配置");
        }
        Log.e("url_", "" +url);
        // The whole form string from toString is encoded with CodeUtil, then sent as a text/plain
        // POST body.
        String content = encode(toString());
        RequestBody body = RequestBody.create(mediaType, content);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .cacheControl(new CacheControl.Builder()
                        .build())
                .build();
        return request;
    }

    /**
     * Waits on handler() for the given number of milliseconds, then calls post. The network work
     * still runs on the executor.
     */
    public void postDelay(CallBack callBack, int mills) {
        handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                post(callBack);
            }
        }, mills);
    }
    public void post(CallBack callBack) {
        Runnable task = new Runnable() {
            Call call = null;
            @Override
            public void run() {
                try {
                    Request request = request();
                    call = okHttpClient.newCall(request);
                    Response res = call.execute();
                    if (callBack == null) {
                        res.close();
                        return;
                    }
                    // Parsing happens on the worker thread, and only the stored res is handed to
                    // the handler. That is why the response can be closed right after the post.
                    callBack.onResponse(call, res);
                    handler().post(new Runnable() {
                        @Override
                        public void run() {
                            // An OK result takes priority, a logout code comes next, and anything
                            // else goes to onFail. onEnd follows in every branch.
                            if(callBack.res.isOk()){
                                callBack.onResponse(callBack.res);
                            } else if (callBack.res.isLogout()) {
                                logout(callBack.res.getRspCode());
                            } else {
                                callBack.onFail(callBack.res);
                            }
                            callBack.onEnd();
                        }
                    });
                    res.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack == null) {
                                return;
                            }
                            callBack.onFailure(call, e);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    UtilApp.showToast(e.getMessage() + "");
                    handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack == null) {
                                return;
                            }
                            callBack.onFailure(call, null);
                        }
                    });
                }
            }
        };
        // Off Android the task runs on the caller's thread, and the results are still posted to
        // handler().
        if (AppConfig.isAndroid()) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(task);
        } else {
            task.run();
        }
    }

    protected Handler handler()
    {
        if (currentHandler != null) {
            return currentHandler;
        }
        return mHandler;
    }

    /**
     * No-op by default. BaseHttp overrides it to broadcast a logout.
     */
    public void logout(int code){}
}
