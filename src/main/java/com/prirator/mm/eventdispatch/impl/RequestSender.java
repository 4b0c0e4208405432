/*
 * Sends a RequestBuilder's params through its own ImpHttpEvent's impDecodePosReq, so code without
 * a screen can make requests; valueType and listener are passed straight through.
 */
package com.prirator.mm.eventdispatch.impl;

import com.prirator.mm.MmApplication;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.request.RequestBuilder;

/**
 * 发送 RequestBuilder 构造的请求（不依附于界面）
 */
public class RequestSender {

	private final IHttpEvent mHttpEvent;

	public RequestSender(MmApplication application) {
		mHttpEvent = new ImpHttpEvent(application);
	}

	public void send(RequestBuilder builder, Class valueType, OnBaseResponseListener listener) {
		mHttpEvent.impDecodePosReq(builder.getParams(), valueType, listener);
	}
}
