/*
 * Handles the reply to binding a health card. On code 1 the returned JkkInfo is shown through
 * MyJkkInfo and the apply page is finished; otherwise a toast shows the server message or a
 * network error, and the page stays open.
 */
package com.prirator.mm.module.activity;

import android.widget.Toast;

import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.jkk.JkkInfo;
import com.prirator.mm.http.RequestCallback;
import com.lidroid.xutils.exception.HttpException;

/**
 * 绑定健康卡应答：成功后显示新卡（MyJkkInfo），关闭申请页
 */
class SubmitCallback extends RequestCallback {

    private final ApplyJkkAcitivity activity;

    SubmitCallback(ApplyJkkAcitivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResponseSuccess(Object data, int code, String msg) {
        if (code != 1) {
            MmApplication.getInstance().showToast(msg, Toast.LENGTH_SHORT);
            return;
        }
        // When the code is 1, data is cast to JkkInfo.
        MyJkkInfo.start(activity, (JkkInfo) data);
        activity.finish();
    }

    @Override
    protected void onResponseFailure(HttpException error, String msg) {
        MmApplication.getInstance().showToast("网络异常，请重试", Toast.LENGTH_SHORT);
    }
}
