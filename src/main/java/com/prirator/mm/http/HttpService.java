/*
 * Wraps one xUtils HttpUtils client that is configured once in the constructor and then sends GET
 * or POST requests. Every send overwrites the stored URL and handler, so the getters always
 * reflect the most recent request only.
 */
package com.prirator.mm.http;

import android.app.Application;
import android.util.Log;

import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpService {

    private HttpUtils http;
    private HttpHandler<String> mHttpHandler;
    private String url;

    /**
     * The application argument is not used. A zero cache expiry and zero retries mean a failed
     * request goes straight to the callback's failure path. The read timeout is 100000 ms, or 100
     * seconds.
     */
    public HttpService(Application application){
        http=new HttpUtils();
        http.configRequestThreadPoolSize(10);  //请求线程
        http.configCurrentHttpCacheExpiry(0L);
        http.configRequestRetryCount(0);       //响应重试次数
        http.configResponseTextCharset("UTF-8");
        http.configSoTimeout(100000);          //读取超时
    }

    /**
     * Any data must already be in the URL. The params object carries only the charset and the form
     * content type.
     */
    public void request(String url,RequestCallBack<String> callBack){
        Log.d("aaa","请求url:"+url);
        this.url=url;
        RequestParams params = new RequestParams("UTF-8");
        params.setContentType("application/x-www-form-urlencoded;charset=utf-8");
       mHttpHandler=http.send(HttpRequest.HttpMethod.GET, url, params, callBack);
    }

    public void requestPost(String url, RequestParams requestParams,ImpHttpEvent.CallBack callBack){
        this.url=url;
        mHttpHandler=http.send(HttpRequest.HttpMethod.POST, url, requestParams, callBack);
    }

    /**
     * Returns null until the first request is sent.
     */
    public HttpHandler<String> getmHttpHandler() {
        return mHttpHandler;
    }

    public String getUrl() {
        return url;
    }


}
