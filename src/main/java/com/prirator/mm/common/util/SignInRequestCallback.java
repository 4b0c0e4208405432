/*
 * Listens for the result of the sign-in request sent when the network comes back. Success logs the
 * code and message, and failure logs the message, both under the tag "my", so nothing is shown to
 * the user.
 */
package com.prirator.mm.common.util;

import android.util.Log;

import com.prirator.mm.http.OnResponseListener;
import com.lidroid.xutils.exception.HttpException;

/**
 * 网络恢复后向服务器签到的结果（只记录，不打扰用户）
 */
public class SignInRequestCallback extends OnResponseListener {

    private final NetConnBroadCastReceiver receiver;

    public SignInRequestCallback(NetConnBroadCastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    protected void onResponseSuccess(Object mEntity, int code, String msg) {
        Log.i("my", "NetConnBroadCastReceiver_签到结果：" + code + " " + msg);
    }

    @Override
    protected void onResponseFailure(HttpException mError, String msg) {
        Log.i("my", "NetConnBroadCastReceiver_签到失败：" + msg);
    }
}
