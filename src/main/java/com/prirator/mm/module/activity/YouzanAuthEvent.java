/*
 * Answers the mall page's login request. A logged-in user triggers loadUserInfo. A guest is sent
 * to login only when the page requires it; otherwise nothing happens.
 */
package com.prirator.mm.module.activity;

import android.content.Context;

import com.prirator.mm.MmApplication;
import com.prirator.mm.eventdispatch.imp.ImpLogicEvent;
import com.youzan.sdk.event.AbsAuthEvent;

/**
 * 有赞页面需要用户登录：已登录则取有赞用户，未登录且页面必须登录时先去登录（登录成功回到 onActivityResult）
 */
class YouzanAuthEvent extends AbsAuthEvent {

	private final YouzanActivity activity;

	YouzanAuthEvent(YouzanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void call(Context context, boolean needLogin) {
		if (UserManager.isLoggedIn()) {
			activity.loadUserInfo();
		} else if (needLogin) {
			new ImpLogicEvent(MmApplication.getInstance()).turnToLoginForResult(activity);
		}
	}
}
