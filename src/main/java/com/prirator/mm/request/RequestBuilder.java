/*
 * Builds parameters for legacy requests through the inherited ReqParamHelper methods. Each build
 * method overwrites the single stored params and returns this, so only the last call before
 * getParams() counts.
 */
package com.prirator.mm.request;

import com.prirator.mm.http.ReqParamHelper;

/**
 * 旧版接口请求的构造：build 方法设置请求参数并返回自身，由 RequestSender 发送
 */
public class RequestBuilder extends ReqParamHelper {

    private RequestParamsChild params;

    /**
     * 用户签到
     */
    public RequestBuilder buildSignInRequest(String idNo) {
        params = req("userSignIn", "idNo", idNo);
        return this;
    }

    /**
     * 用户的挂号预约记录
     */
    public RequestBuilder buildReservationRequest(String hospitalCode, String idNo, String patientId, int status,
                                                  String sessionId, String registerFlow) {
        params = getUserRegisterInfoReq(hospitalCode, idNo, patientId, status, sessionId, registerFlow);
        return this;
    }

    /**
     * 计步排行榜
     */
    public RequestBuilder getTopRangeParams(String userTag, String pageNo, String pageSize) {
        params = req("getTopRange", "userTag", userTag, "pageNo", pageNo, "pageSize", pageSize);
        return this;
    }

    /**
     * Null until a build method has run. The same builder can be reused by calling another build
     * method.
     */
    public RequestParamsChild getParams() {
        return params;
    }
}
