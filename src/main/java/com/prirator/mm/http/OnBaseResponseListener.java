/*
 * Callback pair passed with each request: onSuccess gets the decoded result with its code and
 * message, and onFailure gets the xUtils HttpException. oprTime only stores whatever operation
 * time a caller sets.
 */
package com.prirator.mm.http;

import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.lidroid.xutils.exception.HttpException;

/**
 * @desc 请求响应基础监听器
 */
public abstract class OnBaseResponseListener {

    /**
     * 服务器返回的操作时间
     */
    private String oprTime;

    public void setOprTime(String oprTime) {
        this.oprTime = oprTime;
    }

    public String getOprTime() {
        return oprTime;
    }

    /**
     * 成功回调
     */
    public abstract void onSuccess(ImpHttpEvent mHttpEvent, Object mEntity, int code, String msg);

    /**
     * 失败回调
     */
    public abstract void onFailure(HttpException mError, String msg);
}
