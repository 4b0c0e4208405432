/*
 * Contract for network requests: a GET handed to an xUtils RequestCallBack, and POSTs that take a
 * valueType and an OnBaseResponseListener, built from request params, an ApiRequest or a
 * RequestBuilder. ImpHttpEvent implements it; EventBuilder, IPay.Base and RequestSender each
 * create one from the application.
 */
package com.prirator.mm.eventdispatch.i;

import com.prirator.mm.http.ApiRequest;
import com.prirator.mm.http.HttpService;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.request.RequestBuilder;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 网络请求相关事件
 */
public interface IHttpEvent {

	public void impHttpGetReq(String url, RequestCallBack requestCallBack);

	/**
	 * 加密参数的 POST 请求，返回结果解码后转为 valueType
	 */
	public void impDecodePosReq(ReqParamHelper.RequestParamsChild params, Class valueType, OnBaseResponseListener onBaseResponseL);

	/**
	 * 发送 ApiRequest 构造的请求（sendRequest 与 send 相同）
	 */
	public void sendRequest(ApiRequest request, Class valueType, OnBaseResponseListener onBaseResponseL);

	public void send(ApiRequest request, Class valueType, OnBaseResponseListener onBaseResponseL);

	/**
	 * 发送 RequestBuilder 构造的请求
	 */
	public void request(RequestBuilder builder, Class valueType, OnBaseResponseListener onBaseResponseL);

	public HttpService getHttpService();
}
