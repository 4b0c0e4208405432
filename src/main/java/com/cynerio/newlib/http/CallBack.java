/*
 * Base OkHttp callback that parses a response body into a Response entity on the calling thread
 * and keeps it in res. OkHttp.post dispatches it later. onResponse(Call, okhttp3.Response) only
 * decodes, parses and stores the result. The caller then reads res on its handler to choose
 * between onResponse(Response), onFail and logout, and calls onEnd after that. toJson converts
 * rspData into the type that UtilClass.genericSuperType returns for the concrete subclass.
 */
package com.cynerio.newlib.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.CodeUtil;
import com.prirator.mm.entity.Response;
import com.cynerio.newlib.env.AppEnv;
import com.cynerio.newlib.utils.UtilClass;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;

public abstract class CallBack<T> implements Callback {
    protected Response res;

    @Override
    public void onResponse(Call call, okhttp3.Response response) throws IOException {
        // The body is passed through CodeUtil.decode before JSON parsing.
        String body = CodeUtil.decode(response.body().string());
        Log.e("url_", body + " -- " + response.networkResponse().toString());
        res = toJson(body);
        // A null parse result is replaced by a Response carrying a network-error message, so the
        // dispatch step that reads res.isOk() always finds an object.
        if(res == null){
            res = new Response();
            res.setRspMsg("网络异常");
        }
    }

    protected abstract void onResponse(Response<T> res );

    protected void onFail(Response<T> res ) {
        AppEnv.show(res.getRspMsg());
    };

    @Override
    public void onFailure(Call call, IOException e) {
        // A transport failure only dismisses the progress dialog, and no message is shown.
        onEnd();
    }

    public void onEnd() {
        MmApplication.getInstance().dismissProgressDialog();
    }

    protected Response toJson(String json) {
        Response res = JSON.parseObject(json, Response.class);
        if (res != null && res.getRspCode() == Response.CODE_OK && res.getRspData() != null) {
            Type type = UtilClass.genericSuperType(getClass());
            // When the resolved type is the raw generic superclass itself, rspData is left in the
            // form fastjson produced.
            if (type == getClass().getGenericSuperclass())  {
                return res;
            }
            // "{}" stays the default when rspData is another kind of value, or when "body" is
            // neither an object nor an array. In those cases T is parsed from an empty object.
            String rspData = "{}";
            if (res.getRspData() instanceof JSONObject) {
                JSONObject jsonRspData = (JSONObject)res.getRspData();
                // An object with a "body" key is unwrapped. For example, {"body":[1,2]} parses
                // [1,2] as T, while an object without "body" is parsed whole.
                if(jsonRspData.containsKey("body")){
                    Object body =  jsonRspData.get("body");
                    if (body instanceof JSONObject) {
                        rspData = ((JSONObject) body).toJSONString();
                    } else if (body instanceof JSONArray) {
                        rspData = ((JSONArray) body).toJSONString();
                    }
                } else {
                    rspData = jsonRspData.toJSONString();
                }
            } else if (res.getRspData() instanceof JSONArray) {
                rspData = ((JSONArray) res.getRspData()).toJSONString();
            } else if (res.getRspData() instanceof  String){
                rspData = ((String) res.getRspData());
            }
            try {
                res.setRspData(JSON.parseObject(rspData, type));
            } catch (Exception e) {
                e.printStackTrace();
                // If conversion throws, rspData keeps its fastjson value. The one exception is a T
                // whose raw type is java.util.List, which gets an empty ArrayList instead.
                if (type instanceof ParameterizedType) {
                    ParameterizedType parameterized = (ParameterizedType) type;
                    parameterized.getRawType().toString();
                    if ("interface java.util.List".equals(parameterized.getRawType().toString())){
                        res.setRspData(new ArrayList<>());
                    }
                }
            }
        }
        return res;
    }
}
