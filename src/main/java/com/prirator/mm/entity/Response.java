/*
 * Holds one API reply (code, message, payload and operation time) and reads named values out of
 * its payload. setRspData copies the first non-null payload into the transient replyData. After
 * rspData is swapped for a typed object, keyString and keyList can therefore still find keys that
 * exist only in the raw form. dataObject turns a JSONObject, a JSON string or a bean into a
 * JSONObject, and a null payload or an unparseable string makes a lookup yield null.
 */
package com.prirator.mm.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.util.TypeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 接口返回：rspCode（1 成功）、rspMsg、rspData、oprTime。
 */
public class Response<T> implements Serializable {

    /** 成功 */
    public static final int CODE_OK = 1;
    /** 登录失效 */
    public static final int CODE_LOGOUT = 9004;
    /** 在其他设备登录 */
    public static final int CODE_LOGOUT_OTHER = 9005;

    private int rspCode;
    private String rspMsg;
    private Object rspData;
    private String oprTime;
    /** 回复中的 rspData（CallBack 把它换成 T 之前的样子） */
    private transient Object replyData;

    public int getRspCode() {
        return rspCode;
    }

    public void setRspCode(int rspCode) {
        this.rspCode = rspCode;
    }

    public String getRspMsg() {
        return rspMsg;
    }

    public void setRspMsg(String rspMsg) {
        this.rspMsg = rspMsg;
    }

    @SuppressWarnings("unchecked")
    public T getRspData() {
        return (T) rspData;
    }

    public void setRspData(Object rspData) {
        // replyData takes the argument only while rspData is still null, so the first non-null
        // payload is kept and later replacements leave it as it was.
        if (this.rspData == null) {
            replyData = rspData;
        }
        this.rspData = rspData;
    }

    public String getOprTime() {
        return oprTime;
    }

    public void setOprTime(String oprTime) {
        this.oprTime = oprTime;
    }

    public boolean isOk() {
        return rspCode == CODE_OK;
    }

    /** 登录失效（9004、9005） */
    public boolean isLogout() {
        return rspCode == CODE_LOGOUT || rspCode == CODE_LOGOUT_OTHER;
    }

    /** 12320 平台请求超时（返回信息含“超时”），不提示 */
    public boolean is12320Timeout() {
        return rspMsg != null && rspMsg.contains("超时");
    }

    /** rspData 中 key 的值 */
    public String keyString(String key) {
        Object value = value(key);
        // castToString gives the text form of a non-string value such as a number; a missing key
        // gives null rather than an empty string.
        return value == null ? null : TypeUtils.castToString(value);
    }

    /** rspData 中 key 的列表 */
    public <E> List<E> keyList(String key, Class<E> clazz) {
        Object value = value(key);
        // A missing key gives a fresh empty list rather than null, so callers can iterate
        // directly.
        if (value == null) {
            return new ArrayList<E>();
        }
        // Serializing and re-parsing converts each element, whether a JSONObject or a bean, into
        // an instance of clazz.
        return JSON.parseArray(JSON.toJSONString(value), clazz);
    }

    /** rspData 中 key 的值；rspData 已换成 T 而其中没有时，取回复原样的 rspData 中的 */
    private Object value(String key) {
        JSONObject data = dataObject(rspData);
        Object value = data == null ? null : data.get(key);
        // The identity check avoids a second lookup in the same object when the payload was never
        // replaced; the raw payload is read only when the first lookup found nothing.
        if (value == null && replyData != null && replyData != rspData) {
            data = dataObject(replyData);
            value = data == null ? null : data.get(key);
        }
        return value;
    }

    /** rspData.body 中 key 的值 */
    public String bodyKeyString(String key) {
        JSONObject data = dataObject(rspData);
        // Unlike keyString, this reads only the current rspData and its nested body object, with
        // no fallback to replyData.
        JSONObject body = data == null ? null : dataObject(data.get("body"));
        return body == null ? null : body.getString(key);
    }

    private static JSONObject dataObject(Object o) {
        if (o == null) {
            return null;
        }
        if (o instanceof JSONObject) {
            return (JSONObject) o;
        }
        // A string that is not a JSON object, such as a JSON array, makes parseObject throw, and
        // it is reported as null.
        if (o instanceof String) {
            try {
                return JSON.parseObject((String) o);
            } catch (Exception e) {
                return null;
            }
        }
        Object json = JSON.toJSON(o);
        return json instanceof JSONObject ? (JSONObject) json : null;
    }
}
