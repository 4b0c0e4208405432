/*
 * Variant of CallBack whose onResponse parses the raw body without CodeUtil.decode. It otherwise
 * stores res the same way, including the network-error fallback when parsing yields null.
 */
package com.cynerio.newlib.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class CmsCallBack<T> extends CallBack<T> {
    @Override
    public void onResponse(Call call, okhttp3.Response response) throws IOException {
        String body = response.body().string();
        Log.e("url_", body + "");
        res = toJson(body);
        if(res == null){
            res = new com.prirator.mm.entity.Response();
            res.setRspMsg("网络异常");
        }
    }
}
