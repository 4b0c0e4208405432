/*
 * Wraps HttpService so that sendRequest, send and request all funnel into impDecodePosReq, which
 * POSTs the params to their server address with a CallBack. CallBack decodes the raw body with
 * CodeUtil and parses it as a Response envelope. For codes 0, 1 and 2 it turns rspData into an
 * instance of the requested class, then reports to OnBaseResponseListener together with this event
 * object. A body that cannot be parsed as an envelope is reported through onFailure instead.
 * impHttpGetReq passes the caller's own callback straight to HttpService.
 */
package com.prirator.mm.eventdispatch.imp;

import android.app.Application;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CodeUtil;
import com.prirator.mm.entity.Response;
import com.prirator.mm.eventcontroller.imp.BaseEvent;
import com.prirator.mm.eventdispatch.i.IHttpEvent;
import com.prirator.mm.http.ApiRequest;
import com.prirator.mm.http.HttpService;
import com.prirator.mm.http.OnBaseResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.request.RequestBuilder;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class ImpHttpEvent extends BaseEvent implements IHttpEvent {

    private HttpService mHs;

    public ImpHttpEvent(Application context) {
        mHs = new HttpService(context);
    }

    @Override
    public void impHttpGetReq(String url, RequestCallBack requestCallBack) {
        mHs.request(url, requestCallBack);
    }

    @Override
    public void impDecodePosReq(ReqParamHelper.RequestParamsChild params,
                                Class valueType, OnBaseResponseListener onBaseResponseL) {
        // The server address doubles as the callback's url, which is used only in log lines.
        CallBack cb = new CallBack(valueType, onBaseResponseL, params.getSeverIp());
        mHs.requestPost(params.getSeverIp(), params, cb);
    }

    @Override
    public void sendRequest(ApiRequest request, Class valueType, OnBaseResponseListener onBaseResponseL) {
        impDecodePosReq(request.getParams(), valueType, onBaseResponseL);
    }

    @Override
    public void send(ApiRequest request, Class valueType, OnBaseResponseListener onBaseResponseL) {
        impDecodePosReq(request.getParams(), valueType, onBaseResponseL);
    }

    @Override
    public void request(RequestBuilder builder, Class valueType, OnBaseResponseListener onBaseResponseL) {
        impDecodePosReq(builder.getParams(), valueType, onBaseResponseL);
    }

    @Override
    public HttpService getHttpService() {
        return mHs;
    }

    /**
     * Logs at info level under the tag "url"; onSuccess passes the full decoded body here.
     */
    private void log(String msg) {
        Log.i("url", msg);
    }

    public class CallBack<T> extends RequestCallBack<T> {

        private String url;
        /**
         * 回调接口
         */
        private OnBaseResponseListener onBaseResponseL;

        private String hosCode;
        private Class valueType;

        public CallBack(Class valueType,
                        OnBaseResponseListener onBaseResponseL, String url) {
            super();
            this.onBaseResponseL = onBaseResponseL;
            this.valueType = valueType;
            this.url = url;
        }

        @Override
        public void onSuccess(ResponseInfo<T> responseInfo) {
            // The body is decoded before logging, so the log shows decoded text; a null result
            // would throw here.
            String data = CodeUtil.decode(responseInfo.result.toString());
            log(url + "：onSuccess=" + data);
            // With no listener the body is only logged, never parsed.
            if (onBaseResponseL == null) {
                return;
            }
            Response response = null;
            try {
                response = JSON.parseObject(data, Response.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response == null) {
                // An envelope that cannot be parsed becomes onFailure with an empty message, and
                // the return stops onSuccess from also firing.
                onFailure(new HttpException(), "");
                return;
            }
            Object obj = null;
            // For any other code obj stays null, but onSuccess still fires, so listeners must
            // check the code before using the object.
            if (response.getRspCode() == 1
                    || response.getRspCode() == 0
                    || response.getRspCode() == 2) {
                // A null rspData becomes "", and any other rspData is turned back into text with
                // toString and parsed into valueType.
                Object rspData = "";
                if (response.getRspData() != null) {
                    rspData = response.getRspData();
                }
                if (rspData == null) {
                    rspData = "";
                }
                try {
                    obj = JSON.parseObject(rspData.toString(), valueType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (obj == null) {
                    log("obj null, valueType.newInstance()");
                    try {
                        // This fallback needs an accessible no-argument constructor. If reflection
                        // fails the error is printed and obj stays null.
                        obj = valueType.newInstance();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!AppUtil.isEmpty(this.hosCode)) {
            }
            // The operation time is handed to the listener before onSuccess, so it can be read
            // while onSuccess runs.
            if (response.getOprTime() != null) {
                onBaseResponseL.setOprTime(response.getOprTime());
            }
            onBaseResponseL.onSuccess(ImpHttpEvent.this, obj,
                    response.getRspCode(), response.getRspMsg());
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // Cancelling also dismisses the application-wide progress dialog.
            MmApplication.getInstance().dismissProgressDialog();
            log("http req cancelled");
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            log("onFailure = " + msg);
            if (onBaseResponseL != null) {
                // An exception thrown by the listener's own onFailure is caught and printed here,
                // so it does not reach the HTTP library.
                try {
                    onBaseResponseL.onFailure(error, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {

        }

    }

}
