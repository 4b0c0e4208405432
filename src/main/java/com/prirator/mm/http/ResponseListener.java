/*
 * Turns the base success and failure callbacks into one typed onRequestReturned call. Both paths
 * close the global progress dialog first. Exactly one of data and error carries a value.
 */
package com.prirator.mm.http;

import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.Response;
import com.prirator.mm.eventdispatch.imp.ImpHttpEvent;
import com.lidroid.xutils.exception.HttpException;

/**
 * 请求结果监听：成功（返回码 1）时 error 为 null，否则 data 为 null
 */
public abstract class ResponseListener<T> extends OnBaseResponseListener {

    @Override
    public void onSuccess(ImpHttpEvent mHttpEvent, Object mEntity, int code, String msg) {
        // Closed before dispatch, so the dialog is gone even if the subclass handler throws.
        MmApplication.getInstance().dismissProgressDialog();
        if (code == Response.CODE_OK) {
            // This is an unchecked cast, so an entity that is not a T only fails where the
            // subclass uses data. The cache flag is always false here.
            onRequestReturned((T) mEntity, false, null);
        } else {
            onRequestReturned(null, false, new RequestError(code, msg, null));
        }
    }

    @Override
    public void onFailure(HttpException mError, String msg) {
        MmApplication.getInstance().dismissProgressDialog();
        // -1 marks a transport failure, as opposed to a code returned by the server.
        onRequestReturned(null, false, new RequestError(-1, msg, mError));
    }

    protected abstract void onRequestReturned(T data, boolean resultLoadedFromCache, RequestError error);
}
