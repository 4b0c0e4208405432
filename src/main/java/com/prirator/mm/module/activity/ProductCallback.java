/*
 * Handles the shop address reply for YouzanActivity. A non-empty value from a code-1 reply is
 * loaded in the activity's browser; otherwise a toast explains why.
 */
package com.prirator.mm.module.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.http.RequestCallback;
import com.lidroid.xutils.exception.HttpException;

/**
 * 有赞商城地址应答：商城首页在 browser 中打开
 */
class ProductCallback extends RequestCallback {

	private final YouzanActivity activity;

	ProductCallback(YouzanActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onResponseSuccess(Object data, int code, String msg) {
		// Replies that arrive after the activity began finishing are dropped.
		if (activity.isFinishing()) {
			return;
		}
		String url = code == 1 && data != null ? ((ProductParam) data).getParamValue() : null;
		if (TextUtils.isEmpty(url)) {
			// Code 1 with an empty value gets a fixed "not open" message, and any other code shows
			// the server message.
			MmApplication.getInstance().showToast(code == 1 ? "商城暂未开放" : msg, Toast.LENGTH_SHORT);
			return;
		}
		activity.browser.loadUrl(url);
	}

	@Override
	protected void onResponseFailure(HttpException error, String msg) {
		MmApplication.getInstance().showToast("网络异常，请重试", Toast.LENGTH_SHORT);
	}
}
