/*
 * OkHttp interceptor that rewrites traffic both ways. A request body is read as UTF-8, passed
 * through CodeUtil.encode and resent with its original content type and method. Every response
 * body is read in full, passed through CodeUtil.decode and wrapped in a new ResponseBody. Requests
 * tagged with the String "img", or with no body, skip the request rewrite, but their responses are
 * still decoded.
 */
package com.health.internethospital.helper;

import android.text.TextUtils;
import android.util.Log;

import com.health.internethospital.utils.CodeUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class NetInterceptor implements Interceptor {
    /**
     * 最大重试次数
     */
    public int maxRetry = 2;
    private int retryNum = 0;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String oldRequestBody = bodyToString(request.body());

        Log.d("URL", "URL REQ原始入参:" + oldRequestBody);

        String decodeString;


        Object tag = request.tag();
        Response mResponse;
        // Only a tag exactly equal to "img" takes the pass-through branch; the null-body check
        // also keeps the else branch from dereferencing request.body().
        if ((tag instanceof String && "img".equals(tag)) || request.body() == null){
            mResponse = chain.proceed(request);
        }else {
            decodeString = CodeUtil.encode(oldRequestBody);
            Log.d("URL","URL REQ加密后入参:" + decodeString);
            // A null result from encode becomes an empty body instead of a null string.
            RequestBody body = okhttp3.RequestBody.create(request.body().contentType(),decodeString==null?"":decodeString);
            Request tmpReq = request.newBuilder()
                    .url(request.url())
                    .method(request.method(), body)
                    .build();

            Log.d("URL", "URL REQ:" + tmpReq.url() + "\n" + oldRequestBody);
            mResponse = chain.proceed(tmpReq);
        }

        // string() consumes the body stream, so a new ResponseBody must be built before returning.
        String oldBody = mResponse.body().string();
        Log.d("URL", "URL REQ加密后返参:" + oldBody);

        String realBody = CodeUtil.decode(oldBody);

        Log.d("URL", "URL RSP:" + request.url() + "\n" + realBody);
        Response response = mResponse
                .newBuilder()
                .body(ResponseBody.create(mResponse.body().contentType(),realBody==null?"":realBody))
                .build();

        response.close();

        return response;
    }

    /**
     * Splits the URL on "?" into base and query; without exactly one "?" both stay empty, e.g.
     * "a?b?c" splits into three parts and returns {"",""}.
     */
    private String[] getBaseParam(Request request){
        String oldUrl = request.url().toString();
        String[] map = {"",""};

        if(TextUtils.isEmpty(oldUrl))
            return map;

        try {
            String new_url = "";
            String httpParam = "";
            String[] param = oldUrl.split("\\?");
            if(param.length == 2){
                new_url = param[0];
                httpParam = param[1];

                map[0] = new_url;
                map[1] = httpParam;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return map;
    }

    /**
     * Returns "" for a null body and the literal "did not work" if writing to the buffer fails.
     */
    private static String bodyToString(RequestBody body) {
        try {
            Buffer buffer = new Buffer();
            if (body != null)
                body.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (IOException e) {
            return "did not work";
        }
    }

    /**
     * Encodes the whole parameter only when it holds =, & or %, e.g. "a=1" becomes "a%3D1".
     */
    private String checkUrlEncode(String urlParam) throws UnsupportedEncodingException {
        if(urlParam.contains("=") || urlParam.contains("&") || urlParam.contains("%")){
            return URLEncoder.encode(urlParam,"UTF-8");
        }
        return urlParam;
    }

}
