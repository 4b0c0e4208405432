/*
 * Turns the body of a server response into typed objects with fastjson. It writes the
 * already-parsed body back out as JSON text, then parses that text as the requested class.
 */
package com.prirator.mm.common.util;

import com.alibaba.fastjson.JSON;
import com.prirator.mm.entity.hosdata.DataReceiver;
import com.prirator.mm.entity.hosdata.DataRspReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 把返回的 body 转成指定类型。
 */
public class JsonUtils {

    /** body 为对象时转成 clazz，为数组时转成 clazz 的列表；没有 body 时为 null */
    @SuppressWarnings("unchecked")
    public static <T> T getData(DataRspReceiver receiver, Class<T> clazz) {
        if (receiver == null || receiver.getBody() == null) {
            return null;
        }
        String json = JSON.toJSONString(receiver.getBody());
        // For an array body the value returned is a List of clazz elements, not a clazz instance,
        // so callers expecting an array must treat the result as a List.
        if (json.trim().startsWith("[")) {
            return (T) JSON.parseArray(json, clazz);
        }
        return JSON.parseObject(json, clazz);
    }

    /** body 列表转成 clazz 的列表；没有 body 时为空列表 */
    public static <T> List<T> getDataList(DataReceiver receiver, Class<T> clazz) {
        if (receiver == null || receiver.getBody() == null) {
            // A fresh empty list instead of null lets callers iterate without a null check.
            return new ArrayList<T>();
        }
        return JSON.parseArray(JSON.toJSONString(receiver.getBody()), clazz);
    }
}
