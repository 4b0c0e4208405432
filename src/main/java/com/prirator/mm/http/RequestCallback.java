/*
 * Narrows OnResponseListener's chained setManualDismissDiaFlag to return RequestCallback, so
 * chained calls keep the subclass type.
 */
package com.prirator.mm.http;

/**
 * ApiRequest 请求的回调
 */
public abstract class RequestCallback extends OnResponseListener {

    @Override
    public RequestCallback setManualDismissDiaFlag(boolean manualDismissDiaFlag) {
        super.setManualDismissDiaFlag(manualDismissDiaFlag);
        return this;
    }
}
