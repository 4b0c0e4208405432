/*
 * Turns the server's mall-user reply into a YouzanToken and syncs it into the activity's browser,
 * so the mall pages run as that user.
 */
package com.prirator.mm.module.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirator.mm.MmApplication;
import com.prirator.mm.http.RequestCallback;
import com.lidroid.xutils.exception.HttpException;
import com.youzan.sdk.YouzanToken;

/**
 * 有赞用户应答：服务器给出的有赞登录交给 browser，商城页面以该用户登录
 */
class UserInfoCallback extends RequestCallback {

	private final YouzanActivity activity;

	UserInfoCallback(YouzanActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onResponseSuccess(Object data, int code, String msg) {
		// A reply that arrives after the activity started finishing is dropped, so no toast or
		// sync touches it.
		if (activity.isFinishing()) {
			return;
		}
		// data is the raw JSON string, and an empty one counts as failure; the server message is
		// preferred over the default text.
		if (code != 1 || TextUtils.isEmpty((String) data)) {
			MmApplication.getInstance().showToast(TextUtils.isEmpty(msg) ? "商城登录失败" : msg, Toast.LENGTH_SHORT);
			return;
		}
		// The cookie_key and cookie_value fields become the token's cookie pair.
		JSONObject user = JSON.parseObject((String) data);
		YouzanToken token = new YouzanToken();
		token.setCookieKey(user.getString("cookie_key"));
		token.setCookieValue(user.getString("cookie_value"));
		activity.browser.sync(token);
	}

	@Override
	protected void onResponseFailure(HttpException error, String msg) {
		MmApplication.getInstance().showToast("网络异常，请重试", Toast.LENGTH_SHORT);
	}
}
