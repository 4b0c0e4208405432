/*
 * Reports the result of a scan submission. Code 1 shows a fixed success text, any other code shows
 * the server message, and a network failure shows net_error_msg, all through the application
 * context.
 */
package com.prirator.mm.module.fragment.maintabchildfrag;

import com.ab.util.AbToastUtil;
import com.prirator.medical.R;
import com.prirator.mm.MmApplication;
import com.prirator.mm.http.RequestCallback;
import com.lidroid.xutils.exception.HttpException;

/**
 * 扫码登录（智慧医疗）提交结果
 */
class ScanSubmitListener extends RequestCallback {
    private final HomeFragment fragment;

    ScanSubmitListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onResponseSuccess(Object obj, int code, String msg) {
        AbToastUtil.showToast(MmApplication.getInstance(), code == 1 ? "登录成功" : msg);
    }

    @Override
    protected void onResponseFailure(HttpException error, String msg) {
        AbToastUtil.showToast(MmApplication.getInstance(), R.string.net_error_msg);
    }
}
