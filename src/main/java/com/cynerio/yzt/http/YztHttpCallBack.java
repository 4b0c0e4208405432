package com.cynerio.yzt.http;

import com.cynerio.newlib.http.CallBack;

/**
 * 一账通网关请求的回调：应答的解析、失败提示与进度框的关闭同 CallBack。
 */
public abstract class YztHttpCallBack<T> extends CallBack<T> {
}
