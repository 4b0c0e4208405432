/*
 * Turns an OkHttp response body into T. It reads T from the concrete subclass's type argument and
 * streams the body through a Gson JsonReader into Convert.fromJson.
 */
package com.health.internethospital.helper;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 类描述：用 Gson 把返回的 json 转成泛型类型，需以匿名子类 new JsonConvert<T>(){} 使用以保留泛型
 */
public abstract class JsonConvert<T> implements Converter<T> {

    @Override
    public T convertResponse(Response response) throws Throwable {
        // This cast works only when getClass() directly extends JsonConvert with T fixed, e.g. new
        // JsonConvert<ResponseData<String>>(){}. A raw or indirect subclass makes the
        // ParameterizedType cast fail.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        try {
            JsonReader jsonReader = new JsonReader(body.charStream());
            return Convert.fromJson(jsonReader, type);
        } finally {
            // Closing sits in finally, so the response is released whether parsing returns or
            // throws.
            response.close();
        }
    }
}
