/*
 * Handles the share-config response for YouzanActivity. With a successful code and data, it shares
 * the browser's current URL using the config's imgUrl, title and desc. Otherwise it toasts the
 * server message or a network error.
 */
package com.prirator.mm.module.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.ShareUtil;
import com.prirator.mm.http.RequestCallback;
import com.lidroid.xutils.exception.HttpException;

/**
 * 有赞商城分享配置应答：按配置的标题、描述、图片分享当前页面
 */
class ConfigCallback extends RequestCallback {

	private final YouzanActivity activity;

	ConfigCallback(YouzanActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onResponseSuccess(Object data, int code, String msg) {
		// The page may close while the request is in flight, and sharing needs a live activity and
		// its browser.
		if (activity.isFinishing()) {
			return;
		}
		if (code != 1 || data == null) {
			MmApplication.getInstance().showToast(msg, Toast.LENGTH_SHORT);
			return;
		}
		// Assumes the decoded data is a fastjson JSONObject. Missing keys reach ShareUtil as null
		// strings.
		JSONObject config = (JSONObject) data;
		ShareUtil.share(activity, activity.browser.getUrl(), config.getString("imgUrl"),
				config.getString("title"), config.getString("desc"));
	}

	@Override
	protected void onResponseFailure(HttpException error, String msg) {
		MmApplication.getInstance().showToast("网络异常，请重试", Toast.LENGTH_SHORT);
	}
}
