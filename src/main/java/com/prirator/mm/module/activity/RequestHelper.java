/*
 * Sends an ApiRequest through a new ImpHttpEvent built on the application context rather than an
 * activity, passing the reply type and listener on.
 */
package com.prirator.mm.module.activity;

import com.prirator.mm.MmApplication;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.http.ApiRequest;
import com.prirator.mm.http.OnBaseResponseListener;

/**
 * 发送 ApiRequest 构造的请求（回调不依附于界面的 mHttpEvent）
 */
class RequestHelper {

	static void send(ApiRequest request, Class valueType, OnBaseResponseListener listener) {
		new ImpHttpEvent(MmApplication.getInstance()).send(request, valueType, listener);
	}
}
